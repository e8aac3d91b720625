// Stand-in for a DJX player widget: its Fragment, and a jump to an episode (from 1).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void setCurrentDramaIndex(int index);
}
