package com.garsavex.yannaing.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.garsavex.yannaing.data.model.FarmEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape Room 2.7's KSP generator emits for Kotlin sources.
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FarmDao_Impl(
  __db: RoomDatabase,
) : FarmDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFarmEntity: EntityInsertAdapter<FarmEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFarmEntity = object : EntityInsertAdapter<FarmEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `farms` (`id`,`name`,`breed`,`initialBirds`,`startDate`,`startAgeDays`,`createdAt`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FarmEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.breed)
        statement.bindLong(4, entity.initialBirds.toLong())
        statement.bindText(5, entity.startDate)
        statement.bindLong(6, entity.startAgeDays.toLong())
        statement.bindLong(7, entity.createdAt)
      }
    }
  }

  public override suspend fun insert(farm: FarmEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFarmEntity.insert(_connection, farm)
  }

  public override fun getAll(): Flow<List<FarmEntity>> {
    val _sql: String = "SELECT * FROM farms ORDER BY createdAt"
    return createFlow(__db, false, arrayOf("farms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBreed: Int = getColumnIndexOrThrow(_stmt, "breed")
        val _columnIndexOfInitialBirds: Int = getColumnIndexOrThrow(_stmt, "initialBirds")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfStartAgeDays: Int = getColumnIndexOrThrow(_stmt, "startAgeDays")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<FarmEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FarmEntity
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpBreed: String = _stmt.getText(_columnIndexOfBreed)
          val _tmpInitialBirds: Int = _stmt.getLong(_columnIndexOfInitialBirds).toInt()
          val _tmpStartDate: String = _stmt.getText(_columnIndexOfStartDate)
          val _tmpStartAgeDays: Int = _stmt.getLong(_columnIndexOfStartAgeDays).toInt()
          val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = FarmEntity(_tmpId, _tmpName, _tmpBreed, _tmpInitialBirds, _tmpStartDate, _tmpStartAgeDays, _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM farms WHERE id = ?"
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
