/*
 * Acts as a (String) -> Unit function that copies the string unchanged into the theme's
 * noticeInformationIconUrl.
 */
package com.fenmelio.appconsent.ui

internal class NoticeInformationIconUrlSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { noticeInformationIconUrl = value }
    }
}
