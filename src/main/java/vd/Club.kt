package vd

import ef.Measurement
import wd.ClubEditor

/** A club of the player's bag: its name and type, its statistics, and the editor that saves or deletes it. */
class Club(val id: Long, val info: Info, val stats: Stats, val editor: ClubEditor) {

    class Info(val details: Details)

    class Details(val name: String, val type: Type)

    data class Stats(val averageDistance: Measurement)

    /** A club's type, as the phone app's clubs keep it (clubType: "1W", "7I", "PTR", ...). */
    open class Type internal constructor(val value: String, val title: String) {
        /** A value that no type has. */
        class Unknown(value: String) : Type(value, value)

        object Variant1 : Type("PW", "Pitching Wedge")
        object Variant2 : Type("PH", "PW Hybrid")
        object Variant3 : Type("GW", "Gap Wedge")
        object Variant4 : Type("SW", "Sand Wedge")
        object Variant5 : Type("LW", "Lob Wedge")

        /** Woods, hybrids, irons, and the wedges by loft with the putter. */
        object GROUPS {
            fun groupA(): List<Type> = WOODS
            fun groupB(): List<Type> = HYBRIDS
            fun groupC(): List<Type> = IRONS
            fun groupD(): List<Type> = LOFTS
        }

        val name: String get() = value

        /**
         * Types are equal by value alone, so Unknown("7I") equals the 7 Iron entry; the title
         * plays no part.
         */
        override fun equals(other: Any?) = other is Type && other.value == value
        /**
         * Hashes the value only, to agree with equals.
         */
        override fun hashCode() = value.hashCode()

        companion object {
            val DEFAULT = Type("1W", "1 Wood")
            // There is no 1W here because DEFAULT is the 1 Wood and heads ALL.
            private val WOODS = listOf(2, 3, 4, 5, 7, 9, 11).map { Type("${it}W", "$it Wood") }
            private val HYBRIDS = (2..9).map { Type("${it}H", "$it Hybrid") }
            private val IRONS = (1..9).map { Type("${it}I", "$it Iron") }
            // Even lofts from 48 to 64 give nine wedges, "48" to "64", and the putter is added
            // after them.
            private val LOFTS = (48..64 step 2).map { Type("$it", "$it° Wedge") } + Type("PTR", "Putter")

            // fromValue searches in this order, and the first match wins.
            val ALL: List<Type> = listOf(DEFAULT) + WOODS + HYBRIDS + IRONS +
                listOf(Variant1, Variant2, Variant3, Variant4, Variant5) + LOFTS
        }
    }

    class Parser {
        /**
         * A value that no entry has becomes Unknown, with the raw value as its title, so the
         * result is never null.
         */
        fun fromValue(value: String): Type = Type.ALL.firstOrNull { it.value == value } ?: Type.Unknown(value)
    }

    class TypeParser {
        fun parse(value: String): Type = Parser().fromValue(value)
    }
}
