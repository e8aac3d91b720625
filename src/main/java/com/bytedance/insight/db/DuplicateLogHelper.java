/*
 * Defines the schema for a local SQLite database of duplicate logs. On first creation it builds
 * and runs a CREATE TABLE statement for the duplicatelog table, with an autoincrement _id plus
 * path, insert_time and two extension columns. Any error during creation is passed to an external
 * logging call instead of being thrown.
 */
package com.bytedance.insight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alipay.sdk.m.oaid.d;

import java.text.MessageFormat;
import java.util.HashMap;

public final class DuplicateLogHelper extends SQLiteOpenHelper {

    public DuplicateLogHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String TABLE_NAME = "duplicatelog";
        try {
            StringBuilder builder = new StringBuilder();
            // The column list is left open here, and each loop pass appends "name TYPE,", so the
            // text ends in a comma, for example "... ext2 TEXT,".
            builder.append(MessageFormat.format("CREATE TABLE {0} (_id INTEGER PRIMARY KEY AUTOINCREMENT, ", TABLE_NAME));
            HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
            stringStringHashMap.put("path", "TEXT");
            stringStringHashMap.put("insert_time", "INTEGER");
            stringStringHashMap.put("ext1", "TEXT");
            stringStringHashMap.put("ext2", "TEXT");
            // HashMap iteration order decides the column order in the table, so columns should be
            // read by name, not by position.
            for (String item : stringStringHashMap.keySet()) {
                builder.append(item);
                builder.append(" ");
                builder.append(stringStringHashMap.get(item));
                builder.append(",");
            }
            // drop the trailing comma before closing the column list
            builder.delete(builder.length() - 1, builder.length());
            builder.append(")");
            db.execSQL(builder.toString());
        } catch (Throwable th) {
            d.c("NPTH_CATCH", th);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
