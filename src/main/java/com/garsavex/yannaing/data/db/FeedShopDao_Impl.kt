package com.garsavex.yannaing.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape Room 2.7's KSP generator emits for Kotlin sources.
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FeedShopDao_Impl(
  __db: RoomDatabase,
) : FeedShopDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFeedShopTransEntity: EntityInsertAdapter<FeedShopTransEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFeedShopTransEntity = object : EntityInsertAdapter<FeedShopTransEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `feedshop_transactions` (`id`,`farmId`,`date`,`deposit`,`withdraw`,`note`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FeedShopTransEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.farmId)
        statement.bindText(3, entity.date)
        statement.bindDouble(4, entity.deposit)
        statement.bindDouble(5, entity.withdraw)
        statement.bindText(6, entity.note)
      }
    }
  }

  public override suspend fun insert(trans: FeedShopTransEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFeedShopTransEntity.insert(_connection, trans)
  }

  public override suspend fun insertAll(transactions: List<FeedShopTransEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFeedShopTransEntity.insert(_connection, transactions)
  }

  public override fun getForFarm(farmId: String): Flow<List<FeedShopTransEntity>> {
    val _sql: String = "SELECT * FROM feedshop_transactions WHERE farmId = ? ORDER BY date"
    return createFlow(__db, false, arrayOf("feedshop_transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFarmId: Int = getColumnIndexOrThrow(_stmt, "farmId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDeposit: Int = getColumnIndexOrThrow(_stmt, "deposit")
        val _columnIndexOfWithdraw: Int = getColumnIndexOrThrow(_stmt, "withdraw")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _result: MutableList<FeedShopTransEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FeedShopTransEntity
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpFarmId: String = _stmt.getText(_columnIndexOfFarmId)
          val _tmpDate: String = _stmt.getText(_columnIndexOfDate)
          val _tmpDeposit: Double = _stmt.getDouble(_columnIndexOfDeposit)
          val _tmpWithdraw: Double = _stmt.getDouble(_columnIndexOfWithdraw)
          val _tmpNote: String = _stmt.getText(_columnIndexOfNote)
          _item = FeedShopTransEntity(_tmpId, _tmpFarmId, _tmpDate, _tmpDeposit, _tmpWithdraw, _tmpNote)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM feedshop_transactions WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteForFarm(farmId: String) {
    val _sql: String = "DELETE FROM feedshop_transactions WHERE farmId = ?"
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
