/*
 * Lists the lies an approach shot can be played from.
 */
package com.zenrotor.compose.enums

enum class ApproachLie {
    ROUGH, SAND, FAIRWAY
}
