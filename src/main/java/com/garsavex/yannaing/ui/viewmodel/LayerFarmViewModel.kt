/*
 * Holds the state of the layer-farm screens and turns each user action into a write on a
 * Room-backed repository, followed by the matching push or delete on the Firebase sync manager.
 * Private MutableStateFlows hold the selected farm and the view settings. The farm id drives
 * flatMapLatest queries for records, sales, expenses and feed-shop transactions, and these are
 * combined with the sign-in state into one StateFlow of LayerFarmUiState. On creation it runs a
 * one-time cleanup and demo seeding, guarded by two shared-preference flags, and keeps a farm
 * selected. Actions that need a farm read the current selection, and backups go through a content
 * Uri with the result passed to a callback.
 */
package com.garsavex.yannaing.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garsavex.yannaing.data.db.AppDatabase
import com.garsavex.yannaing.data.firebase.FirebaseSyncManager
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.data.repository.FarmRepository
import com.garsavex.yannaing.ui.state.ChartMode
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * AndroidViewModel supplies the Application, which is needed for the database, the shared
 * preferences and the content resolver used by the backup methods.
 */
class LayerFarmViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both fields are assigned in init and then read by the derived flows declared after it.
     */
    private val repository: FarmRepository
    private val syncManager: FirebaseSyncManager

    // Track state
    private val _selectedFarmId = MutableStateFlow<String?>(null)
    /**
     * toggleLanguage only switches between these two values, but setLanguage stores whatever
     * string it is given.
     */
    private val _currentLang = MutableStateFlow("my") // "my", "en"
    private val _selectedTab = MutableStateFlow(0)
    private val _chartMode = MutableStateFlow(ChartMode.MONTHLY)
    /**
     * Takes the year from the first four characters of today's ISO date, so "2024-03-15" gives
     * 2024; if that prefix is not numeric, a fixed year is used instead.
     */
    private val _chartYear = MutableStateFlow(DateUtils.getTodayIso().take(4).toIntOrNull() ?: 2026)
    /**
     * Takes characters 5 and 6 of the same ISO date, so "2024-03-15" gives "03", which parses to
     * 3.
     */
    private val _chartMonth = MutableStateFlow(DateUtils.getTodayIso().substring(5, 7).toIntOrNull() ?: 8)
    private val _isDarkMode = MutableStateFlow(false)
    /**
     * Set by openFarmDashboard and cleared by exitFarmDashboard. deleteFarm also clears it when
     * the deleted farm was the selected one.
     */
    private val _isInsideFarmDashboard = MutableStateFlow(false)

    init {
        val db = AppDatabase.getDatabase(application)
        repository = FarmRepository(db)
        // The sync manager receives viewModelScope, so any coroutine it starts in that scope is
        // cancelled when this ViewModel is cleared.
        syncManager = FirebaseSyncManager(repository, viewModelScope)

        // Initial seeding and cleanup logic
        val prefs = application.getSharedPreferences("quail_farm_app_prefs", Context.MODE_PRIVATE)
        // Both flags are read once, synchronously, before the coroutine starts. v2 gates the whole
        // first-run block. v1 decides whether the remaining farms are kept, and deleteFarm sets
        // both flags.
        val hasSeeded = prefs.getBoolean("has_seeded_initial_data_v2", false)
        val olderVersionSeeded = prefs.getBoolean("has_seeded_initial_data_v1", false)

        viewModelScope.launch {
            // This coroutine runs alongside the selection collector below, which may already have
            // picked a farm by the time the loop checks the selection.
            if (!hasSeeded) {
                // First time running: delete old seeded data to clean up
                repository.getAllFarms().first()
                // These fixed ids are removed whatever the v1 flag says. The keep-or-delete rule
                // below applies only to the farms that are left after this.
                repository.deleteFarm("demo_farm_1")
                repository.deleteFarm("test_farm_1")
                repository.deleteFarm("zg_9ub_zftq")

                // Delete every other farm except the demo farm and the selected one, unless an older
                // version already ran here: then the remaining farms are the user's and all stay.
                val currentFarms = repository.getAllFarms().first()
                for (f in currentFarms) {
                    // Example: with no v1 flag and farms farm_demo_1, A (selected) and B, only B
                    // is deleted; if the v1 flag is set, all three are kept.
                    if (!olderVersionSeeded && f.id != "farm_demo_1" && f.id != _selectedFarmId.value) {
                        repository.deleteFarm(f.id)
                    }
                }

                // Save to prefs so we don't repeat cleaning on subsequent launches
                prefs.edit()
                    .putBoolean("has_seeded_initial_data_v2", true)
                    .putBoolean("has_seeded_initial_data_v1", true)
                    .apply()
                
                // The flags are written before seeding, and seeding finishes by selecting the demo
                // farm, which replaces any farm the collector picked earlier.
                seedInitialData()
            }
        }

        // Collect the list of farms and set first farm as default if none is selected
        viewModelScope.launch {
            // This fills the selection only while it is null, so it never replaces a user's
            // choice. Because it reacts to every emission, a cleared selection is filled with the
            // first farm on the next change of the list.
            repository.getAllFarms().collect { farms ->
                if (farms.isNotEmpty() && _selectedFarmId.value == null) {
                    _selectedFarmId.value = farms.first().id
                }
            }
        }

        // Cleanup: remove old demo farms if any running account has real farms
        viewModelScope.launch {
            // Example: with a signed-in user and farms [farm_demo_1, A], the demo farm is deleted.
            // With only farm_demo_1 in the list, the size check keeps it, so a lone demo farm
            // survives sign-in.
            combine(repository.getAllFarms(), syncManager.currentUser) { farms, user ->
                farms to user
            }.collect { (farms, user) ->
                if (user != null && farms.isNotEmpty()) {
                    // Delete demo farm locally if it was synced into Room
                    val demoFarm = farms.find { it.id == "farm_demo_1" }
                    if (demoFarm != null && farms.size > 1) {
                        repository.deleteFarm("farm_demo_1")
                    }
                }
            }
        }

    }

    // --- Reactive derived flows ---

    private val authSyncFlow: Flow<AuthSyncState> = combine(
        syncManager.currentUser,
        syncManager.syncStatus,
        syncManager.isSyncing
    ) { user, status, syncing ->
        AuthSyncState(
            currentUser = user,
            syncStatus = status,
            isSyncing = syncing,
            isDemo = user?.email == "demo@garsavex.example"
        )
    }

    /**
     * This and the other derived flows must be declared after init, because Kotlin runs
     * initializers in textual order and repository and syncManager are only assigned there.
     * flatMapLatest cancels the previous farm's query whenever the selected id changes.
     */
    private val feedShopDataFlow: Flow<List<FeedShopTransEntity>> = _selectedFarmId.flatMapLatest { fId ->
        if (fId != null) repository.getFeedShopTransactionsForFarm(fId) else flowOf(emptyList())
    }

    // Group selected farm details and calculations into a single stream
    private val farmDataFlow: Flow<FarmCombinedData> = _selectedFarmId.flatMapLatest { fId ->
        if (fId == null) {
            // A null selection still emits one empty value here, since the outer combine for
            // uiState produces nothing until every input has emitted.
            flowOf(
                FarmCombinedData(
                    records = emptyList(),
                    sales = emptyList(),
                    expenses = emptyList()
                )
            )
        } else {
            // combine emits only after all three queries have produced a value. After that, any
            // change in one of them rebuilds the UI state.
            combine(
                repository.getRecordsForFarm(fId),
                repository.getSalesForFarm(fId),
                repository.getExpensesForFarm(fId)
            ) { records, sales, expenses ->
                FarmCombinedData(
                    records = records,
                    sales = sales,
                    expenses = expenses
                )
            }
        }
    }

    /**
     * The vararg form of combine delivers an Array<Any?>, so each index cast must match the order
     * of the flows listed above; reordering that list without updating the casts throws
     * ClassCastException.
     */
    private val settingsFlow: Flow<SettingsState> = combine(
        _currentLang, _selectedTab, _chartMode, _chartYear, _chartMonth, _isDarkMode, _isInsideFarmDashboard
    ) { vals ->
        SettingsState(
            lang = vals[0] as String,
            selectedTab = vals[1] as Int,
            chartMode = vals[2] as ChartMode,
            chartYear = vals[3] as Int,
            chartMonth = vals[4] as Int,
            isDarkMode = vals[5] as Boolean,
            isInside = vals[6] as Boolean
        )
    }

    /**
     * This is one of the five inputs of uiState, which runs buildLayerFarmUiState on
     * Dispatchers.Default and keeps its upstream collection alive for 5 seconds after the last
     * subscriber leaves, starting from a default LayerFarmUiState.
     */
    private val farmSelectionFlow: Flow<Pair<List<FarmEntity>, String?>> = combine(
        repository.getAllFarms(), 
        _selectedFarmId
    ) { farms, fId ->
        Pair(farms, fId)
    }

    // Combine reactive streams into a unified UI state
    private val uiState: StateFlow<LayerFarmUiState> = combine(
        farmSelectionFlow,
        farmDataFlow,
        feedShopDataFlow,
        settingsFlow,
        authSyncFlow
    ) { farmSel, farmData, feedShopTrans, settings, authSync ->
        buildLayerFarmUiState(farmSel, farmData, feedShopTrans, settings, authSync)
    }.flowOn(Dispatchers.Default)
     .stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = LayerFarmUiState()
    )

    // Public accessors
    fun getUiState(): StateFlow<LayerFarmUiState> = uiState
    /**
     * Hands out the same instance used for every push here, so callers observe the same
     * currentUser and sync status that feed authSyncFlow.
     */
    fun getSyncManager(): FirebaseSyncManager = syncManager

    // --- Actions ---

    fun selectFarm(farmId: String) {
        // Only the selection changes, which restarts the per-farm queries; the dashboard flag
        // keeps its current value.
        _selectedFarmId.value = farmId
    }

    fun openFarmDashboard(farmId: String) {
        // The selection is set before the flag, so the new farm's queries have already started
        // when the dashboard becomes visible.
        _selectedFarmId.value = farmId
        _isInsideFarmDashboard.value = true
    }

    fun exitFarmDashboard() {
        _isInsideFarmDashboard.value = false
    }

    fun toggleDarkMode() {
        // Flips the current value, so two calls return the theme to where it started.
        _isDarkMode.value = !_isDarkMode.value
    }

    fun setDarkMode(dark: Boolean) {
        _isDarkMode.value = dark
    }

    fun setLanguage(lang: String) {
        _currentLang.value = lang
        // Also writes the language to Translations.currentLang, a field outside these flows, so
        // lookups made through Translations use the same language as the UI state.
        Translations.currentLang = lang
    }

    fun toggleLanguage() {
        // Any value other than "my" counts as the other language, so both "en" and an unknown
        // string switch to "my".
        setLanguage(if (_currentLang.value == "my") "en" else "my")
    }

    fun setSelectedTab(tab: Int) {
        _selectedTab.value = tab
    }

    fun setChartMode(mode: ChartMode) {
        _chartMode.value = mode
    }

    // Save/delete farm
    fun saveFarm(id: String?, name: String, breed: String, initialBirds: Int, startDate: String, startAgeDays: Int) {
        // A null id creates a new farm under a random UUID, while an existing id overwrites that
        // farm.
        viewModelScope.launch {
            val farm = FarmEntity(
                id = id ?: UUID.randomUUID().toString(),
                name = name,
                breed = breed,
                initialBirds = initialBirds,
                startDate = startDate,
                startAgeDays = startAgeDays
            )
            repository.insertOrUpdateFarm(farm)
            // The push runs only after the local insert returns, and it receives the same entity,
            // so the local copy and the cloud copy share the id.
            syncManager.pushFarm(farm)
            
            // Only fills an empty selection, so adding a farm while another is selected does not
            // switch to it.
            if (_selectedFarmId.value == null) {
                _selectedFarmId.value = farm.id
            }
        }
    }

    fun deleteFarm(farmId: String) {
        // Setting both seed flags here means that on later launches the first-run block in init is
        // skipped, so demo data is not seeded again and the remaining farms are not cleaned up.
        val prefs = getApplication<Application>().getSharedPreferences("quail_farm_app_prefs", Context.MODE_PRIVATE)
        prefs.edit()
            .putBoolean("has_seeded_initial_data_v1", true)
            .putBoolean("has_seeded_initial_data_v2", true)
            .apply()

        viewModelScope.launch {
            repository.deleteFarm(farmId)
            // The local delete comes first, so the farm list flows update before the cloud call
            // finishes.
            syncManager.deleteFarmCloud(farmId)
            
            // Leaving the deleted farm also leaves the dashboard and selects the first remaining
            // farm, if any.
            if (_selectedFarmId.value == farmId) {
                // Reads a fresh snapshot after the delete. If no farms are left, the selection
                // becomes null and the per-farm data falls back to empty lists.
                _selectedFarmId.value = repository.getAllFarms().first().firstOrNull()?.id
                _isInsideFarmDashboard.value = false
            }
        }
    }

    // Save/delete daily record
    fun saveDailyRecord(
        date: String,
        feedKg: Double,
        feedBagType: String,
        deadBirds: Int,
        goodEggs: Int,
        badEggs: Int,
        viss: Double,
        medicine: String,
        note: String
    ) {
        // With no farm selected, the call returns without saving anything and without reporting
        // back to the caller.
        val farmId = _selectedFarmId.value ?: return
        viewModelScope.launch {
            // The stored total is always good plus bad eggs, so 795 good and 5 bad gives 800.
            val expectedTotal = goodEggs + badEggs
            
            repository.insertOrUpdateRecord(
                DailyRecordEntity(
                    farmId = farmId,
                    date = date,
                    feedKg = feedKg,
                    feedBagType = feedBagType,
                    deadBirds = deadBirds,
                    goodEggs = goodEggs,
                    badEggs = badEggs,
                    totalEggs = expectedTotal,
                    viss = viss,
                    medicine = medicine,
                    note = note
                )
            )
            // The cloud push receives the separate fields rather than the entity, and the total is
            // not among them.
            syncManager.pushDailyRecord(
                farmId = farmId,
                date = date,
                feedKg = feedKg,
                feedBagType = feedBagType,
                deadBirds = deadBirds,
                goodEggs = goodEggs,
                badEggs = badEggs,
                viss = viss,
                medicine = medicine,
                note = note
            )
        }
    }

    /**
     * A daily record is addressed by farm and date, and the farm comes from the argument rather
     * than the current selection.
     */
    fun deleteDailyRecord(farmId: String, date: String) {
        viewModelScope.launch {
            repository.deleteRecord(farmId, date)
            syncManager.deleteDailyRecordCloud(farmId, date)
        }
    }

    fun clearFarmRecords(farmId: String) {
        viewModelScope.launch {
            // Clears the farm's records through the repository only; no sync manager call is made
            // here.
            repository.clearAllRecordsForFarm(farmId)
        }
    }

    // Save/delete sale
    fun saveSale(
        id: String?,
        date: String,
        desc: String,
        qty: Double,
        price: Double?,
        amount: Double,
        buyer: String,
        shop: String
    ) {
        // Like saveDailyRecord, this takes the farm from the current selection and returns
        // silently when none is selected.
        val farmId = _selectedFarmId.value ?: return
        viewModelScope.launch {
            // A null id creates a new sale with a random UUID, while a non-null id overwrites the
            // sale that has that id.
            val newSale = SaleEntity(
                farmId = farmId,
                id = id ?: UUID.randomUUID().toString(),
                date = date,
                desc = desc,
                qty = qty,
                pricePerEgg = price,
                amount = amount,
                buyerName = buyer,
                shop = shop
            )
            repository.insertOrUpdateSale(newSale)
            syncManager.pushSale(newSale)
        }
    }

    fun deleteSale(id: String) {
        viewModelScope.launch {
            repository.deleteSale(id)
            // Sales, expenses and feed-shop transactions are deleted by id alone, locally first
            // and then in the cloud.
            syncManager.deleteSaleCloud(id)
        }
    }

    // Save/delete expense
    fun saveExpense(
        id: String?,
        date: String,
        type: String,
        name: String,
        qty: Double?,
        price: Double?,
        amount: Double,
        note: String,
        shop: String
    ) {
        // Needs a selected farm just as saveSale does. qty and unit price may be null, but amount
        // is always required.
        val farmId = _selectedFarmId.value ?: return
        viewModelScope.launch {
            val newExpense = ExpenseEntity(
                farmId = farmId,
                id = id ?: UUID.randomUUID().toString(),
                date = date,
                type = type,
                name = name,
                qty = qty,
                unitPrice = price,
                amount = amount,
                note = note,
                shop = shop
            )
            repository.insertOrUpdateExpense(newExpense)
            syncManager.pushExpense(newExpense)
        }
    }

    fun deleteExpense(id: String) {
        viewModelScope.launch {
            repository.deleteExpense(id)
            syncManager.deleteExpenseCloud(id)
        }
    }

    // Save/delete Feed-Shop transactions
    fun saveFeedShopTrans(
        id: String?,
        date: String,
        deposit: Double,
        withdraw: Double,
        note: String
    ) {
        val farmId = _selectedFarmId.value ?: return
        viewModelScope.launch {
            // A null id makes a new transaction. Deposit and withdraw are stored as two separate
            // amounts, and no balance is computed here.
            val trans = FeedShopTransEntity(
                farmId = farmId,
                id = id ?: UUID.randomUUID().toString(),
                date = date,
                deposit = deposit,
                withdraw = withdraw,
                note = note
            )
            repository.insertOrUpdateFeedShopTrans(trans)
            syncManager.pushFeedShopTransaction(trans)
        }
    }

    fun deleteFeedShopTrans(id: String) {
        viewModelScope.launch {
            repository.deleteFeedShopTrans(id)
            syncManager.deleteFeedShopTransCloud(id)
        }
    }

    // Change password wrapper
    fun changePassword(currentPass: String, newPass: String, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            val result = syncManager.changePassword(currentPass, newPass)
            // The callback runs inside viewModelScope, so it is skipped if the ViewModel is
            // cleared before the password change finishes.
            onResult(result)
        }
    }

    /** Manually push all local data to Firebase */
    fun uploadAllToCloud() {
        viewModelScope.launch {
            // Each query is read once with first(), so this is a single snapshot and later edits
            // are not included in the upload.
            val farms = repository.getAllFarms().first()
            val allRecords = ArrayList<DailyRecordEntity>()
            val allSales = ArrayList<SaleEntity>()
            val allExpenses = ArrayList<ExpenseEntity>()
            val allFeedShopTrans = ArrayList<FeedShopTransEntity>()
            for (farm in farms) {
                allRecords.addAll(repository.getRecordsForFarm(farm.id).first())
                allSales.addAll(repository.getSalesForFarm(farm.id).first())
                allExpenses.addAll(repository.getExpensesForFarm(farm.id).first())
                allFeedShopTrans.addAll(repository.getFeedShopTransactionsForFarm(farm.id).first())
            }
            // All farms' rows are merged into one list per kind, and each row carries its own
            // farmId, so the sync manager can still tell which farm owns it.
            syncManager.uploadAllLocalToCloud(farms, allRecords, allSales, allExpenses, allFeedShopTrans)
        }
    }

    /** Manually pull all data from Firebase */
    fun pullAllFromCloud() {
        viewModelScope.launch {
            syncManager.pullAllFromCloud()

            // This snapshot is read after the pull has finished, so it includes whatever the pull
            // wrote to the local database.
            var allCurrentFarms = repository.getAllFarms().first()

            // Clean up demo farm if real farms exist
            val realFarm = allCurrentFarms.firstOrNull { it.id != "farm_demo_1" }
            // Example: with farms [farm_demo_1, A], the demo farm is deleted and the list becomes
            // [A]; with only [farm_demo_1], there is no real farm, so the demo farm stays.
            if (realFarm != null && allCurrentFarms.any { it.id == "farm_demo_1" }) {
                repository.deleteFarm("farm_demo_1")
                allCurrentFarms = allCurrentFarms.filter { it.id != "farm_demo_1" }
            }

            // Keep the current selection if that farm still exists
            if (_selectedFarmId.value != null && allCurrentFarms.any { it.id == _selectedFarmId.value }) {
                // The selection is kept when its farm survived the pull and the cleanup above.
                return@launch
            }

            // Otherwise select the first non-demo farm, or the first farm
            if (allCurrentFarms.isNotEmpty()) {
                // Example: if farm_demo_1 was selected and has just been deleted, A is selected
                // instead. If only the demo farm exists, it is selected.
                _selectedFarmId.value = (realFarm ?: allCurrentFarms.first()).id
            }
        }
    }

    /**
     * Builds the whole backup in memory as one JSON object and writes it to the Uri as UTF-8. A
     * null farmId exports every farm; otherwise only the matching farm is exported.
     */
    fun exportLocalBackup(uri: Uri, farmId: String?, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            try {
                val contentResolver = getApplication<Application>().contentResolver
                val root = JSONObject()
                root.put("format", "layer-farm-local-backup")
                root.put("version", 1)
                root.put("exportedAt", DateUtils.getTodayIso())

                val farmsJson = JSONArray()
                val recordsJson = JSONArray()
                val salesJson = JSONArray()
                val expensesJson = JSONArray()
                val feedShopJson = JSONArray()

                // Example: a farmId that matches no farm leaves this list empty, and the exception
                // below then reaches onResult as a failure.
                val farms = repository.getAllFarms().first().filter { farmId == null || it.id == farmId }
                if (farms.isEmpty()) throw IllegalStateException("Farm not found")
                farms.forEach { farm ->
                    farmsJson.put(
                        JSONObject()
                            .put("id", farm.id)
                            .put("name", farm.name)
                            .put("breed", farm.breed)
                            .put("initialBirds", farm.initialBirds)
                            .put("startDate", farm.startDate)
                            .put("startAgeDays", farm.startAgeDays)
                            .put("createdAt", farm.createdAt)
                    )

                    // Records have no id of their own in the JSON; they carry only farmId and
                    // date, which importLocalBackup uses to match them to a farm.
                    repository.getRecordsForFarm(farm.id).first().forEach { record ->
                        recordsJson.put(
                            JSONObject()
                                .put("farmId", record.farmId)
                                .put("date", record.date)
                                .put("feedKg", record.feedKg)
                                .put("feedBagType", record.feedBagType)
                                .put("deadBirds", record.deadBirds)
                                .put("goodEggs", record.goodEggs)
                                .put("badEggs", record.badEggs)
                                .put("totalEggs", record.totalEggs)
                                .put("viss", record.viss)
                                .put("medicine", record.medicine)
                                .put("note", record.note)
                        )
                    }

                    // A null price is written as JSONObject.NULL, so the key is present in the
                    // file, and import turns it back into null through isNull.
                    repository.getSalesForFarm(farm.id).first().forEach { sale ->
                        salesJson.put(
                            JSONObject()
                                .put("farmId", sale.farmId)
                                .put("id", sale.id)
                                .put("date", sale.date)
                                .put("desc", sale.desc)
                                .put("qty", sale.qty)
                                .put("price", sale.pricePerEgg ?: JSONObject.NULL)
                                .put("amount", sale.amount)
                                .put("buyerName", sale.buyerName)
                                .put("shop", sale.shop)
                        )
                    }

                    // qty and unitPrice use the same JSONObject.NULL handling as the sale price,
                    // so they survive a round trip as null.
                    repository.getExpensesForFarm(farm.id).first().forEach { expense ->
                        expensesJson.put(
                            JSONObject()
                                .put("farmId", expense.farmId)
                                .put("id", expense.id)
                                .put("date", expense.date)
                                .put("type", expense.type)
                                .put("name", expense.name)
                                .put("qty", expense.qty ?: JSONObject.NULL)
                                .put("unitPrice", expense.unitPrice ?: JSONObject.NULL)
                                .put("amount", expense.amount)
                                .put("note", expense.note)
                                .put("shop", expense.shop)
                        )
                    }
                    repository.getFeedShopTransactionsForFarm(farm.id).first().forEach { trans ->
                        feedShopJson.put(
                            JSONObject()
                                .put("farmId", trans.farmId)
                                .put("id", trans.id)
                                .put("date", trans.date)
                                .put("deposit", trans.deposit)
                                .put("withdraw", trans.withdraw)
                                .put("note", trans.note)
                        )
                    }
                }

                root.put("farms", farmsJson)
                root.put("records", recordsJson)
                root.put("sales", salesJson)
                root.put("expenses", expensesJson)
                root.put("feedShop", feedShopJson)

                // Only now is the file opened, after every query has run, so a failure while
                // reading the database leaves the target untouched by this method.
                val output = contentResolver.openOutputStream(uri)
                    ?: throw IllegalStateException("Backup file cannot be opened")
                // Both use blocks close the writer and the stream, even when the write throws.
                // toString(2) indents the JSON by two spaces.
                output.use { stream ->
                    OutputStreamWriter(stream, StandardCharsets.UTF_8).use { writer ->
                        writer.write(root.toString(2))
                    }
                }
                onResult(Result.success(Unit))
            } catch (error: Exception) {
                // Every exception, including a missing farm or a stream that cannot be opened, is
                // reported through the callback rather than thrown.
                onResult(Result.failure(error))
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 text. Each farm in it is restored along with its records,
     * sales, expenses and feed-shop rows, and the callback receives the number of farms restored.
     */
    fun importLocalBackup(uri: Uri, onResult: (Result<Int>) -> Unit) {
        viewModelScope.launch {
            try {
                val contentResolver = getApplication<Application>().contentResolver
                val text = contentResolver.openInputStream(uri)
                    ?.bufferedReader(StandardCharsets.UTF_8)
                    ?.use { it.readText() }
                    ?: throw IllegalStateException("Backup file cannot be opened")

                val root = JSONObject(text)
                // Only the farms array is required; a missing records, sales, expenses or feedShop
                // array is treated as empty.
                val farmsJson = root.optJSONArray("farms") ?: throw IllegalStateException("Invalid backup file")
                // This mutable copy tracks the farm count while importing, so farms added earlier
                // in the loop count toward the limit below.
                val existingFarms = repository.getAllFarms().first().toMutableList()
                var restored = 0
                var skipped = 0

                for (index in 0 until farmsJson.length()) {
                    val farmJson = farmsJson.getJSONObject(index)
                    // A blank or missing id is replaced with a random UUID, so the farm is stored
                    // as a new one.
                    val farmId = farmJson.optString("id").ifBlank { UUID.randomUUID().toString() }
                    val isExisting = existingFarms.any { it.id == farmId }
                    // A farm that is already stored is always restored, but a new one is skipped
                    // once five farms exist. Example: with four stored farms and three new ones in
                    // the file, only the first new one is added.
                    if (!isExisting && existingFarms.size >= 5) {
                        skipped++
                        continue
                    }
                    // Missing keys take these fallbacks, and createdAt falls back to the time of
                    // the import.
                    val farm = FarmEntity(
                        id = farmId,
                        name = farmJson.optString("name", "ခြံအသစ်"),
                        breed = farmJson.optString("breed", "Hy-Line Brown"),
                        initialBirds = farmJson.optInt("initialBirds", 1000),
                        startDate = farmJson.optString("startDate", DateUtils.getTodayIso()),
                        startAgeDays = farmJson.optInt("startAgeDays", 70),
                        createdAt = farmJson.optLong("createdAt", System.currentTimeMillis())
                    )
                    repository.insertOrUpdateFarm(farm)
                    syncManager.pushFarm(farm)
                    // An overwritten farm is already in the list, so only a new one is appended,
                    // which keeps the count correct for the limit check.
                    if (!isExisting) existingFarms.add(farm)

                    // The arrays are scanned in full for each farm, and only rows whose farmId
                    // equals this farm's id are kept.
                    val records = root.optJSONArray("records") ?: JSONArray()
                    val farmRecords = buildList {
                        for (recordIndex in 0 until records.length()) {
                            val recordJson = records.getJSONObject(recordIndex)
                            if (recordJson.optString("farmId") == farmId) {
                                add(
                                    DailyRecordEntity(
                                        farmId = farmId,
                                        date = recordJson.optString("date", DateUtils.getTodayIso()),
                                        feedKg = recordJson.optDouble("feedKg", 0.0),
                                        feedBagType = recordJson.optString("feedBagType", "50"),
                                        deadBirds = recordJson.optInt("deadBirds", 0),
                                        goodEggs = recordJson.optInt("goodEggs", 0),
                                        badEggs = recordJson.optInt("badEggs", 0),
                                        totalEggs = recordJson.optInt("totalEggs", 0),
                                        viss = recordJson.optDouble("viss", 0.0),
                                        medicine = recordJson.optString("medicine", ""),
                                        note = recordJson.optString("note", "")
                                    )
                                )
                            }
                        }
                    }
                    // The repository's replace call receives the farm id and the filtered list,
                    // even when that list is empty.
                    repository.replaceRecordsForFarm(farmId, farmRecords)

                    val sales = root.optJSONArray("sales") ?: JSONArray()
                    val farmSales = buildList {
                        for (saleIndex in 0 until sales.length()) {
                            val saleJson = sales.getJSONObject(saleIndex)
                            if (saleJson.optString("farmId") == farmId) {
                                add(
                                    SaleEntity(
                                        farmId = farmId,
                                        id = saleJson.optString("id", "sale_${farmId}_$saleIndex"),
                                        date = saleJson.optString("date", DateUtils.getTodayIso()),
                                        desc = saleJson.optString("desc", ""),
                                        qty = saleJson.optDouble("qty", 0.0),
                                        pricePerEgg = if (saleJson.isNull("price")) null else saleJson.optDouble("price"),
                                        amount = saleJson.optDouble("amount", 0.0),
                                        buyerName = saleJson.optString("buyerName", ""),
                                        shop = saleJson.optString("shop", "other")
                                    )
                                )
                            }
                        }
                    }
                    repository.replaceSalesForFarm(farmId, farmSales)

                    val expenses = root.optJSONArray("expenses") ?: JSONArray()
                    val farmExpenses = buildList {
                        for (expenseIndex in 0 until expenses.length()) {
                            val expenseJson = expenses.getJSONObject(expenseIndex)
                            if (expenseJson.optString("farmId") == farmId) {
                                add(
                                    ExpenseEntity(
                                        farmId = farmId,
                                        id = expenseJson.optString("id", "expense_${farmId}_$expenseIndex"),
                                        date = expenseJson.optString("date", DateUtils.getTodayIso()),
                                        type = expenseJson.optString("type", "other"),
                                        name = expenseJson.optString("name", ""),
                                        qty = if (expenseJson.isNull("qty")) null else expenseJson.optDouble("qty"),
                                        unitPrice = if (expenseJson.isNull("unitPrice")) null else expenseJson.optDouble("unitPrice"),
                                        amount = expenseJson.optDouble("amount", 0.0),
                                        note = expenseJson.optString("note", ""),
                                        shop = expenseJson.optString("shop", "other")
                                    )
                                )
                            }
                        }
                    }
                    repository.replaceExpensesForFarm(farmId, farmExpenses)

                    val feedShops = root.optJSONArray("feedShop") ?: JSONArray()
                    val farmFeedShop = buildList {
                        for (transIndex in 0 until feedShops.length()) {
                            val transJson = feedShops.getJSONObject(transIndex)
                            if (transJson.optString("farmId") == farmId) {
                                add(
                                    FeedShopTransEntity(
                                        farmId = farmId,
                                        id = transJson.optString("id", "feedshop_${farmId}_$transIndex"),
                                        date = transJson.optString("date", DateUtils.getTodayIso()),
                                        deposit = transJson.optDouble("deposit", 0.0),
                                        withdraw = transJson.optDouble("withdraw", 0.0),
                                        note = transJson.optString("note", "")
                                    )
                                )
                            }
                        }
                    }
                    repository.replaceFeedShopTransactionsForFarm(farmId, farmFeedShop)
                    // The count increases only after all four replace calls for this farm have
                    // returned.
                    restored++
                }

                if (existingFarms.isNotEmpty() && _selectedFarmId.value == null) {
                    // Fills the selection only when nothing is selected, so an import never
                    // switches away from the farm the user is viewing.
                    _selectedFarmId.value = existingFarms.first().id
                }
                onResult(Result.success(restored))
            } catch (error: Exception) {
                onResult(Result.failure(error))
            }
        }
    }

    /**
     * Inserts one demo farm with 41 daily records, two sales, two expenses and one feed-shop
     * deposit, all under fixed ids, so running it again overwrites them rather than adding copies.
     */
    private suspend fun seedInitialData() {
        val farmId = "farm_demo_1"
        val startDate = "2024-01-01"
        
        // 1. Farm profile
        val farm = FarmEntity(
            id = farmId,
            name = "ခြံအမှတ် (၁) - မိုးကောင်း",
            breed = "Japanese Quail",
            initialBirds = 1000,
            startDate = startDate,
            startAgeDays = 1
        )
        repository.insertOrUpdateFarm(farm)

        // 2. Generate 41 days of daily reports
        var totalDead = 0
        // i runs from 0 to 40, which gives 41 days starting on the start date.
        for (i in 0..40) {
            val curDate = DateUtils.addDaysToIso(startDate, i)
            // One bird dies on each of days 5, 15 and 28, so the flock goes from 1000 down to 997
            // by day 28.
            val deadBirds = when (i) {
                5 -> 1
                15 -> 1
                28 -> 1
                else -> 0
            }
            totalDead += deadBirds
            val currentBirds = 1000 - totalDead
            // Feed grows by 0.25 kg per day, from 100.0 kg on day 0 to 110.0 kg on day 40.
            val feedKg = 100.0 + (i * 0.25)
            // On day 0 this gives 0.8 × 1000 = 800 eggs. On day 40 it gives 0.92 × 997 = 917.24,
            // which toInt truncates to 917.
            val eggsRaw = ((0.8 + (i * 0.003)) * currentBirds).toInt()
            // The cap applies only when the factor reaches 1, which needs i of 67 or more, so
            // within these 41 days the raw count is always used.
            val totalEggs = if (eggsRaw > currentBirds) currentBirds else eggsRaw
            val badEggs = 5
            // Bad eggs are fixed at 5 per day, so day 0 has 795 good eggs and day 40 has 912.
            val goodEggs = totalEggs - badEggs

            repository.insertOrUpdateRecord(
                DailyRecordEntity(
                    farmId = farmId,
                    date = curDate,
                    feedKg = feedKg,
                    deadBirds = deadBirds,
                    goodEggs = goodEggs,
                    badEggs = badEggs,
                    viss = 0.0,
                    medicine = if (i % 10 == 0) "B-Complex + Electrolyte" else "",
                    note = if (i == 0) "စတင်မွေးမြူသည့်နေ့" else ""
                )
            )
        }

        // 3. Setup initial sales
        repository.insertOrUpdateSale(
            SaleEntity(
                id = "sale_1",
                farmId = farmId,
                date = "2024-01-10",
                desc = "15ဖာ + 200လုံး",
                qty = 15200.0,
                pricePerEgg = 10.5,
                amount = 159600.0,
                buyerName = "ကိုအောင် ငုံးဥဒိုင်",
                shop = "other"
            )
        )
        // Each amount is qty times price: 15200 × 10.5 = 159600 for the first sale and 20000 ×
        // 10.5 = 210000 for this one.
        repository.insertOrUpdateSale(
            SaleEntity(
                id = "sale_2",
                farmId = farmId,
                date = "2024-01-20",
                desc = "20ဖာ",
                qty = 20000.0,
                pricePerEgg = 10.5,
                amount = 210000.0,
                buyerName = "ရွှေငုံးဥ ဆိုင်",
                shop = "feedshop"
            )
        )

        // 4. Setup initial expenses
        repository.insertOrUpdateExpense(
            ExpenseEntity(
                id = "exp_1",
                farmId = farmId,
                date = "2024-01-02",
                type = "feed",
                name = "Quail Feed (အိတ် ၂၀)",
                qty = 20.0,
                unitPrice = 62000.0,
                amount = 1240000.0,
                note = "ငုံးစာဆိုင်မှ ဝယ်ယူ",
                shop = "feedshop"
            )
        )
        // The first expense follows the same rule, 20 × 62000 = 1240000, and this one is 1 × 75000
        // = 75000.
        repository.insertOrUpdateExpense(
            ExpenseEntity(
                id = "exp_2",
                farmId = farmId,
                date = "2024-01-05",
                type = "medicine",
                name = "ကာကွယ်ဆေး & အားဆေး",
                qty = 1.0,
                unitPrice = 75000.0,
                amount = 75000.0,
                note = "",
                shop = "other"
            )
        )
        
        // 5. Setup initial FeedShop trans
        repository.insertOrUpdateFeedShopTrans(
            FeedShopTransEntity(
                id = "fst_1",
                farmId = farmId,
                date = "2024-01-15",
                deposit = 500000.0,
                withdraw = 0.0,
                note = "ငုံးစာဖိုး ပေးသွင်း"
            )
        )

        // Selecting the demo farm last overrides any selection made while seeding was running.
        _selectedFarmId.value = farmId
    }

}
