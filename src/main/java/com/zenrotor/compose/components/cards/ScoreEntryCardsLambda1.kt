/*
 * Holds a content block that draws the fairway string resource with TextView400 at 13sp, typed
 * with a ColumnScope receiver.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zenrotor.R
import com.zenrotor.compose.components.text.TextView400

/**
 * The ColumnScope receiver means it can only be invoked where a ColumnScope is in scope, such as
 * inside a Column's content.
 */
private val `lambda-1`: @Composable ColumnScope.() -> Unit = {
    TextView400(
        stringResource(id = R.string.fairway),
        fontSize = 13.sp
    )
}
