/*
 * Defines the Room database for five entity tables at schema version 3, gives one DAO per table,
 * and builds a single shared instance on first request. A database at version 1 or 2 is upgraded
 * by running the hand-written ALTER TABLE migrations in order, 1→2 then 2→3. Any version gap
 * without a migration path falls back to destructive migration, which recreates the tables and
 * loses stored rows.
 */
package com.garsavex.yannaing.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity

@Database(
    entities = [FarmEntity::class, DailyRecordEntity::class, SaleEntity::class, ExpenseEntity::class, FeedShopTransEntity::class],
    version = 3,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun farmDao(): FarmDao
    abstract fun dailyRecordDao(): DailyRecordDao
    abstract fun saleDao(): SaleDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun feedShopDao(): FeedShopDao

    companion object {
        /**
         * Marked volatile so that an instance written by one thread is seen by threads that read
         * it outside the lock.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        // ── Migration 1 → 2 ──────────────────────────────────────────────────
        // Adds feedBagType column to daily_records.
        // Existing rows default to "50".
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE daily_records ADD COLUMN feedBagType TEXT NOT NULL DEFAULT '50'"
                )
            }
        }

        // ── Migration 2 → 3 ──────────────────────────────────────────────────
        // Adds qty and pricePerEgg columns to sales.
        // Existing rows: qty=0, pricePerEgg=null.
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE sales ADD COLUMN qty REAL NOT NULL DEFAULT 0"
                )
                // No NOT NULL here, so the column accepts null and existing rows hold null, which
                // matches the nullable pricePerEgg Room expects when it checks the schema.
                database.execSQL(
                    "ALTER TABLE sales ADD COLUMN pricePerEgg REAL"
                )
            }
        }

        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock, so a thread that waited while another built the
                // database returns that instance instead of building a second one.
                INSTANCE?.let { return@synchronized it }
                // Built from the application context so the shared instance does not hold on to a
                // short-lived context such as an Activity.
                val instance = Room
                    .databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "quail_farm_database.db"
                    )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
    }
}
