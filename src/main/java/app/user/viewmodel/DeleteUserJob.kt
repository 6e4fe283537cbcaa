/*
 * Deletes a user row by uid through the repository's DAO on the IO dispatcher, and wraps that call
 * as a suspend function value taking a CoroutineScope.
 */
package app.user.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除用户的挂起函数
 * 在IO调度器中执行数据库删除操作
 */
suspend fun deleteUserJob(
    userViewModel: UserViewModel,
    uid: String
){
    withContext(Dispatchers.IO) {
        userViewModel.repository.userDao.deleteUserByUid(uid)
    }
}

/**
 * deleteUserJob as a coroutine block, for callers that launch it from Java.
 */
class DeleteUserJob(
    private val userViewModel: UserViewModel,
    private val uid: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; each call deletes the uid fixed at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) = deleteUserJob(userViewModel, uid)
}
