package com.dramenix.gameservices

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn

/**
 * The start (README): runs the app in its host, Robolectric, as a device would: the
 * GameServicesApplication from the manifest, MainActivity launched, the stand-in backend from
 * stubs/ on this machine; prints the current destination and the visible texts.
 * Not a test of its own: surefire runs it only when asked (-Dtest=AppStart).
 */
class AppStart {
    @Test
    fun start() {
        val missing = listOf("com.dramenix.gameservices.GameServicesApplication", "com.dramenix.gameservices.MainActivity")
            .filter { runCatching { Class.forName(it) }.isFailure }
        if (missing.isNotEmpty()) {
            println("The app can't start yet: not compiled: ${missing.joinToString()} (see not-yet-compiled.txt).")
            return
        }
        // The stand-in backend runs on this machine; the app reads its address from this property.
        val backend = BackendStandIn()
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start(0))
        try {
            val result = JUnitCore().run(Host::class.java)
            result.failures.forEach { println(it.trace) }
        } finally {
            backend.stop()
        }
    }

    @RunWith(RobolectricTestRunner::class)
    class Host {
        @Test
        fun show() {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName("com.dramenix.gameservices.MainActivity") as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
            println("Screen: " + describe(activity))
            val texts = mutableListOf<String>()
            collectTexts(activity.window.decorView, texts)
            texts.forEach { println("  " + it) }
        }

        private fun describe(activity: Activity): String = runCatching {
            val host = activity.javaClass.getMethod("getSupportFragmentManager").invoke(activity)
                as androidx.fragment.app.FragmentManager
            val nav = host.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().firstOrNull()
            nav?.navController?.currentDestination?.displayName ?: "${activity.javaClass.simpleName} (no navigation destination)"
        }.getOrElse { activity.javaClass.simpleName }

        private fun collectTexts(view: View, out: MutableList<String>) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }
}
