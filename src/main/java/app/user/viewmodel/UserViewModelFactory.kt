/*
 * Gives ViewModelProvider a UserViewModel built on the repository passed in, and throws
 * IllegalArgumentException for any class it cannot be assigned to.
 */
package app.user.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fans.UserListFlow

/**
 * Builds UserViewModel over the app's repository.
 */
class UserViewModelFactory(private val repository: UserListFlow) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
