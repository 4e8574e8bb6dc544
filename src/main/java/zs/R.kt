package zs

/** The UI kit's resources, in the app's R. */
object R {
    object anim {
        val bottom_nav_select = com.zenrotor.R.anim.bottom_nav_select
    }

    object layout {
        val bottom_nav_item = com.zenrotor.R.layout.bottom_nav_item
    }

    object id {
        val itemTitle = com.zenrotor.R.id.itemTitle
        val keepItem = com.zenrotor.R.id.keepItem
    }
}
