/*
 * Composables that load vector drawables from resources and draw them centred: one a fixed-size
 * logo, the other a drawable chosen by the caller.
 */
package com.zenrotor.compose.components.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.zenrotor.R

@Composable
fun GalteLioLogo() {
    // The logo is always drawn at 90 by 36 dp, and no modifier parameter is exposed, so callers
    // cannot resize it.
    val image = ImageVector.vectorResource(id = R.drawable.ic_galtelio_wear_os_logo)
    Image(
        imageVector = image, contentDescription = "logo",
        modifier = Modifier
            .height(36.dp)
            .width(90.dp),
        alignment = Alignment.Center,
    )
}

@Composable
fun EntryScoreImage(@DrawableRes id: Int, modifier: Modifier = Modifier.padding(0.dp)) {
    // id must name a vector drawable, because it is loaded through vectorResource; the default
    // modifier adds zero padding, so it behaves like a plain Modifier.
    val image = ImageVector.vectorResource(id)
    Image(imageVector = image, contentDescription = "entry score", modifier, alignment = Alignment.Center)
}
