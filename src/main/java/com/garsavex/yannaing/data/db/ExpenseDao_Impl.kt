package com.garsavex.yannaing.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garsavex.yannaing.data.model.ExpenseEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape Room 2.7's KSP generator emits for Kotlin sources.
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ExpenseDao_Impl(
  __db: RoomDatabase,
) : ExpenseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfExpenseEntity: EntityInsertAdapter<ExpenseEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfExpenseEntity = object : EntityInsertAdapter<ExpenseEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `expenses` (`id`,`farmId`,`date`,`type`,`name`,`qty`,`unitPrice`,`amount`,`note`,`shop`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExpenseEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.farmId)
        statement.bindText(3, entity.date)
        statement.bindText(4, entity.type)
        statement.bindText(5, entity.name)
        val _tmpQty: Double? = entity.qty
        if (_tmpQty == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpQty)
        }
        val _tmpUnitPrice: Double? = entity.unitPrice
        if (_tmpUnitPrice == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpUnitPrice)
        }
        statement.bindDouble(8, entity.amount)
        statement.bindText(9, entity.note)
        statement.bindText(10, entity.shop)
      }
    }
  }

  public override suspend fun insert(expense: ExpenseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insert(_connection, expense)
  }

  public override suspend fun insertAll(expenses: List<ExpenseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpenseEntity.insert(_connection, expenses)
  }

  public override fun getForFarm(farmId: String): Flow<List<ExpenseEntity>> {
    val _sql: String = "SELECT * FROM expenses WHERE farmId = ? ORDER BY date"
    return createFlow(__db, false, arrayOf("expenses")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFarmId: Int = getColumnIndexOrThrow(_stmt, "farmId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unitPrice")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfShop: Int = getColumnIndexOrThrow(_stmt, "shop")
        val _result: MutableList<ExpenseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExpenseEntity
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpFarmId: String = _stmt.getText(_columnIndexOfFarmId)
          val _tmpDate: String = _stmt.getText(_columnIndexOfDate)
          val _tmpType: String = _stmt.getText(_columnIndexOfType)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpQty: Double?
          if (_stmt.isNull(_columnIndexOfQty)) {
            _tmpQty = null
          } else {
            _tmpQty = _stmt.getDouble(_columnIndexOfQty)
          }
          val _tmpUnitPrice: Double?
          if (_stmt.isNull(_columnIndexOfUnitPrice)) {
            _tmpUnitPrice = null
          } else {
            _tmpUnitPrice = _stmt.getDouble(_columnIndexOfUnitPrice)
          }
          val _tmpAmount: Double = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpNote: String = _stmt.getText(_columnIndexOfNote)
          val _tmpShop: String = _stmt.getText(_columnIndexOfShop)
          _item = ExpenseEntity(_tmpId, _tmpFarmId, _tmpDate, _tmpType, _tmpName, _tmpQty, _tmpUnitPrice, _tmpAmount, _tmpNote, _tmpShop)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM expenses WHERE id = ?"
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
    val _sql: String = "DELETE FROM expenses WHERE farmId = ?"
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
