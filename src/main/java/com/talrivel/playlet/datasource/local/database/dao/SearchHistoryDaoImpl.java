/*
 * Implements the SearchHistory data access object on Room, running each operation as a Callable
 * through CoroutinesRoom.execute on the shared database. The writes use the insert adapter, the
 * delete adapter or the delete-all statement inside an explicit transaction that rolls back if the
 * step throws. The read maps each row to a SearchHistory. All three helpers are built once in the
 * constructor from the same database and reused.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrivel.playlet.datasource.local.database.AppDatabase;
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase database;

    public final SearchHistoryInsertAdapter searchHistoryInsertAdapter;

    public final SearchHistoryDeleteAdapter searchHistoryDeleteAdapter;

    /**
     * Shared compiled statement that deleteAll acquires and releases on each call.
     */
    public final SearchHistoryDeleteAllStatement searchHistoryDeleteAllStatement;

    public SearchHistoryDaoImpl(@NonNull final AppDatabase database) {
        this.database = database;
        this.searchHistoryInsertAdapter = new SearchHistoryInsertAdapter(database);
        this.searchHistoryDeleteAdapter = new SearchHistoryDeleteAdapter(database);
        this.searchHistoryDeleteAllStatement = new SearchHistoryDeleteAllStatement(database);
    }

    /**
     * Runs as a transactional write; with INSERT OR REPLACE, an entity whose non-zero id already
     * exists overwrites that row.
     */
    @Override
    public Object insert(final SearchHistory searchHistory,
                         final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    searchHistoryInsertAdapter.insert(searchHistory);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final SearchHistory searchHistory,
                         final Continuation<? super Integer> continuation) {
        // Only the row whose id equals searchHistory.id is removed; the count of removed rows is
        // returned.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    // handle gives the number of rows it deleted, 0 when no row has that id.
                    final int _total = searchHistoryDeleteAdapter.handle(searchHistory);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired before the transaction, and the outer finally releases
                // it even if beginTransaction or the delete throws.
                final SupportSQLiteStatement _stmt = searchHistoryDeleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, and an empty table still
                        // commits.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    searchHistoryDeleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Rows come back newest id first, e.g. ids 1, 3, 2 are returned as 3, 2, 1; the read runs
     * outside a transaction and can be cancelled.
     */
    @Override
    public Object getAll(final Continuation<? super List<SearchHistory>> continuation) {
        final String _sql = "SELECT * FROM SearchHistory ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SearchHistory>>() {
            @Override
            @NonNull
            public List<SearchHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    // A missing keyword or id column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistory _item;
                        final String _tmpKeyword;
                        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                        _item = new SearchHistory(_tmpKeyword);
                        // id is set after construction because the constructor takes only the
                        // keyword.
                        _item.id = _cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Always closes the cursor and returns the pooled statement, even if mapping
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
