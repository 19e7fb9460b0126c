package com.lantevel.locationmocker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog

/** Reads and taps Compose screens as a user sees them: the activity's window, then each dialog that shows. */
object ComposeNodes {
    private fun roots(v: View): List<RootForTest> = (v as? RootForTest)?.let { listOf(it) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: listOf()

    fun nodes(activity: Activity): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { roots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /** A node's texts and content descriptions, the empty ones left out. */
    fun SemanticsNode.label(): String =
        listOfNotNull(config.getOrNull(SemanticsProperties.Text), config.getOrNull(SemanticsProperties.ContentDescription))
            .flatten().map { it.toString() }.filter { it.isNotEmpty() }.joinToString()

    fun labels(activity: Activity) = nodes(activity).map { it.label() }

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!()
        AppRunner.idle()
    }

    /**
     * Lets answers from other threads (images, searches) and pending frames finish: Compose's main
     * dispatcher outlives a test, and work left for a looper that is reset stops it for every later test.
     */
    fun settle() = repeat(5) {
        Thread.sleep(100)
        AppRunner.idle(1)
    }

    fun click(activity: Activity, label: String) =
        nodes(activity).first { it.label() == label && SemanticsActions.OnClick in it.config }.click()
}
