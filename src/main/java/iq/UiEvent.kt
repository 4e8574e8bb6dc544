package iq

/** A one-off event for a screen (a message to show). */
open class UiEvent(val message: String? = null)
