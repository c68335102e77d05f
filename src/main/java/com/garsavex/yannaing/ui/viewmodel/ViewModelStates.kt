/*
 * Plain value holders that group the view model's inputs into three bundles: the selected farm's
 * rows, the display settings, and the sign-in and sync status.
 */
package com.garsavex.yannaing.ui.viewmodel

import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.ui.state.ChartMode
import com.google.firebase.auth.FirebaseUser

/** The selected farm's rows, as the database last gave them. */
data class FarmCombinedData(
    val records: List<DailyRecordEntity>,
    val sales: List<SaleEntity>,
    val expenses: List<ExpenseEntity>
)

/**
 * Chart year and month are plain Ints here; their meaning comes from chartMode.
 */
data class SettingsState(
    val lang: String,
    val selectedTab: Int,
    val chartMode: ChartMode,
    val chartYear: Int,
    val chartMonth: Int,
    val isDarkMode: Boolean,
    val isInside: Boolean
)

/**
 * currentUser is null when no one is signed in.
 */
data class AuthSyncState(
    val currentUser: FirebaseUser?,
    val syncStatus: String,
    val isSyncing: Boolean,
    val isDemo: Boolean
)
