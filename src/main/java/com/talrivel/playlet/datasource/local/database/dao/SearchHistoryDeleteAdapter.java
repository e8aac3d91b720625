/*
 * Gives Room a DELETE statement that removes a SearchHistory row by id alone, binding the entity's
 * id as the single parameter.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrivel.playlet.datasource.local.database.entity.SearchHistory;

public final class SearchHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter<SearchHistory> {
    public SearchHistoryDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `SearchHistory` WHERE `id` = ?";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SearchHistory entity) {
        // The keyword is not bound, so two entries with the same keyword but different ids are
        // deleted separately.
        statement.bindLong(1, entity.id);
    }
}
