package com.fenmelio.appconsent.core.model.reducer

import com.fenmelio.appconsent.core.model.Notice
import kotlinx.serialization.Serializable

/**
 * The user's consent state: the notice with a status on each entry, the configuration hash it
 * was given for, and whether it was saved.
 */
@Serializable
data class State(
    val notice: Notice = Notice(),
    val cmpHash: String = "",
    val saved: Boolean = false
)
