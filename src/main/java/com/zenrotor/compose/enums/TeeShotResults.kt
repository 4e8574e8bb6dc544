/*
 * Possible results recorded for a tee shot, covering direction, contact, penalties and lies.
 */
package com.zenrotor.compose.enums

enum class TeeShotResults {
    LEFT, RIGHT, FAIRWAY, THIN, FAT, HIT_GREEN, MISS_LOW_50_YARDS, MISS_ABOVE_50_YARDS, PENALTY, GOOD_LIE, BAD_LIE, NO_SHOT, OUT_OF_BOUNDS, LOST
}
