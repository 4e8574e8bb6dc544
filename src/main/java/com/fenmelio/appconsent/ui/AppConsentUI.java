package com.fenmelio.appconsent.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.Unit;

/**
 * The consent SDK as the app creates it: new AppConsentUI(context, appKey, theme). Written in
 * Java because its base AppConsentImpl is internal to the SDK.
 */
public class AppConsentUI extends AppConsentImpl {

    public AppConsentUI(@NonNull Context context, @NonNull String appKey, @NonNull AppConsentTheme theme) {
        // Always passes false and a callback that does nothing; the app gets no hook here.
        super(context, appKey, theme, false, appConsent -> Unit.INSTANCE);
    }
}
