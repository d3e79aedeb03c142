/*
 * Carries out the LikeeDAO queries against a RoomDatabase. Writes go through two
 * prepared-statement adapters built once in the constructor, and each write runs inside a
 * transaction. Every read funnels through query, which maps cursor rows to LikeSingleItem by
 * column name. The two LiveData reads hand their statement to the invalidation tracker, so the
 * same statement runs again on each change and is released only when its callable is finalized.
 */
package forevery.day.lux.forge.mods.LikeData;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form of LikeeDatabase_Impl, on Room's runtime: the queries of LikeeDAO
 * on the table LikeeMods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeeDAO_Impl implements LikeeDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LikeSingleItem> __insertionAdapterOfLikeSingleItem;

  private final EntityDeletionOrUpdateAdapter<LikeSingleItem> __deletionAdapterOfLikeSingleItem;

  public LikeeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeSingleItem = new EntityInsertionAdapter<LikeSingleItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LikeeMods` (`file`,`bark`,`title_name`,`description`,`is_favorite`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeSingleItem value) {
        // Placeholders are numbered from 1 in the order of the column list in createQuery, so a
        // change to one must change the other.
        stmt.bindString(1, value.getModFile());
        stmt.bindString(2, value.getImageFileName());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getDescription());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(5, value.getFavorite() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfLikeSingleItem = new EntityDeletionOrUpdateAdapter<LikeSingleItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LikeeMods` WHERE `file` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeSingleItem value) {
        // Only the key is bound, so the other fields of the passed item have no effect on which
        // row is removed.
        stmt.bindString(1, value.getModFile());
      }
    };
  }

  @Override
  public void insert(final LikeSingleItem likeSingleItem) {
    __db.runInTransaction(() -> __insertionAdapterOfLikeSingleItem.insert(likeSingleItem));
  }

  @Override
  public void delete(final LikeSingleItem likeSingleItem) {
    __db.runInTransaction(() -> __deletionAdapterOfLikeSingleItem.handle(likeSingleItem));
  }

  @Override
  public LiveData<List<LikeSingleItem>> getAllMods() {
    return liveQuery(RoomSQLiteQuery.acquire("SELECT * FROM LikeeMods", 0));
  }

  @Override
  public LiveData<List<LikeSingleItem>> getDetailLikeeMod(final String likeeModFile) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LikeeMods WHERE file = ?", 1);
    // In SQL a comparison with NULL never matches, so a null file gives an empty list rather than
    // an error.
    if (likeeModFile == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, likeeModFile);
    }
    return liveQuery(_statement);
  }

  @Override
  public List<LikeSingleItem> asyncGetAllMods() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LikeeMods", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return query(_statement);
    } finally {
      // Releasing returns the statement to Room's pool even when the query throws; the statement
      // must not be used after this.
      _statement.release();
    }
  }

  // The LiveData runs the query again each time LikeeMods changes, while it has observers.
  private LiveData<List<LikeSingleItem>> liveQuery(final RoomSQLiteQuery _statement) {
    // Watches only LikeeMods, and false means the query runs outside a transaction. Any write to
    // that table, including a replace, reruns call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LikeeMods"}, false, new Callable<List<LikeSingleItem>>() {
      @Override
      public List<LikeSingleItem> call() {
        return query(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<LikeSingleItem> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfModFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfImageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "bark");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      // Sized to the row count up front. An empty table gives an empty list, never null.
      final List<LikeSingleItem> _result = new ArrayList<LikeSingleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new LikeSingleItem(_cursor.getString(_cursorIndexOfModFile),
            _cursor.getString(_cursorIndexOfImageFileName), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfDescription), _cursor.getInt(_cursorIndexOfFavorite) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
