package com.garsavex.yannaing.data.repository

import androidx.room.withTransaction
import com.garsavex.yannaing.data.db.AppDatabase
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import kotlinx.coroutines.flow.Flow

/** The app's one access point to the local database. */
class FarmRepository(private val db: AppDatabase) {
    private val farmDao = db.farmDao()
    private val recordDao = db.dailyRecordDao()
    private val saleDao = db.saleDao()
    private val expenseDao = db.expenseDao()
    private val feedShopDao = db.feedShopDao()

    fun getAllFarms(): Flow<List<FarmEntity>> = farmDao.getAll()
    fun getRecordsForFarm(farmId: String): Flow<List<DailyRecordEntity>> = recordDao.getForFarm(farmId)
    fun getSalesForFarm(farmId: String): Flow<List<SaleEntity>> = saleDao.getForFarm(farmId)
    fun getExpensesForFarm(farmId: String): Flow<List<ExpenseEntity>> = expenseDao.getForFarm(farmId)
    fun getFeedShopTransactionsForFarm(farmId: String): Flow<List<FeedShopTransEntity>> = feedShopDao.getForFarm(farmId)

    suspend fun insertOrUpdateFarm(farm: FarmEntity) = farmDao.insert(farm)
    suspend fun insertOrUpdateRecord(record: DailyRecordEntity) = recordDao.insert(record)
    suspend fun insertOrUpdateSale(sale: SaleEntity) = saleDao.insert(sale)
    suspend fun insertOrUpdateExpense(expense: ExpenseEntity) = expenseDao.insert(expense)
    suspend fun insertOrUpdateFeedShopTrans(trans: FeedShopTransEntity) = feedShopDao.insert(trans)

    suspend fun deleteRecord(farmId: String, date: String) = recordDao.delete(farmId, date)
    suspend fun deleteSale(id: String) = saleDao.deleteById(id)
    suspend fun deleteExpense(id: String) = expenseDao.deleteById(id)
    suspend fun deleteFeedShopTrans(id: String) = feedShopDao.deleteById(id)
    suspend fun clearAllRecordsForFarm(farmId: String) = recordDao.deleteForFarm(farmId)

    /** The schema has no foreign keys, so the farm's rows in every table go with it. */
    suspend fun deleteFarm(farmId: String) = db.withTransaction {
        recordDao.deleteForFarm(farmId)
        saleDao.deleteForFarm(farmId)
        expenseDao.deleteForFarm(farmId)
        feedShopDao.deleteForFarm(farmId)
        farmDao.deleteById(farmId)
    }

    // Each replace swaps one farm's rows in a transaction, so readers never see a half-done swap.
    suspend fun replaceRecordsForFarm(farmId: String, records: List<DailyRecordEntity>) = db.withTransaction {
        recordDao.deleteForFarm(farmId)
        recordDao.insertAll(records)
    }

    suspend fun replaceSalesForFarm(farmId: String, sales: List<SaleEntity>) = db.withTransaction {
        saleDao.deleteForFarm(farmId)
        saleDao.insertAll(sales)
    }

    suspend fun replaceExpensesForFarm(farmId: String, expenses: List<ExpenseEntity>) = db.withTransaction {
        expenseDao.deleteForFarm(farmId)
        expenseDao.insertAll(expenses)
    }

    suspend fun replaceFeedShopTransactionsForFarm(farmId: String, transactions: List<FeedShopTransEntity>) = db.withTransaction {
        feedShopDao.deleteForFarm(farmId)
        feedShopDao.insertAll(transactions)
    }
}
