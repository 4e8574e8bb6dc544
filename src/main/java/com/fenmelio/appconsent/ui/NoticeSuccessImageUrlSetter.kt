/*
 * Acts as a (String) -> Unit function that copies the string unchanged into the theme's
 * noticeSuccessImageUrl.
 */
package com.fenmelio.appconsent.ui

internal class NoticeSuccessImageUrlSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { noticeSuccessImageUrl = value }
    }
}
