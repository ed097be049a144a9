package de.brareza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.io.FileOutputStream

/** Reads a Compose screen through its semantics tree (compose ui-test is not served here). */
object ScreenDump {
    fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every window's root view: dialogs, sheets and popup menus are windows of their own. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    fun nodes(v: View): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return composeRoots(v).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    fun texts(v: View): List<String> =
        nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun descriptions(v: View): List<String> =
        nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Clicks the first clickable node that holds [label] (itself or in its subtree). */
    fun click(v: View, label: String): Boolean {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val node = nodes(v).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && all(n).any { c ->
                c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label in it.text } ||
                    c.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { label == it }
            }
        } ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    fun screenshot(v: View, f: File): File {
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        f.parentFile?.mkdirs()
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }
}
