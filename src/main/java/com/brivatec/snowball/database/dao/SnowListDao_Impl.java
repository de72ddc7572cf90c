/*
 * Implements SnowListDao over a Room database for rows of the SnowZoneEntity table, whose four
 * columns id, siteId, siteName and range map to the entity's fields. The constructor builds one
 * insertion adapter and two delete-or-update adapters. Each adapter holds a fixed SQL statement
 * and a bind method that copies entity fields into its placeholders. Every write method wraps its
 * adapter call in its own transaction. The two reads run raw queries through DBUtil and rebuild
 * entities column by column from the cursor.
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

import com.brivatec.snowball.database.entity.SnowZoneEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnowListDao_Impl implements SnowListDao {
  // Database shared by all three adapters and both queries; every method first asserts on it that
  // no suspending transaction is open before touching SQL.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SnowZoneEntity> __insertionAdapterOfSnowZoneEntity;

  private final EntityDeletionOrUpdateAdapter<SnowZoneEntity> __deletionAdapterOfSnowZoneEntity;

  private final EntityDeletionOrUpdateAdapter<SnowZoneEntity> __updateAdapterOfSnowZoneEntity;

  public SnowListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnowZoneEntity = new EntityInsertionAdapter<SnowZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, while an id of 7 is written as 7, so a new
        // entity with id 0 is stored without that value (for an integer primary key SQLite then
        // picks the row id); OR ABORT makes a key clash throw instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `SnowZoneEntity` (`id`,`siteId`,`siteName`,`range`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnowZoneEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSiteId());
        // A null siteName or range must go through bindNull, since bindString takes only non-null
        // text; both nullable columns follow this pattern in every bind method.
        if (value.getSiteName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSiteName());
        }
        if (value.getRange() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRange());
        }
      }
    };
    this.__deletionAdapterOfSnowZoneEntity = new EntityDeletionOrUpdateAdapter<SnowZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so only the entity's id needs to be correct; an id with no
        // row deletes nothing and does not throw.
        return "DELETE FROM `SnowZoneEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnowZoneEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSnowZoneEntity = new EntityDeletionOrUpdateAdapter<SnowZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column including id, and the WHERE clause uses the same id
        // again, so the row keeps its key while its other columns are replaced.
        return "UPDATE OR ABORT `SnowZoneEntity` SET `id` = ?,`siteId` = ?,`siteName` = ?,`range` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnowZoneEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSiteId());
        if (value.getSiteName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSiteName());
        }
        if (value.getRange() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRange());
        }
        // The fifth placeholder is the WHERE key and takes the same value as position 1; an id
        // with no row updates nothing.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(List<SnowZoneEntity> snowLists) {
    // If one entity in the list fails its insert, the exception skips setTransactionSuccessful and
    // endTransaction rolls back the rows already inserted in this call, so the list goes in all or
    // nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSnowZoneEntity.insert(snowLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(SnowZoneEntity snow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSnowZoneEntity.insert(snow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SnowZoneEntity snow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSnowZoneEntity.handle(snow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SnowZoneEntity snow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSnowZoneEntity.handle(snow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SnowZoneEntity query(int snowId) {
    // The argument is compared against siteId, not id, and LIMIT 1 keeps only the first matching
    // row when several rows share a site.
    final String _sql = "SELECT * FROM snowzoneentity WHERE siteId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, snowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks an expected column, rather than
      // reading from a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final SnowZoneEntity _result;
      // No matching row yields null rather than an exception, so callers must check the result.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        final String _tmpSiteName;
        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        final String _tmpRange;
        _tmpRange = _cursor.getString(_cursorIndexOfRange);
        _result = new SnowZoneEntity(_tmpId,_tmpSiteId,_tmpSiteName,_tmpRange);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally runs even when a column
      // lookup throws, so the statement always returns to Room's shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SnowZoneEntity> queryAll() {
    final String _sql = "SELECT * FROM snowzoneentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      // The list is sized from the row count up front; an empty table gives an empty list, never
      // null.
      final List<SnowZoneEntity> _result = new ArrayList<SnowZoneEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SnowZoneEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        final String _tmpSiteName;
        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        final String _tmpRange;
        _tmpRange = _cursor.getString(_cursorIndexOfRange);
        _item = new SnowZoneEntity(_tmpId,_tmpSiteId,_tmpSiteName,_tmpRange);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
