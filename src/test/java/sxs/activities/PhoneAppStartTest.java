/*
 * Points the app's API base property at a back end started here and binds the billing service
 * through PlayStore, both before any activity exists. Unlike the other screen tests, it uses no
 * BackendSession, so nobody is signed in. start() resolves the launcher activity through the
 * package manager and builds it. It then waits for a fragment in baseActivityLayout, prints the
 * visible texts, renders the window to a PNG and asserts the onboarding screen. The finally block
 * restores the property and stops the back end even when an assertion fails.
 */
package sxs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.SxsBackend;
import sxs.PlayStore;
import sxs.activities.login.OnboardingFragment;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * Starts the phone app as Android would: the Application named in the manifest, then the
 * activity that answers the launcher intent. Prints the texts that the first screen shows and
 * writes a picture of it to target/phone-app-start.png. This is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneAppStartTest {

    @Test
    public void startsOnTheOnboardingScreenWhenNobodyIsSignedIn() throws Exception {
        // The app's back end is the stand-in in stubs/backend, on this machine.
        SxsBackend backend = SxsBackend.start(0, 60000);
        // setProperty returns the earlier value. A null earlier value means the property was
        // unset, so the finally block clears it instead of restoring it.
        String previous = System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, backend.getBase());
        // The store's billing service is the stand-in in stubs/playbilling, bound as the store app is.
        PlayStore.bind();
        try {
            start();
        } finally {
            if (previous == null) System.clearProperty(SxsSpringHelper.API_BASE_PROPERTY);
            else System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, previous);
            backend.stop();
        }
    }

    private void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application class the manifest names, so this checks the
        // manifest's entry.
        assertTrue("the manifest's Application", app instanceof SxsApplication);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no activity answers the launcher intent, which the
        // next assertion reports.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("a launcher activity", info);
        // Makes the intent explicit, naming the resolved activity, as a launcher's start intent
        // does.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        // Loads the class by the resolved name, so the test follows whatever the manifest declares
        // as the launcher.
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        assertEquals(SxsNavigationActivity.class, activity.getClass());
        // The root screen is chosen after a refresh of the player's data on a background thread.
        FragmentManager fragments = ((SxsNavigationActivity) activity).getSupportFragmentManager();
        // The root fragment appears only after the refresh, so a check right after setup() could
        // see an empty container.
        PhoneScreens.waitFor("the root screen", () -> fragments.findFragmentById(com.zenrotor.R.id.baseActivityLayout) != null);

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The relative path resolves against the working directory the tests run in.
        writePicture(root, new File("target/phone-app-start.png"));

        Object shown = fragments.findFragmentById(com.zenrotor.R.id.baseActivityLayout);
        assertTrue("the onboarding screen", shown instanceof OnboardingFragment);
        // An empty list would mean the screen showed no visible text at all.
        assertTrue(texts.size() > 0);
    }

    /**
     * Walks depth-first, adding a view's own text before its children's in child order. A view
     * that is not VISIBLE (INVISIBLE or GONE) is skipped along with its whole subtree. Texts are
     * trimmed, and blank ones are dropped.
     */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void writePicture(View root, File file) throws Exception {
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out reports, so each size is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE on the class, drawing produces real pixels rather than an empty
        // image.
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
