/*
 * Keeps a millisecond offset between SNTP network time and the device clock, held in a static
 * field and persisted in SharedPreferences. Builder.initialize first loads the cached offset
 * through prepare and stops there unless force is set or nothing was cached. Otherwise
 * requestOffset performs one SNTP exchange, and its result replaces both the field and the stored
 * value. now() adds the offset to the device clock and throws until prepare or initialize has set
 * it.
 */
package com.talvelio.api.lling.utils.ntp;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * 网络时间（SNTP）：保存网络时间与本机时间的差，缓存在 SharedPreferences 中
 */
public class NetworkTime {
    private static final String PREFS = "network_time";
    private static final String KEY_OFFSET = "offset";
    private static final int NTP_PORT = 123;
    /**
     * 1900-01-01 到 1970-01-01 的秒数
     */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    /**
     * Null means no offset is known yet. It is volatile so a value set on a network thread is seen
     * by callers of now on other threads.
     */
    private static volatile Long offset = null;

    /**
     * 读取缓存的时间差
     */
    public static void prepare(Context context) {
        // A value already in memory is never overwritten from storage, and a missing key leaves it
        // null.
        if (offset == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (sp.contains(KEY_OFFSET)) {
                offset = sp.getLong(KEY_OFFSET, 0);
            }
        }
    }

    public static boolean isInitialized() {
        return offset != null;
    }

    public static Date now() {
        // Read once into a local so the null check and the addition use the same value.
        Long o = offset;
        if (o == null) {
            throw new IllegalStateException("NetworkTime is not initialized");
        }
        // Example: an offset of 1500 means network time is 1.5 s ahead, so now returns the device
        // time plus 1500 ms.
        return new Date(System.currentTimeMillis() + o);
    }

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private String ntpHost;
        private boolean force;
        /**
         * Milliseconds for the socket receive timeout.
         */
        private int timeout = 5000;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withNtpHost(String ntpHost) {
            this.ntpHost = ntpHost;
            return this;
        }

        /**
         * 为 true 时不用缓存，重新同步
         */
        public Builder withForce(boolean force) {
            this.force = force;
            return this;
        }

        public Builder withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public void initialize() throws IOException {
            // Loading the cache first lets an unforced call return without any network traffic.
            prepare(context);
            if (!force && isInitialized()) {
                return;
            }
            long o = requestOffset(ntpHost, timeout);
            // Memory is updated only after a valid reply; a thrown IOException leaves both the old
            // offset and the stored value unchanged.
            offset = o;
            if (context != null) {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_OFFSET, o).apply();
            }
        }
    }

    /**
     * 一次 SNTP 请求，返回网络时间减本机时间（毫秒）
     */
    static long requestOffset(String host, int timeout) throws IOException {
        // 48 bytes is the size of an NTP packet without extensions.
        byte[] buf = new byte[48];
        buf[0] = 0x1B; // LI 0, 版本 3, 客户端模式 3
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            long t0 = System.currentTimeMillis();
            // The transmit timestamp at offset 40 carries t0.
            writeTimestamp(buf, 40, t0);
            socket.send(new DatagramPacket(buf, buf.length, address, NTP_PORT));
            DatagramPacket reply = new DatagramPacket(new byte[48], 48);
            socket.receive(reply);
            long t3 = System.currentTimeMillis();
            byte[] r = reply.getData();
            // Mode 4 is server and 5 is broadcast. Stratum 0 and a zero transmit timestamp mark an
            // unusable reply.
            int mode = r[0] & 0x7;
            int stratum = r[1] & 0xff;
            long t1 = readTimestamp(r, 32);
            long t2 = readTimestamp(r, 40);
            if (reply.getLength() < 48 || (mode != 4 && mode != 5) || stratum == 0 || readRaw(r, 40) == 0) {
                throw new IOException("invalid NTP reply from " + host);
            }
            // Example: t0 1000, t1 1600, t2 1610, t3 1020 give ((600) + (590)) / 2 = 595 ms.
            // Taking the mean cancels equal network delay in both directions.
            return ((t1 - t0) + (t2 - t3)) / 2;
        } finally {
            socket.close();
        }
    }

    /**
     * The 8 bytes read as one big-endian value, used only to test for zero.
     */
    private static long readRaw(byte[] b, int off) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (b[off + i] & 0xff);
        }
        return v;
    }

    private static long readTimestamp(byte[] b, int off) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (b[off + i] & 0xff);
            fraction = (fraction << 8) | (b[off + 4 + i] & 0xff);
        }
        // Seconds count from 1900, so the epoch offset moves them to 1970. The fraction is in
        // units of 1/2^32 s, so 0x80000000 becomes 500 ms.
        return (seconds - NTP_EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] b, int off, long millis) {
        // Example: 1234 ms gives 1 s plus the epoch offset, and a fraction of 234 * 2^32 / 1000.
        long seconds = millis / 1000 + NTP_EPOCH_OFFSET;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Writes from byte 3 down to byte 0, shifting right each time, so both fields end up
        // big-endian.
        for (int i = 3; i >= 0; i--) {
            b[off + i] = (byte) seconds;
            b[off + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
