/*
 * Sends POST requests through a per-process file cache and reads a device open ID from a system
 * service. The static a passes the body through com.alipay.sdk.m.b0.b.j with a derived key and IV,
 * then adds a signature field. The static c serializes a parameter map with a fresh timestamp.
 * Both hand off to b, which checks cached block and outage records and connectivity (via d), sends
 * the request, and writes outcomes back to the cache. The instance method a checks the provider
 * package once, then binds to its service and queries it off the main thread.
 */
package com.alipay.sdk.m.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.xinstall.a.a$g;
import com.xinstall.a.a$h;
import com.xinstall.a.b$d;
import com.xinstall.a.b$f;
import com.xinstall.util.i;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;

public final class e implements com.alipay.sdk.m.b.a
{
    /**
     * Set after the first package check in a(Context), so that check runs at most once per
     * instance.
     */
    public boolean a_5;

    /**
     * Any exception, including one thrown inside b before its own try block, becomes a FAIL result
     * with code "1001" and the exception text.
     */
    public static b$f a(String url, String data, String timestamp, IdentityHashMap identityMap) {
        b$f apiResult = new b$f();
        try {
            // Unescapes JSON-style slashes before the transform, so "a\/b" becomes "a/b".
            String d = data.replace("\\/", "/");
            String key = com.alipay.sdk.m.c0.c.c("YOUR_API_SECRET");
            // Both key and IV are cut to at most 16 characters; a shorter output is used as is.
            if (key.length() > 16) {
                key = key.substring(0, 16);
            }
            String iv = com.alipay.sdk.m.c0.c.c(timestamp);
            if (iv.length() > 16) {
                iv = iv.substring(0, 16);
            }
            // Removes the line breaks from the transformed output so the __d value is a single
            // line.
            String encodeStr = com.alipay.sdk.m.b0.b.j(d, key, iv).replace("\n", "");

            HashMap<String, String> params = new HashMap<>();
            params.put("__d", encodeStr);
            params.put("__tt", timestamp);
            params.put("__t", "android");

            // The list fixes the order in which i.d serializes the fields, since the HashMap
            // itself has no order.
            ArrayList<String> keyset = new ArrayList<>();
            keyset.add("__d");
            keyset.add("__tt");
            keyset.add("__t");

            String str = i.d(keyset, params);
            String s = com.alipay.sdk.m.c0.c.h(str);
            // The signature input is the serialized __d, __tt and __t string passed through
            // c0.c.h, followed by a constant suffix.
            str = s + "YOUR_SIGN_SALT";
            params.put("__s", com.alipay.sdk.m.c0.c.c(str));
            // __s is added last, so the final request string lists __d, __tt, __t, __s.
            keyset.add("__s");
            String reqString = i.d(keyset, params);
            // isJson is true here, so b sets the JSON content-type and length headers.
            apiResult = b(url, identityMap, reqString, timestamp, true);
        } catch (Exception e) {
            apiResult.a_5 = com.xinstall.a.e.a.FAIL;
            apiResult.b = "1001";
            apiResult.d = e.toString();
        }
        return apiResult;
    }

    /**
     * The timestamp is the current epoch milliseconds and is used by both i.c and b; isJson is
     * false, so no content-type header is set.
     */
    public static b$f c(String url, IdentityHashMap identityMap, AbstractMap paramMap) {
        b$f apiResult = new b$f();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String params = i.c(paramMap, timestamp);
            apiResult = b(url, identityMap, params, timestamp, false);
        } catch (Exception e) {
            apiResult.a_5 = com.xinstall.a.e.a.FAIL;
            apiResult.b = "1001";
            apiResult.d = e.toString();
        }
        return apiResult;
    }

    /**
     * The early returns come in a fixed order: a cached 588 block, then no network, then a recent
     * service-down record. Only after these checks does it add the timestamp to the caller's map
     * and send the request.
     */
    public static b$f b(String url, IdentityHashMap identityMap, String data, String timestamp, boolean isJson) {
        // one cache instance per cache directory and process
        Context context = com.xinstall.a.f.b.a;
        File cacheDir = new File(context.getCacheDir(), "Xinstall");
        Log.d("ACache", cacheDir.getAbsolutePath());
        HashMap instances = com.xinstall.a.f.a.b_3;
        // String.valueOf of the absolute File equals its absolute path, so this lookup key matches
        // the key stored below.
        String instanceKey = String.valueOf(cacheDir.getAbsoluteFile()) + "_" + android.os.Process.myPid();
        com.xinstall.a.f.a aCache = (com.xinstall.a.f.a) instances.get(instanceKey);
        if (aCache == null) {
            aCache = new com.xinstall.a.f.a();
            // This throw happens outside the try block, so it leaves b; a and c catch it as FAIL.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
            }
            aCache.a_5 = new com.xinstall.a.f.a.a_2(cacheDir);
            instances.put(cacheDir.getAbsolutePath() + "_" + android.os.Process.myPid(), aCache);
        }
        b$f apiResult = new b$f();
        boolean debug = false;
        //账号永久封禁检测
        String recode588 = aCache.a("http588");
        // Once a 588 has been cached, every later call returns RESP588 without touching the
        // network.
        if (recode588 != null && recode588.equals("588")) {
            apiResult.a_5 = com.xinstall.a.e.a.RESP588;
            apiResult.b = "1001";
            apiResult.d = "您的账号已被永久封禁";
            return apiResult;
        }
        //网络检测
        if (!d()) {
            apiResult.a_5 = com.xinstall.a.e.a.RESPUNCONNECT;
            apiResult.b = "1001";
            apiResult.d = "网络不可用";
            return apiResult;
        }

        //服务器自定义错误码检测
        String serviceUnable = aCache.a("serviceUnenable");
        if (serviceUnable != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean expired = false;
            try {
                // The seconds elapsed since the stored time decide the outcome, and the block
                // lifts after 300 s. A record of 10:00:00 checked at 10:04:59 gives 299 and still
                // returns SERVICEDOWN; checked at 10:05:01 it gives 301 and the request proceeds.
                long seconds = (System.currentTimeMillis() - simpleDateFormat.parse(serviceUnable).getTime()) / 1000;
                String aStr = String.valueOf(seconds);
                expired = Integer.parseInt(aStr) > (5 * 60);
            } catch (Exception e) {
            }
            // an unreadable record also counts as service down
            if (!expired) {
                apiResult.a_5 = com.xinstall.a.e.a.SERVICEDOWN;
                apiResult.b = "1001";
                apiResult.d = "";
                return apiResult;
            }
        }

        //添加时间戳
        identityMap.put("timestamp", timestamp);

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream is = null;
        BufferedOutputStream bout = null;

        try {
            _COROUTINE.a.i(url);
            String reqString = i.c(identityMap, timestamp);
            String deubgData = url + "\n" + reqString + "\n" + data;
            String key = String.valueOf(System.currentTimeMillis());
            // Stores the URL, query and body under the current millisecond key.
            aCache.c(key, deubgData + "\n\n");//存入缓存
            String doUrl = url + "?" + reqString;
            URL urll = new URL(doUrl);

            connection = (HttpURLConnection) urll.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count; "aé" gives 3.
            connection.setFixedLengthStreamingMode(bytes.length);
            if (isJson) {
                connection.setRequestProperty("content-type", "application/json;charset=utf-8");
                connection.setRequestProperty("content-length", String.valueOf(bytes.length));
            }
            connection.connect();
            // With empty data nothing is written, which matches the fixed length of 0.
            if (!TextUtils.isEmpty(data)) {
                outputStream = connection.getOutputStream();
                bout = new BufferedOutputStream(outputStream);
                bout.write(data.getBytes(StandardCharsets.UTF_8));
                bout.flush();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                // The body is read with the timestamp, cached, and parsed into the result by
                // b$f.a.
                String responData = i.b(is, timestamp);
                String key2 = String.valueOf(System.currentTimeMillis());
                aCache.c(key2, responData);
                apiResult = b$f.a(responData);
            } else {
                if (code == 588) {
                    apiResult.a_5 = com.xinstall.a.e.a.RESP588;
                    apiResult.b = "1001";
                    apiResult.d = "您的账号已被永久封禁";
                    // Written with aCache.b under the same key that the check at the top reads
                    // with aCache.a.
                    aCache.b("http588", String.valueOf(code));//存入缓存
                } else {
                    // The time is stored in the same yyyy-MM-dd HH:mm:ss pattern that the
                    // service-down check parses.
                    if (code >= 500 && code < 600) {
                        apiResult.a_5 = com.xinstall.a.e.a.SERVICEDOWN;
                        apiResult.b = "1001";
                        apiResult.d = "";
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sdf.format(date);
                        aCache.b("serviceUnenable", format);
                    } else {
                        is = connection.getErrorStream();
                        String error = i.a(is);
                        if (_COROUTINE.a.p) {
                            _COROUTINE.a.o(error);
                        }
                        apiResult.a_5 = com.xinstall.a.e.a.FAIL;
                        apiResult.b = "1001";
                        apiResult.d = code + " : " + error;
                        b$d record = new b$d();
                        record.c = String.valueOf(code);
                        record.d = error;
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = sdf.format(date);
                        record.a = format;
                        record.b_3 = connection.getRequestMethod();
                        record.e = debug;
                        // The record is submitted to a$h.h only when a$h.f is non-null.
                        if (a$h.f != null) {
                            a$h.h.execute(new a$g(record));
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (_COROUTINE.a.p) {
                _COROUTINE.a.o(e.getMessage());
            }
            apiResult.a_5 = com.xinstall.a.e.a.FAIL;
            apiResult.b = "1001";
            apiResult.d = e.toString();
            // A failure record is queued only if the network still reports as connected. An
            // UnknownHostException gets code "53" and debug true, and any other exception gets
            // "error".
            if (d()) {
                b$d record = new b$d();
                record.d = e.toString();
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = sdf.format(date);
                record.a = format;
                record.b_3 = connection.getRequestMethod();
                if (e instanceof UnknownHostException) {
                    record.c = "53";
                    debug = true;
                } else {
                    record.c = "error";
                }
                record.e = debug;
                if (a$h.f != null) {
                    a$h.h.execute(new a$g(record));
                }
            }
        } finally {
            // The buffered stream is closed before its underlying stream. Close errors are
            // ignored, and the connection is disconnected in every case.
            try {
                if (bout != null) {
                    bout.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return apiResult;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean d() {
        ConnectivityManager connectivityManager = (ConnectivityManager) com.xinstall.a.f.b.a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public String a(Context context) {
        if (!this.a_5) {
            Context applicationContext = context.getApplicationContext();
            boolean supported = false;
            try {
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                // Uses getLongVersionCode on API 28 and above and versionCode below. Any version
                // of 1 or more counts as supported; a missing package leaves supported false.
                if (Build.VERSION.SDK_INT >= 28 ? packageInfo != null && packageInfo.getLongVersionCode() >= 1L
                        : packageInfo != null && packageInfo.versionCode >= 1) {
                    supported = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // These results are static, so every instance shares them.
            com.alipay.sdk.m.b0.b.d_3 = supported;
            com.alipay.sdk.m.b0.b.c_3 = true;
            this.a_5 = true;
        }
        boolean initialized = com.alipay.sdk.m.b0.b.c_3;
        if (!initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns null when the provider package is unsupported, as opposed to "" when the service
        // cannot be reached.
        if (!com.alipay.sdk.m.b0.b.d_3) {
            return null;
        }
        if (!initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        com.alipay.sdk.m.a.b helper = com.alipay.sdk.m.a.b.b_2.a;
        Context applicationContext = context.getApplicationContext();
        String openId;
        // Locking on the shared helper serializes binding and queries across threads.
        synchronized (helper) {
            // Main-thread calls are rejected because the bind wait below can block for up to 3
            // seconds.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (helper.a_5 == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                if (applicationContext.bindService(intent, helper.e, Context.BIND_AUTO_CREATE)) {
                    // wait up to 3 seconds for the service connection
                    synchronized (helper.d) {
                        try {
                            helper.d.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If helper.a_5 is still null after the wait, whether woken or timed out, the
                // result is "".
                if (helper.a_5 == null) {
                    openId = "";
                } else {
                    try {
                        openId = helper.a(applicationContext);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        openId = "";
                    }
                }
            } else {
                // When a_5 is already set, the earlier connection is reused without binding again.
                try {
                    openId = helper.a(applicationContext);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    openId = "";
                }
            }
        }
        return openId;
    }
}
