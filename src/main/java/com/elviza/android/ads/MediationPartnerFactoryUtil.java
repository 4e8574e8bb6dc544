/*
 * Creates mediator adapters by reflection. A fixed table maps partner names to adapter class
 * names, and each class's (Partner, Context) constructor is looked up once and cached by class
 * name. createMediator returns null for an empty or unknown name, for the PARTNER.CHOCOLATE name,
 * and when the class or constructor is missing or instantiation throws; MediationManager skips any
 * partner that gets null.
 */
package com.elviza.android.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

class MediationPartnerFactoryUtil {

    private static final String TAG = "MediationPartnerFactoryUtil";

    /**
     * Keys are matched exactly, including case, so a name in different case passes the
     * case-insensitive CHOCOLATE check but then fails here.
     */
    private static Map<String, String> partnerClassNames = new HashMap<>(20);
    /**
     * Also caches failed lookups: an entry with a null constructor is stored, so a missing adapter
     * class is searched for only once.
     */
    private static Map<String, Map.Entry<String, Constructor<?>>> constructorCache = new HashMap<String, Map.Entry<String, Constructor<?>>>(20);

    static {
        partnerClassNames.put("mopub", "com.elviza.android.ads.mopub.MoPubMediator");
        partnerClassNames.put("vungle", "com.elviza.android.ads.vungle.VungleMediator");
        partnerClassNames.put("google", "com.elviza.android.ads.google.GAMMediator");
        partnerClassNames.put("googleadmob", "com.elviza.android.ads.admob.AdmobMediator");
        partnerClassNames.put("facebook", "com.elviza.android.ads.facebook.FacebookMediator");
        partnerClassNames.put("adcolony", "com.elviza.android.ads.adcolony.AdColonyMediator");
        partnerClassNames.put("yahoo", "com.elviza.android.ads.yahoo.YahooMediator");
        partnerClassNames.put("applovin", "com.elviza.android.ads.applovin.AppLovinMediator");
        partnerClassNames.put("unity", "com.elviza.android.ads.unityads.UnityAdsMediator");
        partnerClassNames.put("tapjoy", "com.elviza.android.ads.tapjoy.TapjoyMediator");
        partnerClassNames.put("amazon", "com.elviza.android.ads.amazon.AmazonMediator");
        partnerClassNames.put("criteo", "com.elviza.android.ads.criteo.CriteoMediator");
        partnerClassNames.put("verizon", "com.elviza.android.ads.verizon.VerizonMediator");
        partnerClassNames.put("smaato", "com.elviza.android.ads.smaato.SmaatoMediator");
        partnerClassNames.put("nimbus", "com.elviza.android.ads.nimbus.NimbusMediator");
        partnerClassNames.put("tam", "com.elviza.android.ads.tam.TAMMediator");

    }

	private MediationPartnerFactoryUtil() {
	}

	static Mediator createMediator(Partner partner, Context context) {
		String partnerName = partner.getPartnerName();
		Mediator mediator = null;

		if (TextUtils.isEmpty(partnerName)) {
			return null;
		}

		try {

            // The CHOCOLATE name is compared ignoring case and never gets a mediator from this
            // method.
            if (!partnerName.equalsIgnoreCase(LVDOConstants.PARTNER.CHOCOLATE.toString())) {

                if(!partnerClassNames.containsKey(partner.getPartnerName()))
                    return null;

                // The class name is stored on the partner, and the cache below is keyed by that
                // same string.
                partner.setMediatorClassName(partnerClassNames.get(partner.getPartnerName()) + "");

                Map.Entry<String, Constructor<?>> entry = constructorCache.get(partner.getMediatorClassName());

                if (entry == null) {
                    Constructor<?> constructor = getConstructor(partner.getMediatorClassName());
                    entry = newEntry(partner.getMediatorClassName(), constructor);
                    constructorCache.put(entry.getKey(), entry);
                }

                if (entry.getValue() != null) {
                    // Arguments go in the order partner, context, matching the signature looked up
                    // in getConstructor.
                    mediator = (Mediator) entry.getValue().newInstance(partner, context);
                }
            }

		} catch (Throwable e) {
			// Throwable is caught, so errors as well as exceptions during lookup or construction
			// end with a null mediator.
			ChocolateLogger.w(TAG, "getMediationPartner() failed to instantiate mediator.  Partner name: " + partnerName + " error: " + e);
		}

		if (mediator != null) {
			ChocolateLogger.w(TAG, "Mediator Name : " + partner.getMediatorClassName() + " " + MediatorUtils.getPartnerName(mediator));
		}

		return mediator;
	}

	/**
	 * Resolves the class by name and its declared (Partner, Context) constructor, made accessible
	 * so non-public constructors also work; any exception, including a missing class, is logged
	 * and gives null.
	 */
	@SuppressLint("LongLogTag")
	private static Constructor<?> getConstructor(String partnerMediationClassName) {

		try {

			ChocolateLogger.v(TAG, "partnerMediationClassName in get constructor.." + partnerMediationClassName);

			if (TextUtils.isEmpty(partnerMediationClassName)) {
				return null;
			}

			Class<?> c = Class.forName(partnerMediationClassName);
			Constructor<?> constructor = c.getDeclaredConstructor(Partner.class, Context.class);
			constructor.setAccessible(true);
			return constructor;

		} catch (Exception e) {
			ChocolateLogger.e(TAG, "Exception : " + partnerMediationClassName + " not found : " + e);
			return null;
		}
	}

	/**
	 * Read-only key and constructor pair for the cache; setValue keeps the old value and returns
	 * null.
	 */
	private static Map.Entry<String, Constructor<?>> newEntry(final String key, final
	Constructor<?> constructor) {

		return new Map.Entry<String, Constructor<?>>() {

			@Override
			public String getKey() {
				return key;
			}

			@Override
			public Constructor<?> getValue() {
				return constructor;
			}

			@Override
			public Constructor<?> setValue(Constructor<?> value) {
				return null;
			}
		};
	}

}
