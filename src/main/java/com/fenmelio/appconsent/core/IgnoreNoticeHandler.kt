/*
 * Notice callback that does nothing with any notice passed to it.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.Notice

internal object IgnoreNoticeHandler : (Notice) -> Unit {
    override fun invoke(it: Notice) {
        // Empty
    }

}
