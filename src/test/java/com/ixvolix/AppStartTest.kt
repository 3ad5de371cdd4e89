/*
 * Launches MainActivity against the test backend and lets queued work run. It then checks that all
 * four tab labels are on screen and that a resumed HomeChildV4Fragment is showing.
 */
package com.ixvolix

import com.ixvolix.ui.fragment.HomeChildV4Fragment
import com.ixvolix.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheHomeTabAmongFourTabs() {
        TestSupport.backend()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle(1500)
        val texts = TestSupport.texts(activity.window.decorView)
        // The failure message lists every collected text, so a failing run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("首页", "分类", "追更", "我的")))
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeChildV4Fragment && it.isResumed })
    }
}
