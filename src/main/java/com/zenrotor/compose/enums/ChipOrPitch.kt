/*
 * Outcomes of a chip or pitch, including a not-applicable value.
 */
package com.zenrotor.compose.enums

enum class ChipOrPitch {
    HIT_GREEN, MISSED_GREEN, N_A
}
