/*
 * Uploads a Dart crash report away from the calling thread, which only records a timestamp and
 * posts a task to the shared executor. The task builds a crash entry from the report text and runs
 * it through the assembler for the Dart crash type. It then merges the optional custom, long
 * custom and filter maps into JSON objects on the entry and hands the entry's data to the
 * uploader. Every exception is swallowed, so the callback reports false when any step before the
 * upload throws.
 */
package com.bytedance.insight.dart;

import androidx.annotation.Nullable;

import com.bytedance.insight.CrashType;
import com.bytedance.insight.Global;
import com.bytedance.insight.IUploadCallback;
import com.bytedance.insight.entity.CrashEntry;
import com.bytedance.insight.runtime.TaskExecutor;
import com.bytedance.insight.runtime.assembly.CrashAssembler;
import com.bytedance.insight.upload.CrashUploader;

import java.util.Map;

import org.json.JSONObject;

public final class DartCrashUploader {
    public static void uploadDartCrash(final String dartCrash, @Nullable final Map<? extends String, ? extends String> customParams, @Nullable final Map<String, String> customLongParams, @Nullable final Map<String, String> filters, @Nullable final IUploadCallback callback) {
        // Captured before posting, so the time given to the entry is the moment of this call
        // rather than when the queued task runs.
        final long startTime = System.currentTimeMillis();
        try {
            // If posting itself throws, the exception is dropped and the callback is never
            // invoked.
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    boolean ret = false;
                    try {
                        CrashEntry entry = CrashEntry.create(Global.context, dartCrash, startTime);
                        entry = CrashAssembler.getInstance().assemble(CrashType.DART, entry);
                        JSONObject json;
                        // A null map skips its section, and an existing "custom" object is
                        // extended rather than replaced by a fresh one.
                        if (customParams != null) {
                            json = entry.data.optJSONObject("custom");
                            if (json == null) {
                                json = new JSONObject();
                            }
                            CrashEntry.putAll(json, customParams);
                            entry.put("custom", json);

                        }
                        if (customLongParams != null) {
                            json = entry.data.optJSONObject("custom_long");
                            if (json == null) {
                                json = new JSONObject();
                            }
                            CrashEntry.putAll(json, customLongParams);
                            entry.put("custom_long", json);
                        }
                        // Unlike the two blocks above, a new filters object is attached before it
                        // is filled, and an existing one is filled in place without another put.
                        if (filters != null) {
                            json = entry.data.optJSONObject("filters");
                            if (json == null) {
                                json = new JSONObject();
                                entry.put("filters", json);
                            }
                            CrashEntry.putAll(json, filters);
                        }
                        // ret stays false if creation, assembly or merging throws, since the catch
                        // below leaves it untouched.
                        ret = CrashUploader.getInstance().upload(entry.data);
                    } catch (Throwable ignore) {

                    }
                    // The callback runs on the executor's thread, and anything it throws is
                    // discarded.
                    if (callback != null) {
                        try {
                            callback.afterUpload(ret);
                        } catch (Throwable ignored) {

                        }
                    }
                }
            });
        } catch (Throwable ignored) {

        }
    }
}
