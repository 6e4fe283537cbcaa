package com.android.cf.bzfs

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import d.a.a.d_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val dao = freshDao()
    private val api = startStandIn()
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun stop() = api.close()

    private fun newWidget() = widgets.createWidget(FansAppWidgetProvider::class.java, R.layout.fans_appwidget)

    private fun text(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun configuringAWidgetBindsThePickedAccountAndDrawsIt() {
        dao.store("1001", 100, 10 to 1L)
        val widgetId = newWidget()
        val intent = Intent(app, FansAppConfigure::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(FansAppConfigure::class.java, intent).setup().get()
        cards(activity)
        (activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
        assertEquals("1001", d_2.y(widgetId.toString(), ""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertTrue(activity.isFinishing)
        assertEquals("name1001", text(widgetId, R.id.tv_name))
    }

    @Test
    fun updateFetchesBoundWidgetsAccountAndRedrawsOnlyThem() {
        val bound = newWidget()
        val unbound = newWidget()
        d_2.C().edit().putString(bound.toString(), "1003").apply()
        FansAppWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(bound, unbound))
        waitUntil { text(bound, R.id.tv_name) == "CodeCat" }
        assertEquals("(56,000)", text(bound, R.id.tv_fans))
        assertEquals("-", text(bound, R.id.tv_hour))
        assertEquals(View.GONE, widgets.getViewFor(bound).findViewById<View>(R.id.more).visibility)
        assertEquals("", text(unbound, R.id.tv_name))
        assertEquals(null, dao.getUserWithFans("1001"))

        widgets.getViewFor(bound).findViewById<View>(R.id.refresh).performClick()
        val refresh = shadowOf(app).broadcastIntents.last()
        assertEquals("com.android.cf.bzfs.REFRESH_SERVICE", refresh.action)
        assertEquals("1003", refresh.getStringExtra("uid"))
    }

    @Test
    fun deletingAWidgetDropsItsKey() {
        val widgetId = newWidget()
        d_2.C().edit().putString(widgetId.toString(), "1003").apply()
        FansAppWidgetProvider().onDeleted(app, intArrayOf(widgetId))
        assertFalse(d_2.C().contains(widgetId.toString()))
    }
}
