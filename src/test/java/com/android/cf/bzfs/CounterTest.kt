/*
 * Robolectric tests of the full-screen counter BFansDisplayActivity, plus checks of the
 * character-roll strategies. Each test instance gets its own DAO from freshDao and its own server
 * from startStandIn. launch keeps the ActivityController, so stop can destroy the activity and
 * close the server after each test. shown moves the main looper ahead by three seconds of fake
 * time, so the rolling number has finished its animation when currentText is read.
 */
package com.android.cf.bzfs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.view.WindowManager
import b.d.a.a.i.b_2
import b.d.a.a.i.c
import b.d.a.a.i.e_2
import com.yy.mobile.rollingtextview.RollingTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CounterTest {
    /**
     * JUnit makes a new instance for each test, so these initializers run again and no data is
     * carried between tests.
     */
    private val dao = freshDao()
    private val api = startStandIn()
    private var controller: ActivityController<BFansDisplayActivity>? = null

    /** Destroys the screen too, as leaving it does, so its polls stop before the next test. */
    @After
    fun stop() {
        controller?.destroy()
        api.close()
    }

    private fun launch(uid: String): BFansDisplayActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BFansDisplayActivity::class.java).putExtra("uid", uid)
        return Robolectric.buildActivity(BFansDisplayActivity::class.java, intent).also { controller = it }.setup().get()
    }

    /** What the rolling number shows once its animation has run. */
    private fun shown(activity: BFansDisplayActivity): String {
        // idleFor runs the main-looper tasks that come due within three seconds, which includes
        // the animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity.findViewById<RollingTextView>(R.id.rolling_text).currentText
    }

    @Test
    fun showsTheTotalRollsToTheRefreshedOneAndDings() {
        dao.store("1001", 100, 10 to 1L)
        val activity = launch("1001")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.decorView.keepScreenOn)
        // The tests call the focus change directly, so the flags are checked only after the window
        // has focus.
        activity.onWindowFocusChanged(true)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // The first poll refreshes the account from the API, which adds a record.
        waitUntil { dao.getUserWithFans("1001")!!.fansRecordList.size == 2 }
        // text holds the target right away, while the animation is still running. The currentText
        // check below needs the animation to have ended.
        waitUntil { activity.findViewById<RollingTextView>(R.id.rolling_text).text == "12,345" }
        assertEquals("12,345", shown(activity))
        // soundPool is private, so it is read through reflection. Its shadow records which
        // resources were played.
        val sounds = BFansDisplayActivity::class.java.getDeclaredField("soundPool").also { it.isAccessible = true }.get(activity)
        assertTrue(shadowOf(sounds as SoundPool).wasResourcePlayed(R.raw.music_ding))
    }

    @Test
    fun unknownAccountShowsEmptyText() {
        // With the server closed before launch and no stored account "42", nothing can supply a
        // count, so the number stays empty.
        api.close()
        val activity = launch("42")
        waitUntil { true }
        assertEquals("", shown(activity))
    }

    @Test
    fun strategiesGiveTheCharactersToRollThrough() {
        val digits = "0123456789".toList()
        // Expected pairs: a rise from '1' to '3' lists every character of the order from source to
        // target, with SCROLL_DOWN, and a fall lists them in reverse with SCROLL_UP. Equal
        // characters give a single entry. A null order gives only the source and target. e_2 gives
        // just the target.
        assertEquals(listOf('1', '2', '3') to b_2.SCROLL_DOWN, c().e('1', '3', 0, digits))
        assertEquals(listOf('3', '2', '1') to b_2.SCROLL_UP, c().e('3', '1', 0, digits))
        assertEquals(listOf('5') to b_2.SCROLL_DOWN, c().e('5', '5', 0, digits))
        assertEquals(listOf(',', '7') to b_2.SCROLL_DOWN, c().e(',', '7', 0, null))
        assertEquals(listOf('3') to b_2.SCROLL_DOWN, e_2().e('9', '3', 0, digits))
        // Texts line up at their right end: "99" -> "100" rolls back from 9 to 0 in the last column.
        assertEquals(('0'..'9').reversed().toList() to b_2.SCROLL_UP, c().a("99", "100", 2, listOf(digits)))
    }
}
