/*
 * Reads a device ID by binding to a system service, waiting for its binder through a single-use
 * connection, and querying it via com.alipay.sdk.m.k0.a.a_2.c. It returns null when binding fails
 * or when the query throws, and it unbinds after every successful bind.
 */
package com.alipay.sdk.m.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class f implements com.alipay.sdk.m.b.a {

    /**
     * a() may be called only once per connection, and a second call throws IllegalStateException.
     * It waits up to 5 seconds for the binder and returns null if none arrives.
     */
    public static final class a implements ServiceConnection {
        public boolean a = false;
        public final LinkedBlockingQueue<IBinder> b = new LinkedBlockingQueue();

        public final IBinder a() throws InterruptedException {
            if (this.a) {
                throw new IllegalStateException();
            }
            this.a = true;
            return (IBinder) this.b.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // If the put is interrupted, the binder is dropped, and a() then times out.
                this.b.put(iBinder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @Override
    public final String a(Context context) {
        a blockingServiceConnection = new a();
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        if (!context.bindService(intent, blockingServiceConnection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            // A timeout passes a null binder to c; any exception there turns into a null return.
            return com.alipay.sdk.m.k0.a.a_2.c(blockingServiceConnection.a()).a();
        } catch (Exception e) {
            return null;
        } finally {
            context.unbindService(blockingServiceConnection);
        }
    }
}
