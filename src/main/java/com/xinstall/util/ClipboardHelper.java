package com.xinstall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public final class ClipboardHelper {

    public static ClipboardHelper instance;

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    ClipboardHelper helper = new ClipboardHelper();
                    helper.readyLatch = new CountDownLatch(1);
                    helper.clearTask = helper.new ClearClipTask();

                    helper.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    helper.handler = new Handler();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * 清空剪切版的任务
     */
    public ClearClipTask clearTask;
    /**
     * 计数为1的等待锁
     */
    public CountDownLatch readyLatch;
    /**
     * 创建时所在线程的Handler
     */
    public Handler handler;
    public ClipboardManager clipboardManager;

    public final class ClearClipTask implements Runnable {

        @Override
        public final void run() {
            ClipData clipData = ClipData.newHtmlText(null, null, null);
            try {
                clipboardManager.setPrimaryClip(clipData);
            } catch (Exception e) {
            }
        }
    }

}
