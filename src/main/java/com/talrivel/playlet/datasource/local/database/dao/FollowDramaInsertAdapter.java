/*
 * Turns a FollowDrama into an INSERT OR REPLACE over all eleven columns, binding each field by its
 * position in the column list of the query. The bind order must match that list exactly, or values
 * land in the wrong columns.
 */
package com.talrivel.playlet.datasource.local.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrivel.playlet.datasource.local.database.entity.FollowDrama;

public final class FollowDramaInsertAdapter extends EntityInsertionAdapter<FollowDrama> {
    public FollowDramaInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, which lets SQLite assign a new id when
        // id is an integer primary key; a non-zero id is written as is and replaces any row
        // holding that key.
        return "INSERT OR REPLACE INTO `FollowDrama` (`dramaId`,`title`,`desc`,`quantityNum`,`coverUrl`,`filingsNo`,`current`,`total`,`playRecord`,`videoSource`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull FollowDrama entity) {
        // These fields are bound directly with no null check, so a null value never becomes SQL
        // NULL here.
        statement.bindString(1, entity.getDramaId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDesc());
        statement.bindLong(4, entity.getQuantityNum());
        statement.bindString(5, entity.getCoverUrl());
        // filingsNo and videoSource are the only fields that may be null; a null one is bound as
        // SQL NULL.
        if (entity.getFilingsNo() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getFilingsNo());
        }
        statement.bindLong(7, entity.getCurrent());
        statement.bindLong(8, entity.getTotal());
        statement.bindLong(9, entity.getPlayRecord());
        if (entity.getVideoSource() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, entity.getVideoSource());
        }
        // id is bound last, filling the nullif placeholder, so an id of 0 becomes NULL.
        statement.bindLong(11, entity.id);
    }
}
