/*
 * Reads an OAID from a bound device-id service. The first getOaid call binds once to
 * DeviceidService in com.zui.deviceidservice through a ZuiServiceConnector, and later calls query
 * the interface held in the connector's service field.
 */
package com.alipay.sdk.m.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.alipay.sdk.m.deviceid.DeviceIdInterface;
import com.alipay.sdk.m.idprovider.IdProvider;
import com.alipay.sdk.m.zui.ZuiServiceConnection;
import com.alipay.sdk.m.zui.ZuiServiceConnector;

public final class ZuiOpenIdProvider implements IdProvider {
    public ZuiServiceConnector connection;
    public boolean initialized;
    public boolean bound;

    @Override
    public final String getOaid(Context context) {
        // The bind is tried only once. If bindService returns false, bound stays false and every
        // later call returns null without retrying.
        if (!initialized) {
            ZuiServiceConnector connector = new ZuiServiceConnector();
            connection = connector;
            connector.context = context;
            connector.serviceConnection = new ZuiServiceConnection(connector);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            bound = connector.context.bindService(intent, connector.serviceConnection, Context.BIND_AUTO_CREATE);
            initialized = true;
        }
        if (bound) {
            ZuiServiceConnector checked = connection;
            checked.getClass();
            try {
                DeviceIdInterface service = checked.service;
                // Binding completes asynchronously, so until service is set, null is returned,
                // which can include the very call that bound.
                if (service == null) {
                    return null;
                }
                if (!service.isSupported()) {
                    return null;
                }
            } catch (RemoteException e) {
                return null;
            }
            ZuiServiceConnector reader = connection;
            // context comes from the first call's argument, so a null context passed there
            // surfaces here as IllegalArgumentException.
            if (reader.context == null) {
                throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
            } else {
                String str = null;
                try {
                    DeviceIdInterface deviceIdInterface = reader.service;
                    if (deviceIdInterface != null) {
                        str = deviceIdInterface.getOaid();
                    }
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                return str;
            }
        }
        return null;
    }
}
