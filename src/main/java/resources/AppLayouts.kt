package resources

import com.zenrotor.R

/** Layouts that the Play tab's views inflate. */
object AppLayouts {
    /**
     * The course pick's app bar centre view.
     */
    val selectCourseAppBarCenter = R.layout.select_course_app_bar_center
}
