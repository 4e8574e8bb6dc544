package pt

/** A state that carries nothing. */
object Unit2
