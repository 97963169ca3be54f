package org.quadenor.stanza.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Reads what the app shows and acts on it as a person would, without the Compose test rule. */
object Screen {

    /** Runs what is due, then lays out every Compose root: lazy lists compose their rows only when measured. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        roots().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every window's root view, dialogs and sheets included, oldest first. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).toList()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each semantics node with the window root view it lies in. */
    fun nodes(): List<Pair<View, SemanticsNode>> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return roots().flatMap { root ->
            composeRoots(root).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.map { root to it }
        }
    }

    private fun label(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).joinToString(" ")

    /** The texts and content descriptions on screen, top to bottom. */
    fun texts(): List<String> { idle(); return nodes().map { label(it.second) }.filter { it.isNotBlank() } }

    private fun find(text: String): Pair<View, SemanticsNode> {
        idle()
        val all = nodes()
        return all.lastOrNull { label(it.second) == text } ?: all.lastOrNull { label(it.second).contains(text) }
            ?: throw AssertionError("\"$text\" is not on screen: ${texts()}")
    }

    /** Taps the centre of the element that shows [text], with a real touch down and up [holdMillis] apart on the app's clock. */
    fun tap(text: String, holdMillis: Long = 0) {
        val (root, node) = find(text)
        touch(root, node, holdMillis)
    }

    /** Taps the right-most clickable element on the line of [text] and right of it: a row's checkbox, an app bar's action. */
    fun tapEndOf(text: String) {
        val (root, node) = find(text)
        val line = node.boundsInWindow
        touch(root, nodes().filter { it.first == root }.map { it.second }.filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.boundsInWindow.let { b -> b.left >= line.right && b.top < line.bottom && b.bottom > line.top }
        }.maxBy { it.boundsInWindow.left })
    }

    /** Touches the centre of [node] in the window [root], as [tap] does. */
    fun touch(root: View, node: SemanticsNode, holdMillis: Long = 0) {
        val (x, y) = node.boundsInWindow.center.let { it.x to it.y }
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMillis))
        root.dispatchTouchEvent(MotionEvent.obtain(now, maxOf(now + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Touches [root] down at [from], moves to [to] in ten steps [stepMillis] of the clock apart and lifts, as a finger does. */
    fun drag(root: View, from: Offset, to: Offset = from, stepMillis: Long = 50) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMillis))
        }
        send(MotionEvent.ACTION_DOWN, from)
        if (to != from) for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * (i / 10f))
        send(MotionEvent.ACTION_UP, to)
    }

    /** Clicks the element that shows [text] through its semantics action (for a bottom sheet's window, which touches miss here). */
    fun click(text: String) {
        val target = generateSequence(find(text).second) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (SemanticsProperties.Disabled !in target.config) target.config[SemanticsActions.OnClick].action?.invoke() // a disabled one ignores it
        idle()
    }

    /** Scrolls the list that shows [text] by [pixels], down when positive, as a swipe would. */
    fun scroll(text: String, pixels: Float) {
        generateSequence(find(text).second) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            .config[SemanticsActions.ScrollBy].action?.invoke(0f, pixels)
        idle()
    }

    /** Clicks, through its semantics action, the clickable just before the one that shows [text]: a sheet row's leading checkbox. */
    fun clickBefore(text: String) {
        val button = generateSequence(find(text).second) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val siblings = button.parent!!.children
        siblings[siblings.indexOfFirst { it.id == button.id } - 1].config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /**
     * Runs [block] with frames drawn only as the clock moves (waitUntil): an open popup lays itself out again
     * at every frame here, and an endless animation (a loading bar, a blinking cursor) would keep idle() from returning.
     */
    fun <T> paused(block: () -> T): T {
        val was = ShadowChoreographer.isPaused()
        ShadowChoreographer.setPaused(true)
        try {
            return block()
        } finally {
            ShadowChoreographer.setPaused(was)
        }
    }

    /** Opens the drop-down menu [open] and clicks its [item]. */
    fun menu(open: String, item: String) = paused {
        tap(open)
        waitUntil(item) { item in texts() }
        click(item)
        waitUntil("the menu closed") { roots().none { it.javaClass.simpleName == "PopupLayout" } }
    }

    /** Long-presses the element that shows [text] through its semantics action. */
    fun longPress(text: String) {
        val node = find(text).second
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            .config[SemanticsActions.OnLongClick].action?.invoke()
        idle()
    }

    /** Types [value] into the text field labelled [label] (the one text field on screen for ""). */
    fun type(label: String, value: String) {
        val node = if (label.isEmpty()) nodes().first { SemanticsActions.SetText in it.second.config }.second else find(label).second
        val target = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        target.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        idle()
    }

    /** Presses the keyboard's action key (Next, Done) in the text field labelled [label]. */
    fun imeAction(label: String) {
        generateSequence(find(label).second) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action?.invoke()
        idle()
    }

    fun screenshot(activity: Activity, name: String): File {
        idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return File("target", "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
