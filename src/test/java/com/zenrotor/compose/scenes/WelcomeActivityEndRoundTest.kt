package com.zenrotor.compose.scenes

import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenrotor.link.PhoneLink
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Ending the round from its actions: Save tells the phone and returns to Home; Delete asks first,
 * tells the phone and closes the app. On both shapes the two buttons show on the black screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi", shadows = [PhoneLink.ShadowWearable::class], instrumentedPackages = ["com.google.android.gms.wearable.Wearable"])
class WelcomeActivityEndRoundTest {

    @Test
    fun saveSendsSaveAndReturnsHome() {
        // Hole 18 of 18. One swipe right reaches the actions with End round.
        val activity = WearScreens.startRound(holeNum = 18, pars = List(18) { 4 })
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "End round")
        WearScreens.waitForRoute(activity, "end_round")
        // In walk order button 1 is Save and button 0 is Delete.
        WearScreens.clickButton(activity, 1)
        // sentTo gives non-null once a message on that path has gone to the phone.
        WearScreens.waitFor("save sent") { PhoneLink.sentTo("save") != null }
        WearScreens.waitForRoute(activity, "home")
    }

    @Test
    fun deleteSendsDeleteAndClosesTheApp() {
        val activity = WearScreens.startRound(holeNum = 4, pars = List(9) { 4 })
        WearScreens.page(activity, right = true)
        WearScreens.click(activity, "End round")
        WearScreens.waitForRoute(activity, "end_round")
        WearScreens.clickButton(activity, 0)
        // Delete only asks; the confirmation must show before its Delete is tapped.
        WearScreens.waitForText(activity, "This will permanently delete your round")
        WearScreens.click(activity, "Delete")
        WearScreens.waitFor("delete sent") { PhoneLink.sentTo("delete") != null }
        WearScreens.waitFor("the app closed") { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theButtonsShowOnTheRoundScreen() = assertButtonsShow(pages = 1)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w227dp-h227dp-notround-watch-xhdpi")
    fun theButtonsShowOnTheSquareScreen() = assertButtonsShow(pages = 2)

    /**
     * Opens End round from the actions, [pages] right of the page the round opens on, and draws
     * the screen: inside each button's round, its fill differs from the screen's colour and its
     * icon or word from the fill.
     */
    private fun assertButtonsShow(pages: Int) {
        val activity = WearScreens.startRound(holeNum = 2, pars = listOf(4, 5, 3),
            scorecards = """[{"hole": 1, "holeId": 1, "par": 4, "gross": 5, "putts": 2, "playerId": 12, "holeChange": false}]""")
        repeat(pages) { WearScreens.page(activity, right = true) }
        WearScreens.click(activity, "End round")
        WearScreens.waitForRoute(activity, "end_round")
        // the navigation's fade-in
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val buttons = WearScreens.buttonBounds(activity)
        assertTrue("two buttons: $buttons", buttons.size == 2)
        val root = activity.window.decorView
        // The drawing has real pixels only under the native graphics mode both callers set.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // x 1 at half height, away from the buttons, is taken as the screen's colour.
        val screen = picture.getPixel(1, root.height / 2)
        buttons.forEach { button ->
            val inset = button.width * 0.15f
            val pixels = (button.left + inset).toInt().until((button.right - inset).toInt()).flatMap { x ->
                (button.top + inset).toInt().until((button.bottom - inset).toInt()).map { y -> picture.getPixel(x, y) }
            }
            // The fill is the most common colour in the sample.
            val fill = pixels.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
            assertNotEquals("the button's fill is the screen's colour", screen, fill)
            // More than 2% of the sample must differ from the fill: of 4900 pixels, over 98.
            assertTrue("an icon or word on the button", pixels.count { it != fill } > pixels.size / 50)
        }
    }
}
