package sxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import playbilling.PlayBillingService;

/**
 * Test support: the billing stand-in (stubs/playbilling) answers Checkout's bind to the store's
 * billing service, as the store app does on a device, and the store's purchase screen closes.
 */
public final class PlayStore {
    private PlayStore() {
    }

    /** Before the app starts: the store answers the bind from now on. */
    public static PlayBillingService bind() {
        Application app = RuntimeEnvironment.getApplication();
        PlayBillingService store = new PlayBillingService(app);
        // A bindService call whose intent has this action and package now connects to the store
        // object as its binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayBillingService.BIND).setPackage(PlayBillingService.PACKAGE),
                new ComponentName(PlayBillingService.PACKAGE, PlayBillingService.class.getName()), store);
        return store;
    }

    /**
     * The store's purchase screen that the activity opened closes with the store's answer. Returns
     * false when the activity opened none.
     */
    public static boolean closePurchaseScreen(Activity activity, PlayBillingService store) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (request == null)
            return false;
        // The original request code goes back with the store's answer, so the activity matches it
        // to the purchase it started.
        shadowOf(activity).callOnActivityResult(request.requestCode, store.getPurchaseAnswerCode(), store.getPurchaseAnswer());
        return true;
    }
}
