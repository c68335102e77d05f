package com.garsavex.yannaing.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garsavex.yannaing.data.model.DailyRecordEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape Room 2.7's KSP generator emits for Kotlin sources.
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyRecordDao_Impl(
  __db: RoomDatabase,
) : DailyRecordDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDailyRecordEntity: EntityInsertAdapter<DailyRecordEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDailyRecordEntity = object : EntityInsertAdapter<DailyRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_records` (`id`,`farmId`,`date`,`feedKg`,`feedBagType`,`deadBirds`,`goodEggs`,`badEggs`,`totalEggs`,`viss`,`medicine`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyRecordEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.farmId)
        statement.bindText(3, entity.date)
        statement.bindDouble(4, entity.feedKg)
        statement.bindText(5, entity.feedBagType)
        statement.bindLong(6, entity.deadBirds.toLong())
        statement.bindLong(7, entity.goodEggs.toLong())
        statement.bindLong(8, entity.badEggs.toLong())
        statement.bindLong(9, entity.totalEggs.toLong())
        statement.bindDouble(10, entity.viss)
        statement.bindText(11, entity.medicine)
        statement.bindText(12, entity.note)
      }
    }
  }

  public override suspend fun insert(record: DailyRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyRecordEntity.insert(_connection, record)
  }

  public override suspend fun insertAll(records: List<DailyRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyRecordEntity.insert(_connection, records)
  }

  public override fun getForFarm(farmId: String): Flow<List<DailyRecordEntity>> {
    val _sql: String = "SELECT * FROM daily_records WHERE farmId = ? ORDER BY date"
    return createFlow(__db, false, arrayOf("daily_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFarmId: Int = getColumnIndexOrThrow(_stmt, "farmId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfFeedKg: Int = getColumnIndexOrThrow(_stmt, "feedKg")
        val _columnIndexOfFeedBagType: Int = getColumnIndexOrThrow(_stmt, "feedBagType")
        val _columnIndexOfDeadBirds: Int = getColumnIndexOrThrow(_stmt, "deadBirds")
        val _columnIndexOfGoodEggs: Int = getColumnIndexOrThrow(_stmt, "goodEggs")
        val _columnIndexOfBadEggs: Int = getColumnIndexOrThrow(_stmt, "badEggs")
        val _columnIndexOfTotalEggs: Int = getColumnIndexOrThrow(_stmt, "totalEggs")
        val _columnIndexOfViss: Int = getColumnIndexOrThrow(_stmt, "viss")
        val _columnIndexOfMedicine: Int = getColumnIndexOrThrow(_stmt, "medicine")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _result: MutableList<DailyRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyRecordEntity
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpFarmId: String = _stmt.getText(_columnIndexOfFarmId)
          val _tmpDate: String = _stmt.getText(_columnIndexOfDate)
          val _tmpFeedKg: Double = _stmt.getDouble(_columnIndexOfFeedKg)
          val _tmpFeedBagType: String = _stmt.getText(_columnIndexOfFeedBagType)
          val _tmpDeadBirds: Int = _stmt.getLong(_columnIndexOfDeadBirds).toInt()
          val _tmpGoodEggs: Int = _stmt.getLong(_columnIndexOfGoodEggs).toInt()
          val _tmpBadEggs: Int = _stmt.getLong(_columnIndexOfBadEggs).toInt()
          val _tmpTotalEggs: Int = _stmt.getLong(_columnIndexOfTotalEggs).toInt()
          val _tmpViss: Double = _stmt.getDouble(_columnIndexOfViss)
          val _tmpMedicine: String = _stmt.getText(_columnIndexOfMedicine)
          val _tmpNote: String = _stmt.getText(_columnIndexOfNote)
          _item = DailyRecordEntity(_tmpId, _tmpFarmId, _tmpDate, _tmpFeedKg, _tmpFeedBagType, _tmpDeadBirds, _tmpGoodEggs, _tmpBadEggs, _tmpTotalEggs, _tmpViss, _tmpMedicine, _tmpNote)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(farmId: String, date: String) {
    val _sql: String = "DELETE FROM daily_records WHERE farmId = ? AND date = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteForFarm(farmId: String) {
    val _sql: String = "DELETE FROM daily_records WHERE farmId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
