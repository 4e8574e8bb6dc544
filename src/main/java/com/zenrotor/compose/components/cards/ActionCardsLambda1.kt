/*
 * Holds a composable that renders an ActionCard with the text "test", the ic_entry_sclore icon and
 * a neutralGray background.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrotor.R
import com.zenrotor.compose.theme.neutralGray

private val `lambda-1` = @Composable {
    // The modifier's background is drawn behind the card's own content.
    ActionCard(
        "test",
        R.drawable.ic_entry_sclore,
        Modifier
            .background(neutralGray)
    )
}
