package com.zenrotor.compose.scenes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.zenrotor.SbsApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the Wear app as the watch would: the Application named in its manifest (the Hilt
 * SbsApplication), then the activity that answers the launcher intent. Prints the texts of the
 * first screen's Compose tree and writes a picture of it to target/wear-app-start.png. This is
 * the README's Wear start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
class WearAppStartTest {

    @Test
    fun startsOnTheHomeScreenUntilThePhoneSendsARound() {
        // The Config names no application, so Robolectric builds the one the manifest names.
        val app = RuntimeEnvironment.getApplication()
        assertTrue("the manifest's Application", app is SbsApplication)

        // setPackage limits the lookup to this app's launcher activity.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)
        assertNotNull("a launcher activity", info)
        // Makes the intent explicit, naming the resolved activity as the launcher would start it.
        launcher.setClassName(info!!.activityInfo.packageName, info.activityInfo.name)
        assertEquals(WelcomeActivity::class.java.name, info.activityInfo.name)

        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        // the round lookup WelcomeActivity posts 100 ms after start
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)

        val texts = WearScreens.texts(activity)
        println("First screen: ${activity.javaClass.name}, route ${WearScreens.route(activity)}")
        texts.forEach { println("  $it") }
        // The picture is written before the asserts, so it is there even when they fail. It has
        // real pixels only under the class's native graphics mode.
        writePicture(activity.window.decorView, File("target/wear-app-start.png"))

        assertEquals("home", WearScreens.route(activity))
        assertTrue(texts.toString(), texts.contains(activity.getString(com.zenrotor.R.string.wear_waiting_for_round)))
    }

    /**
     * maxOf 1 because createBitmap throws on a zero width or height before layout. The PNG quality
     * of 100 is ignored, since PNG is lossless.
     */
    private fun writePicture(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory, and target/ is created if
        // missing.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
