/*
 * Stores and reads rows of the last_closed_bill table: an insert-or-replace adapter, two reusable
 * delete statements and a single-row lookup by number. The constructor builds the adapter and both
 * delete statements once from the given RoomDatabase. Each write method first asserts it is not
 * inside a suspending transaction, then runs its statement in its own transaction and returns any
 * shared statement in a finally block. The read binds its argument into a pooled query, maps the
 * first cursor row to an entity, and then closes the cursor and releases the query.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloseBillLastClosedBillDao_Impl implements CloseBillLastClosedBillDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CloseBillLastClosedEntity> __insertionAdapterOfCloseBillLastClosedEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBillCloseById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CloseBillLastClosedBillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloseBillLastClosedEntity = new EntityInsertionAdapter<CloseBillLastClosedEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes an entity whose id is 0 insert a NULL id rather than 0. OR REPLACE
        // makes a row that conflicts on a unique key overwrite the existing row instead of
        // failing.
        return "INSERT OR REPLACE INTO `last_closed_bill` (`id`,`number`,`operation_mode`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CloseBillLastClosedEntity value) {
        // The id is a primitive and is always bound. The nullable number and operation mode are
        // bound as SQL NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNumber());
        }
        if (value.getOperationMode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperationMode());
        }
      }
    };
    this.__preparedStmtOfDeleteBillCloseById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions use =, so a null argument, bound as NULL, matches no row, because NULL =
        // NULL is not true in SQL.
        final String _query = "DELETE FROM last_closed_bill WHERE number=? AND operation_mode=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM last_closed_bill";
        return _query;
      }
    };
  }

  @Override
  public void insertLastClosedBill(CloseBillLastClosedEntity lastClosedBill) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __insertionAdapterOfCloseBillLastClosedEntity.insert(lastClosedBill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBillCloseById(Integer closedBillId, String operationMode) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must come back through release in the
    // finally block so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBillCloseById.acquire();
    int _argIndex = 1;
    if (closedBillId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, closedBillId);
    }
    _argIndex = 2;
    if (operationMode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, operationMode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally so the statement is returned even when the delete throws.
      __preparedStmtOfDeleteBillCloseById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public CloseBillLastClosedEntity getLastClosedBill(Integer closedBillId) {
    // Matches on the number column, not on id. Without ORDER BY, LIMIT 1 returns whichever
    // matching row SQLite yields first when several share a number.
    final String _sql = "SELECT * FROM last_closed_bill WHERE number=? LIMIT 1 ";
    // Takes a pooled query sized for one bind argument, which is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (closedBillId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, closedBillId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result set lacks that column, so a schema mismatch fails here
      // rather than producing a half-filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_mode");
      final CloseBillLastClosedEntity _result;
      // An empty result returns null instead of an entity.
      if(_cursor.moveToFirst()) {
        _result = new CloseBillLastClosedEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpNumber;
        // isNull is checked first so that a NULL number becomes a null Integer rather than a
        // primitive value.
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpOperationMode;
        _tmpOperationMode = _cursor.getString(_cursorIndexOfOperationMode);
        _result.setOperationMode(_tmpOperationMode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
