package com.xinstall.util;

import com.xiaomi.push.Q2;

/**
 * 编码后的探测key
 */
public final class ProbeKeys {
    public final static String encodedKeyOne = Q2.J("");
    public final static String encodedKeyTwo = Q2.J("");
    public final static String encodedKeyThree = Q2.J("");
    public final static String encodedKeyFour = Q2.J("");
    public final static String encodedKeyFive = Q2.J("");
    public final static String encodedKeySix = Q2.J("");
    public final static String encodedKeySeven = Q2.J("");
    public final static String encodedKeyEight = Q2.J("");
    public final static String encodedKeyNine = Q2.J("");
    public final static String encodedKeyTen;

    static {
        // 结果未保存
        Q2.L("");
        Q2.L("");
        Q2.L("");
        Q2.L("");
        encodedKeyTen = Q2.L("");
    }
}
