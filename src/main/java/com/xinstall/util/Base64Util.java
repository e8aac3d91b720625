package com.xinstall.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Util {
    public final static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static int decodeDigit(char cDigit) {
        if (cDigit >= 'A' && cDigit <= 'Z') return (cDigit - 65);
        if (cDigit >= 'a' && cDigit <= 'z') return (cDigit - 71);
        if (cDigit >= '0' && cDigit <= '9') return (cDigit + 4);
        if (cDigit == '+') return 62;
        if (cDigit == '/') return 63;
        if (cDigit == '=') return 0;
        throw new RuntimeException("unexpected code: " + cDigit);
    }

    public static String encode(byte[] binaryData) {

        final int decodedLength = binaryData.length;
        final int numSixbitGrps = (decodedLength * 3) / 2;
        StringBuffer encodedData = new StringBuffer(numSixbitGrps);
        int group = 0;

        int c = 0;
        for (group = 0; group <= decodedLength - 3; group += 3) {
            int realGroup = (binaryData[group] & 0xff) << 16 | (binaryData[group + 1] & 0xff) << 8 | (binaryData[group + 2] & 0xff);
            c++;
            encodedData.append(alphabet[(realGroup >> 18) & 0x3F]);
            encodedData.append(alphabet[(realGroup >> 12) & 0x3F]);
            encodedData.append(alphabet[(realGroup >> 6) & 0x3F]);
            encodedData.append(alphabet[realGroup & 0x3F]);
            if (c > 14) {
                c = 0;
                encodedData.append(" ");
            }
        }
        if (group == decodedLength - 2) {
            int group2 = ((binaryData[group] & 0xff) << 16) | ((binaryData[group + 1] & 0xff) << 8);

            encodedData.append(alphabet[(group2 >> 18) & 0x3F]);
            encodedData.append(alphabet[(group2 >> 12) & 0x3F]);
            encodedData.append(alphabet[(group2 >> 6) & 0x3F]);

            encodedData.append("=");
        } else if (group == decodedLength - 1) {

            int group1 = ((binaryData[group] & 0xff) << 16);
            encodedData.append(alphabet[(group1 >> 18) & 0x3F]);
            encodedData.append(alphabet[(group1 >> 12) & 0x3F]);

            encodedData.append("==");
        }
        return encodedData.toString();
    }

    public static void decodeInto(ByteArrayOutputStream output, String encodedData) throws IOException {

        final int encodedSize = encodedData.length();
        int group = 0;
        while (true) {
            // 跳过每组之前的空白字符
            while (group < encodedSize && encodedData.charAt(group) <= 32) {
                group++;
            }
            if (group == encodedSize) return;
            int group1 = (decodeDigit(encodedData.charAt(group)) << 18) + (decodeDigit(encodedData.charAt(group + 1)) << 12) + (decodeDigit(encodedData.charAt(group + 2)) << 6) + decodeDigit(encodedData.charAt(group + 3));

            output.write((group1 >> 16) & 0xff);

            if (encodedData.charAt(group + 2) == '=') break;
            output.write((group1 >> 8) & 0xff);
            if (encodedData.charAt(group + 3) == '=') break;
            output.write(group1 & 0xff);
            group += 4;
        }
    }

    public static byte[] decode(String encodedData) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            decodeInto(output, encodedData);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (IOException iox) {
            System.err.println("Error while decoding BASE64: " + iox.toString());
            result = null;
        }
        return result;
    }
}
