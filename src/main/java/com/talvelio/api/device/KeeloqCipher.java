/*
 * Pads a string and encrypts it through LKeeloqUtils as soon as an instance is constructed,
 * keeping the result as a string. getInstance builds a new instance on every call that has a
 * non-null context, so each call replaces the shared instance with one for its own source.
 */
package com.talvelio.api.device;

import android.content.Context;

import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.ddkm.LKeeloq.LKeeloqUtils;

import java.nio.charset.StandardCharsets;

public class KeeloqCipher {

    private static KeeloqCipher instance = null;
    private Context context = null;
    private String encrypted = "";
    byte[] buffer = new byte[1024];

    public KeeloqCipher(Context context, String src) {
        this.context = context;
        src = paddingEnc(src);
        int keeloqEncryptLen = LKeeloqUtils.encrypt(src.getBytes(), src.length(), "12345678".getBytes(),
                buffer);
        // ISO-8859-1 maps each byte to exactly one char from 0 to 255, so the encrypted bytes are
        // carried into the string unchanged.
        encrypted = new String(buffer, 0, keeloqEncryptLen, StandardCharsets.ISO_8859_1);

    }

    public static KeeloqCipher getInstance(Context context, String src) {
        if (context != null) {
            synchronized (KeeloqCipher.class) {
                instance = new KeeloqCipher(context, src);
            }
        }

        return instance;
    }

    private String paddingEnc(String src) {
        // Appends '0' characters until the length is a multiple of 8; for example, a 13-character
        // source gets three zeros to reach 16, and lengths already divisible by 8 are left as they
        // are.
        switch (src.length() % 8) {
            case 1:
                src += "0000000";
                break;
            case 2:
                src += "000000";
                break;
            case 3:
                src += "00000";
                break;
            case 4:
                src += "0000";
                break;
            case 5:
                src += "000";
                break;
            case 6:
                src += "00";
                break;
            case 7:
                src += "0";
                break;
        }
        LLingLog.logWithTag("", "" + src);
        return src;
    }

    public String getEncrypted() {
        return encrypted+"12345678";
    }
}
