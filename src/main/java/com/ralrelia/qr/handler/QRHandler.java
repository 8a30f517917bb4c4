/*
 * Builds the text of a user's door-opening QR code by joining a ConfigSection header with the key
 * section from QRUtils. The keys are the config's key strings after KeyFilter has filtered them,
 * so only the keys the filter returns appear in the code.
 */
package com.ralrelia.qr.handler;

import android.content.Context;

import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.utils.KeyFilter;
import com.ralrelia.data.bean.ConfigEntity;
import com.ralrelia.qr.section.ConfigSection;

/**
 * 用户开门二维码
 */
public class QRHandler {
    /**
     * 用户二维码有效分钟数
     */
    private static final int USER_QR_MINUTES = 5;
    private Context context;

    public QRHandler(Context context) {
        this.context = context;
    }

    /**
     * 头部 head 为 mode、group 为开门类型，自现在起 5 分钟内可用一次，后接钥匙段
     */
    public String createUserQR(LLingOpenDoorConfig config, int mode) {
        // beginTime is the current time in milliseconds; interval, status and indexVersion are 0,
        // and because indexVersion is 0 the 5 is read as minutes.
        ConfigSection section = new ConfigSection(new ConfigEntity(mode, config.getType(), 0,
                System.currentTimeMillis(), USER_QR_MINUTES, 1, 0, 0));
        return section.content + QRUtils.keySection(new KeyFilter(context).filter(config.getOpenKeys(), true));
    }
}
