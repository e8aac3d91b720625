/*
 * Lazily sets the shared provider from Q2.a() under double-checked locking, so the factory runs at
 * most once; initialized blocks a retry even when it returned null.
 */
package com.alipay.sdk.m.idprovider;

import com.xiaomi.push.Q2;

public final class IdProviderHolder {
    public static IdProvider provider;
    public static boolean initialized;

    public static void ensureInitialized() {
        if (provider == null && !initialized) {
            synchronized (IdProviderHolder.class) {
                if (provider == null && !initialized) {
                    provider = Q2.a();
                    initialized = true;
                }
            }
        }
    }
}
