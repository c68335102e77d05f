package com.garsavex.yannaing.data.model

/** A daily record with the figures derived from the farm and the records before it. */
data class ComputedDailyRecord(
    val entity: DailyRecordEntity,
    val cumulativeDead: Int,
    val liveBirds: Int,
    val feedPerBirdGrams: Double,
    val henDayPercent: Double,
    val trayViss: Double,
    val trayKg: Double,
    val currentAgeDays: Int,
    val ageWeeks: Int,
    val formattedAge: String,
    val diffDays: Int
)

/** The records of one age week. */
data class WeeklySummary(
    val ageWeeks: Int,
    val startDate: String,
    val endDate: String,
    val recordCount: Int,
    val avgLiveBirds: Double,
    val totalDead: Int,
    val totalFeedKg: Double,
    val avgFeedPerBirdGrams: Double,
    val totalEggs: Int,
    val goodEggs: Int,
    val badEggs: Int,
    val avgHenDayPercent: Double,
    val fcr: Double,
    val avgTrayViss: Double,
    val avgTrayKg: Double,
    val soldViss: Double
)

data class FinanceMonthSummary(
    /** "yyyy-MM". */
    val month: String,
    val totalSaleViss: Double,
    val totalSaleBins: Int,
    val totalSaleBinQty: Int,
    val totalRevenue: Double,
    val totalCogs: Double,
    val totalFeedExp: Double,
    val totalChickExp: Double,
    val totalMedExp: Double,
    val totalRentExp: Double,
    val totalLaborExp: Double,
    val totalOtherExp: Double,
    val totalExpenses: Double,
    val profit: Double,
    val sales: List<SaleEntity>,
    val expenses: List<ExpenseEntity>
)

enum class FeedShopEntryKind { SALE, EXPENSE, DEPOSIT, WITHDRAWAL }

/** One line of the feed-shop ledger; balanceAfter is what is owed to the shop after it. */
data class FeedShopLedgerEntry(
    val id: String,
    val date: String,
    val type: String,
    val description: String,
    val amountIn: Double,
    val amountOut: Double,
    val balanceAfter: Double,
    val entryKind: FeedShopEntryKind
)

data class FeedShopMonthlySummary(
    /** "yyyy-MM". */
    val monthKey: String,
    val eggSalesAmount: Double,
    val eggSalesViss: Double,
    val eggSalesCount: Double,
    val expensesAmount: Double,
    val depositsAmount: Double,
    val withdrawalsAmount: Double,
    val netFlow: Double,
    val runningBalance: Double,
    val openingBalance: Double,
    val operationalNet: Double
)
