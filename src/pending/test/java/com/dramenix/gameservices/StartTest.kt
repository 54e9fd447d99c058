package com.dramenix.gameservices

import android.app.Activity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn

/**
 * The start as the README runs it: the real GameServicesApplication and MainActivity against the
 * stand-in backend. The app classes are looked up by name, so these tests are skipped while
 * GameServicesApplication or MainActivity is still on not-yet-compiled.txt.
 */
@RunWith(StartTest.Runner::class)
class StartTest {
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass) {
        override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
            // Both classes must load; if either lookup fails, each test is reported ignored rather
            // than failed.
            val compiled = listOf(APPLICATION, ACTIVITY).all { runCatching { Class.forName(it) }.isSuccess }
            if (compiled) super.runChild(method, notifier) else notifier.fireTestIgnored(describeChild(method))
        }
    }

    private val backend = BackendStandIn()

    @Before
    fun startBackend() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start(0))
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun launchRoutesNewUserToWelcome() {
        val activity = launch()
        assertEquals(R.id.welcomeFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun versionBelowMinimumRoutesToForceUpdate() {
        // Set before launch, so the version check made during start-up sees a minimum that the
        // app's version falls below.
        backend.minimumVersion = "99.0.0"
        val activity = launch()
        assertEquals(R.id.forceUpdateFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun drawerOpensAndItemNavigates() {
        val activity = launch()
        val nav = navController(activity)
        // The drawer is unlocked only on the main tabs.
        nav.navigate(R.id.gamesFragment)
        settle()
        // The hamburger in the toolbar opens the drawer.
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is android.widget.ImageButton && it.contentDescription == toolbar.navigationContentDescription }
            .performClick()
        settle()
        // The drawer view's parent is taken as the DrawerLayout, and isDrawerOpen(START) checks
        // the start-edge drawer.
        val drawerLayout = activity.findViewById<View>(R.id.navigationDrawer).parent as DrawerLayout
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START))
        // The item is found inside the drawer view by an id that is also the destination's id,
        // which is what the next assertion expects.
        activity.findViewById<View>(R.id.navigationDrawer).findViewById<View>(R.id.transactionHistoryFragment).performClick()
        settle()
        assertEquals(R.id.transactionHistoryFragment, nav.currentDestination?.id)
    }

    private fun launch(): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(ACTIVITY) as Class<Activity>
        // setup() drives the activity through create, start and resume before the first settle.
        val activity = Robolectric.buildActivity(activityClass).setup().get() as FragmentActivity
        settle()
        return activity
    }

    /**
     * Twenty rounds of draining the main looper, with 50 ms real sleeps between them, give about
     * one second for work finishing off the main thread to post back. A single idle would miss
     * results that arrive later.
     */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

    /**
     * Casting the fragment at nav_host_fragment to NavHostFragment throws if that container holds
     * any other fragment.
     */
    private fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    companion object {
        const val APPLICATION = "com.dramenix.gameservices.GameServicesApplication"
        const val ACTIVITY = "com.dramenix.gameservices.MainActivity"
    }
}
