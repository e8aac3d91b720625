/*
 * Gives Room a DELETE statement that removes a FollowDrama row by id alone, binding the entity's
 * id as the single parameter.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrivel.playlet.datasource.local.database.entity.FollowDrama;

public final class FollowDramaDeleteAdapter extends EntityDeletionOrUpdateAdapter<FollowDrama> {
    public FollowDramaDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `FollowDrama` WHERE `id` = ?";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull FollowDrama entity) {
        // No other field is bound, so a row is removed whenever its id matches, whatever its other
        // columns hold.
        statement.bindLong(1, entity.id);
    }
}
