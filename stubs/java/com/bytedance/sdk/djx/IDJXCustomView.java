// Stand-in for the DJX custom (ad) page view the app can provide.
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXCustomView {

    interface IDJXNotifyListener {
    }

    void createHolder(int viewType, int position);

    View bindHolder(int viewType, int position);

    void selectHolder(int viewType, int position);

    void onDestroy();

    void notifyListener(IDJXNotifyListener listener);
}
