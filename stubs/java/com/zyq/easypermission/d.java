// Stand-in for EasyPermission's result callback (com.zyq.easypermission): c granted, d refused, b refused for good (hands
// on to a, which returns whether it dealt with it).
package com.zyq.easypermission;

import java.util.List;

public abstract class d {

    public boolean a(int requestCode, List<String> permissions) {
        return false;
    }

    public void b(int requestCode, List<String> permissions) {
        a(requestCode, permissions);
    }

    public void c(int requestCode) {
    }

    public void d(int requestCode, List<String> permissions) {
    }
}
