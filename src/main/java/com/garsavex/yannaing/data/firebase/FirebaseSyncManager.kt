/*
 * Holds the signed-in user in a state flow and mirrors single local changes to Firestore in jobs
 * launched on the given scope. Bulk upload and pull run through sync, which raises isSyncing and
 * leaves a message in syncStatus. A companion object turns each entity into a field map for
 * writing and turns each document back into an entity, filling in defaults for missing fields.
 * Every cloud path is built from auth.currentUser at call time, not from the currentUser flow.
 */
package com.garsavex.yannaing.data.firebase

import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.data.repository.FarmRepository
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Keeps the signed-in user's copy of the farms in Firestore under users/{uid}/{collection}/{id}.
 * Single writes and deletes follow each local change in the background; uploadAllLocalToCloud and
 * pullAllFromCloud copy everything one way. Signed out, every call leaves the cloud alone.
 */
class FirebaseSyncManager(private val repository: FarmRepository, private val scope: CoroutineScope) {
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Seeded from auth.currentUser at construction; only authenticate and signOut change it
     * afterwards, and changePassword leaves it as is.
     */
    private val _currentUser = MutableStateFlow(auth.currentUser)
    val currentUser: StateFlow<FirebaseUser?> = _currentUser
    /**
     * Written by sync and by failed background jobs, so it shows whichever of them finished last.
     */
    private val _syncStatus = MutableStateFlow("")
    val syncStatus: StateFlow<String> = _syncStatus
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing

    /**
     * Only the email is trimmed; the password is passed exactly as typed.
     */
    suspend fun signIn(email: String, password: String): Result<FirebaseUser> =
        authenticate { auth.signInWithEmailAndPassword(email.trim(), password).await() }

    suspend fun signUp(email: String, password: String): Result<FirebaseUser> =
        authenticate { auth.createUserWithEmailAndPassword(email.trim(), password).await() }

    /**
     * runCatching turns a failed await or a null user into Result.failure, and _currentUser
     * changes only on success.
     */
    private suspend fun authenticate(call: suspend () -> AuthResult): Result<FirebaseUser> = runCatching {
        val user = call().user ?: throw IllegalStateException("Authentication failed")
        _currentUser.value = user
        user
    }

    fun signOut() {
        auth.signOut()
        _currentUser.value = null
    }

    /** The current password is checked again before the new one is set. */
    suspend fun changePassword(currentPassword: String, newPassword: String): Result<Unit> = runCatching {
        // Fails before any network call when nobody is signed in; a user without an email is
        // reauthenticated with an empty one.
        val user = auth.currentUser ?: throw IllegalStateException("Not signed in")
        user.reauthenticate(EmailAuthProvider.getCredential(user.email.orEmpty(), currentPassword)).await()
        user.updatePassword(newPassword).await()
        Unit
    }

    /**
     * Returns null when signed out, which makes write, remove and deleteFarmCloud return without
     * doing anything.
     */
    private fun userCollection(name: String): CollectionReference? =
        auth.currentUser?.let { firestore.collection("users").document(it.uid).collection(name) }

    /** Runs one cloud change in the background; a failure shows in syncStatus. */
    private fun inBackground(work: suspend () -> Unit) {
        // A failure is caught inside the launched job, so it only changes syncStatus and leaves
        // the scope running.
        scope.launch { runCatching { work() }.onFailure { _syncStatus.value = "Sync failed: ${it.message}" } }
    }

    private fun write(collection: String, id: String, data: Map<String, Any?>) {
        // The target is resolved before launching, so a job already queued still writes to the
        // user who was signed in when it was queued.
        val target = userCollection(collection) ?: return
        // set replaces the whole document with this map, so fields missing from the map are
        // removed from the cloud copy.
        inBackground { target.document(id).set(data).await() }
    }

    private fun remove(collection: String, id: String) {
        val target = userCollection(collection) ?: return
        inBackground { target.document(id).delete().await() }
    }

    fun pushFarm(farm: FarmEntity) = write(FARMS, farm.id, farm.toMap())

    fun pushDailyRecord(
        farmId: String,
        date: String,
        feedKg: Double,
        feedBagType: String,
        deadBirds: Int,
        goodEggs: Int,
        badEggs: Int,
        viss: Double,
        medicine: String,
        note: String
    ) = write(
        RECORDS, recordId(farmId, date),
        DailyRecordEntity(
            farmId = farmId, date = date, feedKg = feedKg, feedBagType = feedBagType, deadBirds = deadBirds,
            goodEggs = goodEggs, badEggs = badEggs, viss = viss, medicine = medicine, note = note
        ).toMap()
    )

    fun pushSale(sale: SaleEntity) = write(SALES, sale.id, sale.toMap())
    fun pushExpense(expense: ExpenseEntity) = write(EXPENSES, expense.id, expense.toMap())
    fun pushFeedShopTransaction(trans: FeedShopTransEntity) = write(FEED_SHOP, trans.id, trans.toMap())

    fun deleteDailyRecordCloud(farmId: String, date: String) = remove(RECORDS, recordId(farmId, date))
    fun deleteSaleCloud(id: String) = remove(SALES, id)
    fun deleteExpenseCloud(id: String) = remove(EXPENSES, id)
    fun deleteFeedShopTransCloud(id: String) = remove(FEED_SHOP, id)

    /** Removes the farm and every row of it. */
    fun deleteFarmCloud(farmId: String) {
        // Each child collection is queried and emptied in its own background job, so the farm
        // document and its rows are deleted independently of one another and in no fixed order.
        remove(FARMS, farmId)
        for (name in listOf(RECORDS, SALES, EXPENSES, FEED_SHOP)) {
            val target = userCollection(name) ?: return
            // The matching documents are deleted one after another; if one delete fails, that job
            // stops and the rest of its documents stay.
            inBackground { target.whereEqualTo("farmId", farmId).get().await().documents.forEach { it.reference.delete().await() } }
        }
    }

    private suspend fun sync(work: suspend () -> String) {
        // When signed out, this sets the message without touching isSyncing.
        if (auth.currentUser == null) {
            _syncStatus.value = "Sign in to sync"
            return
        }
        _isSyncing.value = true
        try {
            // The string returned by work becomes the status, and an exception replaces it with
            // the failure text; isSyncing is reset in finally either way.
            _syncStatus.value = work()
        } catch (error: Exception) {
            _syncStatus.value = "Sync failed: ${error.message}"
        } finally {
            _isSyncing.value = false
        }
    }

    suspend fun uploadAllLocalToCloud(
        farms: List<FarmEntity>,
        records: List<DailyRecordEntity>,
        sales: List<SaleEntity>,
        expenses: List<ExpenseEntity>,
        feedShopTransactions: List<FeedShopTransEntity>
    ) = sync {
        // The !! relies on sync having seen a user; if the user signs out partway through, the
        // exception becomes a failure status and rows already sent stay in the cloud.
        suspend fun put(name: String, id: String, data: Map<String, Any?>) = userCollection(name)!!.document(id).set(data).await()
        farms.forEach { put(FARMS, it.id, it.toMap()) }
        // Uses the same recordId as pushDailyRecord, so a bulk upload and a single push land on
        // the same document.
        records.forEach { put(RECORDS, recordId(it.farmId, it.date), it.toMap()) }
        sales.forEach { put(SALES, it.id, it.toMap()) }
        expenses.forEach { put(EXPENSES, it.id, it.toMap()) }
        feedShopTransactions.forEach { put(FEED_SHOP, it.id, it.toMap()) }
        "Uploaded ${farms.size} farms"
    }

    /** Writes every cloud farm into the local database, each farm's rows replacing the local ones. */
    suspend fun pullAllFromCloud() = sync {
        // Each read fetches the whole collection once, and rows are then matched to farms by their
        // farmId field.
        suspend fun read(name: String) = userCollection(name)!!.get().await().documents
        val farms = read(FARMS).map { it.toFarm() }
        val records = read(RECORDS).map { it.toRecord() }.groupBy { it.farmId }
        val sales = read(SALES).map { it.toSale() }.groupBy { it.farmId }
        val expenses = read(EXPENSES).map { it.toExpense() }.groupBy { it.farmId }
        val feedShop = read(FEED_SHOP).map { it.toFeedShopTrans() }.groupBy { it.farmId }
        // A cloud row whose farmId matches no cloud farm is never written, and a local farm that
        // is missing from the cloud is left untouched.
        for (farm in farms) {
            repository.insertOrUpdateFarm(farm)
            // A farm with no cloud rows gets an empty list, so its local rows are replaced by
            // nothing.
            repository.replaceRecordsForFarm(farm.id, records[farm.id].orEmpty())
            repository.replaceSalesForFarm(farm.id, sales[farm.id].orEmpty())
            repository.replaceExpensesForFarm(farm.id, expenses[farm.id].orEmpty())
            repository.replaceFeedShopTransactionsForFarm(farm.id, feedShop[farm.id].orEmpty())
        }
        "Pulled ${farms.size} farms"
    }

    private companion object {
        const val FARMS = "farms"
        const val RECORDS = "records"
        const val SALES = "sales"
        const val EXPENSES = "expenses"
        const val FEED_SHOP = "feedShop"

        /**
         * For example, farm "a" and date "d" give the id "a_d".
         */
        fun recordId(farmId: String, date: String) = "${farmId}_$date"

        fun FarmEntity.toMap() = mapOf(
            "id" to id, "name" to name, "breed" to breed, "initialBirds" to initialBirds,
            "startDate" to startDate, "startAgeDays" to startAgeDays, "createdAt" to createdAt
        )

        /**
         * Carries no id key, so the local numeric id never reaches the cloud, and toRecord does
         * not read one back.
         */
        fun DailyRecordEntity.toMap() = mapOf(
            "farmId" to farmId, "date" to date, "feedKg" to feedKg, "feedBagType" to feedBagType,
            "deadBirds" to deadBirds, "goodEggs" to goodEggs, "badEggs" to badEggs, "totalEggs" to totalEggs,
            "viss" to viss, "medicine" to medicine, "note" to note
        )

        fun SaleEntity.toMap() = mapOf(
            "id" to id, "farmId" to farmId, "date" to date, "desc" to desc, "qty" to qty,
            "pricePerEgg" to pricePerEgg, "amount" to amount, "buyerName" to buyerName, "shop" to shop
        )

        fun ExpenseEntity.toMap() = mapOf(
            "id" to id, "farmId" to farmId, "date" to date, "type" to type, "name" to name, "qty" to qty,
            "unitPrice" to unitPrice, "amount" to amount, "note" to note, "shop" to shop
        )

        fun FeedShopTransEntity.toMap() = mapOf(
            "id" to id, "farmId" to farmId, "date" to date, "deposit" to deposit, "withdraw" to withdraw, "note" to note
        )

        /**
         * A missing field becomes "", 0.0 or 0, and count cuts the stored Long down to an Int.
         */
        fun DocumentSnapshot.text(field: String) = getString(field).orEmpty()
        fun DocumentSnapshot.number(field: String) = getDouble(field) ?: 0.0
        fun DocumentSnapshot.count(field: String) = getLong(field)?.toInt() ?: 0

        /**
         * The document id becomes the farm id, and a missing createdAt is set to the current time,
         * which moves that farm to the end of a list ordered by createdAt.
         */
        fun DocumentSnapshot.toFarm() = FarmEntity(
            id = id, name = text("name"), breed = text("breed"), initialBirds = count("initialBirds"),
            startDate = text("startDate"), startAgeDays = count("startAgeDays"),
            createdAt = getLong("createdAt") ?: System.currentTimeMillis()
        )

        fun DocumentSnapshot.toRecord() = DailyRecordEntity(
            farmId = text("farmId"), date = text("date"), feedKg = number("feedKg"),
            feedBagType = getString("feedBagType") ?: "50", deadBirds = count("deadBirds"),
            goodEggs = count("goodEggs"), badEggs = count("badEggs"), totalEggs = count("totalEggs"),
            viss = number("viss"), medicine = text("medicine"), note = text("note")
        )

        fun DocumentSnapshot.toSale() = SaleEntity(
            id = id, farmId = text("farmId"), date = text("date"), desc = text("desc"), qty = number("qty"),
            pricePerEgg = getDouble("pricePerEgg"), amount = number("amount"), buyerName = text("buyerName"),
            shop = text("shop")
        )

        fun DocumentSnapshot.toExpense() = ExpenseEntity(
            id = id, farmId = text("farmId"), date = text("date"), type = text("type"), name = text("name"),
            qty = getDouble("qty"), unitPrice = getDouble("unitPrice"), amount = number("amount"),
            note = text("note"), shop = text("shop")
        )

        fun DocumentSnapshot.toFeedShopTrans() = FeedShopTransEntity(
            id = id, farmId = text("farmId"), date = text("date"), deposit = number("deposit"),
            withdraw = number("withdraw"), note = text("note")
        )
    }
}
