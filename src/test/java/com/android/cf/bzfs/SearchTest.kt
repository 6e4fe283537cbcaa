package com.android.cf.bzfs

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val dao = freshDao()
    private val api = startStandIn()
    private val activity = Robolectric.buildActivity(FansAppConfigure::class.java).setup().get()

    @After
    fun stop() = api.close()

    /** Opens the sheet from the main screen's menu and searches for keyword. */
    private fun search(keyword: String): SearchFragment {
        shadowOf(activity).clickMenuItem(R.id.search)
        waitUntil { true }
        val sheet = activity.supportFragmentManager.findFragmentByTag("search") as SearchFragment
        sheet.binding.input.setText(keyword)
        sheet.binding.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { sheet.page == 2 }
        sheet.requireDialog().window!!.decorView.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, 1080, 2400)
        }
        return sheet
    }

    private fun rows(sheet: SearchFragment) = (0 until sheet.binding.list.childCount).map { i ->
        val row = sheet.binding.list.getChildAt(i)
        row.findViewById<TextView>(R.id.tv_name).text.toString() + " / " + row.findViewById<TextView>(R.id.tv_desc).text
    }

    @Test
    fun keywordListsTheMatchingAccounts() {
        assertEquals(listOf("CodeCat / 粉丝：56000    视频：240", "codecat Live / 粉丝：900    视频：15"), rows(search("code")))
    }

    @Test
    fun keywordMatchingNoneOrEmptyListsNothing() {
        assertEquals(emptyList<String>(), rows(search("nobody")))
        assertEquals(emptyList<String>(), rows(search("")))
    }

    @Test
    fun tappingAResultFollowsItAndClosesTheSheet() {
        val sheet = search("小红")
        assertEquals(1, sheet.adapter.itemCount)
        sheet.binding.list.getChildAt(0).performClick()
        waitUntil { dao.getUserWithFans("1002") != null && !sheet.isAdded }
        assertEquals(listOf(8800), dao.getUserWithFans("1002")!!.fansRecordList.map { it.followerNum })
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("search"))
    }
}
