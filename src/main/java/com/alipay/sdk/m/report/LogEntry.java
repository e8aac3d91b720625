/*
 * Formats one comma-separated log line: the current time as yyyyMMddHHmmssSSS, then tag, category,
 * sessionId and hostName as they are, then the three extra fields, each cut to 20 characters.
 */
package com.alipay.sdk.m.report;

import com.xiaomi.push.Q2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogEntry {

    public String tag;
    public String category;
    public String sessionId;
    public String hostName;
    public String extraOne;
    public String extraTwo;
    public String extraThree;

    @Override
    public final String toString() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // A null among the first four fields is written as the text null by the string
        // concatenation.
        StringBuffer stringBuffer = new StringBuffer(dateFormat.format(Calendar.getInstance().getTime())).append("," + tag).append(
                "," + category).append("," + sessionId).append("," + hostName);
        // the extra fields are cut to 20 characters
        String tmp = extraOne;
        // A 25-character value keeps characters 0 to 19; shorter values, and ones for which Q2.w
        // is true, pass unchanged.
        if (!Q2.w(tmp) && tmp.length() >= 20) {
            tmp = tmp.substring(0, 20);
        }
        stringBuffer.append("," + tmp);
        tmp = extraTwo;
        if (!Q2.w(tmp) && tmp.length() >= 20) {
            tmp = tmp.substring(0, 20);
        }
        stringBuffer.append("," + tmp);
        tmp = extraThree;
        if (!Q2.w(tmp) && tmp.length() >= 20) {
            tmp = tmp.substring(0, 20);
        }
        stringBuffer.append("," + tmp);

        return stringBuffer.toString();
    }
}
