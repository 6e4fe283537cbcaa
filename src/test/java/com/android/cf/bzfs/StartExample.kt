package com.android.cf.bzfs

import app.search.UserInfoFetcher
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The README's start: Robolectric hosts the app. Starts the API stand-in, points the app at it,
 * follows two accounts (one refreshed twice, so it has a history), launches the launcher activity,
 * prints what its screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartExample {
    @Test
    fun start() {
        startStandIn().use { api ->
            println("API stand-in: " + api.baseUrl())
            val dao = freshDao()
            for (uid in listOf("1001", "1003", "1001")) {
                UserInfoFetcher.INSTANCE.refreshUserInfo(dao, uid, RuntimeEnvironment.getApplication())
                api.setFollower("1001", 12400)
            }
            val activity = Robolectric.buildActivity(FansAppConfigure::class.java).setup().get()
            println("== " + activity.title + " (menu: 搜索, 关于) ==")
            for (card in cards(activity)) {
                println("${card[0]} ${card[2]}  ${card[1]}")
                println("  gains 1h ${card[3]} | 12h ${card[4]} | 24h ${card[5]} | 3d ${card[6]} | week ${card[7]} | month ${card[8]}")
            }
            val screen = activity.window.decorView
            val shot = android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888)
            screen.draw(android.graphics.Canvas(shot))
            java.io.File("target/start-screen.png").outputStream().use { shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screen.png")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartExample::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
