/*
 * Shared compiled statement that removes every FollowDrama row; callers acquire it and release it
 * after use.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FollowDramaDeleteAllStatement extends SharedSQLiteStatement {
    public FollowDramaDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM FollowDrama";
    }
}
