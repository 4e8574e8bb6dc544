package zs

/** The UI kit's layouts. */
object LayoutRes {
    /**
     * This is the same id as com.zenrotor.R.layout.galtelio_edit_text, so renaming the layout
     * there must be mirrored here.
     */
    val editText = com.zenrotor.R.layout.galtelio_edit_text
}
