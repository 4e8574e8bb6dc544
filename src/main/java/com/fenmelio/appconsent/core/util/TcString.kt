/*
 * Builds the bit string field by field in a Bits buffer, pads it to whole bytes and encodes it as
 * URL-safe Base64 with no padding or line breaks.
 */
package com.fenmelio.appconsent.core.util

import android.util.Base64

/**
 * Encodes the core segment of an IAB TCF v2 consent string from the "0"/"1" strings the IAB keys
 * hold (position n-1 = id n).
 */
object TcString {
    const val POLICY_VERSION = 2

    private class Bits {
        val sb = StringBuilder()
        /**
         * Writes the lowest length bits of value, most significant first, so higher bits are
         * dropped. For example, int(2, 6) gives "000010".
         */
        fun int(value: Long, length: Int) = apply { for (i in length - 1 downTo 0) sb.append(if ((value shr i) and 1L == 1L) '1' else '0') }
        /**
         * Cuts or pads the string with '0' to exactly length characters.
         */
        fun flags(value: String, length: Int) = apply { sb.append(value.take(length).padEnd(length, '0')) }
        /**
         * Each letter becomes its offset from 'A', written in 6 bits.
         */
        fun letters(value: String) = apply { value.uppercase().forEach { int((it - 'A').toLong(), 6) } }
        fun bytes(): ByteArray {
            // Zero bits fill the last byte, so 9 bits become 16.
            while (sb.length % 8 != 0) sb.append('0')
            return ByteArray(sb.length / 8) { sb.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        }
    }

    fun encode(
        cmpId: Int, vendorListVersion: Int, specialFeatures: String, purposes: String, purposesLi: String,
        vendors: String, vendorsLi: String, now: Long = System.currentTimeMillis()
    ): String {
        // The created and last-updated fields both get now in tenths of a second.
        val deciseconds = now / 100
        val bits = Bits().int(2, 6).int(deciseconds, 36).int(deciseconds, 36)
            .int(cmpId.toLong(), 12).int(1, 12).int(1, 6).letters("EN")
            .int(vendorListVersion.toLong(), 12).int(POLICY_VERSION.toLong(), 6)
            .int(1, 1).int(0, 1).flags(specialFeatures, 12).flags(purposes, 24).flags(purposesLi, 24)
            .int(0, 1).letters("AA")
            .int(vendors.length.toLong(), 16).int(0, 1).flags(vendors, vendors.length)
            .int(vendorsLi.length.toLong(), 16).int(0, 1).flags(vendorsLi, vendorsLi.length)
            .int(0, 12)
        return Base64.encodeToString(bits.bytes(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
