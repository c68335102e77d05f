package com.garsavex.yannaing.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garsavex.yannaing.data.model.SaleEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape Room 2.7's KSP generator emits for Kotlin sources.
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SaleDao_Impl(
  __db: RoomDatabase,
) : SaleDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSaleEntity: EntityInsertAdapter<SaleEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSaleEntity = object : EntityInsertAdapter<SaleEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sales` (`id`,`farmId`,`date`,`desc`,`qty`,`pricePerEgg`,`viss`,`pricePerViss`,`amount`,`buyerName`,`shop`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.farmId)
        statement.bindText(3, entity.date)
        statement.bindText(4, entity.desc)
        statement.bindDouble(5, entity.qty)
        val _tmpPricePerEgg: Double? = entity.pricePerEgg
        if (_tmpPricePerEgg == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpPricePerEgg)
        }
        statement.bindDouble(7, entity.viss)
        val _tmpPricePerViss: Double? = entity.pricePerViss
        if (_tmpPricePerViss == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpPricePerViss)
        }
        statement.bindDouble(9, entity.amount)
        statement.bindText(10, entity.buyerName)
        statement.bindText(11, entity.shop)
      }
    }
  }

  public override suspend fun insert(sale: SaleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSaleEntity.insert(_connection, sale)
  }

  public override suspend fun insertAll(sales: List<SaleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSaleEntity.insert(_connection, sales)
  }

  public override fun getForFarm(farmId: String): Flow<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales WHERE farmId = ? ORDER BY date"
    return createFlow(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, farmId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFarmId: Int = getColumnIndexOrThrow(_stmt, "farmId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfQty: Int = getColumnIndexOrThrow(_stmt, "qty")
        val _columnIndexOfPricePerEgg: Int = getColumnIndexOrThrow(_stmt, "pricePerEgg")
        val _columnIndexOfViss: Int = getColumnIndexOrThrow(_stmt, "viss")
        val _columnIndexOfPricePerViss: Int = getColumnIndexOrThrow(_stmt, "pricePerViss")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfBuyerName: Int = getColumnIndexOrThrow(_stmt, "buyerName")
        val _columnIndexOfShop: Int = getColumnIndexOrThrow(_stmt, "shop")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpFarmId: String = _stmt.getText(_columnIndexOfFarmId)
          val _tmpDate: String = _stmt.getText(_columnIndexOfDate)
          val _tmpDesc: String = _stmt.getText(_columnIndexOfDesc)
          val _tmpQty: Double = _stmt.getDouble(_columnIndexOfQty)
          val _tmpPricePerEgg: Double?
          if (_stmt.isNull(_columnIndexOfPricePerEgg)) {
            _tmpPricePerEgg = null
          } else {
            _tmpPricePerEgg = _stmt.getDouble(_columnIndexOfPricePerEgg)
          }
          val _tmpViss: Double = _stmt.getDouble(_columnIndexOfViss)
          val _tmpPricePerViss: Double?
          if (_stmt.isNull(_columnIndexOfPricePerViss)) {
            _tmpPricePerViss = null
          } else {
            _tmpPricePerViss = _stmt.getDouble(_columnIndexOfPricePerViss)
          }
          val _tmpAmount: Double = _stmt.getDouble(_columnIndexOfAmount)
          val _tmpBuyerName: String = _stmt.getText(_columnIndexOfBuyerName)
          val _tmpShop: String = _stmt.getText(_columnIndexOfShop)
          _item = SaleEntity(_tmpId, _tmpFarmId, _tmpDate, _tmpDesc, _tmpQty, _tmpPricePerEgg, _tmpViss, _tmpPricePerViss, _tmpAmount, _tmpBuyerName, _tmpShop)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM sales WHERE id = ?"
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
    val _sql: String = "DELETE FROM sales WHERE farmId = ?"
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
