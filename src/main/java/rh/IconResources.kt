package rh

/** The icons that the clubs screens name (the platform's own art). */
object IconResources {
    /**
     * delete and DELETE are the same platform icon.
     */
    val delete = android.R.drawable.ic_menu_delete
    val DELETE = android.R.drawable.ic_menu_delete
    val discardChanges = android.R.drawable.ic_dialog_alert
}
