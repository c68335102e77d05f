/*
 * Feeds buildLayerFarmUiState fixed lists for one farm of 100 birds that starts at age 7 on
 * 2024-01-01. The tests then check the derived daily metrics, weekly summaries, monthly finance
 * totals and the feed shop ledger with its month-by-month balances. build wraps the call in
 * runBlocking and passes fixed settings and a signed-out auth state, so every test shares them,
 * and the expected numbers are traced by hand from the rows given.
 */
package com.garsavex.yannaing.ui.viewmodel

import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopEntryKind
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.ui.state.ChartMode
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LayerFarmUiStateBuilderTest {
    private val farm = FarmEntity("f1", "Farm", "Quail", 100, "2024-01-01", 7)

    /**
     * total defaults to 0; the first test shows a nonzero total taking the place of good plus bad
     * eggs in the hen-day percent.
     */
    private fun record(date: String, dead: Int = 0, feedKg: Double = 2.0, good: Int = 80, bad: Int = 0, total: Int = 0) =
        DailyRecordEntity(farmId = "f1", date = date, feedKg = feedKg, deadBirds = dead, goodEggs = good, badEggs = bad,
            totalEggs = total, viss = 0.0, medicine = "", note = "")

    private fun sale(id: String, date: String, amount: Double, qty: Double = 0.0, desc: String = "", shop: String = "other") =
        SaleEntity(id = id, farmId = "f1", date = date, desc = desc, qty = qty, amount = amount, buyerName = "", shop = shop)

    private fun expense(id: String, date: String, type: String, amount: Double, shop: String = "other") =
        ExpenseEntity(id, "f1", date, type, "item", null, null, amount, "", shop)

    private fun build(
        records: List<DailyRecordEntity> = emptyList(),
        sales: List<SaleEntity> = emptyList(),
        expenses: List<ExpenseEntity> = emptyList(),
        feedShop: List<FeedShopTransEntity> = emptyList()
    ): LayerFarmUiState = runBlocking {
        buildLayerFarmUiState(
            listOf(farm) to "f1",
            FarmCombinedData(records, sales, expenses),
            feedShop,
            SettingsState("en", 2, ChartMode.MONTHLY, 2024, 1, true, true),
            AuthSyncState(null, "idle", false, false)
        )
    }

    @Test fun dailyMetricsCountDeadBirdsInDateOrderAndNeverDivideByZero() {
        // Records go in out of order and come out by date. Worked: dead birds 2, 0 and 200 sum to
        // 2, 2 and 202, and live birds are 100 minus that, giving 98, 98 and then 0 once deaths
        // pass the flock. Feed per bird turns 2 kg into 2000 g over 98 birds, and with no live
        // birds both ratios give 0 instead of dividing.
        val state = build(listOf(record("2024-01-03", dead = 200), record("2024-01-01", dead = 2), record("2024-01-02", total = 90)))
        val (first, second, third) = state.dailyRecords
        assertEquals(listOf(2, 2, 202), state.dailyRecords.map { it.cumulativeDead })
        assertEquals(listOf(98, 98, 0), state.dailyRecords.map { it.liveBirds })
        assertEquals(2000.0 / 98, first.feedPerBirdGrams, 1e-9)
        assertEquals(80.0 / 98 * 100, first.henDayPercent, 1e-9)
        assertEquals(90.0 / 98 * 100, second.henDayPercent, 1e-9)
        assertEquals(listOf(0.0, 0.0), listOf(third.feedPerBirdGrams, third.henDayPercent))
        assertEquals(listOf(7, 8, 9), state.dailyRecords.map { it.currentAgeDays })
        assertEquals("1 weeks 0 days", first.formattedAge)
        // The profile figures match the last day: no live birds and 202 dead out of 100, so
        // mortality reads 202 percent with no cap.
        assertEquals(0, state.profileLiveBirds)
        assertEquals(202.0, state.profileMortalityPercent, 1e-9)
        assertEquals(listOf(2, true, true), listOf(state.tab, state.isDarkMode, state.isInsideFarmDashboard))
        assertEquals(listOf(null, false, "idle"), listOf(state.userEmail, state.isUserLoggedIn, state.syncStatusText))
    }

    @Test fun weeksGroupRecordsByAgeAndCountTheirSales() {
        // Ages 7..13 make week 1, 14 makes week 2; records without eggs take the week's average.
        val records = (0..7).map { record("2024-01-%02d".format(it + 1), good = if (it == 3) 0 else 100) }
        val state = build(records)
        // Summaries come newest week first, so week 1 is last.
        assertEquals(listOf(2, 1), state.weeklySummaries.map { it.ageWeeks })
        val week1 = state.weeklySummaries.last()
        assertEquals(listOf("2024-01-01", "2024-01-07", "7"), listOf(week1.startDate, week1.endDate, "${week1.recordCount}"))
        // Worked: the seven week-1 records hold six days of 100 eggs, making 600, and seven days
        // of 2 kg feed, making 14 kg.
        assertEquals(600, week1.totalEggs)
        assertEquals(14.0, week1.totalFeedKg, 1e-9)
        assertEquals(600 / 7 / 1000.0, state.dailyRecords[3].trayViss, 1e-3)
    }

    /**
     * Months are listed newest first. For January, revenue is 1000 plus 500, and the bin quantity
     * takes 1500 from s1's qty and the remaining 2350 from s2's description. Vaccine counts as
     * medicine and fuel as other, giving 200 plus 50, so profit is 1500 minus 250, and the
     * February sale stays out.
     */
    @Test fun financeMonthsSumSalesAndExpensesByCategory() {
        val state = build(
            sales = listOf(
                sale("s1", "2024-01-10", 1000.0, qty = 1500.0),
                sale("s2", "2024-01-20", 500.0, desc = "2ဖာ + 350လုံး"),
                sale("s3", "2024-02-01", 300.0)
            ),
            expenses = listOf(expense("e1", "2024-01-05", "Vaccine", 200.0), expense("e2", "2024-01-06", "fuel", 50.0))
        )
        assertEquals(listOf("2024-02", "2024-01"), state.financeMonthlySummaries.map { it.month })
        val january = state.financeMonthlySummaries.last()
        assertEquals(3850, january.totalSaleBinQty)
        assertEquals(listOf(1500.0, 200.0, 50.0, 250.0, 1250.0),
            listOf(january.totalRevenue, january.totalMedExp, january.totalOtherExp, january.totalExpenses, january.profit))
        assertEquals(2, january.sales.size)
    }

    /**
     * Only sales and expenses with shop feedshop join the ledger, so s2's 999 never appears.
     */
    @Test fun feedShopLedgerRunsItsBalanceAndCarriesItIntoTheNextMonth() {
        val state = build(
            sales = listOf(sale("s1", "2024-01-20", 300.0, shop = "feedshop"), sale("s2", "2024-01-21", 999.0)),
            expenses = listOf(expense("e1", "2024-01-02", "feed", 1000.0, shop = "feedshop")),
            feedShop = listOf(
                FeedShopTransEntity("t1", "f1", "2024-01-15", 400.0, 0.0, ""),
                FeedShopTransEntity("t2", "f1", "2024-02-01", 50.0, 20.0, "both")
            )
        )
        // Worked from the oldest entry: the feed expense raises the balance to 1000, t1 takes 400,
        // the feedshop sale takes 300, and t2 both takes 50 and adds 20.
        assertEquals(1000.0 - 400 - 300 + 20 - 50, state.feedShopBalance, 1e-9)
        val ledger = state.feedShopLedgerEntries
        // t2 carries two amounts, so it gives two entries, and the ledger lists newest first.
        assertEquals(listOf("t2", "t2", "s1", "t1", "e1"), ledger.map { it.id })
        assertEquals(listOf(FeedShopEntryKind.WITHDRAWAL, FeedShopEntryKind.DEPOSIT), ledger.take(2).map { it.entryKind })
        // Read backwards, the balance goes 1000, 600, 300, then 250 after the 50 and 270 after the
        // 20.
        assertEquals(listOf(270.0, 250.0, 300.0, 600.0, 1000.0), ledger.map { it.balanceAfter })
        val (february, january) = state.feedShopMonthlySummaries
        assertEquals(listOf("2024-02", "2024-01"), listOf(february.monthKey, january.monthKey))
        assertEquals(listOf(0.0, 300.0, 700.0), listOf(january.openingBalance, january.runningBalance, january.operationalNet))
        // February opens at January's running balance of 300, and its net flow is 20 minus 50.
        assertEquals(listOf(300.0, -30.0, 270.0), listOf(february.openingBalance, february.netFlow, february.runningBalance))
    }
}
