/*
 * String resource ids for the target handicap title and its subtitle line.
 */
package strings

import com.zenrotor.R

/** The settings screens' strings. */
object StringResources {
    val targetHandicapTitle = R.string.galtelio_target_handicap
    val targetHandicapSubtitle = R.string.galtelio_target_handicap_faq
}
