package resources

import com.zenrotor.R

/** The ids of the Play tab's views; the Play tab holds both the course pick and the game. */
object AppIds {
    /**
     * Both share playGolf: the course pick and the game live in one tab.
     */
    val COURSES_TAB = R.id.playGolf
    val GAME_TAB = R.id.playGolf
    val playCourseFilterSelectionView = R.id.playCourseFilterSelectionView
}
