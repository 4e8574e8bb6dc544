package zs

/** The UI kit's styleables: GalteLioEditText's label (text) and hint. */
object StyleableRes {
    /**
     * Pass editText to obtainStyledAttributes, then read text and hint as indexes into the result.
     */
    val editText: IntArray = com.zenrotor.R.styleable.GalteLioEditText
    val text = com.zenrotor.R.styleable.GalteLioEditText_android_text
    val hint = com.zenrotor.R.styleable.GalteLioEditText_android_hint
}
