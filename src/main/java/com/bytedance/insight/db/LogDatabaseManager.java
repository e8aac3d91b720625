/*
 * Lazily creates one shared manager through double-checked locking. On init it opens the writable
 * npth_log.db database at version 1 using the duplicate-log schema helper. A failure to open goes
 * to an external error call and leaves database unset on a first call, while the helper field is
 * assigned either way.
 */
package com.bytedance.insight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alipay.sdk.m.p.a;
import com.xiaomi.push.Q2;

/**
 * 用来保存重复crash信息
 */
public final class LogDatabaseManager {
    public SQLiteDatabase database;
    /**
     * Declared volatile so that the unsynchronized first null check sees a fully built instance.
     */
    public static volatile LogDatabaseManager instance;
    public a helper;

    public static LogDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (LogDatabaseManager.class) {
                if (instance == null) {
                    instance = new LogDatabaseManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void init(Context context) {
        try {
            DuplicateLogHelper helper = new DuplicateLogHelper(context, "npth_log.db", null, 1);
            database = helper.getWritableDatabase();
        } catch (Throwable throwable) {
            Q2.R(throwable);
        }
        helper = new a();
    }
}
