package com.zenrotor.compose.scenes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
        val app = RuntimeEnvironment.getApplication()
        assertTrue("the manifest's Application", app is SbsApplication)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)
        assertNotNull("a launcher activity", info)
        launcher.setClassName(info!!.activityInfo.packageName, info.activityInfo.name)
        assertEquals(WelcomeActivity::class.java.name, info.activityInfo.name)

        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        // the round lookup WelcomeActivity posts 100 ms after start
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)

        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        composeRoots(root).forEach { collectTexts(it.semanticsOwner.unmergedRootSemanticsNode, texts) }
        println("First screen: ${activity.javaClass.name}, route ${currentRoute(activity)}")
        texts.forEach { println("  $it") }
        writePicture(root, File("target/wear-app-start.png"))

        assertEquals("home", currentRoute(activity))
        assertTrue(texts.toString(), texts.contains(activity.getString(com.zenrotor.R.string.wear_waiting_for_round)))
    }

    private fun currentRoute(activity: WelcomeActivity): String? {
        val field = WelcomeActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
        return (field.get(activity) as androidx.navigation.NavHostController).currentDestination?.route
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collectTexts(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts.add("[$it]") }
        node.children.forEach { collectTexts(it, texts) }
    }

    private fun writePicture(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
