/*
 * Holds a ColumnScope content block that draws the fairway string resource through TextView400 at
 * 13sp, the same content as lambda-1.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zenrotor.R
import com.zenrotor.compose.components.text.TextView400

/**
 * The text comes from stringResource, so it follows the current configuration's resources,
 * including the locale.
 */
private val `lambda-2`: @Composable ColumnScope.() -> Unit = {
    TextView400(
        stringResource(id = R.string.fairway),
        fontSize = 13.sp
    )
}
