/*
 * Error kinds recorded for a tee shot, with NONE meaning no error.
 */
package com.zenrotor.compose.enums

enum class TeeShotError {
    NONE, BIG_MISS, PENALTY
}
