/*
 * Replaces the state's course result, course list and location with the captured values; a null
 * fix clears the location instead of keeping the old one.
 */
package com.galtelio.scenes.game.round.select.course

import qm.SelectCourseState
import zc.LocationFix
import zd.CourseList
import zd.CourseResult

internal class WithSelectionReducer(
	private val location: LocationFix?,
	private val result: CourseResult,
	private val list: CourseList
) : (SelectCourseState) -> SelectCourseState {
	override fun invoke(it: SelectCourseState): SelectCourseState {
		return it.copy(
			result = result,
			courses = list,
			location = location?.geoLocation
		)
	}
}
