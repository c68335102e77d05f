/*
 * Declares the Room data access interfaces for farms and for four kinds of rows that each belong
 * to a farm: daily records, sales, expenses and feed shop transactions. Every insert replaces an
 * existing row with the same primary key. Every read returns a Flow, which emits again when its
 * table changes. Per-farm rows are removed one by one, or all at once through deleteForFarm.
 */
package com.garsavex.yannaing.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FarmDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(farm: FarmEntity)

    /**
     * Farms come back in createdAt order, so the oldest farm is listed first.
     */
    @Query("SELECT * FROM farms ORDER BY createdAt")
    fun getAll(): Flow<List<FarmEntity>>

    @Query("DELETE FROM farms WHERE id = :id")
    suspend fun deleteById(id: String)
}

@Dao
interface DailyRecordDao {
    /**
     * The id is bound through nullif(?, 0), so a record with id 0 gets a new generated id, while
     * any other id replaces the row that already has it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: DailyRecordEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<DailyRecordEntity>)

    /**
     * The date column is text, so ORDER BY date sorts as strings: the order is chronological only
     * when every date uses the same zero-padded year-first format.
     */
    @Query("SELECT * FROM daily_records WHERE farmId = :farmId ORDER BY date")
    fun getForFarm(farmId: String): Flow<List<DailyRecordEntity>>

    /**
     * Deletes by farm and date, not by id, so every record of that farm on that date is removed.
     */
    @Query("DELETE FROM daily_records WHERE farmId = :farmId AND date = :date")
    suspend fun delete(farmId: String, date: String)

    @Query("DELETE FROM daily_records WHERE farmId = :farmId")
    suspend fun deleteForFarm(farmId: String)
}

@Dao
interface SaleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sale: SaleEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sales: List<SaleEntity>)

    @Query("SELECT * FROM sales WHERE farmId = :farmId ORDER BY date")
    fun getForFarm(farmId: String): Flow<List<SaleEntity>>

    @Query("DELETE FROM sales WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM sales WHERE farmId = :farmId")
    suspend fun deleteForFarm(farmId: String)
}

@Dao
interface ExpenseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(expense: ExpenseEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(expenses: List<ExpenseEntity>)

    @Query("SELECT * FROM expenses WHERE farmId = :farmId ORDER BY date")
    fun getForFarm(farmId: String): Flow<List<ExpenseEntity>>

    @Query("DELETE FROM expenses WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM expenses WHERE farmId = :farmId")
    suspend fun deleteForFarm(farmId: String)
}

@Dao
interface FeedShopDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trans: FeedShopTransEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(transactions: List<FeedShopTransEntity>)

    @Query("SELECT * FROM feedshop_transactions WHERE farmId = :farmId ORDER BY date")
    fun getForFarm(farmId: String): Flow<List<FeedShopTransEntity>>

    @Query("DELETE FROM feedshop_transactions WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * An unknown farmId deletes nothing and raises no error.
     */
    @Query("DELETE FROM feedshop_transactions WHERE farmId = :farmId")
    suspend fun deleteForFarm(farmId: String)
}
