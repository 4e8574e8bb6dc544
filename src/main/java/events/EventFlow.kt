package events

/** The name some screens use for gx.EventFlow. */
typealias EventFlow = gx.EventFlow
