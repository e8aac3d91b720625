// Stand-in for the WeChat OpenSDK factory (see IWXAPI): an API that finds no WeChat app on this host.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return installed();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Even with a WeChat package present there is no WeChat to hand the request to.
                Log.e("WXAPIFactory", "sendReq failed: WeChat is not available");
                return false;
            }
        };
    }
}
