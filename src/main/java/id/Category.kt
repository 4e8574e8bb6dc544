package id

/** An Academy lesson category of the lessons feed. */
data class Category(val id: Int, val name: String)
