package jd

/** A coach of the Academy's master faculty. */
data class Faculty(val id: Int, val name: String)
