package com.android.cf.bzfs

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.fans.UserDaoImpl
import app.user.binding.RollingTextBinding
import app.user.viewmodel.UserViewModel
import app.user.viewmodel.UserViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 粉丝数显示Activity
 * 该类负责显示用户的粉丝数量，并支持定期更新
 * 主要功能包括：
 * 1. 显示用户粉丝数的滚动动画效果
 * 2. 播放音效以提示数字变化
 * 3. 定期刷新用户信息并显示数据库中的最新粉丝数据
 * 4. 支持横屏显示和屏幕常亮
 *
 * Activity class for displaying a user's fans count
 * This class is responsible for displaying the user's fans count and supports periodic updates
 * Main features include:
 * 1. Display fans count with rolling animation effect
 * 2. Play sound effects to indicate number changes
 * 3. Periodically refresh user info and show the latest fans data from database
 * 4. Support landscape mode display and keep screen on
 */
class BFansDisplayActivity : app.about.ViewBindingActivity() {
    // 存储上一次显示的文本，用于比较是否发生变化
    // Store last displayed text for comparing changes
    private var lastText = ""
    // 音效播放池，用于播放提示音
    // SoundPool for playing sound effects
    private val soundPool: SoundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
    // 音效ID，用于标识加载的声音资源
    // Sound ID for identifying loaded sound resource
    private var soundId = -1

    /**
     * 页面刷新延迟时间（毫秒）
     * 两次刷新用户信息之间的时间间隔
     *
     * Page refresh delay time (milliseconds)
     * Time interval between two refreshes of user info
     */
    private val pollDelayMillis = 10000L

    /**
     * 视图绑定属性委托
     * 用于自动处理Activity布局文件的绑定
     *
     * View binding property delegate
     * Used to automatically handle binding of activity layout file
     */
    private val bindingDelegate = d.a.a.e.a { activity: ComponentActivity ->
        // 取Activity内容视图的唯一子视图作为布局根视图
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: throw IllegalStateException("Activity has no content view")
        // The binding needs exactly one root under the content view; zero or several children make
        // the root ambiguous, so both fail fast.
        val rootView = when (contentView.childCount) {
            0 -> throw IllegalStateException("Content view has no children. Provide root view explicitly")
            1 -> contentView.getChildAt(0)
            else -> throw IllegalStateException("More than one child view found in Activity content view")
        }
        RollingTextBinding.bind(rootView)
    }

    /**
     * 视图绑定对象
     * 提供对布局中所有视图的访问
     *
     * View binding object
     * Provides access to all views in the layout
     */
    private val binding: RollingTextBinding by bindingDelegate

    /**
     * 视图模型
     * 负责管理UI状态和业务逻辑
     *
     * View model
     * Responsible for managing UI state and business logic
     */
    private val viewModel: UserViewModel by viewModels {
        // The factory is invoked lazily on first access to viewModel, so the application cast
        // happens only after the activity is attached.
        UserViewModelFactory((application as FansApplication).repository)
    }

    /**
     * Activity创建时调用
     * 初始化UI、设置动画效果、加载音频资源、开始轮询获取最新数据
     *
     * Called when activity is created
     * Initializes UI, sets up animation effects, loads audio resources, and starts polling for latest data
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置布局文件
        setContentView(R.layout.activity_bfans)
        // 从Intent中获取用户UID，默认值为"-1"
        val uid = intent.getStringExtra("uid") ?: "-1"
        // 请求横屏显示
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // 设置屏幕常亮，防止在显示粉丝数时屏幕自动关闭
        window.decorView.keepScreenOn = true
        // Animation setup failures, such as a missing font, are only logged so the counter still
        // shows as plain text.
        try {
            // 配置滚动文本的动画效果
            binding.rollingText.apply {
                setAnimationDuration(2000L) // 设置动画时长为2秒
                setCharStrategy(b.d.a.a.i.c()) // 设置字符变化策略
                // Only the digits get rolling order; other characters like separators change
                // without rolling.
                addCharOrder("0123456789") // 添加数字字符顺序
                setAnimationInterpolator(AccelerateDecelerateInterpolator()) // 设置加速-减速插值器
                // 设置自定义字体
                typeface = androidx.core.content.res.ResourcesCompat.getFont(this@BFansDisplayActivity, R.font.versa)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 观察数据库中该用户信息的变化
        val userDao = viewModel.repository.userDao as UserDaoImpl
        // The query is bound with a parameter rather than concatenating uid into the SQL string.
        val sql = "SELECT * FROM userinfo WHERE uid = ?"
        val parameterCount = 1
        val statement = androidx.room.RoomSQLiteQuery.acquire(sql, parameterCount)
        statement.bindString(1, uid)
        // The flow re-queries whenever either listed table changes, so a refresh that writes
        // FansRecord or userinfo updates the display with no explicit callback.
        androidx.room.CoroutinesRoom.createFlow(
            userDao.database,
            false,
            arrayOf("FansRecord", "userinfo"),
            app.fans.SingleUserCallable(userDao, statement)
        ).asLiveData().observe(this) { userInfo ->
            // 格式化粉丝数，用户不存在时显示空文本
            val formattedText = userInfo?.let { it.formatTotalFans() } ?: ""

            // 设置滚动文本以显示格式化的文本
            binding.rollingText.setText(formattedText)

            // 仅在文本发生变化时播放声音
            if (formattedText != lastText && soundId >= 0) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            
            // 更新上一次的文本
            lastText = formattedText
        }

        // 在创建过程中加载声音
        soundId = soundPool.load(this, R.raw.music_ding, 1)

        // 开始核心轮询循环，定期获取最新数据
        startPolling(uid)
    }

    /**
     * 开始轮询刷新用户信息
     * 每隔pollDelayMillis毫秒刷新一次用户信息
     *
     * Start polling to refresh user information
     * Refreshes user information once every pollDelayMillis milliseconds
     *
     * @param uid 用户UID
     */
    private fun startPolling(uid: String) {
        // Each iteration launches the next one after the delay, giving one refresh every ten
        // seconds; lifecycleScope cancels the chain when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.refreshUserInfo(uid)
            // delay does not block a thread, so switching to IO here changes nothing about the
            // wait itself.
            withContext(Dispatchers.IO) {
                delay(pollDelayMillis)
            }
            startPolling(uid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pool's native resources and loaded sound are freed with the activity.
        soundPool.release()
    }
}
