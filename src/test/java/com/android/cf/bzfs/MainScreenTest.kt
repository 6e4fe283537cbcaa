package com.android.cf.bzfs

import android.content.Intent
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val dao = freshDao()
    private val api = startStandIn()
    private val hour = 3_600_000L

    @After
    fun stop() = api.close()

    private fun launch() = Robolectric.buildActivity(FansAppConfigure::class.java).setup().get()

    private fun card(activity: FansAppConfigure, index: Int) =
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(index)

    @Test
    fun listsAccountsNewestFirstWithTotalsAndGains() {
        val now = System.currentTimeMillis()
        dao.store("1001", 100, 1000 to now - 2 * hour, 1500 to now)
        dao.store("1003", 200, 70 to now - 30 * 60_000, 50 to now)
        val activity = launch()
        assertEquals(
            listOf(
                listOf("name1003", "desc1003", "(50)", "-20", "-", "-", "-", "-", "-"),
                listOf("name1001", "desc1001", "(1,500)", "+500", "-", "-", "-", "-", "-"),
            ),
            cards(activity),
        )
    }

    @Test
    fun chartPlotsASingleRecordAndAFlatHistory() {
        dao.store("1001", 100, 10 to 1L)
        cards(launch())
        val single = app.search.SpinnerView.points.single()
        assertEquals(0f, single.x)
        assertTrue(single.y > 0f)
        dao.store("1001", 100, 10 to 2L)
        cards(launch())
        // Both points of the flat history sit on the bottom line.
        assertEquals(listOf(single.y, single.y), app.search.SpinnerView.points.map { it.y })
    }

    @Test
    fun noAccountsGiveAnEmptyList() {
        assertEquals(emptyList<List<String>>(), cards(launch()))
    }

    @Test
    fun refreshButtonAddsARecordAndTheTotalFollows() {
        dao.store("1001", 100, 10 to 1L)
        val activity = launch()
        cards(activity)
        card(activity, 0).findViewById<android.view.View>(R.id.refresh).performClick()
        waitUntil { cards(activity)[0][2] == "(12,345)" }
        assertEquals(2, dao.getUserWithFans("1001")!!.fansRecordList.size)
    }

    @Test
    fun cardAndMenuOpenTheCounterAndTheHomePage() {
        dao.store("1001", 100, 10 to 1L)
        val activity = launch()
        cards(activity)
        val shadow = shadowOf(activity)
        card(activity, 0).performClick()
        shadow.nextStartedActivity.let {
            assertEquals(BFansDisplayActivity::class.java.name, it.component!!.className)
            assertEquals("1001", it.getStringExtra("uid"))
        }
        card(activity, 0).findViewById<android.view.View>(R.id.avatar).performClick()
        assertEquals(Intent.ACTION_VIEW, shadow.peekNextStartedActivity().action)
        assertEquals("https://space.bilibili.com/1001/", shadow.nextStartedActivity.dataString)

        card(activity, 0).findViewById<android.view.View>(R.id.more).performClick()
        clickPopupItem("全屏")
        assertEquals("1001", shadow.nextStartedActivity.getStringExtra("uid"))
        card(activity, 0).findViewById<android.view.View>(R.id.more).performClick()
        clickPopupItem("跳转主页")
        assertEquals("https://space.bilibili.com/1001/", shadow.nextStartedActivity.dataString)
    }

    @Test
    fun menuDeleteRemovesTheCard() {
        dao.store("1001", 100, 10 to 1L)
        dao.store("1002", 200, 10 to 1L)
        val activity = launch()
        assertEquals(2, cards(activity).size)
        card(activity, 1).findViewById<android.view.View>(R.id.more).performClick()
        clickPopupItem("删除")
        waitUntil { cards(activity).size == 1 }
        assertEquals("name1002", cards(activity)[0][0])
        assertEquals(null, dao.getUserWithFans("1001"))
    }
}
