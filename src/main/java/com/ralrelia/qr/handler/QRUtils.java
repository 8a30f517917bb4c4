/*
 * Assembles QR payload strings. createDoorControlQR joins a header, the key section and two
 * trailing comma-separated fields. keySection, which QRHandler also uses, writes the key count
 * followed by each key's MAC.
 */
package com.ralrelia.qr.handler;

import android.content.Context;

import com.talvelio.api.lling.utils.KeyFilter;
import com.ralrelia.data.bean.ConfigEntity;
import com.ralrelia.data.model.OpenKey;
import com.ralrelia.qr.section.ConfigSection;
import com.ralrelia.qr.util.TimeUtils;

import java.util.List;

/**
 * 二维码内容：ConfigSection 头部（35位十六进制），钥匙个数（2位十六进制），各钥匙设备MAC（12位十六进制），
 * 授权二维码再接 ",设备编号,用户信息"
 */
public class QRUtils {

    /**
     * 生成授权二维码内容
     *
     * @param starttime   开始时间（秒）
     * @param validityday 有效天数
     */
    public static String createDoorControlQR(Context context, String eqno, List<String> keys, int level,
                                             int starttime, int validityday, String userinfo) {
        // The list is converted to an array because KeyFilter.filter is called with the same
        // String array form that LLingOpenDoorConfig.getOpenKeys returns.
        List<OpenKey> openKeys = new KeyFilter(context).filter(keys.toArray(new String[keys.size()]), true);
        // Seconds become milliseconds in long arithmetic, so large values do not overflow int;
        // days become minutes, so 3 days gives 3*24*60 = 4320.
        ConfigSection config = new ConfigSection(new ConfigEntity(level, 0, 0, starttime * 1000L,
                validityday * 24 * 60, 0, 0, 0));
        // A null device number or null user info becomes an empty field, so both commas are always
        // present; null for both ends the payload with ",,".
        return config.content + keySection(openKeys) + "," + (eqno == null ? "" : eqno) + ","
                + (userinfo == null ? "" : userinfo);
    }

    static String keySection(List<OpenKey> openKeys) {
        // The count is a two-character hex field, so 3 keys give "03"; the MACs follow, lowercased
        // and joined with no separators.
        StringBuilder b = new StringBuilder(TimeUtils.toPaddedHex(openKeys.size(), 2));
        for (OpenKey key : openKeys) {
            b.append(key.getMac().toLowerCase());
        }
        return b.toString();
    }
}
