/*
 * Supplies an OAID from a source picked by providerType. Type 0 reads MeizuOpenIdManager's cached
 * id and refreshes it from a content provider once it expires. Any other type returns
 * VivoOpenIdManager's stored oaid, or queries for it and registers a content observer once. The
 * class also acts as an ads error handler that forwards WebView errors to a reporting call, and as
 * a map supplier that builds install info around a persisted random idfi. Only getOaid reads
 * providerType; the other roles share no state with it.
 */
package com.alipay.sdk.m.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.alipay.sdk.m.idprovider.IdProvider;
import com.alipay.sdk.m.meizu.MeizuOpenIdManager;
import com.alipay.sdk.m.meizu.OpenIdCache;
import com.alipay.sdk.m.meizu.OpenIdResult;
import com.alipay.sdk.m.utils.SdkUtils;
import com.alipay.sdk.m.vivo.VivoIdObserver;
import com.alipay.sdk.m.vivo.VivoOpenIdManager;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IUnityAdsError;
import com.unity3d.scar.adapter.common.WebViewAdsError;
import com.unity3d.services.core.device.reader.h;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OpenIdProvider implements IdProvider, IAdsErrorHandler, h {
    public final int providerType;

    public OpenIdProvider(int providerType) {
        this.providerType = providerType;
    }

    /**
     * Turns the error's domain string into a category with c.valueOf, then passes that category,
     * the error category and the arguments to the reporting call.
     */
    public static void reportWebViewError(WebViewAdsError webViewAdsError) {
        com.unity3d.services.core.webview.c webviewCategory = com.unity3d.services.core.webview.c.valueOf(webViewAdsError.getDomain());
        com.unity3d.services.core.webview.a.e.c(webviewCategory, webViewAdsError.getErrorCategory(), webViewAdsError.getErrorArguments());
    }

    /**
     * Returns null when the source is unsupported, has no cache object, or a query fails. The type
     * 0 path never creates a cache, so it returns null until one is set elsewhere.
     */
    @Override
    public final String getOaid(Context context) {
        String str = null;
        // 0 reads the Meizu provider, any other type the Vivo provider
        switch (providerType) {
            case 0:
                Context applicationContext = null;
                try {
                    // The reflected Method is kept in a shared static, so the lookup runs once per
                    // process; invoke(null) works because currentApplication is static.
                    if (SdkUtils.cloudUuidMethod == null) {
                        Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                        SdkUtils.cloudUuidMethod = method;
                        method.setAccessible(true);
                    }
                    applicationContext = (Context) SdkUtils.cloudUuidMethod.invoke(null);
                } catch (Exception e) {
                    Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                }
                // If reflection fails, applicationContext stays null and no id is returned at all,
                // even though the caller's context is available.
                if ((applicationContext != null) && MeizuOpenIdManager.getInstance().isSupported(applicationContext, false)) {
                    MeizuOpenIdManager manager = MeizuOpenIdManager.getInstance();
                    Context appContext = context.getApplicationContext();
                    OpenIdCache cache = manager.cache;
                    if (cache != null) {
                        // expiresAt is compared against System.currentTimeMillis(), so it holds a
                        // millisecond timestamp; the cached value is served until that moment
                        // passes.
                        if (cache.expiresAt > System.currentTimeMillis()) {
                            str = cache.value;
                        } else if (manager.isSupported(appContext, true)) {
                            // Cached id has expired: query the provider again and refresh the cache
                            Uri contentUri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                            Cursor cursor = null;
                            try {
                                // cache.queryKey goes in as the single selection argument, and the
                                // projection and selection are left null.
                                cursor = appContext.getContentResolver().query(contentUri, null, null, new String[]{cache.queryKey}, null);
                                if (cursor != null) {
                                    OpenIdResult result = MeizuOpenIdManager.parseResult(cursor);
                                    str = result.value;
                                    // The cache is overwritten with whatever was parsed, even when
                                    // the status is not 1000, so a failed result is served until
                                    // its own expiresAt.
                                    cache.value = str;
                                    cache.expiresAt = result.expiresAt;
                                    // Any status other than 1000 drops the remembered support
                                    // result and checks again, first without and then with the
                                    // force flag; the concatenated strings are discarded.
                                    if (result.statusCode != 1000) {
                                        manager.invalidateSupport(appContext);
                                        if (!manager.isSupported(appContext, false)) {
                                            boolean forceResult = manager.isSupported(appContext, true);
                                            "not support, forceQuery isSupported: ".concat(String.valueOf(forceResult));
                                        }
                                    }
                                } else if (manager.isSupported(appContext, false)) {
                                    boolean forceResult = manager.isSupported(appContext, true);
                                    "forceQuery isSupported : ".concat(String.valueOf(forceResult));
                                }
                            } catch (Exception e2) {
                                // Exceptions are swallowed, so a throw inside parseResult leaves
                                // str null.
                                e2.getMessage();
                            } finally {
                                // The cursor is closed on both success and failure.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
                break;
            default:

                // The getClass call only discards the instance returned by getInstance; support,
                // oaid, observer and context are then read as static fields.
                VivoOpenIdManager.getInstance(context).getClass();
                if (VivoOpenIdManager.isSupported) {
                    VivoOpenIdManager.getInstance(context).getClass();
                    if (VivoOpenIdManager.isSupported) {
                        String cachedOaid = VivoOpenIdManager.oaid;
                        if (cachedOaid != null) {
                            str = cachedOaid;
                        } else {
                            // On a miss, queryId runs first and oaid is read back afterwards, so
                            // it can still be null. The observer is registered only once, watching
                            // the OAID URI and its descendants.
                            VivoOpenIdManager.queryId(0, null);
                            if (VivoOpenIdManager.observer == null) {
                                Context appContext2 = VivoOpenIdManager.context;
                                VivoOpenIdManager.observer = new VivoIdObserver(VivoOpenIdManager.instance, 0);
                                appContext2.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, VivoOpenIdManager.observer);
                            }
                            str = VivoOpenIdManager.oaid;
                        }
                    }
                }
                return str;
        }
        return str;
    }

    /**
     * The cast is unconditional, so any error that is not a WebViewAdsError throws
     * ClassCastException.
     */
    @Override
    public final void handleError(IUnityAdsError error) {
        reportWebViewError((WebViewAdsError) error);
    }

    @Override
    public final Map a() {
        // The version is fixed at 4300 / "4.3.0", and ts is set anew on every call.
        HashMap infoMap = android.support.v4.media.a.v("platform", "android");
        String sdkVersionName = com.unity3d.services.core.properties.c.a_5;
        infoMap.put("sdkVersion", 4300);
        infoMap.put("sdkVersionName", "4.3.0");
        String idfi = com.unity3d.services.core.preferences.a.a("unityads-installinfo", "unityads-idfi");
        // On the first run a random UUID is generated and committed, so later calls return the
        // same idfi. If getSharedPreferences returns null, the UUID is used for this call only and
        // is regenerated next time.
        if (idfi == null) {
            idfi = UUID.randomUUID().toString();
            SharedPreferences storage = com.unity3d.services.core.properties.a.c.getSharedPreferences("unityads-installinfo", 0);
            if (storage != null) {
                SharedPreferences.Editor editor = storage.edit();
                editor.putString("unityads-idfi", idfi);
                editor.commit();
            }
        }
        infoMap.put("idfi", idfi);
        infoMap.put("ts", System.currentTimeMillis());
        infoMap.put("gameId", com.unity3d.services.core.properties.a.e);
        return infoMap;
    }
}
