/*
 * Exposes the repository's user-with-fans flow to observers as LiveData and launches per-user
 * refreshes in viewModelScope, so a refresh still running is cancelled when the ViewModel is
 * cleared. Each refresh hands the repository's DAO and the application to the fetcher on the IO
 * dispatcher.
 */
package app.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.fans.UserListFlow
import app.fans.UserWithFansRecord
import app.search.UserInfoFetcher
import com.android.cf.bzfs.FansApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户视图模型类
 * 负责处理与用户相关的业务逻辑，作为UI和数据层之间的中介
 * 提供用户列表数据管理、用户信息刷新等功能
 */
class UserViewModel(
    val repository: UserListFlow
) : ViewModel() {

    // 将仓库中的用户流转换为LiveData
    val users: LiveData<List<UserWithFansRecord>> = repository.usersFlow
        .asLiveData()

    /**
     * 刷新指定用户的信息
     * 在IO调度器中执行，出现异常时只打印堆栈
     * @param uid 要刷新信息的用户UID
     */
    fun refreshUserInfo(uid: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    UserInfoFetcher.INSTANCE.refreshUserInfo(
                        repository.userDao,
                        uid,
                        FansApplication.getInstance()
                    )
                } catch (e: Exception) {
                    // Failures are only printed; refreshUserInfo returns at once and reports
                    // nothing to its caller.
                    e.printStackTrace()
                }
            }
        }
    }
}
