/*
 * Holds a ColumnScope content block that draws the miss_50yds string resource with TextView400 at
 * 13sp.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zenrotor.R
import com.zenrotor.compose.components.text.TextView400

/**
 * Internal, so other files in the module can pass it where a ColumnScope content slot is expected.
 */
internal val `lambda-3`: @Composable ColumnScope.() -> Unit = {
    TextView400(
        stringResource(id = R.string.miss_50yds),
        fontSize = 13.sp
    )
}
