/*
 * Turns a SearchHistory into an INSERT OR REPLACE of its keyword and id, bound in the column order
 * of the query.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrivel.playlet.datasource.local.database.entity.SearchHistory;

public final class SearchHistoryInsertAdapter extends EntityInsertionAdapter<SearchHistory> {
    public SearchHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite can assign a new id; any other id
        // replaces the row with that key.
        return "INSERT OR REPLACE INTO `SearchHistory` (`keyword`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SearchHistory entity) {
        statement.bindString(1, entity.getKeyword());
        statement.bindLong(2, entity.id);
    }
}
