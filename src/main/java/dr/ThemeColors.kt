/*
 * Resolves the background colour, taken from the white colour resource, for the given context.
 */
package dr

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenrotor.R

/** The theme's colours. */
object ThemeColors {
    fun backgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.white)
}
