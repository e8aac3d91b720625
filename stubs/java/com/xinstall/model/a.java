// Stand-in for XInstall's app data record, under the one-letter names its caller uses: a extra data, b channel code,
// c "uo" payload, d "co" payload, e time span, f first fetch.
package com.xinstall.model;

import java.util.HashMap;
import java.util.Map;

public class a {
    public final Map<String, String> a = new HashMap<>();
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    public boolean f;

    public a(boolean firstFetch) {
        this.f = firstFetch;
    }
}
