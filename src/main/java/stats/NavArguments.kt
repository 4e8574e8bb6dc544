package stats

import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator.SelectedBottomItem

/** What the Stats tab opens on: a round, or a part of the page ("advanced"). */
data class NavArguments(val roundId: Long?, val section: String?) : SelectedBottomItem.SelectionArguments
