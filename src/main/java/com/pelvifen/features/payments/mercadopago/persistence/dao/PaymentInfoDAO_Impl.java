/*
 * Maps PaymentInfo objects to and from the 21-column PaymentInfo table through Room. save writes a
 * whole object with INSERT OR REPLACE, delete removes it by id, and getAll and getById read rows
 * back into new PaymentInfo objects filled through setters. The shared Converters instance turns
 * payment type, method and destiny into strings on the way in and back on the way out, so both
 * directions must agree on the same string forms. Each write runs in its own transaction. Each
 * read runs one query and closes its cursor before returning.
 */
package com.pelvifen.features.payments.mercadopago.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvifen.features.payments.mercadopago.models.payment.Converters;
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo;

import java.util.ArrayList;
import java.util.List;

public final class PaymentInfoDAO_Impl implements PaymentInfoDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentInfo> __insertionAdapterOfPaymentInfo;

  private final EntityDeletionOrUpdateAdapter<PaymentInfo> __deletionAdapterOfPaymentInfo;

  /**
   * One Converters instance serves the insertion binder and both readers. Each to-string method
   * and its matching from-string method must round-trip for a saved object to read back unchanged.
   */
  private final Converters __converters = new Converters();

  public PaymentInfoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentInfo = new EntityInsertionAdapter<PaymentInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes bind positions 1 to 21 used in bind below. Adding or reordering a
        // column means changing this list, every index in bind and both readers. With OR REPLACE,
        // a row whose id already exists is overwritten, so saving two objects with the same id
        // keeps only the last.
        return "INSERT OR REPLACE INTO `PaymentInfo` (`id`,`roomId`,`value`,`totalValue`,`paidValue`,`qrCodeImage`,`transactionId`,`customerId`,`pinpadId`,`nsu`,`cardNumber`,`cardBrand`,`cardClientName`,`cardClientCPF`,`paymentDate`,`qrId`,`tab`,`paymentType`,`paymentMethod`,`destiny`,`deliveryWay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentInfo value) {
        // The id is bound exactly as given, with no nullif, so an id of 0 is written as 0.
        stmt.bindLong(1, value.getId());
        // Each nullable string follows this pattern: null becomes SQL NULL, otherwise the text is
        // bound. The readers get null back from getString for those columns.
        if (value.getRoomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoomId());
        }
        // The three amounts are bound as doubles but read back with getFloat, so they return at
        // float precision. For example, a stored 10.1 comes back as the nearest float, about
        // 10.100000381.
        stmt.bindDouble(3, value.getValue());
        stmt.bindDouble(4, value.getTotalValue());
        stmt.bindDouble(5, value.getPaidValue());
        if (value.getQrCodeImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQrCodeImage());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTransactionId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomerId());
        }
        if (value.getPinpadId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPinpadId());
        }
        if (value.getNsu() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNsu());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCardNumber());
        }
        if (value.getCardBrand() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardBrand());
        }
        if (value.getCardClientName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCardClientName());
        }
        if (value.getCardClientCPF() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCardClientCPF());
        }
        if (value.getPaymentDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPaymentDate());
        }
        // qrId is bound as a number with no null branch, and it is read back with getInt.
        stmt.bindLong(16, value.getQrId());
        if (value.getTab() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTab());
        }
        final String _tmp;
        // The converter output decides NULL, not the raw field: if paymentTypeToString returns
        // null, column 18 is bound as NULL.
        _tmp = __converters.paymentTypeToString(value.getPaymentType());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp);
        }
        final String _tmp_1;
        // Payment method and destiny follow the same converter rule at columns 19 and 20.
        _tmp_1 = __converters.paymentMethodToString(value.getPaymentMethod());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.paymentDestinyToString(value.getDestiny());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        if (value.getDeliveryWay() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeliveryWay());
        }
      }
    };
    // Built once beside the insertion adapter. Its statement matches on id alone.
    this.__deletionAdapterOfPaymentInfo = new EntityDeletionOrUpdateAdapter<PaymentInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object play no part. An object
        // whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `PaymentInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void save(final PaymentInfo info) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back, so no partial write is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PaymentInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped, so callers cannot tell whether a
      // row was removed.
      __deletionAdapterOfPaymentInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PaymentInfo> getAll() {
    // SQLite compares table names without regard to case, so paymentinfo is the same table that
    // save writes to as PaymentInfo.
    final String _sql = "SELECT * FROM paymentinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalValue");
      final int _cursorIndexOfPaidValue = CursorUtil.getColumnIndexOrThrow(_cursor, "paidValue");
      final int _cursorIndexOfQrCodeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeImage");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfPinpadId = CursorUtil.getColumnIndexOrThrow(_cursor, "pinpadId");
      final int _cursorIndexOfNsu = CursorUtil.getColumnIndexOrThrow(_cursor, "nsu");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfCardBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBrand");
      final int _cursorIndexOfCardClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardClientName");
      final int _cursorIndexOfCardClientCPF = CursorUtil.getColumnIndexOrThrow(_cursor, "cardClientCPF");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
      final int _cursorIndexOfQrId = CursorUtil.getColumnIndexOrThrow(_cursor, "qrId");
      final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
      final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "destiny");
      final int _cursorIndexOfDeliveryWay = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryWay");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<PaymentInfo> _result = new ArrayList<PaymentInfo>(_cursor.getCount());
      // Each row gets a fresh PaymentInfo, filled field by field through setters.
      while(_cursor.moveToNext()) {
        final PaymentInfo _item;
        _item = new PaymentInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final float _tmpValue;
        // getFloat narrows the stored double; see the bind of column 3.
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final float _tmpTotalValue;
        _tmpTotalValue = _cursor.getFloat(_cursorIndexOfTotalValue);
        _item.setTotalValue(_tmpTotalValue);
        final float _tmpPaidValue;
        _tmpPaidValue = _cursor.getFloat(_cursorIndexOfPaidValue);
        _item.setPaidValue(_tmpPaidValue);
        final String _tmpQrCodeImage;
        _tmpQrCodeImage = _cursor.getString(_cursorIndexOfQrCodeImage);
        _item.setQrCodeImage(_tmpQrCodeImage);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final String _tmpPinpadId;
        _tmpPinpadId = _cursor.getString(_cursorIndexOfPinpadId);
        _item.setPinpadId(_tmpPinpadId);
        final String _tmpNsu;
        _tmpNsu = _cursor.getString(_cursorIndexOfNsu);
        _item.setNsu(_tmpNsu);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        _item.setCardNumber(_tmpCardNumber);
        final String _tmpCardBrand;
        _tmpCardBrand = _cursor.getString(_cursorIndexOfCardBrand);
        _item.setCardBrand(_tmpCardBrand);
        final String _tmpCardClientName;
        _tmpCardClientName = _cursor.getString(_cursorIndexOfCardClientName);
        _item.setCardClientName(_tmpCardClientName);
        final String _tmpCardClientCPF;
        _tmpCardClientCPF = _cursor.getString(_cursorIndexOfCardClientCPF);
        _item.setCardClientCPF(_tmpCardClientCPF);
        final String _tmpPaymentDate;
        _tmpPaymentDate = _cursor.getString(_cursorIndexOfPaymentDate);
        _item.setPaymentDate(_tmpPaymentDate);
        final int _tmpQrId;
        _tmpQrId = _cursor.getInt(_cursorIndexOfQrId);
        _item.setQrId(_tmpQrId);
        final String _tmpTab;
        _tmpTab = _cursor.getString(_cursorIndexOfTab);
        _item.setTab(_tmpTab);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPaymentType);
        // Stored strings go back through the same Converters, so these fields match what save
        // wrote. What a NULL column turns into is decided by stringToPaymentType.
        _item.setPaymentType(__converters.stringToPaymentType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item.setPaymentMethod(__converters.stringToPaymentMethod(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDestiny);
        _item.setDestiny(__converters.stringToPaymentDestiny(_tmp_2));
        final String _tmpDeliveryWay;
        _tmpDeliveryWay = _cursor.getString(_cursorIndexOfDeliveryWay);
        _item.setDeliveryWay(_tmpDeliveryWay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally means a throwing lookup or converter leaves neither the
      // cursor nor the query open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PaymentInfo getById(final int id) {
    // The single placeholder is bound at index 1 with the int id, matching the argument count of 1
    // passed to acquire.
    final String _sql = "SELECT * FROM paymentinfo WHERE id = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalValue");
      final int _cursorIndexOfPaidValue = CursorUtil.getColumnIndexOrThrow(_cursor, "paidValue");
      final int _cursorIndexOfQrCodeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeImage");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfPinpadId = CursorUtil.getColumnIndexOrThrow(_cursor, "pinpadId");
      final int _cursorIndexOfNsu = CursorUtil.getColumnIndexOrThrow(_cursor, "nsu");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfCardBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBrand");
      final int _cursorIndexOfCardClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardClientName");
      final int _cursorIndexOfCardClientCPF = CursorUtil.getColumnIndexOrThrow(_cursor, "cardClientCPF");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
      final int _cursorIndexOfQrId = CursorUtil.getColumnIndexOrThrow(_cursor, "qrId");
      final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
      final int _cursorIndexOfDestiny = CursorUtil.getColumnIndexOrThrow(_cursor, "destiny");
      final int _cursorIndexOfDeliveryWay = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryWay");
      final PaymentInfo _result;
      // Only the first matching row is mapped. No match returns null rather than throwing, so
      // callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new PaymentInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _result.setRoomId(_tmpRoomId);
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final float _tmpTotalValue;
        _tmpTotalValue = _cursor.getFloat(_cursorIndexOfTotalValue);
        _result.setTotalValue(_tmpTotalValue);
        final float _tmpPaidValue;
        _tmpPaidValue = _cursor.getFloat(_cursorIndexOfPaidValue);
        _result.setPaidValue(_tmpPaidValue);
        final String _tmpQrCodeImage;
        _tmpQrCodeImage = _cursor.getString(_cursorIndexOfQrCodeImage);
        _result.setQrCodeImage(_tmpQrCodeImage);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _result.setTransactionId(_tmpTransactionId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomerId(_tmpCustomerId);
        final String _tmpPinpadId;
        _tmpPinpadId = _cursor.getString(_cursorIndexOfPinpadId);
        _result.setPinpadId(_tmpPinpadId);
        final String _tmpNsu;
        _tmpNsu = _cursor.getString(_cursorIndexOfNsu);
        _result.setNsu(_tmpNsu);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        _result.setCardNumber(_tmpCardNumber);
        final String _tmpCardBrand;
        _tmpCardBrand = _cursor.getString(_cursorIndexOfCardBrand);
        _result.setCardBrand(_tmpCardBrand);
        final String _tmpCardClientName;
        _tmpCardClientName = _cursor.getString(_cursorIndexOfCardClientName);
        _result.setCardClientName(_tmpCardClientName);
        final String _tmpCardClientCPF;
        _tmpCardClientCPF = _cursor.getString(_cursorIndexOfCardClientCPF);
        _result.setCardClientCPF(_tmpCardClientCPF);
        final String _tmpPaymentDate;
        _tmpPaymentDate = _cursor.getString(_cursorIndexOfPaymentDate);
        _result.setPaymentDate(_tmpPaymentDate);
        final int _tmpQrId;
        _tmpQrId = _cursor.getInt(_cursorIndexOfQrId);
        _result.setQrId(_tmpQrId);
        final String _tmpTab;
        _tmpTab = _cursor.getString(_cursorIndexOfTab);
        _result.setTab(_tmpTab);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPaymentType);
        // This is the same converter path as getAll. A change to the row mapping has to be made in
        // both readers to keep them consistent.
        _result.setPaymentType(__converters.stringToPaymentType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPaymentMethod);
        _result.setPaymentMethod(__converters.stringToPaymentMethod(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDestiny);
        _result.setDestiny(__converters.stringToPaymentDestiny(_tmp_2));
        final String _tmpDeliveryWay;
        _tmpDeliveryWay = _cursor.getString(_cursorIndexOfDeliveryWay);
        _result.setDeliveryWay(_tmpDeliveryWay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cleanup runs on both the found and the null path.
      _cursor.close();
      _statement.release();
    }
  }
}
