/*
 * UI tests of a farm's inner tabs (daily records, weekly report, finance report and feed shop
 * ledger), each starting from the seeded demo farm. Every test opens the farm, switches tab and
 * edits through the forms. It then checks both the rendered text and LayerFarmUiState. The
 * expected figures are derived from the seed data, so changing the seed changes these assertions.
 */
package com.garsavex.yannaing

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.DateUtils.formatNumber
import org.junit.Assert.assertEquals
import org.junit.Test

/** Issue 3: inside a farm. */
class FarmDashboardTest : AppTest() {
    private fun openDemoFarm(tabKey: String) {
        waitForDemoFarm()
        // Waits for the seed to load fully (41 daily records plus feed shop rows) before opening
        // the farm, so the tab never shows partial data.
        waitState { it.dailyRecords.size == 41 && it.feedShopTransactions.isNotEmpty() }
        click(DEMO_FARM)
        click(t(tabKey))
    }

    /**
     * For example, 22000.0 gives "22,000" followed by the translated currency unit.
     */
    private fun money(value: Double) = "${formatNumber(value, 0)} ${t("mmkUnit")}"

    @Test fun dailyRecordsAddEditDeleteAndClear() {
        openDemoFarm("navDailyRecords")
        click(t("addDailyRecord"))
        // Clearing the prefilled date and saving checks that an empty date is refused with a
        // message.
        fill(DateUtils.getTodayDDMMYYYY(), "")
        click(t("save"))
        waitFor("ရက်စွဲ ထည့်ပါ")

        fill("DD-MM-YYYY", "10-2-2025")
        fill("အစာ (ကီလို)", "99.7")
        fill("သေဆုံး", "7")
        fill("ကောင်းသော", "900")
        fill("ပျက်စီး", "10")
        click(t("save"))
        // 1000 birds, 3 dead in the seeded days and 7 now: 990 live, 100.7 g each, 910 eggs at 91.9 %
        waitFor("10-02-2025", substring = true)
        rule.onNodeWithText("990 • ${t("perBirdLabel")} 100.7", substring = true).assertExists()
        rule.onNodeWithText("91.9% • ${t("eggsLabel")} 910", substring = true).assertExists()
        rule.onNodeWithText("990 ${t("birdsUnit")}").assertExists()
        // The 10 broken eggs show as their own text.
        rule.onNodeWithText("10").assertExists()

        click("10-02-2025", substring = true)
        fill("ကောင်းသော", "950")
        click(t("save"))
        // 950 good plus 10 broken gives 960 eggs.
        waitFor("${t("eggsLabel")} 960", substring = true)
        // The count stays at 42, which shows the edit replaced the row instead of adding one.
        assertEquals(42, state.dailyRecords.size)

        clickIcon(t("delete"), inside = "10-02-2025")
        click(t("delete"))
        waitGone("10-02-2025", substring = true)
        waitState { it.dailyRecords.size == 41 }

        click("${t("delete")} (${t("all")})")
        rule.onNodeWithText(t("delete")).performClick()
        waitFor(t("noRecords"))
        // Once all records are deleted no deaths remain, so live birds return to the initial 1000.
        assertEquals(1000, state.profileLiveBirds)
    }

    @Test fun weeklySummaryGroupsRecordsByAgeWeek() {
        openDemoFarm("navWeeklyReport")
        // Ages 35 to 41 days, the seed's last seven days, make week 5, listed first.
        waitFor("${t("weekNumber")} 5 (04-02-2024 - 10-02-2024)")
        // Assumes the seed's daily egg count is (0.8 + day × 0.003) × 997, truncated, for days 34
        // to 40. For example, day 34 gives 0.902 × 997 = 899.29, so 899.
        val eggs = (34..40).sumOf { ((0.8 + it * 0.003) * 997).toInt() }
        rule.onNodeWithText(formatNumber(eggs.toDouble(), 0)).assertExists()
        // Weeks are listed newest first.
        assertEquals(listOf(5, 4, 3, 2, 1), state.weeklySummaries.map { it.ageWeeks })
    }

    @Test fun salesAndExpensesFollowTheMonthSummary() {
        openDemoFarm("navFinanceReport")
        val march = DateUtils.formatMonthHeader("2025-03", false)

        click(t("eggSaleEntry"))
        fill(t("datePlaceholder"), "15-03-2025")
        fill(t("trayOrCountDesc"), "2ဖာ")
        fill(t("quantity"), "2000")
        fill(t("pricePerViss"), "11")
        fill(t("buyerName"), "Ko Aung")
        click(t("save"))
        // 2000 × 11 gives 22,000 of revenue.
        waitFor("+${money(22000.0)}")

        click("Ko Aung", substring = true)
        fill(t("totalAmount"), "25000")
        click(t("save"))
        // Entering a total of 25,000 replaces the computed amount.
        waitFor("+${money(25000.0)}")

        click(t("expenseEntry"))
        fill(t("datePlaceholder"), "20-03-2025")
        click(t("expCatLabor"))
        fill(t("itemName"), "Vaccine")
        fill(t("totalAmount"), "4000")
        click(t("save"))
        // The month's net is 25,000 revenue less the 4,000 expense, which is 21,000.
        waitFor(money(21000.0))
        click("Vaccine", substring = true)
        fill(t("totalAmount"), "5000")
        click(t("save"))
        waitFor(money(20000.0))
        val summary = state.financeMonthlySummaries.single { it.month == "2025-03" }
        // The labor-category expense counts in both the labor total and the total expenses.
        assertEquals(listOf(25000.0, 5000.0, 5000.0), listOf(summary.totalRevenue, summary.totalLaborExp, summary.totalExpenses))

        clickIcon(t("delete"), inside = "Ko Aung")
        click(t("delete"))
        // With the sale gone, only the 5,000 expense remains, so the net is negative.
        waitFor(money(-5000.0))
        clickIcon(t("delete"), inside = "Vaccine")
        click(t("delete"))
        // With both rows deleted, March 2025 has no entries and its header disappears.
        waitGone(march)
    }

    @Test fun feedShopLedgerFollowsDepositsSalesAndExpenses() {
        openDemoFarm("navFeedShopLedger")
        // Owed: the 1,240,000 feed bill less the 210,000 egg sale and the 500,000 deposit
        waitFor("+${money(530000.0)}")
        rule.onNodeWithText(t("balancePayable")).assertExists()

        rule.onNodeWithContentDescription(t("addTrans")).performClick()
        fill(t("datePlaceholder"), "01-03-2024")
        fill(t("amount"), "30000")
        click(t("save"))
        // A 30,000 deposit lowers the amount owed from 530,000 to 500,000.
        waitFor("+${money(500000.0)}")

        click(DateUtils.formatMonthHeader("2024-03", false))
        clickIcon(t("edit"), inside = t("feedShopDeposit"))
        click(t("typeWithdrawal"))
        click(t("save"))
        // As a withdrawal, the same 30,000 raises the amount owed from 530,000 to 560,000.
        waitFor("+${money(560000.0)}")
        clickIcon(t("delete"), inside = "2024")
        click(t("delete"))
        waitFor("+${money(530000.0)}")
        click(t("close"))

        click(DateUtils.formatMonthHeader("2024-01", false))
        clickIcon(t("edit"), inside = "20ဖာ")
        fill(t("totalAmount"), "230000")
        click(t("save"))
        // Raising the egg sale from 210,000 to 230,000 cuts the amount owed by 20,000.
        waitFor("+${money(510000.0)}")
        clickIcon(t("delete"), inside = "Quail Feed")
        click(t("delete"))
        // Without the 1,240,000 feed bill, the 230,000 sale and the 500,000 deposit leave the shop
        // owing 730,000, shown with a minus sign.
        waitFor("-${money(730000.0)}")
        rule.onNodeWithText(t("balanceReceivable")).assertExists()
    }
}
