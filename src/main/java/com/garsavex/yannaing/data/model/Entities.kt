package com.garsavex.yannaing.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "farms")
data class FarmEntity(
    @PrimaryKey val id: String,
    val name: String,
    val breed: String,
    val initialBirds: Int,
    /** ISO "yyyy-MM-dd". */
    val startDate: String,
    val startAgeDays: Int,
    val createdAt: Long = System.currentTimeMillis()
)

/** One row per farm and day: the unique (farmId, date) index makes a second save of a day replace it. */
@Entity(tableName = "daily_records", indices = [Index(value = ["farmId", "date"], unique = true)])
data class DailyRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val farmId: String,
    val date: String,
    val feedKg: Double,
    val feedBagType: String = "50",
    val deadBirds: Int,
    val goodEggs: Int,
    val badEggs: Int,
    val totalEggs: Int = 0,
    val viss: Double,
    val medicine: String,
    val note: String
)

@Entity(tableName = "sales", indices = [Index(value = ["farmId", "date"])])
data class SaleEntity(
    @PrimaryKey val id: String,
    val farmId: String,
    val date: String,
    val desc: String,
    val qty: Double = 0.0,
    val pricePerEgg: Double? = null,
    val viss: Double = 0.0,
    val pricePerViss: Double? = null,
    val amount: Double,
    val buyerName: String,
    /** "feedshop" for eggs sold to the feed shop, otherwise "other". */
    val shop: String
)

@Entity(tableName = "expenses", indices = [Index(value = ["farmId", "date"])])
data class ExpenseEntity(
    @PrimaryKey val id: String,
    val farmId: String,
    val date: String,
    val type: String,
    val name: String,
    val qty: Double?,
    val unitPrice: Double?,
    val amount: Double,
    val note: String,
    val shop: String
)

@Entity(tableName = "feedshop_transactions", indices = [Index(value = ["farmId", "date"])])
data class FeedShopTransEntity(
    @PrimaryKey val id: String,
    val farmId: String,
    val date: String,
    val deposit: Double,
    val withdraw: Double,
    val note: String
)
