/*
 * Converts between byte arrays and uppercase hex strings, two characters per byte.
 */
package com.talvelio.api.lling.utils;

/**
 * 十六进制转换
 */
public class HexUtil {

    public static String toHexString(byte[] data) {
        StringBuilder b = new StringBuilder();
        for (byte d : data) {
            // Masking keeps negative bytes as two digits; byte -1 becomes FF.
            b.append(String.format("%02X", d & 0xff));
        }
        return b.toString();
    }

    /**
     * "A1B2C3" 转为字节
     */
    public static byte[] toBytes(String hex) {
        // An odd trailing character is dropped because the length is halved, and a non-hex pair
        // makes parseInt throw NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
