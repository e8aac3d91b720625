/*
 * Plain holder pairing a path with an insert time, matching the path and insert_time columns of
 * the duplicatelog table.
 */
package com.bytedance.insight.db.entry;

public final class DuplicateLogEntry {
    public long insertTime;
    public String path;
}
