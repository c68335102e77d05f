/*
 * UI tests of the first start and the farm list. They check that the demo farm is seeded and
 * selected, then add, edit and delete a farm through the dialog, then enter and leave the farm
 * dashboard.
 */
package com.garsavex.yannaing

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

/** Issue 2: the first start and the farm list. */
class FarmListTest : AppTest() {
    @Test fun firstStartSeedsListsAndSelectsTheDemoFarm() {
        waitForDemoFarm()
        // Seeding runs in the background, so the test waits until its rows reach the state.
        waitState { it.dailyRecords.size == 41 && it.feedShopTransactions.isNotEmpty() }
        rule.onNodeWithText(DEMO_FARM).assertIsDisplayed()
        assertEquals("farm_demo_1", state.selectedFarmId)
        // The seed gives 2 sales, 2 expenses and 1 feed shop transaction.
        assertEquals(listOf(2, 2, 1), listOf(state.sales.size, state.expenses.size, state.feedShopTransactions.size))
    }

    @Test fun addEditDeleteOpenAndLeaveAFarm() {
        waitForDemoFarm()
        click(t("newFarm"))
        fill(t("farmName"), "Hill Farm")
        fill(t("breed"), "Coturnix")
        fill(t("initialBirds"), "500")
        fill(t("arrivalDate"), "5-3-2026")
        fill(t("arrivalLife"), "14")
        click(t("save"))
        waitFor("Hill Farm")
        rule.onNodeWithText("Coturnix • 500", substring = true).assertIsDisplayed()
        // An arrival date typed as "5-3-2026" is shown zero-padded.
        rule.onNodeWithText("05-03-2026", substring = true).assertIsDisplayed()

        clickIcon(t("edit"), inside = "Hill Farm")
        fill(t("farmName"), "Valley Farm")
        click(t("save"))
        waitFor("Valley Farm")
        // Renaming the farm keeps its other fields, here an arrival age of 14.
        assertEquals(14, state.farms.single { it.name == "Valley Farm" }.startAgeDays)

        clickIcon(t("deleteFarmBtn"), inside = "Valley Farm")
        click(t("delete"))
        waitGone("Valley Farm")
        // Only the seeded farm remains after the delete.
        assertEquals(listOf("farm_demo_1"), state.farms.map { it.id })

        click(DEMO_FARM)
        waitFor(t("navDailyRecords"))
        clickIcon(t("back"))
        waitFor(t("farmsListTitle"))
        // Leaving the farm removes the dashboard tab, not just hides it behind the list.
        waitGone(t("navDailyRecords"))
    }
}
