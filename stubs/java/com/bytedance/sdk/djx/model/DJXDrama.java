// Stand-in for the DJX short-drama SDK's drama record.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public int total;
    public String desc;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", total=" + total + "}";
    }
}
