package com.fenmelio.appconsent.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import com.fenmelio.appconsent.core.model.TranslatableText
import com.fenmelio.appconsent.ui.R
import java.util.regex.Pattern

/**
 * The result is truncated, so 0.5 dp at density 1.5 gives 0.75 px and returns 0.
 */
fun Float.dpToPx(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ).toInt()

@SuppressLint("StringFormatInvalid")
internal fun Context.getCopyrights() = String.format(resources.getString(R.string.appconsent_copyright_version_p), "1.1.7")

/**
 * matches() needs the whole string to fit, so "#fff" runs f but "#ffffff" does not.
 */
internal fun String.isColorWith3Digits(f: (value: String) -> Unit) =
    if (Pattern.compile("#[0-9a-fA-F]{3}").matcher(this).matches()) f(this) else {}

internal fun <T> T?.notNull(f: (value: T) -> Unit) {
    if (this != null) f(this)
}

fun String?.notNullOrEmpty(f: (value: String) -> Unit) = if (isNullOrEmpty()) {
} else {
    f(this)
}

fun List<TranslatableText>?.notNullOrEmpty(f: (value: List<TranslatableText>) -> Unit) = if (isNullOrEmpty()) {
} else {
    f(this)
}
