/*
 * Builds the SQLite open helper from Room's configuration and creates both tables on first open.
 * It hands out one lazily created DAO of each kind, bound to this database. The open helper's
 * delegate carries the schema: table creation, dropping, and the hook that keeps the opened
 * connection and starts invalidation tracking, which lets observers of the two tables hear of
 * writes. clearAllTables empties both tables inside one transaction.
 */
package com.brivatec.snowball.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brivatec.snowball.database.dao.SnowListDao;
import com.brivatec.snowball.database.dao.SnowListDao_Impl;
import com.brivatec.snowball.database.dao.UserInfoDao;
import com.brivatec.snowball.database.dao.UserInfoDao_Impl;

/**
 * The Room implementation of AppDatabase: the two tables the DAO implementations use,
 * UserEntity and SnowZoneEntity, at version 21. Any other version is dropped and recreated
 * (AppDatabase asks for fallbackToDestructiveMigration).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so a DAO built under the lock is seen fully by threads that read the field without
  // locking.
  private volatile UserInfoDao _userInfoDao;

  private volatile SnowListDao _snowListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 21 is the schema version compared with the version stored in the file; the two "core-21"
    // strings are the identity hashes Room records for it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullable id with AUTOINCREMENT: inserting a row with a null id lets SQLite assign the
        // next id, and ids of deleted rows are never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `birthday` TEXT, `exitClubTime` TEXT, `headImage` TEXT, `city` TEXT, `haunt` TEXT, `signature` TEXT, `bestFlag` TEXT, `clubId` TEXT, `accountId` TEXT, `province` TEXT, `cardId` TEXT, `nickName` TEXT, `verify` TEXT, `cardType` TEXT, `exp` TEXT, `mileage` TEXT, `createTime` TEXT, `infoId` TEXT, `level` TEXT, `sex` TEXT, `label` TEXT, `realName` TEXT, `phone` TEXT, `updateTime` TEXT, `age` TEXT, `hobby` TEXT, `token` TEXT, `imSig` TEXT, `regFlag` INTEGER, `email` TEXT, `videoFlag` INTEGER, `snowAge` REAL, `certificateUrl` TEXT, `teachingDuration` TEXT, `appointmentPrice` REAL, `spareCertificateUrl` TEXT, `permanentSite` TEXT, `teachingLabel` TEXT, `cardPositive` TEXT, `coachName` TEXT, `languages` TEXT, `careerExperience` TEXT, `cardOtherSide` TEXT, `permanentSiteId` TEXT, `winningExperience` TEXT, `spare1` TEXT, `spare2` TEXT, `spare3` TEXT, `spare4` TEXT, `spare5` TEXT, `coachLv` TEXT, `grade` REAL, `count` INTEGER, `isBoss` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SnowZoneEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `siteId` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `range` TEXT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SnowZoneEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection for the base class and starts change tracking on it, on
        // every open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports every schema as valid, so no column check runs against an existing file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "core-21", "core-21");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers the two tables whose writes notify observing queries.
    return new InvalidationTracker(this, "UserEntity", "SnowZoneEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `SnowZoneEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed DELETE; without setTransactionSuccessful having run, both deletes
      // are rolled back together.
      super.endTransaction();
    }
  }

  @Override
  public UserInfoDao userInfoData() {
    // Double-checked lazy creation: the unlocked read serves later calls, and the second check
    // under the lock keeps two threads from building two DAOs.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public SnowListDao snowInfoData() {
    if (_snowListDao != null) {
      return _snowListDao;
    } else {
      synchronized(this) {
        if(_snowListDao == null) {
          _snowListDao = new SnowListDao_Impl(this);
        }
        return _snowListDao;
      }
    }
  }
}
