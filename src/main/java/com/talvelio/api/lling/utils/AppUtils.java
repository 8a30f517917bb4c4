/*
 * Validates server key strings, sends broadcasts limited to this app, and builds and checks the
 * open-door frame. checkResult rebuilds the frame from the same MAC and compares the reply against
 * it, so the two methods must agree on the layout.
 */
package com.talvelio.api.lling.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

/**
 * 钥匙校验与门禁通信帧
 * <p>
 * 开门帧：命令 0x01 + 设备MAC 6 字节；门禁应答：0x01 + 同一MAC 6 字节 + 结果（0x00 为已开门）。
 */
public class AppUtils {
    private static final byte CMD_OPEN = 0x01;
    private static final byte RESULT_OK = 0x00;

    /**
     * 钥匙格式：设备编号:12位十六进制MAC:钥匙类型，如 "1001:A1B2C3D4E5F6:3"
     */
    public static boolean isValidKey(String key) {
        // The whole trimmed string must match: an id of letters, digits, underscore or hyphen,
        // then exactly 12 hex digits, then a type of one or two digits.
        return key != null && key.trim().matches("[0-9A-Za-z_-]+:[0-9A-Fa-f]{12}:\\d{1,2}");
    }

    /**
     * 应用包名，作为广播前缀与权限检查的包名
     */
    public static String getAppPrefix(Context context) {
        return context.getPackageName();
    }

    public static void sendAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        // Setting the package means only components of this app receive the broadcast.
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    public static byte[] buildOpenData(String mac) {
        // A 12-digit MAC gives 6 bytes, so the frame is 7 bytes.
        byte[] macBytes = HexUtil.toBytes(mac);
        byte[] data = new byte[1 + macBytes.length];
        data[0] = CMD_OPEN;
        System.arraycopy(macBytes, 0, data, 1, macBytes.length);
        return data;
    }

    public static boolean checkResult(String mac, byte[] result) {
        byte[] open = buildOpenData(mac);
        // A valid reply is exactly 8 bytes: its first 7 equal the open frame and its last is 0x00.
        // Any other length, including null, fails.
        return result != null && result.length == open.length + 1
                && Arrays.equals(Arrays.copyOf(result, open.length), open)
                && result[open.length] == RESULT_OK;
    }
}
