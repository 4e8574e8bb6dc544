/*
 * Re-exports chosen resource values of com.zenrotor.R under zs.R, grouped like an R class, so kit
 * code can use these names. The nested groups are Kotlin objects, so each group's values are read
 * on the first use of that group.
 */
package zs

/** The UI kit's resources, in the app's R. */
object R {
    /**
     * Animation resource id, in the form AnimationUtils.loadAnimation takes.
     */
    object anim {
        val bottom_nav_select = com.zenrotor.R.anim.bottom_nav_select
    }

    /**
     * Layout resource ids, in the form LayoutInflater.inflate takes.
     */
    object layout {
        val bottom_nav_item = com.zenrotor.R.layout.bottom_nav_item
        val app_bar_title = com.zenrotor.R.layout.app_bar_title
    }

    /**
     * View ids looked up in inflated layouts, holding the same values as the app's R.id entries.
     */
    object id {
        val itemTitle = com.zenrotor.R.id.itemTitle
        val keepItem = com.zenrotor.R.id.keepItem
        val actionButton = com.zenrotor.R.id.actionButton
        val actionContainer = com.zenrotor.R.id.actionContainer
        val actionLabel = com.zenrotor.R.id.actionLabel
        val actionLabelIcon = com.zenrotor.R.id.actionLabelIcon
        val backButton = com.zenrotor.R.id.backButton
        val subtitleTextView = com.zenrotor.R.id.subtitleTextView
        val titleTextView = com.zenrotor.R.id.titleTextView
    }

    /**
     * GalteLioAppBarView and TitleAppBarView are attribute arrays for obtainStyledAttributes. Each
     * value with an underscore-suffixed name is an index into the TypedArray that call returns.
     */
    object styleable {
        val GalteLioAppBarView: IntArray = com.zenrotor.R.styleable.GalteLioAppBarView
        val GalteLioAppBarView_leftView = com.zenrotor.R.styleable.GalteLioAppBarView_leftView
        val GalteLioAppBarView_centerView = com.zenrotor.R.styleable.GalteLioAppBarView_centerView
        val GalteLioAppBarView_rightView = com.zenrotor.R.styleable.GalteLioAppBarView_rightView
        val TitleAppBarView: IntArray = com.zenrotor.R.styleable.TitleAppBarView
        val TitleAppBarView_actionLabelText = com.zenrotor.R.styleable.TitleAppBarView_actionLabelText
        val TitleAppBarView_actionButtonIcon = com.zenrotor.R.styleable.TitleAppBarView_actionButtonIcon
        val TitleAppBarView_actionLabelIcon = com.zenrotor.R.styleable.TitleAppBarView_actionLabelIcon
        val TitleAppBarView_titleText = com.zenrotor.R.styleable.TitleAppBarView_titleText
        val TitleAppBarView_subtitleText = com.zenrotor.R.styleable.TitleAppBarView_subtitleText
        val TitleAppBarView_actionButtonVisibility = com.zenrotor.R.styleable.TitleAppBarView_actionButtonVisibility
        val TitleAppBarView_actionLabelVisibility = com.zenrotor.R.styleable.TitleAppBarView_actionLabelVisibility
        val TitleAppBarView_actionLabelIconVisibility = com.zenrotor.R.styleable.TitleAppBarView_actionLabelIconVisibility
        val TitleAppBarView_subtitleVisibility = com.zenrotor.R.styleable.TitleAppBarView_subtitleVisibility
    }
}
