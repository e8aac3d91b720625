// Stand-in for Umeng's push registration callback (see PushAgent for why the served Umeng classes are replaced).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
