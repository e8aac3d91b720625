/*
 * Shared compiled statement that removes every FollowDrama row whose dramaId equals its one bound
 * parameter, so several rows with that dramaId go together.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FollowDramaDeleteByDramaIdStatement extends SharedSQLiteStatement {
    public FollowDramaDeleteByDramaIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM FollowDrama WHERE dramaId = ?";
    }
}
