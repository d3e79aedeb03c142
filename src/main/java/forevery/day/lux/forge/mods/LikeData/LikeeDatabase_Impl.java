/*
 * Builds and opens the Room-backed SQLite store for the LikeeMods table. createOpenHelper wires a
 * version-1 RoomOpenHelper delegate that creates, drops, validates and opens the schema, then
 * passes it to the configured helper factory. The invalidation tracker watches LikeeMods so
 * observers of that table are told after writes. clearAllTables empties the table off the main
 * thread, and likeeDAO lazily builds one DAO that is shared for this database.
 */
package forevery.day.lux.forge.mods.LikeData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeeDatabase_Impl extends LikeeDatabase {
  // Volatile so that the unlocked first check in likeeDAO sees a DAO that another thread has fully
  // constructed and published.
  private volatile LikeeDAO _likeeDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares the version and the hash strings given here with the hash that createAllTables
    // stores in room_master_table, and uses the result to tell whether an existing file still
    // matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // file is the primary key, so a second row with the same file value collides with the
        // first, and every column rejects NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LikeeMods` (`file` TEXT NOT NULL, `bark` TEXT NOT NULL, `title_name` TEXT NOT NULL, `description` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`file`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema hash that is read back on later opens, and INSERT OR REPLACE
        // keeps it to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fbd0b6fe27f79df8a89a1b7e4211b238\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LikeeMods`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so those callbacks already see a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema for LikeeMods: file has primary-key position 1 and the other columns 0,
        // all are NOT NULL, and there are no foreign keys or indices; if TableInfo.read finds
        // anything different, opening fails and the message shows both schemas.
        final HashMap<String, TableInfo.Column> _columnsLikeeMods = new HashMap<String, TableInfo.Column>(5);
        _columnsLikeeMods.put("file", new TableInfo.Column("file", "TEXT", true, 1));
        _columnsLikeeMods.put("bark", new TableInfo.Column("bark", "TEXT", true, 0));
        _columnsLikeeMods.put("title_name", new TableInfo.Column("title_name", "TEXT", true, 0));
        _columnsLikeeMods.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsLikeeMods.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeeMods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeeMods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeeMods = new TableInfo("LikeeMods", _columnsLikeeMods, _foreignKeysLikeeMods, _indicesLikeeMods);
        final TableInfo _existingLikeeMods = TableInfo.read(_db, "LikeeMods");
        if (! _infoLikeeMods.equals(_existingLikeeMods)) {
          throw new IllegalStateException("Migration didn't properly handle LikeeMods(forevery.day.lux.forge.mods.LikeData.LikeSingleItem).\n"
                  + " Expected:\n" + _infoLikeeMods + "\n"
                  + " Found:\n" + _existingLikeeMods);
        }
      }
    }, "fbd0b6fe27f79df8a89a1b7e4211b238", "c5aa9982461d39a0ab182911f0b0d667");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "LikeeMods");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block until they
    // finish.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LikeeMods`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced, and VACUUM runs only when no
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LikeeDAO likeeDAO() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two racing threads from each creating one.
    if (_likeeDAO != null) {
      return _likeeDAO;
    } else {
      synchronized(this) {
        if(_likeeDAO == null) {
          _likeeDAO = new LikeeDAO_Impl(this);
        }
        return _likeeDAO;
      }
    }
  }
}
