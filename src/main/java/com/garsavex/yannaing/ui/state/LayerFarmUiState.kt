package com.garsavex.yannaing.ui.state

import com.garsavex.yannaing.data.model.ComputedDailyRecord
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopLedgerEntry
import com.garsavex.yannaing.data.model.FeedShopMonthlySummary
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.FinanceMonthSummary
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.data.model.WeeklySummary

/** Everything the screens show, built by buildLayerFarmUiState. */
data class LayerFarmUiState(
    val farms: List<FarmEntity> = emptyList(),
    val selectedFarmId: String? = null,
    val selectedFarm: FarmEntity? = null,
    val dailyRecords: List<ComputedDailyRecord> = emptyList(),
    val weeklySummaries: List<WeeklySummary> = emptyList(),
    val sales: List<SaleEntity> = emptyList(),
    val expenses: List<ExpenseEntity> = emptyList(),
    val feedShopTransactions: List<FeedShopTransEntity> = emptyList(),
    val financeMonthlySummaries: List<FinanceMonthSummary> = emptyList(),
    val feedShopLedgerEntries: List<FeedShopLedgerEntry> = emptyList(),
    val feedShopMonthlySummaries: List<FeedShopMonthlySummary> = emptyList(),
    val lang: String = "my",
    val tab: Int = 0,
    val chartMode: ChartMode = ChartMode.MONTHLY,
    val chartYear: Int = 0,
    val chartMonth: Int = 0,
    val profileLiveBirds: Int = 0,
    val profileTotalDead: Int = 0,
    val profileMortalityPercent: Double = 0.0,
    val profileFormattedAge: String = "-",
    val profileAvgFeed30Days: Double = 0.0,
    val profileAvgHen30Days: Double = 0.0,
    val profileAvgViss30Days: Double = 0.0,
    val profileTotalEggs30Days: Int = 0,
    val profileTotalViss30Days: Double = 0.0,
    val feedShopBalance: Double = 0.0,
    val feedShopTotalExpenses: Double = 0.0,
    val feedShopTotalSales: Double = 0.0,
    val feedShopTotalDeposits: Double = 0.0,
    val feedShopTotalWithdrawals: Double = 0.0,
    val userEmail: String? = null,
    val isUserLoggedIn: Boolean = false,
    val syncStatusText: String = "",
    val isSyncing: Boolean = false,
    val isDarkMode: Boolean = false,
    val isInsideFarmDashboard: Boolean = false
)
