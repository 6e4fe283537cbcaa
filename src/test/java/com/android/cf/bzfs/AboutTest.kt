/*
 * Robolectric tests of the About screen, opened the way a user opens it. open builds
 * FansAppConfigure, clicks its about menu item, and takes the intent that this started. It adds
 * the test's extras to that intent and launches CommonActivity with it. clickToolbarItem runs a
 * toolbar menu item by its position and returns the intent the activity starts next. One test
 * checks the header views, the toolbar actions and the back button; the other feeds link rows in
 * through an extra.
 */
package com.android.cf.bzfs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import jo.aec.ba.CommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /** Opens the About screen from the main screen's menu, with these extra arguments. */
    private fun open(extras: Intent.() -> Unit = {}): CommonActivity {
        val main = Robolectric.buildActivity(FansAppConfigure::class.java).setup().get()
        // This goes through onOptionsItemSelected, which starts CommonActivity with
        // AboutFragment's class name as EXTRA_FRAGMENT.
        shadowOf(main).clickMenuItem(R.id.about)
        // nextStartedActivity takes the recorded intent. The extras lambda changes it in place
        // before launch, and CommonActivity then hands those extras to the fragment as arguments.
        val intent = shadowOf(main).nextStartedActivity.apply(extras)
        return Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
    }

    private fun clickToolbarItem(activity: CommonActivity, index: Int): Intent {
        // The cast to MenuBuilder is there to reach performItemAction, which runs the item as a
        // tap would.
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu as MenuBuilder
        menu.performItemAction(menu.getItem(index), 0)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheAppAndSharesItsStoreLinks() {
        val activity = open()
        // Once setup returns, the fragment committed with commitNow has already hidden the title
        // bar.
        assertEquals(View.GONE, activity.containerLayout.visibility)
        assertNotNull(activity.findViewById<ImageView>(R.id.logo).drawable)
        assertEquals("粉丝计数 v1.0", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("@2021 粉丝计数. All Right Reserved", activity.findViewById<TextView>(R.id.desc).text.toString())
        // With no urls_json extra, no link rows are built.
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.layout_urls).childCount)

        // Item 0 is the share action and item 1 the store link; the test depends on this order.
        val share = clickToolbarItem(activity, 0)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.android.cf.bzfs"))
        assertEquals("market://details?id=com.android.cf.bzfs", clickToolbarItem(activity, 1).dataString)

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linkRowsComeFromUrlsJson() {
        // Two items are given in this order. The rows are expected in the same order, each showing
        // its title then its sub_title.
        val json = """{"items":[{"title":"FAQ","sub_title":"Questions","type":"faq"},{"title":"Blog","sub_title":"News","type":"blog"}]}"""
        val activity = open { putExtra("urls_json", json) }
        val rows = activity.findViewById<LinearLayout>(R.id.layout_urls)
        assertEquals(listOf("FAQ Questions", "Blog News"), (0 until rows.childCount).map {
            val row = rows.getChildAt(it) as ViewGroup
            row.findViewById<TextView>(R.id.tv_title).text.toString() + " " + row.findViewById<TextView>(R.id.tv_subtitle).text
        })
        // Row 1 is the "blog" item. The link ends with a t= value that changes from run to run, so
        // only the prefix is compared.
        rows.getChildAt(1).performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString!!.startsWith("http://redirect.example/apps/redirect.html?type=blog&from=com.android.cf.bzfs&v=1&t="))
    }
}
