/*
 * Shared compiled statement that removes every SearchHistory row; callers acquire it and release
 * it after use.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchHistoryDeleteAllStatement extends SharedSQLiteStatement {
    public SearchHistoryDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM SearchHistory";
    }
}
