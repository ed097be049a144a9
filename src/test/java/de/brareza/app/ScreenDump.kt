package de.brareza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.io.FileOutputStream

/** Reads a Compose screen through its semantics tree (compose ui-test is not served here). */
object ScreenDump {
    /**
     * Depth-first over the view tree; it stops at a Compose root and does not look for further
     * roots inside it.
     */
    fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every window's root view: dialogs, sheets and popup menus are windows of their own. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        // WindowManagerGlobal is not public API, so its window list is read by reflection; toList
        // copies it, so windows opened later do not change the result.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** [n] and every node under it. */
    fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }

    /**
     * The unmerged tree keeps each text in its own node instead of folding it into the clickable
     * parent.
     */
    fun nodes(v: View): List<SemanticsNode> = composeRoots(v).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts(v: View): List<String> =
        nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun descriptions(v: View): List<String> =
        nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Whether [n] lies within [v]'s window across (below the fold too); a closed drawer lies beside the window. */
    fun shown(n: SemanticsNode, v: View) = n.positionInWindow.x + n.size.width > 0 && n.positionInWindow.x < v.width

    /** Clicks the first clickable node shown in the window that holds [label] (itself or in its subtree) as text, description or test tag. */
    fun click(v: View, label: String): Boolean {
        // Text matches as a substring with non-breaking spaces read as spaces; descriptions and
        // test tags must match exactly. Nodes come parent first, so an outer clickable wins over
        // an inner one holding the same label.
        val node = nodes(v).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && shown(n, v) && subtree(n).any { c ->
                c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label.replace('\u00a0', ' ') in it.text.replace('\u00a0', ' ') } ||
                    c.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { label == it } ||
                    c.config.getOrNull(SemanticsProperties.TestTag) == label
            }
        } ?: return false
        // A click action without a lambda still counts as clicked.
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /** Clicks the innermost clickable node at [x],[y] (px in the window). */
    fun clickAt(v: View, x: Float, y: Float): Boolean {
        // Children follow their parents in the list, so the last hit is the innermost clickable.
        val node = nodes(v).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && Offset(x, y) in it.boundsInWindow } ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /** Draws [windows] (the bottom one first, which gives the size) each at its place on the screen, into [into] where it fits. */
    fun draw(windows: List<View>, into: Bitmap? = null): Bitmap {
        // An empty window list throws here.
        val base = windows.first()
        // The given bitmap is reused only at exactly the base window's size; a zero-sized window
        // still gets a 1x1 bitmap.
        val bmp = into?.takeIf { it.width == base.width && it.height == base.height }
            ?: Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        windows.forEach { w ->
            val at = IntArray(2).also { w.getLocationOnScreen(it) }
            // save and restore keep each window's offset from adding to the next one's.
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); w.draw(canvas); canvas.restore()
        }
        return bmp
    }

    fun screenshot(windows: List<View>, f: File): File {
        val bmp = draw(windows)
        f.parentFile?.mkdirs()
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }
}
