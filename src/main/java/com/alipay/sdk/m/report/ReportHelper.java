/*
 * Static helpers for a device-data reporting client: a network-type code, SHA-1 and MD5 hex
 * digests, a size-capped local text log, a blocking data report and a log upload. The log writers
 * share logDir, logFileName and logHeader, which setLogConfig fills, and all of them lock the
 * class monitor. reportData and uploadLog both go through the static reportClient; reportData
 * hands its request to a background thread and polls a static result field, while uploadLog calls
 * the bug-track service directly.
 */
package com.alipay.sdk.m.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.xiaomi.push.Q2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportHelper implements com.alipay.sdk.m.g0.a {

    public static ReportHelper instance;
    /**
     * Read by reportData (its b service) and uploadLog (its a service) with no null check, so it
     * must be assigned before either runs.
     */
    public static com.alipay.sdk.m.d0.b reportClient;
    public static String logDir = "";
    public static String logFileName = "";
    public static String logHeader = "";

    /**
     * Maps the active connection to a code: 2 with no active or available network, 6 for Wi-Fi, 5
     * for the listed UMTS, HSPA, EVDO and eHRPD mobile subtypes, 7 for LTE, and 3 for any other
     * type or subtype or when any lookup throws.
     */
    public static int getNetworkType2(Context context) {
        int netType = 3;
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable())
                return 2;
            int nType = networkInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == nType) netType = 6;
            else if (ConnectivityManager.TYPE_MOBILE == nType) {
                int subType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkType();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = 7;
                        break;
                    default:
                        netType = 3;
                        break;
                }
            } else {
                netType = 3;
            }
        } catch (Throwable ignore) {
            netType = 3;
        }
        return netType;
    }

    /**
     * Returns the SHA-1 of the string's bytes in the platform default charset as 40 lowercase hex
     * digits.
     */
    public static String sha1(String str) {
        StringBuilder ret = new StringBuilder();
        MessageDigest md = null;
        byte[] bts = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(str.getBytes());
            bts = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String tmp;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            // Integer.toHexString drops a leading zero, so byte 0x0a gives a, which is padded to
            // 0a to keep two digits per byte.
            if (tmp.length() == 1) {
                ret.append("0").append(tmp);
            } else {
                ret.append(tmp);
            }
        }
        return ret.toString();
    }

    /**
     * Writes one entry as its own line; the static synchronized lock is the same class monitor
     * writeLogs takes, and re-entering it is allowed.
     */
    public static synchronized void writeLog(String log) {
        ArrayList<String> logs = new ArrayList<>();
        logs.add(log);
        writeLogs(logs);
    }

    /**
     * Takes the class monitor so a write never sees the directory, file name and header half
     * updated.
     */
    public static void setLogConfig(String logDirAbs, String currentLogFileName, String apiHeader) {
        synchronized (ReportHelper.class) {
            logDir = logDirAbs;
            logFileName = currentLogFileName;
            logHeader = apiHeader;
        }
    }

    /**
     * Logs the full stack trace text, or an empty entry when throwable is null, so a line holding
     * just the header is still written.
     */
    public static synchronized void logThrowable(Throwable throwable) {
        ArrayList<String> logs = new ArrayList<>();
        String res = "";
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            res = sw.toString();
        }
        logs.add(res);
        writeLogs(logs);
    }

    /**
     * Joins header and entries into one line: header H with entries x, y gives H, x, y plus a
     * newline. Returns without writing while Q2.w is true for logFileName or logHeader; creates a
     * missing directory and file; swallows any exception, so a failed write is silent.
     */
    public static void writeLogs(ArrayList<String> logs) {
        synchronized (ReportHelper.class) {
            if (Q2.w(logFileName) || Q2.w(logHeader)) {
                return;
            }
            StringBuffer body = new StringBuffer();
            body.append(logHeader);
            for (String log : logs) {
                body.append(", " + log);
            }
            body.append("\n");
            try {
                Writer writer = null;
                File logPath = new File(logDir);
                if (!logPath.exists()) {
                    logPath.mkdirs();
                }
                File logFile = new File(logDir, logFileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // append while the file stays within 50 KB, else start it over
                if (logFile.length() + body.length() <= 1024 * 50) {
                    writer = new FileWriter(logFile, true);
                } else {
                    writer = new FileWriter(logFile);
                }
                writer.write(body.toString());
                writer.flush();
                writer.close();
            } catch (Exception e) {
                // ignore me
            }
        }
    }

    /**
     * Returns the UTF-8 MD5 as 32 lowercase hex digits after turning each \/ into /, so a
     * JSON-escaped and a plain URL hash alike; both checked exceptions are rethrown unchecked.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            string = string.replace("\\/", "/");
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Copies the request into a DataReportRequest with bizType 1 and the four ids in bizData,
     * waits for the background call, and returns null when no result arrived, otherwise the mapped
     * result fields.
     */
    public com.alipay.sdk.m.f0.a reportData(com.alipay.sdk.m.f0.b request) throws InterruptedException {
        DataReportRequest dataReportRequest = new DataReportRequest();
        dataReportRequest.os = request.a;
        dataReportRequest.rpcVersion = request.g;
        dataReportRequest.bizType = "1";
        dataReportRequest.bizData = new HashMap<String, String>();
        dataReportRequest.bizData.put("apdid", request.b);
        dataReportRequest.bizData.put("apdidToken", request.c);
        dataReportRequest.bizData.put("umidToken", request.d);
        dataReportRequest.bizData.put("dynamicKey", request.e);
        dataReportRequest.deviceData = request.f;

        com.alipay.sdk.m.d0.b client = reportClient;
        DataReportService reportService = client.b;
        if (reportService != null) {
            // Clearing the static result first makes the poll below end only on this call's
            // answer; with a null service no call starts and whatever d already holds is read.
            com.alipay.sdk.m.d0.b.d = null;
            new Thread(new com.alipay.sdk.m.d0.a(client, dataReportRequest)).start();
            // wait up to 300 s in 50 ms steps for the background call to deliver its result
            for (int i = 300000; com.alipay.sdk.m.d0.b.d == null && i >= 0; i -= 50) {
                Thread.sleep(50L);
            }
        }

        DataReportResult dataReportResult;

        dataReportResult = com.alipay.sdk.m.d0.b.d;

        if (dataReportResult == null) {
            return null;
        }

        com.alipay.sdk.m.f0.a apdidResult = new com.alipay.sdk.m.f0.a();
        apdidResult.a = false;
        apdidResult.b = "";
        apdidResult.k = "";

        if (dataReportResult != null) {
            apdidResult.a = dataReportResult.success;
            apdidResult.b = dataReportResult.resultCode;
            if (dataReportResult.resultData != null) {
                apdidResult.c = dataReportResult.resultData.get("apdid");
                apdidResult.d = dataReportResult.resultData.get("apdidToken");
                apdidResult.g = dataReportResult.resultData.get("dynamicKey");
                apdidResult.h = dataReportResult.resultData.get("timeInterval");
                apdidResult.i = dataReportResult.resultData.get("webrtcUrl");
                apdidResult.j = "";
                String tmp = dataReportResult.resultData.get("drmSwitch");
                // drmSwitch is read by position, characters 0 and 2: 1,0 gives e = 1 and f = 0,
                // and a 2-character value sets only e.
                if (Q2.P(tmp)) {
                    if (tmp.length() > 0) {
                        apdidResult.e = "" + tmp.charAt(0);
                    }
                    if (tmp.length() >= 3) {
                        apdidResult.f = "" + tmp.charAt(2);
                    }
                }

                if (dataReportResult.resultData.containsKey("apse_degrade")) {
                    String degradeStr = dataReportResult.resultData.get("apse_degrade");
                    apdidResult.k = degradeStr;
                }
            }
        }

        return apdidResult;
    }

    /**
     * Sends the body after Q2.W and returns the reply's success flag; returns false when Q2.w is
     * true for the body or the reply, the service is null or the call throws, while a reply that
     * isn't JSON throws JSONException.
     */
    public boolean uploadLog(String requestBody) throws JSONException {
        com.alipay.sdk.m.d0.b client = reportClient;
        boolean success = false;
        if (!Q2.w(requestBody)) {
            BugTrackMessageService bugTrackService = client.a;
            if (bugTrackService != null) {
                String response = null;
                try {
                    response = bugTrackService.logCollect(Q2.W(requestBody));
                } catch (Throwable e) {
                }
                if (!Q2.w(response)) {
                    success = (Boolean) new JSONObject(response).get("success");
                }
            }
        }
        return success;
    }

}
