/*
 * Fragment that shows a Compose UI instead of an XML layout. onCreateView builds a ComposeView
 * from the fragment's context, sets its content to InitScreen inside WearGalteLioTheme, and
 * returns that view. InitScreen draws a full-size black Scaffold holding an empty full-size
 * Column.
 */
package com.zenrotor.compose.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.wear.compose.material.Scaffold
import com.zenrotor.compose.theme.WearGalteLioTheme

class ScoreEntryFragment : Fragment() {

    @Composable
    fun InitScreen() {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),

            timeText = {
            }
                ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()){
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        val contextThemeWrapper: Context = requireContext()
        val composeView = ComposeView(contextThemeWrapper)
        composeView.setContent {
            // The theme wraps InitScreen so the Scaffold and its children pick up
            // WearGalteLioTheme's values.
            WearGalteLioTheme {
                InitScreen()
            }
        }

        return composeView
    }
}
