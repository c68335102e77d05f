/*
 * Drives the view model on a Robolectric application to check how backups are restored, how sync
 * behaves while signed out, what an upgrade seeds and how a cloud pull replaces a selected demo
 * farm. Results come back through callbacks and flows that the main looper delivers, so every wait
 * goes through runMainUntil, which idles that looper in a polling loop until its condition holds.
 * Restores pass a file URI to importLocalBackup and hand back its Result, and farms are read
 * straight from the repository.
 */
package com.garsavex.yannaing.ui.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garsavex.yannaing.FreshInstallRule
import androidx.lifecycle.viewModelScope
import com.garsavex.yannaing.data.db.AppDatabase
import com.garsavex.yannaing.data.firebase.FirebaseSyncManager
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.repository.FarmRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules under start, restore and sync, through the view model on an installed app. */
@RunWith(RobolectricTestRunner::class)
class BackupAndSyncTest {
    @get:Rule val fresh = FreshInstallRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository by lazy { FarmRepository(AppDatabase.getDatabase(app)) }
    private lateinit var viewModel: LayerFarmViewModel

    /**
     * commit writes synchronously, so the flag is stored before the view model below is built.
     */
    @Before fun start() {
        // Not a first start: no demo farm is seeded.
        app.getSharedPreferences("quail_farm_app_prefs", 0).edit().putBoolean("has_seeded_initial_data_v2", true).commit()
        viewModel = LayerFarmViewModel(app)
    }

    /**
     * idle runs the tasks already posted to the main looper, and the short sleep lets background
     * work post more; check fails the test with timed out after ten seconds rather than hanging.
     */
    private fun runMainUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun restore(file: File): Result<Int> {
        var result: Result<Int>? = null
        // The callback fills result, and the loop below only ends once it has, so the non-null
        // assertion after it holds.
        viewModel.importLocalBackup(Uri.fromFile(file)) { result = it }
        runMainUntil { result != null }
        return result!!
    }

    private fun restore(json: String) = restore(File.createTempFile("backup", ".json").apply { writeText(json) })

    private fun farms() = runBlocking { repository.getAllFarms().first() }

    /**
     * Four farms exist and restore adds new ones only up to five, so n1 is added and n2 and n3 are
     * dropped, while the known f2 is overwritten regardless; the count of 2 is that one overwrite
     * plus one addition.
     */
    @Test fun restoreAddsNewFarmsUpToFiveAndAlwaysOverwritesKnownOnes() {
        runBlocking { (1..4).forEach { repository.insertOrUpdateFarm(FarmEntity("f$it", "Farm $it", "Quail", 100, "2024-01-01", 1)) } }
        val result = restore("""{"farms": [{"id": "f2", "name": "Renamed"}, {"id": "n1"}, {"id": "n2"}, {"id": "n3"}]}""")
        assertEquals(2, result.getOrThrow())
        assertEquals(listOf("f1", "f2", "f3", "f4", "n1"), farms().map { it.id }.sorted())
        assertEquals("Renamed", farms().single { it.id == "f2" }.name)
    }

    /**
     * Worked defaults: a farm without an id gets a generated non-blank one, the default breed,
     * 1000 birds and start age 70; a farm without a name gets the default name; the sale id is
     * built from its farm id and position as sale_x_0, a null price stays null and shop falls back
     * to other, as does the expense type.
     */
    @Test fun absentAndNullFieldsTakeTheirDefaults() {
        val result = restore(
            """{"farms": [{"name": "Bare"}, {"id": "x", "createdAt": 5}],
               "sales": [{"farmId": "x", "price": null, "amount": 5}],
               "expenses": [{"farmId": "x", "qty": null, "unitPrice": 4}]}"""
        )
        assertEquals(2, result.getOrThrow())
        val bare = farms().single { it.name == "Bare" }
        assertTrue(bare.id.isNotBlank())
        assertEquals(listOf("Hy-Line Brown", 1000, 70), listOf(bare.breed, bare.initialBirds, bare.startAgeDays))
        assertEquals("ခြံအသစ်", farms().single { it.id == "x" }.name)
        val sale = runBlocking { repository.getSalesForFarm("x").first().single() }
        assertEquals(listOf("sale_x_0", null, 5.0, "other"), listOf(sale.id, sale.pricePerEgg, sale.amount, sale.shop))
        val expense = runBlocking { repository.getExpensesForFarm("x").first().single() }
        assertEquals(listOf(null, 4.0, "other"), listOf(expense.qty, expense.unitPrice, expense.type))
        assertEquals(0, runBlocking { repository.getRecordsForFarm("x").first().size })
    }

    /**
     * A missing file, text that is not JSON and JSON without farms all fail, the last with the
     * message Invalid backup file, and none of them writes a farm.
     */
    @Test fun unreadableOrForeignFilesFailAndChangeNothing() {
        assertTrue(restore(File(app.cacheDir, "missing.json")).isFailure)
        assertTrue(restore("not json").isFailure)
        assertEquals("Invalid backup file", restore("""{"records": []}""").exceptionOrNull()?.message)
        assertEquals(emptyList<FarmEntity>(), farms())
    }

    @Test fun syncWhileSignedOutLeavesCloudAndFarmsAlone() {
        runBlocking { repository.insertOrUpdateFarm(FarmEntity("f1", "Farm", "Quail", 100, "2024-01-01", 1)) }
        val sync = viewModel.getSyncManager()
        // Signed out, upload only reports Sign in to sync; pull and a password change must leave
        // local farms alone, the password change must fail and isSyncing ends false.
        viewModel.uploadAllToCloud()
        runMainUntil { sync.syncStatus.value.isNotEmpty() }
        assertEquals("Sign in to sync", sync.syncStatus.value)
        viewModel.pullAllFromCloud()
        var passwordResult: Result<Unit>? = null
        viewModel.changePassword("a", "b") { passwordResult = it }
        runMainUntil { passwordResult != null }
        assertTrue(passwordResult!!.isFailure)
        assertEquals(listOf("f1"), farms().map { it.id })
        assertEquals(false, sync.isSyncing.value)
    }

    /**
     * Only the v1 seed flag is set, as after an upgrade: building the view model seeds farm_demo_1
     * and keeps a and b, and the sorted list shows test_farm_1 removed.
     */
    @Test fun anUpgradeKeepsTheFarmsOfTheOlderVersion() {
        runBlocking { listOf("a", "b", "test_farm_1").forEach { repository.insertOrUpdateFarm(FarmEntity(it, "Farm $it", "Quail", 100, "2024-01-01", 1)) } }
        app.getSharedPreferences("quail_farm_app_prefs", 0).edit()
            .remove("has_seeded_initial_data_v2").putBoolean("has_seeded_initial_data_v1", true).commit()
        LayerFarmViewModel(app)
        runMainUntil { farms().any { it.id == "farm_demo_1" } }
        assertEquals(listOf("a", "b", "farm_demo_1"), farms().map { it.id }.sorted())
    }

    @Test fun pullingRealFarmsOverTheSelectedDemoFarmSelectsAPulledOne() {
        // Signed in through another manager, the view model's own demo clean-up has not seen the
        // user yet, so the pull itself must drop the demo farm.
        val sync = FirebaseSyncManager(repository, viewModel.viewModelScope)
        val real = FarmEntity("r1", "Real", "Quail", 100, "2024-01-01", 1)
        val record = DailyRecordEntity(farmId = "r1", date = "2024-01-02", feedKg = 1.0, deadBirds = 0, goodEggs = 50, badEggs = 0, viss = 0.0, medicine = "", note = "")
        runBlocking {
            // FirebaseAuth here keeps accounts in memory for the whole process and rejects an
            // email already used, so each run signs up with a fresh one.
            sync.signUp("pull-${System.nanoTime()}@example.com", "secret1").getOrThrow()
            sync.uploadAllLocalToCloud(listOf(real), listOf(record), emptyList(), emptyList(), emptyList())
            // The demo farm exists only locally and is added after the real farm was uploaded.
            repository.insertOrUpdateFarm(FarmEntity("farm_demo_1", "Demo", "Quail", 100, "2024-01-01", 1))
        }
        viewModel.getUiState().launchIn(viewModel.viewModelScope)
        viewModel.selectFarm("farm_demo_1")
        viewModel.pullAllFromCloud()
        // Waits until only the pulled farm and its one record show, which means the pull dropped
        // the demo farm.
        runMainUntil { viewModel.getUiState().value.let { it.farms.map { f -> f.id } == listOf("r1") && it.dailyRecords.size == 1 } }
        assertEquals("r1", viewModel.getUiState().value.selectedFarmId)
    }
}
