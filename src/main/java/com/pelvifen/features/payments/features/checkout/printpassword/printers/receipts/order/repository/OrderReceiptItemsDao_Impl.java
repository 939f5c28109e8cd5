/*
 * Stores, reads and clears OrderReceiptItemsAndTotalEntity rows through Room. persist writes one
 * entity with INSERT OR REPLACE, getData reads back a single row or null, and clear empties the
 * table. The insertion adapter and the delete statement are built once in the constructor and
 * reused on the shared RoomDatabase. Each write runs inside its own transaction.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OrderReceiptItemsDao_Impl implements OrderReceiptItemsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderReceiptItemsAndTotalEntity> __insertionAdapterOfOrderReceiptItemsAndTotalEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public OrderReceiptItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderReceiptItemsAndTotalEntity = new EntityInsertionAdapter<OrderReceiptItemsAndTotalEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so that entity is inserted with whatever key the
        // table assigns to a NULL id. Any other id replaces the row that already holds it.
        return "INSERT OR REPLACE INTO `OrderReceiptItemsAndTotalEntity` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderReceiptItemsAndTotalEntity value) {
        stmt.bindLong(1, value.getId());
        // A null value is bound as SQL NULL, and getData reads it back as null.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from OrderReceiptItemsAndTotalEntity";
        return _query;
      }
    };
  }

  @Override
  public void persist(OrderReceiptItemsAndTotalEntity receiptItemsAndTotal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfOrderReceiptItemsAndTotalEntity.insert(receiptItemsAndTotal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next clear can reuse the shared
      // statement.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public OrderReceiptItemsAndTotalEntity getData() {
    final String _sql = "SELECT * FROM OrderReceiptItemsAndTotalEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final OrderReceiptItemsAndTotalEntity _result;
      // Only the first row is read. With no ORDER BY, the query does not fix which row that is
      // when the table holds several. An empty table returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new OrderReceiptItemsAndTotalEntity(_tmpId,_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so neither the cursor nor the query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
