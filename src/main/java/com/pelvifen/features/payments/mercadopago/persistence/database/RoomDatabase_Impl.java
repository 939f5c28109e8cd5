/*
 * Builds the SQLite side of the payments database. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and validates the three tables and records the schema hash, and the
 * configured open-helper factory turns that callback into the helper Room opens. onOpen hands the
 * connection to the base class and starts invalidation tracking over the same three table names
 * that clearAllTables empties. Each DAO accessor builds its implementation once and returns that
 * instance on later calls.
 */
package com.pelvifen.features.payments.mercadopago.persistence.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedBillDao;
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedBillDao_Impl;
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsDao;
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsDao_Impl;
import com.pelvifen.features.payments.mercadopago.persistence.dao.PaymentInfoDAO;
import com.pelvifen.features.payments.mercadopago.persistence.dao.PaymentInfoDAO_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of RoomDatabase, written in the form Room's annotation processor gives, to
 * go with the DAO implementations beside their DAOs. The tables are the ones those DAOs read and
 * write: PaymentInfo, last_closed_bill (id, number, operation_mode) and
 * OrderReceiptItemsAndTotalEntity. Changing a table here means changing the version, and the
 * builder's destructive fallback then recreates the file.
 */
public final class RoomDatabase_Impl extends RoomDatabase {
  /**
   * Written into room_master_table when the file is created, and compared by RoomOpenHelper with
   * the stored value on each open; a file whose stored hash differs fails to open, so any change
   * to the CREATE statements below needs a new hash together with a new version.
   */
  private static final String IDENTITY_HASH = "7578742dc612b8578e5ba934171b9fb0";

  /**
   * Volatile so that the unlocked null check in each DAO getter sees an instance fully built by
   * another thread; each field stays null until its getter first runs.
   */
  private volatile PaymentInfoDAO _paymentInfoDAO;

  private volatile CloseBillLastClosedBillDao _closeBillLastClosedBillDao;

  private volatile OrderReceiptItemsDao _orderReceiptItemsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 becomes the callback's version, which the open helper compares with the file's stored
    // version to choose between create, upgrade or a plain open; it must equal the version in
    // @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The types and NOT NULL flags must agree with the expectations in onValidateSchema: the
        // nullable columns, such as transactionId and nsu, are the ones without NOT NULL. id is a
        // plain primary key without AUTOINCREMENT, so each row's id comes from the PaymentInfo
        // being saved.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentInfo` (`id` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `value` REAL NOT NULL, `totalValue` REAL NOT NULL, `paidValue` REAL NOT NULL, `qrCodeImage` TEXT NOT NULL, `transactionId` TEXT, `customerId` TEXT NOT NULL, `pinpadId` TEXT, `nsu` TEXT, `cardNumber` TEXT, `cardBrand` TEXT, `cardClientName` TEXT, `cardClientCPF` TEXT, `paymentDate` TEXT NOT NULL, `qrId` INTEGER NOT NULL, `tab` TEXT NOT NULL, `paymentType` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `destiny` TEXT NOT NULL, `deliveryWay` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids above any ever used, tracked in sqlite_sequence,
        // so ids are not reused after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_closed_bill` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER, `operation_mode` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderReceiptItemsAndTotalEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL)");
        // Room's bookkeeping table. IF NOT EXISTS and INSERT OR REPLACE let createAllTables run
        // again after dropAllTables and still leave a single row holding the current hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the entity tables; room_master_table stays, and its hash is rewritten when
        // createAllTables follows.
        db.execSQL("DROP TABLE IF EXISTS `PaymentInfo`");
        db.execSQL("DROP TABLE IF EXISTS `last_closed_bill`");
        db.execSQL("DROP TABLE IF EXISTS `OrderReceiptItemsAndTotalEntity`");
        // mCallbacks holds the callbacks given to the database builder and is null when none were
        // added, so it is read once into a local and checked before the loop.
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            // Lets each builder callback react to the data lost in a destructive rebuild.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            // Runs after createAllTables for a new file, so callbacks find the empty tables in
            // place.
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The base class keeps this connection; it is set before invalidation tracking starts and
        // before the callbacks run, since both may use it.
        mDatabase = db;
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends androidx.room.RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (androidx.room.RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before migrations run; none of the three tables here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table of the open file against its entity definition in turn and returns at
      // the first mismatch, with a message showing the expected and the found TableInfo;
      // RoomOpenHelper then fails the open or migration.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // 21 is the column count of PaymentInfo, used as the map's initial capacity.
        final HashMap<String, TableInfo.Column> _columnsPaymentInfo = new HashMap<String, TableInfo.Column>(21);
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // when not part of it) and default value; id is the only key column, at position 1.
        _columnsPaymentInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("totalValue", new TableInfo.Column("totalValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("paidValue", new TableInfo.Column("paidValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("qrCodeImage", new TableInfo.Column("qrCodeImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false because transactionId is created without NOT NULL; if only one of the two places
        // changes, validation fails.
        _columnsPaymentInfo.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("pinpadId", new TableInfo.Column("pinpadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("nsu", new TableInfo.Column("nsu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("cardBrand", new TableInfo.Column("cardBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("cardClientName", new TableInfo.Column("cardClientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("cardClientCPF", new TableInfo.Column("cardClientCPF", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("paymentDate", new TableInfo.Column("paymentDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("qrId", new TableInfo.Column("qrId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("tab", new TableInfo.Column("tab", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("paymentType", new TableInfo.Column("paymentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("destiny", new TableInfo.Column("destiny", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentInfo.put("deliveryWay", new TableInfo.Column("deliveryWay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty: the entity declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentInfo = new TableInfo("PaymentInfo", _columnsPaymentInfo, _foreignKeysPaymentInfo, _indicesPaymentInfo);
        final TableInfo _existingPaymentInfo = TableInfo.read(db, "PaymentInfo");
        // Equality covers the table name, columns, foreign keys and indices, so a single added,
        // dropped or retyped column in the file is enough to fail.
        if (!_infoPaymentInfo.equals(_existingPaymentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentInfo(com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo).\n"
                  + " Expected:\n" + _infoPaymentInfo + "\n"
                  + " Found:\n" + _existingPaymentInfo);
        }
        // The same check for last_closed_bill; both of its value columns are nullable, matching
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLastClosedBill = new HashMap<String, TableInfo.Column>(3);
        _columnsLastClosedBill.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastClosedBill.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastClosedBill.put("operation_mode", new TableInfo.Column("operation_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastClosedBill = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastClosedBill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastClosedBill = new TableInfo("last_closed_bill", _columnsLastClosedBill, _foreignKeysLastClosedBill, _indicesLastClosedBill);
        final TableInfo _existingLastClosedBill = TableInfo.read(db, "last_closed_bill");
        if (!_infoLastClosedBill.equals(_existingLastClosedBill)) {
          return new RoomOpenHelper.ValidationResult(false, "last_closed_bill(com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedEntity).\n"
                  + " Expected:\n" + _infoLastClosedBill + "\n"
                  + " Found:\n" + _existingLastClosedBill);
        }
        // The same check for the receipt snapshot table, whose value column is TEXT NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsOrderReceiptItemsAndTotalEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsOrderReceiptItemsAndTotalEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderReceiptItemsAndTotalEntity.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderReceiptItemsAndTotalEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderReceiptItemsAndTotalEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderReceiptItemsAndTotalEntity = new TableInfo("OrderReceiptItemsAndTotalEntity", _columnsOrderReceiptItemsAndTotalEntity, _foreignKeysOrderReceiptItemsAndTotalEntity, _indicesOrderReceiptItemsAndTotalEntity);
        final TableInfo _existingOrderReceiptItemsAndTotalEntity = TableInfo.read(db, "OrderReceiptItemsAndTotalEntity");
        if (!_infoOrderReceiptItemsAndTotalEntity.equals(_existingOrderReceiptItemsAndTotalEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderReceiptItemsAndTotalEntity(com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsAndTotalEntity).\n"
                  + " Expected:\n" + _infoOrderReceiptItemsAndTotalEntity + "\n"
                  + " Found:\n" + _existingOrderReceiptItemsAndTotalEntity);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // config.name is the name passed to the database builder; Room's in-memory builder passes null
    // here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder and produces the helper whose callback is the
    // RoomOpenHelper above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: no FTS table needs a shadow-table mapping and no view depends on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified when one of these tables changes; the names must match the CREATE
    // statements for changes to be seen.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PaymentInfo", "last_closed_bill", "OrderReceiptItemsAndTotalEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together: if one throws, endTransaction in finally rolls them all
      // back, because setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PaymentInfo`");
      // Deleting rows does not reset AUTOINCREMENT: if last_closed_bill last handed out id 5, the
      // first insert after clearing still gets 6.
      _db.execSQL("DELETE FROM `last_closed_bill`");
      _db.execSQL("DELETE FROM `OrderReceiptItemsAndTotalEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Copies the write-ahead log into the main file so that VACUUM below can shrink it; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one, whose commit then carries the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO implementations create their Converters themselves, so none has to be provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PaymentInfoDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CloseBillLastClosedBillDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OrderReceiptItemsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the schema declares no auto-migrations, so the builder has no spec instances to
    // supply.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns no migrations; any upgrade path has to come from the builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PaymentInfoDAO paymentInfoDAO() {
    // Double-checked creation: the unlocked read returns the cached instance on later calls, and
    // the second null check inside the lock stops two threads that both saw null from building two
    // instances.
    if (_paymentInfoDAO != null) {
      return _paymentInfoDAO;
    } else {
      synchronized(this) {
        if(_paymentInfoDAO == null) {
          _paymentInfoDAO = new PaymentInfoDAO_Impl(this);
        }
        return _paymentInfoDAO;
      }
    }
  }

  @Override
  public CloseBillLastClosedBillDao closeBillLastClosedBillDao() {
    // The same lazy creation as paymentInfoDAO, locking on this database object.
    if (_closeBillLastClosedBillDao != null) {
      return _closeBillLastClosedBillDao;
    } else {
      synchronized(this) {
        if(_closeBillLastClosedBillDao == null) {
          _closeBillLastClosedBillDao = new CloseBillLastClosedBillDao_Impl(this);
        }
        return _closeBillLastClosedBillDao;
      }
    }
  }

  @Override
  public OrderReceiptItemsDao orderReceiptItemsDao() {
    // The same again; all three getters share this one lock.
    if (_orderReceiptItemsDao != null) {
      return _orderReceiptItemsDao;
    } else {
      synchronized(this) {
        if(_orderReceiptItemsDao == null) {
          _orderReceiptItemsDao = new OrderReceiptItemsDao_Impl(this);
        }
        return _orderReceiptItemsDao;
      }
    }
  }
}
