/*
 * Exercises the repository over a real Room database under Robolectric, checking replace-on-save,
 * keyed deletes, whole-farm deletes and per-farm bulk replacement. Each test seeds rows through
 * the insert methods, then reads them back by taking the first emission of each per-farm Flow, so
 * assertions see what is stored at that moment. The helpers give a farm exactly one row per table,
 * with ids built from the farm id, which the delete tests rely on, and rowCounts lists records,
 * sales, expenses and feed shop transactions in that order.
 */
package com.garsavex.yannaing.data

import androidx.test.core.app.ApplicationProvider
import com.garsavex.yannaing.FreshInstallRule
import com.garsavex.yannaing.data.db.AppDatabase
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.data.repository.FarmRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DAOs and the repository over a real database file. */
@RunWith(RobolectricTestRunner::class)
class FarmRepositoryTest {
    /**
     * JUnit only sees a rule through a public field or getter, so the Kotlin property needs the
     * get target.
     */
    @get:Rule val fresh = FreshInstallRule()

    /**
     * Lazy, so the database is opened on first use inside a test body, which runs within the rule,
     * rather than when the class is built.
     */
    private val repository by lazy { FarmRepository(AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())) }

    /**
     * Only farm, date and good eggs vary, so tests tell rows apart by date and good eggs.
     */
    private fun record(farmId: String, date: String, good: Int) = DailyRecordEntity(
        farmId = farmId, date = date, feedKg = 1.5, deadBirds = 1, goodEggs = good, badEggs = 2, viss = 0.0, medicine = "", note = ""
    )

    /**
     * Ids such as sale-a, exp-a and fs-a follow the farm id, so tests can delete or replace these
     * rows by id.
     */
    private suspend fun addFarmWithRows(id: String) {
        repository.insertOrUpdateFarm(FarmEntity(id, "Farm $id", "Quail", 100, "2024-01-01", 1))
        repository.insertOrUpdateRecord(record(id, "2024-01-01", 50))
        repository.insertOrUpdateSale(SaleEntity(id = "sale-$id", farmId = id, date = "2024-01-02", desc = "", amount = 10.0, buyerName = "", shop = "other"))
        repository.insertOrUpdateExpense(ExpenseEntity("exp-$id", id, "2024-01-03", "feed", "", null, 5.0, 20.0, "", "feedshop"))
        repository.insertOrUpdateFeedShopTrans(FeedShopTransEntity("fs-$id", id, "2024-01-04", 30.0, 0.0, ""))
    }

    private suspend fun rowCounts(farmId: String) = listOf(
        repository.getRecordsForFarm(farmId).first().size,
        repository.getSalesForFarm(farmId).first().size,
        repository.getExpensesForFarm(farmId).first().size,
        repository.getFeedShopTransactionsForFarm(farmId).first().size
    )

    @Test fun savingADayAgainReplacesItAndDeleteTakesOnlyThatDay() = runBlocking {
        repository.insertOrUpdateRecord(record("a", "2024-01-01", 50))
        repository.insertOrUpdateRecord(record("a", "2024-01-02", 60))
        repository.insertOrUpdateRecord(record("b", "2024-01-01", 70))
        // The same farm and date again: the 55 replaces the 50, so farm a still has two rows and
        // farm b's row of the same date is untouched.
        repository.insertOrUpdateRecord(record("a", "2024-01-01", 55))
        assertEquals(listOf("2024-01-01" to 55, "2024-01-02" to 60), repository.getRecordsForFarm("a").first().map { it.date to it.goodEggs })

        // Deletion is keyed by farm and date, so b's 2024-01-01 row survives.
        repository.deleteRecord("a", "2024-01-01")
        assertEquals(listOf("2024-01-02"), repository.getRecordsForFarm("a").first().map { it.date })
        assertEquals(1, repository.getRecordsForFarm("b").first().size)

        repository.clearAllRecordsForFarm("a")
        assertEquals(listOf(0, 1), listOf(repository.getRecordsForFarm("a").first().size, repository.getRecordsForFarm("b").first().size))
    }

    @Test fun singleRowsAreReplacedByIdAndDeletedById() = runBlocking {
        addFarmWithRows("a")
        // Same id as the sale added above, so this replaces it rather than adding a second one.
        repository.insertOrUpdateSale(SaleEntity(id = "sale-a", farmId = "a", date = "2024-01-09", desc = "x", pricePerEgg = 2.5, amount = 99.0, buyerName = "", shop = "feedshop"))
        val sale = repository.getSalesForFarm("a").first().single()
        assertEquals(listOf("2024-01-09", 2.5, 99.0), listOf(sale.date, sale.pricePerEgg, sale.amount))
        assertEquals(listOf(null, 5.0), repository.getExpensesForFarm("a").first().single().let { listOf(it.qty, it.unitPrice) })

        repository.deleteSale("sale-a")
        repository.deleteExpense("exp-a")
        repository.deleteFeedShopTrans("fs-a")
        // Records stay at one because only the sale, expense and feed shop rows were deleted by
        // id.
        assertEquals(listOf(1, 0, 0, 0), rowCounts("a"))
    }

    @Test fun deletingAFarmTakesAllItsRowsAndLeavesTheOthers() = runBlocking {
        addFarmWithRows("a")
        addFarmWithRows("b")
        // Deleting a farm takes its rows in all four tables, while farm b keeps one row in each.
        repository.deleteFarm("a")
        assertEquals(listOf("b"), repository.getAllFarms().first().map { it.id })
        assertEquals(listOf(0, 0, 0, 0), rowCounts("a"))
        assertEquals(listOf(1, 1, 1, 1), rowCounts("b"))
    }

    @Test fun replacingSwapsOneFarmsRows() = runBlocking {
        addFarmWithRows("a")
        addFarmWithRows("b")
        repository.replaceRecordsForFarm("a", listOf(record("a", "2024-02-01", 1), record("a", "2024-02-02", 2)))
        // An empty list clears that table for farm a.
        repository.replaceSalesForFarm("a", emptyList())
        repository.replaceExpensesForFarm("a", listOf(ExpenseEntity("exp-new", "a", "2024-02-01", "labor", "", 2.0, null, 8.0, "", "other")))
        repository.replaceFeedShopTransactionsForFarm("a", emptyList())
        assertEquals(listOf("2024-02-01", "2024-02-02"), repository.getRecordsForFarm("a").first().map { it.date })
        assertEquals(listOf(2, 0, 1, 0), rowCounts("a"))
        assertEquals(listOf("exp-new"), repository.getExpensesForFarm("a").first().map { it.id })
        assertEquals(listOf(1, 1, 1, 1), rowCounts("b"))
    }
}
