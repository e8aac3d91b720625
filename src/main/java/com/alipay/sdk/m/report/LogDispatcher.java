/*
 * Forwards each log message to up to two loggers, uploads the newest log file that is not today's
 * from a directory and then deletes older files, and drains a shared list into a caller's list.
 * The two Object fields change role with setup: loggers for log and hasUploader, a directory plus
 * a ReportHelper for uploadLogFiles, and two LinkedLists from the int constructor with 2 for
 * drainTo, so each method needs the matching setup.
 */
package com.alipay.sdk.m.report;

import com.xiaomi.channel.commonutils.logger.a;
import com.xiaomi.push.o0;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatically dispatches the requested logging to all appenders registered
 *
 */
public final class LogDispatcher implements a {
    // depending on the use: a second logger, the uploader or a queue
    public Object uploader;

    // depending on the use: a logger, the log directory or a queue
    public Object target;

    public LogDispatcher(a target, o0 uploader) {
        this.target = target;
        this.uploader = uploader;
    }

    public LogDispatcher() {

    }

    /**
     * Holds the dispatcher's monitor for the whole pass so two calls on one dispatcher don't pick
     * and delete the same files; a JSONException from the upload escapes before any file is
     * deleted.
     */
    public static void uploadLogFiles(LogDispatcher target) throws JSONException {
        synchronized (target) {
            if (target.target != null && ((File) target.target).exists() && ((File) target.target).isDirectory()
                    && ((File) target.target).list().length != 0) {
                ArrayList<String> files = new ArrayList<String>();
                String[] fl = ((File) target.target).list();
                for (String i : fl) {
                    files.add(i);
                }
                // Name order, which for yyyyMMdd.log names is date order, so the last entry is the
                // newest day.
                Collections.sort(files);
                String lastFileName = files.get(files.size() - 1);
                int lastIndex = files.size();
                Date date = Calendar.getInstance().getTime();
                String todayDate = new SimpleDateFormat("yyyyMMdd").format(date) + ".log";
                //如果当天有文件就不上传，只上传前面的文件
                if (lastFileName.equals(todayDate)) {
                    // With today's file as the only one there is nothing finished to upload;
                    // otherwise, for sorted names a, b, T with T today, the chosen file becomes b
                    // and lastIndex 2.
                    if (files.size() < 2) {
                        return;
                    }
                    lastFileName = files.get(files.size() - 2);
                    lastIndex = files.size() - 1;
                }

                //只读取最近的一个文件
                String content = com.alipay.sdk.m.b0.b.i(((File) target.target).getAbsolutePath(), lastFileName);
                JSONObject jsonObject = new JSONObject();
                String obj = "";
                try {
                    jsonObject.put("type", "id");
                    jsonObject.put("error", content);
                    obj = jsonObject.toString();
                } catch (Exception e) {
                }
                boolean success = ((ReportHelper) target.uploader).uploadLog(obj);
                // keep the uploaded file when the upload failed
                if (!success) {
                    lastIndex = lastIndex - 1;
                }
                // Deletes the first lastIndex sorted names and never today's file: for a, b, T a
                // successful upload removes a and b, a failed one only a; for a, b, c with none
                // from today, success removes all three and failure keeps c.
                for (int j = 0; j < lastIndex; j++) {
                    String fName = (String) files.get(j);
                    File tmpFile = new File((File) target.target, fName);
                    tmpFile.delete();
                }
            }
        }
    }


    // 记录Log
    @Override
    public final void log(String msg) {
        if (this.target != null) {
            ((a) this.target).log(msg);
        }
        if (this.uploader != null) {
            ((a) this.uploader).log(msg);
        }
    }

    @Override
    public final void log(String msg, Throwable t) {
        if (this.target != null) {
            ((a) this.target).log(msg, t);
        }
        if (this.uploader != null) {
            ((a) this.uploader).log(msg, t);
        }
    }


    public final boolean hasUploader() {
        return this.uploader != null;
    }

    /**
     * Only 2 creates the two lists drainTo works on; any other value leaves both fields null.
     */
    public LogDispatcher(int i) {
        if (i != 2) {
            return;
        }
        target = new LinkedList<>();
        uploader = new LinkedList<>();

    }

    public final void drainTo(ArrayList output) {
        // Copies and clears under the list's own lock, so code that adds while holding that lock
        // loses no item and none is handed out twice; only target is drained.
        synchronized ((LinkedList) target) {
            ((LinkedList) target).size();
            output.addAll((LinkedList) target);
            ((LinkedList) target).clear();
        }
    }


}
