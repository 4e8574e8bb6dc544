/*
 * Defines row kinds, each carrying a distinct negative integer id, and provides a lookup from an
 * id back to its constant.
 */
package com.fenmelio.appconsent.ui.model

enum class ConsentableViewType(val id: Int) {
    PURPOSE(-1),
    PURPOSE_FROM_NOTICE(-2),
    LABEL(-3),
    HEADER(-4),
    FOOTER(-5),
    SAVE(-6),
    BANNER(-7),
    BANNER_GEOLOC(-8),
    COPYRIGHT(-9),
    UNDEFINED(-10);

    companion object {
        /**
         * Lookup by id: any unmatched id falls to else and yields UNDEFINED, so valueOf(-4) gives
         * HEADER while valueOf(0) gives UNDEFINED.
         */
        fun valueOf(typeId: Int): ConsentableViewType {
            return when (typeId) {
                PURPOSE.id -> PURPOSE
                PURPOSE_FROM_NOTICE.id -> PURPOSE_FROM_NOTICE
                LABEL.id -> LABEL
                HEADER.id -> HEADER
                FOOTER.id -> FOOTER
                SAVE.id -> SAVE
                BANNER.id -> BANNER
                BANNER_GEOLOC.id -> BANNER_GEOLOC
                COPYRIGHT.id -> COPYRIGHT
                else -> UNDEFINED
            }
        }
    }
}
