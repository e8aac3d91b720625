/*
 * Implements the FollowDrama data access object on Room, wrapping each operation in a Callable
 * that CoroutinesRoom.execute runs against the shared database and resumes the given continuation
 * with. The insert and delete operations call the matching adapter inside an explicit begin,
 * mark-successful, end transaction, so an exception skips setTransactionSuccessful and the finally
 * block rolls the work back. The read builds a pooled RoomSQLiteQuery, maps every cursor row into
 * a FollowDrama, and returns the cursor and statement in a finally block. The adapters are built
 * once in the constructor from the same database and reused by every call.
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

import com.talrivel.playlet.datasource.local.database.AppDatabase;
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FollowDramaDaoImpl implements FollowDramaDao {
    /**
     * Every Callable below begins and ends its transactions on this instance, and the adapters are
     * built on it too, so their statements run inside those transactions.
     */
    public final RoomDatabase database;

    /**
     * Used only by insert; its INSERT OR REPLACE query overwrites an existing row with the same
     * key instead of failing.
     */
    public final FollowDramaInsertAdapter followDramaInsertAdapter;

    /**
     * Used only by delete; it matches rows by id alone.
     */
    public final FollowDramaDeleteAdapter followDramaDeleteAdapter;

    public FollowDramaDaoImpl(@NonNull final AppDatabase database) {
        this.database = database;
        this.followDramaInsertAdapter = new FollowDramaInsertAdapter(database);
        this.followDramaDeleteAdapter = new FollowDramaDeleteAdapter(database);
        new FollowDramaDeleteAllStatement(database);
        new FollowDramaDeleteByDramaIdStatement(database);
    }

    /**
     * Returns Object because a Kotlin suspend function seen from Java yields either the result or
     * the suspension marker; the Unit comes back through the continuation.
     */
    @Override
    public Object insert(final FollowDrama followDrama,
                         final Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the Callable as a transactional write.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // If the adapter throws, setTransactionSuccessful is never reached and
                // endTransaction in the finally rolls the insert back.
                database.beginTransaction();
                try {
                    followDramaInsertAdapter.insert(followDrama);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * handleMultiple issues one DELETE per entity by its id, all in this one transaction, and its
     * affected-row count is dropped; an empty list deletes nothing but still opens and commits a
     * transaction.
     */
    @Override
    public Object delete(final List<FollowDrama> followDramas,
                         final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    followDramaDeleteAdapter.handleMultiple(followDramas);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rows come back newest id first: ids 1, 3, 2 in the table are returned as 3, 2, 1.
     */
    @Override
    public Object getAll(
            final Continuation<? super List<FollowDrama>> continuation) {
        final String _sql = "SELECT * FROM FollowDrama ORDER BY id DESC";
        // Zero bind arguments because the SQL has no placeholders; the statement comes from a pool
        // and is handed back in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs this read outside a transaction, and the cancellation signal lets
        // the query stop if the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<FollowDrama>>() {
            @Override
            @NonNull
            public List<FollowDrama> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop; a missing
                    // column throws here and fails the whole read rather than one row.
                    final int _cursorIndexOfDramaId = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfQuantityNum = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityNum");
                    final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
                    final int _cursorIndexOfFilingsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "filingsNo");
                    final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final int _cursorIndexOfPlayRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "playRecord");
                    final int _cursorIndexOfVideoSource = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSource");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Presized to the row count so the list does not grow while rows are added.
                    final List<FollowDrama> _result = new ArrayList<FollowDrama>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FollowDrama _item;
                        final String _tmpDramaId;
                        _tmpDramaId = _cursor.getString(_cursorIndexOfDramaId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDesc;
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        final int _tmpQuantityNum;
                        _tmpQuantityNum = _cursor.getInt(_cursorIndexOfQuantityNum);
                        final String _tmpCoverUrl;
                        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                        final String _tmpFilingsNo;
                        // filingsNo is the only text column checked for NULL; a NULL there becomes
                        // a null String.
                        if (_cursor.isNull(_cursorIndexOfFilingsNo)) {
                            _tmpFilingsNo = null;
                        } else {
                            _tmpFilingsNo = _cursor.getString(_cursorIndexOfFilingsNo);
                        }
                        final int _tmpCurrent;
                        _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
                        final int _tmpTotal;
                        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                        final int _tmpPlayRecord;
                        _tmpPlayRecord = _cursor.getInt(_cursorIndexOfPlayRecord);
                        final Integer _tmpVideoSource;
                        // videoSource is a boxed Integer, so a NULL stays null instead of being
                        // read as 0 by getInt.
                        if (_cursor.isNull(_cursorIndexOfVideoSource)) {
                            _tmpVideoSource = null;
                        } else {
                            _tmpVideoSource = _cursor.getInt(_cursorIndexOfVideoSource);
                        }
                        _item = new FollowDrama(_tmpDramaId,_tmpTitle,_tmpDesc,_tmpQuantityNum,_tmpCoverUrl,_tmpFilingsNo,_tmpCurrent,_tmpTotal,_tmpPlayRecord,_tmpVideoSource);
                        // id is not a constructor argument, so it is assigned to the field after
                        // the object is built.
                        _item.id = _cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even if mapping throws, so the cursor is always closed and the pooled
                    // statement released.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
