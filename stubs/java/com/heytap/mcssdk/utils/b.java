// Stand-in for XInstall's param callback, under the name its callers use (com.heytap.mcssdk.utils.b): g gets the
// install or wake-up data.
package com.heytap.mcssdk.utils;

import com.xinstall.model.a;

public interface b {
    void g(a data);
}
