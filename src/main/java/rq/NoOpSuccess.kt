package rq

/** The name SelectTeeForRoundViewModel uses for noOp. */
fun <T> noOpSuccess(): (T) -> Unit = noOp()
