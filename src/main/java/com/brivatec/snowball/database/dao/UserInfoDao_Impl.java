/*
 * Stores and loads UserEntity rows in a Room-managed SQLite table named UserEntity, covering
 * insert, delete, update and a lookup by accountId. The constructor builds three statement
 * adapters, which live as long as the object. Each adapter pairs an SQL string with a bind routine
 * that copies entity fields into numbered placeholders, and insert, delete and update each wrap
 * one adapter call in a transaction on the shared RoomDatabase. queryUserInfo goes the other way:
 * it runs a SELECT, finds every column index by name and rebuilds a UserEntity from the first row.
 * The column order in each SQL string and the placeholder numbers in its bind routine must stay in
 * step.
 */
package com.brivatec.snowball.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivatec.snowball.database.entity.UserEntity;

/**
 * Implements UserInfoDao over one RoomDatabase. Every write goes through a prepared statement with
 * bound placeholders, and the one read goes through a pooled RoomSQLiteQuery, so entity values are
 * never spliced into SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // The database shared by all three adapters and every method. It supplies the transactions and
  // compiled statements, so this object only works while that database is open.
  private final RoomDatabase __db;

  // Writes one full row from a UserEntity, using the 55-column INSERT and its matching bind
  // routine.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // Removes the row whose id equals the entity's id. Only the id field of the passed entity is
  // bound.
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  // Rewrites every column of the row whose id matches. It binds 56 values, and the last one is the
  // id again, for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // Builds the three adapters against the given database. Each adapter only supplies its SQL when
  // a statement is first needed, so constructing this class runs no SQL.
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the INSERT text and bind fills its placeholders from
    // one entity per call.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT means a constraint clash, such as a repeated unique or primary key
        // value, stops this statement and raises an exception; the row is neither replaced nor
        // skipped. The 55 backticked columns are listed in the same order as the placeholder
        // numbers used in bind below, so adding or moving a column means editing both.
        return "INSERT OR ABORT INTO `UserEntity` (`id`,`birthday`,`exitClubTime`,`headImage`,`city`,`haunt`,`signature`,`bestFlag`,`clubId`,`accountId`,`province`,`cardId`,`nickName`,`verify`,`cardType`,`exp`,`mileage`,`createTime`,`infoId`,`level`,`sex`,`label`,`realName`,`phone`,`updateTime`,`age`,`hobby`,`token`,`imSig`,`regFlag`,`email`,`videoFlag`,`snowAge`,`certificateUrl`,`teachingDuration`,`appointmentPrice`,`spareCertificateUrl`,`permanentSite`,`teachingLabel`,`cardPositive`,`coachName`,`languages`,`careerExperience`,`cardOtherSide`,`permanentSiteId`,`winningExperience`,`spare1`,`spare2`,`spare3`,`spare4`,`spare5`,`coachLv`,`grade`,`count`,`isBoss`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1: the Nth column in the list above takes index N. Each
      // getter returns a nullable wrapper and is tested before binding, because bindLong and
      // bindDouble take primitives and unboxing a null would throw. A null therefore goes through
      // bindNull and is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Example: an entity whose id is 7 binds 7 at index 1, while an entity with a null id
        // binds NULL at index 1.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Every field from birthday through imSig (indices 2 to 29) is a String bound with
        // bindString, and each keeps the same null test.
        if (value.getBirthday() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBirthday());
        }
        if (value.getExitClubTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExitClubTime());
        }
        if (value.getHeadImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImage());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getHaunt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHaunt());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignature());
        }
        if (value.getBestFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBestFlag());
        }
        if (value.getClubId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClubId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccountId());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvince());
        }
        if (value.getCardId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNickName());
        }
        if (value.getVerify() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVerify());
        }
        if (value.getCardType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCardType());
        }
        if (value.getExp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExp());
        }
        if (value.getMileage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMileage());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateTime());
        }
        if (value.getInfoId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInfoId());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLevel());
        }
        if (value.getSex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSex());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLabel());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRealName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPhone());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdateTime());
        }
        if (value.getAge() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAge());
        }
        if (value.getHobby() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHobby());
        }
        if (value.getToken() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getToken());
        }
        if (value.getImSig() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getImSig());
        }
        // regFlag is a numeric wrapper, so it is bound with bindLong (the value is widened to
        // long) rather than as text.
        if (value.getRegFlag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getRegFlag());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getEmail());
        }
        // videoFlag, like regFlag, is a nullable integer stored as a number at index 32.
        if (value.getVideoFlag() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getVideoFlag());
        }
        // snowAge is bound as a floating-point value through bindDouble. appointmentPrice at index
        // 36 and grade at index 53 are handled the same way.
        if (value.getSnowAge() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getSnowAge());
        }
        if (value.getCertificateUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCertificateUrl());
        }
        if (value.getTeachingDuration() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTeachingDuration());
        }
        // appointmentPrice is a nullable floating-point value, so a missing price is stored as
        // NULL rather than 0.0.
        if (value.getAppointmentPrice() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getAppointmentPrice());
        }
        if (value.getSpareCertificateUrl() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getSpareCertificateUrl());
        }
        if (value.getPermanentSite() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPermanentSite());
        }
        if (value.getTeachingLabel() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTeachingLabel());
        }
        if (value.getCardPositive() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCardPositive());
        }
        if (value.getCoachName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCoachName());
        }
        if (value.getLanguages() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getLanguages());
        }
        if (value.getCareerExperience() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCareerExperience());
        }
        if (value.getCardOtherSide() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getCardOtherSide());
        }
        if (value.getPermanentSiteId() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getPermanentSiteId());
        }
        if (value.getWinningExperience() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getWinningExperience());
        }
        if (value.getSpare1() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSpare1());
        }
        if (value.getSpare2() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSpare2());
        }
        if (value.getSpare3() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSpare3());
        }
        if (value.getSpare4() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSpare4());
        }
        if (value.getSpare5() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSpare5());
        }
        if (value.getCoachLv() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCoachLv());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getGrade());
        }
        // count is a nullable integer widened to long for bindLong at index 54.
        if (value.getCount() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getCount());
        }
        // isBoss uses an is-prefixed getter, but it still returns a nullable number, which is
        // bound as a long at the last insert index, 55.
        if (value.isBoss() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.isBoss());
        }
      }
    };
    // Deletion adapter: its handle method binds one entity, runs the DELETE and returns the number
    // of affected rows.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, and the entity's other fields are ignored, so a copy with
        // outdated fields still deletes the stored row that has that id.
        return "DELETE FROM `UserEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // A null id binds NULL, and in SQL the test `id = NULL` is never true, so deleting an
        // entity without an id removes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update adapter. It uses the same base type as the delete adapter because both run a
    // statement whose result is an affected-row count rather than a new row id.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 55 columns, id included, and finds the target row by id through
        // the 56th placeholder. A constraint conflict aborts the statement with an exception.
        return "UPDATE OR ABORT `UserEntity` SET `id` = ?,`birthday` = ?,`exitClubTime` = ?,`headImage` = ?,`city` = ?,`haunt` = ?,`signature` = ?,`bestFlag` = ?,`clubId` = ?,`accountId` = ?,`province` = ?,`cardId` = ?,`nickName` = ?,`verify` = ?,`cardType` = ?,`exp` = ?,`mileage` = ?,`createTime` = ?,`infoId` = ?,`level` = ?,`sex` = ?,`label` = ?,`realName` = ?,`phone` = ?,`updateTime` = ?,`age` = ?,`hobby` = ?,`token` = ?,`imSig` = ?,`regFlag` = ?,`email` = ?,`videoFlag` = ?,`snowAge` = ?,`certificateUrl` = ?,`teachingDuration` = ?,`appointmentPrice` = ?,`spareCertificateUrl` = ?,`permanentSite` = ?,`teachingLabel` = ?,`cardPositive` = ?,`coachName` = ?,`languages` = ?,`careerExperience` = ?,`cardOtherSide` = ?,`permanentSiteId` = ?,`winningExperience` = ?,`spare1` = ?,`spare2` = ?,`spare3` = ?,`spare4` = ?,`spare5` = ?,`coachLv` = ?,`grade` = ?,`count` = ?,`isBoss` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Indices 1 to 55 repeat the insertion bind exactly, with the same column order and the
        // same type choices, so the two routines must be changed together.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBirthday());
        }
        if (value.getExitClubTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExitClubTime());
        }
        if (value.getHeadImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImage());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getHaunt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHaunt());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignature());
        }
        if (value.getBestFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBestFlag());
        }
        if (value.getClubId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClubId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccountId());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvince());
        }
        if (value.getCardId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNickName());
        }
        if (value.getVerify() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVerify());
        }
        if (value.getCardType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCardType());
        }
        if (value.getExp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExp());
        }
        if (value.getMileage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMileage());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateTime());
        }
        if (value.getInfoId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInfoId());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLevel());
        }
        if (value.getSex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSex());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLabel());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRealName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPhone());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdateTime());
        }
        if (value.getAge() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAge());
        }
        if (value.getHobby() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHobby());
        }
        if (value.getToken() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getToken());
        }
        if (value.getImSig() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getImSig());
        }
        if (value.getRegFlag() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getRegFlag());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getEmail());
        }
        if (value.getVideoFlag() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getVideoFlag());
        }
        if (value.getSnowAge() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindDouble(33, value.getSnowAge());
        }
        if (value.getCertificateUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCertificateUrl());
        }
        if (value.getTeachingDuration() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTeachingDuration());
        }
        if (value.getAppointmentPrice() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.getAppointmentPrice());
        }
        if (value.getSpareCertificateUrl() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getSpareCertificateUrl());
        }
        if (value.getPermanentSite() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPermanentSite());
        }
        if (value.getTeachingLabel() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTeachingLabel());
        }
        if (value.getCardPositive() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCardPositive());
        }
        if (value.getCoachName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCoachName());
        }
        if (value.getLanguages() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getLanguages());
        }
        if (value.getCareerExperience() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCareerExperience());
        }
        if (value.getCardOtherSide() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getCardOtherSide());
        }
        if (value.getPermanentSiteId() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getPermanentSiteId());
        }
        if (value.getWinningExperience() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getWinningExperience());
        }
        if (value.getSpare1() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSpare1());
        }
        if (value.getSpare2() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSpare2());
        }
        if (value.getSpare3() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSpare3());
        }
        if (value.getSpare4() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSpare4());
        }
        if (value.getSpare5() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSpare5());
        }
        if (value.getCoachLv() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCoachLv());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getGrade());
        }
        if (value.getCount() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, value.getCount());
        }
        if (value.isBoss() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.isBoss());
        }
        // The id is bound a second time, at index 56, for the WHERE clause. For an entity with id
        // 12, indices 1 and 56 both get 12, so the row keeps its id. With a null id no row matches
        // and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getId());
        }
      }
    };
  }

  // Inserts one entity inside its own transaction, so a failed insert leaves the table as it was.
  // A caller's surrounding transaction on the same database contains this one.
  @Override
  public void insert(UserEntity user) {
    // Throws if it is called while a suspending Room transaction is active, because this method
    // opens its own blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 55 fields and executes the INSERT. A constraint clash throws here, which skips
      // setTransactionSuccessful, so the transaction ends without committing.
      __insertionAdapterOfUserEntity.insert(user);
      // Marks the work as successful. Without this call, endTransaction would roll the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction is always ended. An exception from the
      // insert still reaches the caller after the rollback.
      __db.endTransaction();
    }
  }

  // Deletes the row that matches userInfo's id, in a transaction of its own. The affected-row
  // count from handle is dropped, so a missing row is not reported to the caller.
  @Override
  public void delete(UserEntity userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A thrown exception skips the next line, leaving the transaction unmarked so that
      // endTransaction rolls it back.
      __deletionAdapterOfUserEntity.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with every field of userInfo, matched by id. As with delete, finding
  // no matching row is silent.
  @Override
  public void update(UserEntity userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 56 placeholders from the same entity and runs the UPDATE once.
      __updateAdapterOfUserEntity.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose accountId equals the argument, as a new UserEntity, or null when
  // no row matches. The query runs on the calling thread and outside any explicit transaction.
  @Override
  public UserEntity queryUserInfo(String accountId) {
    // The lowercase table name still reaches UserEntity because SQLite table names are
    // case-insensitive. LIMIT caps the fetch at 7 rows, but only the first row is read below. With
    // no ORDER BY, when several rows share an accountId the one returned is whichever SQLite
    // yields first.
    final String _sql = "SELECT * FROM userentity WHERE accountId = ? LIMIT 7";
    // Takes a pooled query object sized for one bound argument. It has to be given back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Starts at 1 because SQLite placeholders are numbered from 1.
    int _argIndex = 1;
    // A null accountId binds SQL NULL, and `accountId = NULL` matches no row, so a null argument
    // always yields a null result.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as it is, without first copying it into memory, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name rather than assumed from SELECT *, so the mapping
      // does not depend on the table's column order. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfExitClubTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exitClubTime");
      final int _cursorIndexOfHeadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headImage");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfHaunt = CursorUtil.getColumnIndexOrThrow(_cursor, "haunt");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfBestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bestFlag");
      final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfHobby = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfImSig = CursorUtil.getColumnIndexOrThrow(_cursor, "imSig");
      final int _cursorIndexOfRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "regFlag");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfVideoFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFlag");
      final int _cursorIndexOfSnowAge = CursorUtil.getColumnIndexOrThrow(_cursor, "snowAge");
      final int _cursorIndexOfCertificateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateUrl");
      final int _cursorIndexOfTeachingDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "teachingDuration");
      final int _cursorIndexOfAppointmentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentPrice");
      final int _cursorIndexOfSpareCertificateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "spareCertificateUrl");
      final int _cursorIndexOfPermanentSite = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentSite");
      final int _cursorIndexOfTeachingLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "teachingLabel");
      final int _cursorIndexOfCardPositive = CursorUtil.getColumnIndexOrThrow(_cursor, "cardPositive");
      final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
      final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
      final int _cursorIndexOfCareerExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "careerExperience");
      final int _cursorIndexOfCardOtherSide = CursorUtil.getColumnIndexOrThrow(_cursor, "cardOtherSide");
      final int _cursorIndexOfPermanentSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentSiteId");
      final int _cursorIndexOfWinningExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "winningExperience");
      final int _cursorIndexOfSpare1 = CursorUtil.getColumnIndexOrThrow(_cursor, "spare1");
      final int _cursorIndexOfSpare2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spare2");
      final int _cursorIndexOfSpare3 = CursorUtil.getColumnIndexOrThrow(_cursor, "spare3");
      final int _cursorIndexOfSpare4 = CursorUtil.getColumnIndexOrThrow(_cursor, "spare4");
      final int _cursorIndexOfSpare5 = CursorUtil.getColumnIndexOrThrow(_cursor, "spare5");
      final int _cursorIndexOfCoachLv = CursorUtil.getColumnIndexOrThrow(_cursor, "coachLv");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfIsBoss = CursorUtil.getColumnIndexOrThrow(_cursor, "isBoss");
      // Declared final and assigned on exactly one branch, so the compiler checks that every path
      // sets it before the return.
      final UserEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch. Otherwise
      // exactly one row, the first, is converted.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // Numeric columns are checked with isNull first because getInt and getDouble do not report
        // NULL; a NULL id would otherwise come back as a plain number such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpBirthday;
        // String columns need no separate check: getString gives null for a NULL column, so the
        // field simply stays null.
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        final String _tmpExitClubTime;
        _tmpExitClubTime = _cursor.getString(_cursorIndexOfExitClubTime);
        final String _tmpHeadImage;
        _tmpHeadImage = _cursor.getString(_cursorIndexOfHeadImage);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpHaunt;
        _tmpHaunt = _cursor.getString(_cursorIndexOfHaunt);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        final String _tmpBestFlag;
        _tmpBestFlag = _cursor.getString(_cursorIndexOfBestFlag);
        final String _tmpClubId;
        _tmpClubId = _cursor.getString(_cursorIndexOfClubId);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        final String _tmpCardId;
        _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpVerify;
        _tmpVerify = _cursor.getString(_cursorIndexOfVerify);
        final String _tmpCardType;
        _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
        final String _tmpExp;
        _tmpExp = _cursor.getString(_cursorIndexOfExp);
        final String _tmpMileage;
        _tmpMileage = _cursor.getString(_cursorIndexOfMileage);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpInfoId;
        _tmpInfoId = _cursor.getString(_cursorIndexOfInfoId);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpRealName;
        _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpAge;
        _tmpAge = _cursor.getString(_cursorIndexOfAge);
        final String _tmpHobby;
        _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpImSig;
        _tmpImSig = _cursor.getString(_cursorIndexOfImSig);
        final Integer _tmpRegFlag;
        // regFlag and videoFlag use the same null test as id, so an unset flag stays null instead
        // of reading as 0.
        if (_cursor.isNull(_cursorIndexOfRegFlag)) {
          _tmpRegFlag = null;
        } else {
          _tmpRegFlag = _cursor.getInt(_cursorIndexOfRegFlag);
        }
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final Integer _tmpVideoFlag;
        if (_cursor.isNull(_cursorIndexOfVideoFlag)) {
          _tmpVideoFlag = null;
        } else {
          _tmpVideoFlag = _cursor.getInt(_cursorIndexOfVideoFlag);
        }
        final Double _tmpSnowAge;
        // Floating-point columns are read with getDouble after the same isNull test, which keeps a
        // NULL snowAge distinct from 0.0.
        if (_cursor.isNull(_cursorIndexOfSnowAge)) {
          _tmpSnowAge = null;
        } else {
          _tmpSnowAge = _cursor.getDouble(_cursorIndexOfSnowAge);
        }
        final String _tmpCertificateUrl;
        _tmpCertificateUrl = _cursor.getString(_cursorIndexOfCertificateUrl);
        final String _tmpTeachingDuration;
        _tmpTeachingDuration = _cursor.getString(_cursorIndexOfTeachingDuration);
        final Double _tmpAppointmentPrice;
        if (_cursor.isNull(_cursorIndexOfAppointmentPrice)) {
          _tmpAppointmentPrice = null;
        } else {
          _tmpAppointmentPrice = _cursor.getDouble(_cursorIndexOfAppointmentPrice);
        }
        final String _tmpSpareCertificateUrl;
        _tmpSpareCertificateUrl = _cursor.getString(_cursorIndexOfSpareCertificateUrl);
        final String _tmpPermanentSite;
        _tmpPermanentSite = _cursor.getString(_cursorIndexOfPermanentSite);
        final String _tmpTeachingLabel;
        _tmpTeachingLabel = _cursor.getString(_cursorIndexOfTeachingLabel);
        final String _tmpCardPositive;
        _tmpCardPositive = _cursor.getString(_cursorIndexOfCardPositive);
        final String _tmpCoachName;
        _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
        final String _tmpLanguages;
        _tmpLanguages = _cursor.getString(_cursorIndexOfLanguages);
        final String _tmpCareerExperience;
        _tmpCareerExperience = _cursor.getString(_cursorIndexOfCareerExperience);
        final String _tmpCardOtherSide;
        _tmpCardOtherSide = _cursor.getString(_cursorIndexOfCardOtherSide);
        final String _tmpPermanentSiteId;
        _tmpPermanentSiteId = _cursor.getString(_cursorIndexOfPermanentSiteId);
        final String _tmpWinningExperience;
        _tmpWinningExperience = _cursor.getString(_cursorIndexOfWinningExperience);
        final String _tmpSpare1;
        _tmpSpare1 = _cursor.getString(_cursorIndexOfSpare1);
        final String _tmpSpare2;
        _tmpSpare2 = _cursor.getString(_cursorIndexOfSpare2);
        final String _tmpSpare3;
        _tmpSpare3 = _cursor.getString(_cursorIndexOfSpare3);
        final String _tmpSpare4;
        _tmpSpare4 = _cursor.getString(_cursorIndexOfSpare4);
        final String _tmpSpare5;
        _tmpSpare5 = _cursor.getString(_cursorIndexOfSpare5);
        final String _tmpCoachLv;
        _tmpCoachLv = _cursor.getString(_cursorIndexOfCoachLv);
        final Double _tmpGrade;
        if (_cursor.isNull(_cursorIndexOfGrade)) {
          _tmpGrade = null;
        } else {
          _tmpGrade = _cursor.getDouble(_cursorIndexOfGrade);
        }
        final Integer _tmpCount;
        // count keeps the null test too, so a missing count is not confused with a count of zero.
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        final Integer _tmpIsBoss;
        // isBoss is read back as a nullable Integer, matching the long it was bound with on insert
        // and update.
        if (_cursor.isNull(_cursorIndexOfIsBoss)) {
          _tmpIsBoss = null;
        } else {
          _tmpIsBoss = _cursor.getInt(_cursorIndexOfIsBoss);
        }
        // Arguments are passed by position in the entity constructor's order, which is also the
        // column order of the INSERT. Two String arguments in swapped positions would still
        // compile, so this order has to be kept by hand.
        _result = new UserEntity(_tmpId,_tmpBirthday,_tmpExitClubTime,_tmpHeadImage,_tmpCity,_tmpHaunt,_tmpSignature,_tmpBestFlag,_tmpClubId,_tmpAccountId,_tmpProvince,_tmpCardId,_tmpNickName,_tmpVerify,_tmpCardType,_tmpExp,_tmpMileage,_tmpCreateTime,_tmpInfoId,_tmpLevel,_tmpSex,_tmpLabel,_tmpRealName,_tmpPhone,_tmpUpdateTime,_tmpAge,_tmpHobby,_tmpToken,_tmpImSig,_tmpRegFlag,_tmpEmail,_tmpVideoFlag,_tmpSnowAge,_tmpCertificateUrl,_tmpTeachingDuration,_tmpAppointmentPrice,_tmpSpareCertificateUrl,_tmpPermanentSite,_tmpTeachingLabel,_tmpCardPositive,_tmpCoachName,_tmpLanguages,_tmpCareerExperience,_tmpCardOtherSide,_tmpPermanentSiteId,_tmpWinningExperience,_tmpSpare1,_tmpSpare2,_tmpSpare3,_tmpSpare4,_tmpSpare5,_tmpCoachLv,_tmpGrade,_tmpCount,_tmpIsBoss);
      } else {
        // Reached only when the query returned no row.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and frees its resources, even when a column lookup or a read above
      // throws.
      _cursor.close();
      // Returns the query object to Room's shared pool. It must not be used afterwards, because
      // another query may take it over.
      _statement.release();
    }
  }
}
