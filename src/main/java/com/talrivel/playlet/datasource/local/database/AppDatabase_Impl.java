/*
 * Opens the app's SQLite database through RoomOpenHelper. On first creation it builds the
 * SearchHistory and FollowDrama tables. On each open it checks that the stored tables match the
 * expected columns and indexes before the app uses them. onOpen stores the database and starts
 * invalidation tracking, so observers of queries on the two tables hear of writes. Each DAO is
 * built lazily once and then shared.
 */
package com.talrivel.playlet.datasource.local.database;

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

import com.talrivel.playlet.datasource.local.database.dao.FollowDramaDao;
import com.talrivel.playlet.datasource.local.database.dao.FollowDramaDaoImpl;
import com.talrivel.playlet.datasource.local.database.dao.SearchHistoryDao;
import com.talrivel.playlet.datasource.local.database.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (the class Room.databaseBuilder looks up by name), written
 * in the form Room 2.4 generates: the two tables SearchHistory and FollowDrama, version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // volatile so that the double-checked locking in getSearchHistoryDao never hands another
    // thread a half-built instance.
    private volatile SearchHistoryDao _searchHistoryDao;

    private volatile FollowDramaDao _followDramaDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The hash passed after the delegate is the one createAllTables writes
        // into room_master_table, and RoomOpenHelper compares it with the stored value to tell
        // whether the file on disk matches this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`keyword` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unique, so a second SearchHistory row with an existing keyword breaks the index;
                // each keyword is stored once.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistory_keyword` ON `SearchHistory` (`keyword`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowDrama` (`dramaId` TEXT NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `quantityNum` INTEGER NOT NULL, `coverUrl` TEXT NOT NULL, `filingsNo` TEXT, `current` INTEGER NOT NULL, `total` INTEGER NOT NULL, `playRecord` INTEGER NOT NULL, `videoSource` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Titles are unique as well, so two FollowDrama rows cannot share a title even
                // with different dramaId values.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FollowDrama_title` ON `FollowDrama` (`title`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c0f3e2b8a4d9e7c5a1b3d2e4f6a8b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when a destructive migration throws the old schema away; the registered
                // callbacks are told after both tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `FollowDrama`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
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
                // mDatabase and the invalidation tracker are set before the user callbacks run, so
                // a callback that queries or observes on open already sees a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before a migration runs its statements.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 2 matches the two columns. Column arguments are name, type, notNull and
                // primary key position, so id is key column 1 and keyword, at position 0, is not
                // part of the key.
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
                _indicesSearchHistory.add(new TableInfo.Index("index_SearchHistory_keyword", true, Arrays.asList("keyword"), Arrays.asList("ASC")));
                final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
                // TableInfo equality compares columns, foreign keys and indexes. For example, an
                // installed file whose FollowDrama lacked videoSource would fail this check and
                // return false with both descriptions, and Room then refuses to open the database.
                if (! _infoSearchHistory.equals(_existingSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.talrivel.playlet.datasource.local.database.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsFollowDrama = new HashMap<String, TableInfo.Column>(11);
                _columnsFollowDrama.put("dramaId", new TableInfo.Column("dramaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("quantityNum", new TableInfo.Column("quantityNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // filingsNo and videoSource are the only nullable FollowDrama columns, matching
                // the TEXT and INTEGER columns without NOT NULL in createAllTables.
                _columnsFollowDrama.put("filingsNo", new TableInfo.Column("filingsNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("playRecord", new TableInfo.Column("playRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("videoSource", new TableInfo.Column("videoSource", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFollowDrama.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFollowDrama = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFollowDrama = new HashSet<TableInfo.Index>(1);
                _indicesFollowDrama.add(new TableInfo.Index("index_FollowDrama_title", true, Arrays.asList("title"), Arrays.asList("ASC")));
                final TableInfo _infoFollowDrama = new TableInfo("FollowDrama", _columnsFollowDrama, _foreignKeysFollowDrama, _indicesFollowDrama);
                final TableInfo _existingFollowDrama = TableInfo.read(_db, "FollowDrama");
                if (! _infoFollowDrama.equals(_existingFollowDrama)) {
                    return new RoomOpenHelper.ValidationResult(false, "FollowDrama(com.talrivel.playlet.datasource.local.database.entity.FollowDrama).\n"
                            + " Expected:\n" + _infoFollowDrama + "\n"
                            + " Found:\n" + _existingFollowDrama);
                }
                // Reached only when both tables match, so validation stops at the first table that
                // differs.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6f1c0f3e2b8a4d9e7c5a1b3d2e4f6a8b", "1b7e0c9a5d3f2e8b6a4c1d0f9e7b5a3c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because there are no FTS shadow tables or views; only the two base tables below
        // are watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchHistory", "FollowDrama");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SearchHistory`");
            _db.execSQL("DELETE FROM `FollowDrama`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the full WAL checkpoint happens even when the deletes failed and
            // were rolled back.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs type converters, so each maps to an empty list.
        _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FollowDramaDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto migrations exist at version 1.
        return Arrays.asList();
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        // Fast path without locking once the DAO exists; every later call returns the same
        // instance.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock, because another thread may have created the DAO
                // between the first check and taking the lock.
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    @Override
    public FollowDramaDao getFollowDramaDao() {
        if (_followDramaDao != null) {
            return _followDramaDao;
        } else {
            synchronized(this) {
                if(_followDramaDao == null) {
                    _followDramaDao = new FollowDramaDaoImpl(this);
                }
                return _followDramaDao;
            }
        }
    }
}
