/*
 * Draws the square-screen distance panel as one centred Column. The first row holds the front,
 * centre and back distances. For subscribers, two more rows show plays-like with elevation, and
 * the wind arrow with wind speed and club. A track-shots card closes the panel. Every value
 * arrives as a parameter and nothing is remembered, so the panel only changes when the caller
 * recomposes it with new values. Text700Colored draws the centre figure larger than anything else
 * on the screen.
 */
package com.zenrotor.compose.scenes.square.hole

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.navigation.NavHostController
import com.zenrotor.R
import com.zenrotor.compose.components.cards.ActionCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.theme.neutralGray500

/**
 * Distances to the green of the current hole: the centre large in the colour the phone sends,
 * front and back beside it. Subscribers also see plays-like, elevation, wind and the recommended
 * club. A missing distance shows "-". The track-shot card opens club selection.
 */
@Composable
fun HoleViewContent(
    distance: Int?,
    distanceColor: String,
    backDistance: Int?,
    subscription: Boolean,
    playsLike: String,
    frontDistance: Int?,
    recommendedClub: String,
    navHostController: NavHostController,
    elevation: String,
    windDirection: Double,
    windSpeed: String
) {
    // The Column fills the screen and centres its rows both ways; the 8 dp side padding keeps text
    // off the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 8.dp, top = 24.dp, end = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceEvenly puts equal gaps before, between and after the three distance blocks.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Front block: a small grey "F" label above the figure.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TextView400(text = "F", fontSize = 11.sp, color = neutralGray500)
                // A null distance shows "-": null gives "-", 142 gives "142".
                TextView400(text = frontDistance?.toString() ?: "-", fontSize = 17.sp)
            }
            // toColorInt parses strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on an unknown colour, so distanceColor must be a parseable
            // colour string.
            Text700Colored(distance?.toString() ?: "-", Color(distanceColor.toColorInt()))
            // Back block mirrors the front block with a "B" label.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TextView400(text = "B", fontSize = 11.sp, color = neutralGray500)
                TextView400(text = backDistance?.toString() ?: "-", fontSize = 17.sp)
            }
        }
        // With subscription false, both extra rows are skipped and only the distances and the card
        // remain.
        if (subscription) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // playsLike is shown after a fixed label as given, e.g. "150" becomes "Plays 150".
                TextView400(text = "Plays $playsLike", fontSize = 12.sp, color = neutralGray500)
                // elevation is shown unformatted after "Elev".
                TextView400(text = "Elev $elevation", fontSize = 12.sp, color = neutralGray500)
            }
            // Second subscriber row: arrow, speed and club spread evenly.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arrow turns with the wind's bearing in degrees.
                TextView400(text = "↑", fontSize = 12.sp, modifier = Modifier.rotate(windDirection.toFloat()))
                // windSpeed is shown as given, with no unit added here.
                TextView400(text = windSpeed, fontSize = 12.sp, color = neutralGray500)
                // recommendedClub is shown in the default colour, unlike the grey figures beside
                // it.
                TextView400(text = recommendedClub, fontSize = 12.sp)
            }
        }
        // The card's click handler is a ClubSelectionNavigator built from navHostController; a new
        // one is made on each recomposition.
        ActionCard(
            text = stringResource(R.string.track_shots),
            img = R.drawable.ic_track_shot,
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 13.sp,
            shape = RoundedCornerShape(24.dp),
            onClick = ClubSelectionNavigator(navHostController)
        )
    }
}

/**
 * Used only for the centre distance.
 */
@Composable
private fun Text700Colored(text: String, color: Color) {
    // Uses Wear Compose material Text with a fixed 40 sp size and the sfCompact700 family, against
    // 17 sp for the front and back figures.
    androidx.wear.compose.material.Text(text = text, color = color, fontSize = 40.sp, fontFamily = com.zenrotor.compose.components.typography.sfCompact700)
}
