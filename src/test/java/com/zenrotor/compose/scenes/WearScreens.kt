package com.zenrotor.compose.scenes

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import com.zenrotor.link.PhoneLink
import com.zenrotor.services.WearableServices
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Test helpers for the Wear app's Compose screens: start it from its launcher activity with the
 * phone stand-in linked, read the texts of the Compose tree, tap a text, wait for a state.
 */
object WearScreens {

    /**
     * Every screen test starts here. Idling 200 ms passes the 100 ms delay with margin, so the
     * round lookup has run.
     */
    fun start(): ActivityController<WelcomeActivity> {
        PhoneLink.reset()
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // the round lookup WelcomeActivity posts 100 ms after start
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        return controller
    }

    /**
     * Starts the app and has the phone send a round on [holeNum] of [pars] (hole 1 first) with the
     * user and the position; waits for the round screen.
     */
    fun startRound(
        holeNum: Int,
        pars: List<Int>,
        subscription: Boolean = false,
        strokesGained: Boolean = false,
        scorecards: String = "[]"
    ): WelcomeActivity {
        val activity = start().get()
        // No message is sent until wearManager reports the phone node.
        waitFor("the phone node") { activity.wearManager.isConnected() }
        val service = service()
        PhoneLink.send(service, "http://wear/user", """{"userId": 12, "name": "Sam", "subscription": $subscription}""")
        // Holes are numbered from 1 by list position, so pars [4, 5, 3] become holes 1 to 3 with
        // par 4, 5 and 3.
        val holes = pars.mapIndexed { i, par -> """{"holeNum": ${i + 1}, "par": $par}""" }.joinToString(",")
        PhoneLink.send(service, "http://wear/round", """{"roundId": 77, "holeNum": $holeNum, "isAnonymous": false, "isLooper": false,
            "measurementType": "YDS", "strokesGained": $strokesGained, "holes": [$holes], "scorecards": $scorecards,
            "clubs": [{"clubId": 5, "name": "7 Iron", "type": "7i"}, {"clubId": 6, "name": "Driver", "type": "Dr"}]}""")
        // coerceAtMost keeps the index in range past the last hole: holeNum 19 with 18 pars reads
        // pars[17]. A holeNum of 0 or less still throws.
        PhoneLink.send(service, "http://wear/location", """{"holeNum": $holeNum, "par": ${pars[holeNum.coerceAtMost(pars.size) - 1]},
            "distance": 142, "frontDistance": 131, "backDistance": 155, "isOnNextHole": false, "isSleeping": false, "locationAccuracyType": 1}""")
        waitForRoute(activity, "round")
        return activity
    }

    /** Swipes the round pager one page to the left or right. */
    fun page(activity: WelcomeActivity, right: Boolean) {
        // Takes the first node in walk order that offers the page action. Afterwards 40 × 50 ms
        // lets 2 s of main-looper time pass.
        val action = if (right) SemanticsActions.PageRight else SemanticsActions.PageLeft
        val pager = nodes(activity).firstOrNull { it.config.getOrNull(action) != null }
        assertTrue("a pager on the screen", pager != null)
        pager!!.config[action].action!!.invoke()
        repeat(40) { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS) }
    }

    /** Taps the [index]th clickable node of the screen (buttons without text). */
    fun clickButton(activity: WelcomeActivity, index: Int) {
        // The index counts Role.Button nodes in walk order (depth first, parent before children),
        // the same order buttonBounds returns.
        val buttons = buttons(activity)
        assertTrue("$index buttons: ${buttons.size}", buttons.size > index)
        buttons[index].config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Where the screen's buttons (as [clickButton] counts them) lie in the window. */
    fun buttonBounds(activity: WelcomeActivity): List<androidx.compose.ui.geometry.Rect> = buttons(activity).map { it.boundsInWindow }

    /**
     * Only nodes with Role.Button count; a clickable node without that role is skipped.
     */
    private fun buttons(activity: WelcomeActivity) =
        nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button }

    /** Taps the [index]th switch of the screen. */
    fun toggle(activity: WelcomeActivity, index: Int) {
        // Any node with a toggleable state counts, in walk order.
        val switches = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertTrue("$index switches: ${switches.size}", switches.size > index)
        switches[index].config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The watch's message service, as Play services would start it for a phone message. */
    fun service(): WearableServices = Robolectric.buildService(WearableServices::class.java).create().get()

    fun route(activity: WelcomeActivity): String? {
        // Reads the private navController field by reflection, so renaming that field breaks this
        // at run time, not at compile time.
        val field = WelcomeActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
        // Null while the graph has no current destination.
        return (field.get(activity) as NavHostController).currentDestination?.route
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // up to 60 s; it returns as soon as the condition holds
        val end = System.currentTimeMillis() + 60000
        while (System.currentTimeMillis() < end) {
            // frames and recompositions need the clock to move
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (condition()) return
            // The real sleep gives other threads time between idles.
            Thread.sleep(25)
        }
        // One last check after the 60 s, so the failure names what was awaited.
        assertTrue("waited for $what", condition())
    }

    /**
     * The message is built when the wait starts, so it shows the route from before the wait.
     */
    fun waitForRoute(activity: WelcomeActivity, route: String) = waitFor("route $route, on ${route(activity)}") { route(activity) == route }

    /**
     * As with waitForRoute, the texts in the message are those from before the wait.
     */
    fun waitForText(activity: WelcomeActivity, text: String) = waitFor("\"$text\" in ${texts(activity)}") { texts(activity).contains(text) }

    /**
     * Collects texts and content descriptions in walk order. Descriptions are wrapped in brackets
     * so they never equal a plain text.
     */
    fun texts(activity: WelcomeActivity): List<String> {
        val texts = mutableListOf<String>()
        nodes(activity).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts.add("[$it]") }
        }
        return texts
    }

    /** Taps the nearest clickable node that holds the text. */
    fun click(activity: WelcomeActivity, text: String) {
        // Exact match on the first node holding the text. The text node itself often has no click
        // action, so this climbs its parents to the nearest one that does.
        val node = nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        assertTrue("\"$text\" on the screen: ${texts(activity)}", node != null)
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) {
            target = target.parent
        }
        assertTrue("a clickable \"$text\"", target != null)
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun nodes(activity: WelcomeActivity): List<SemanticsNode> {
        // Idling first lets pending recompositions reach the tree.
        ShadowLooper.idleMainLooper()
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach { walk(it) }
        }
        composeRoots(activity.window.decorView).forEach {
            // Compose measures again when the view draws, which Robolectric doesn't do: measure here
            it.measureAndLayoutForTest()
            // The unmerged tree keeps each text on its own node instead of folding it into its
            // clickable parent, which click's climb relies on.
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }

    /**
     * Depth-first search of the view tree. A Compose root's children are not searched further.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
