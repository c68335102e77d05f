/*
 * Runs sign-in or sign-up through the sync manager with the current email and password, then
 * writes the outcome back into the caller's Compose state: success calls onDismiss, and failure
 * sets errorMessage.
 */
package com.garsavex.yannaing.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.garsavex.yannaing.data.firebase.FirebaseSyncManager

suspend fun authSyncAction(
    syncManager: FirebaseSyncManager,
    selectedAuthTab: MutableIntState,
    email: MutableState<String>,
    password: MutableState<String>,
    isLoading: MutableState<Boolean>,
    onDismiss: () -> Unit,
    errorMessage: MutableState<String>
) {
    // Tab 0 signs in, any other tab signs up
    val result = if (selectedAuthTab.value == 0) {
        syncManager.signIn(email.value, password.value)
    } else {
        syncManager.signUp(email.value, password.value)
    }
    // Cleared before either branch runs, so loading stops on success and on failure alike.
    isLoading.value = false
    result
        .onSuccess {
            onDismiss()
        }
        .onFailure { exception ->
            errorMessage.value = exception.localizedMessage ?: "Authentication failed"
        }
}
