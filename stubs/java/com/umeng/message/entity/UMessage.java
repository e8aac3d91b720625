// Stand-in for Umeng's push message, replacing the served class, which the JVM under Robolectric refuses to load
// (VerifyError: no stack-map frames).
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";

    public final JSONObject raw;
    public String after_open;
    public String url;
    public String activity;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        this.after_open = raw.optString("after_open", NOTIFICATION_GO_APP);
        this.url = raw.optString("url", null);
        this.activity = raw.optString("activity", null);
    }
}
