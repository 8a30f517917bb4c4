/*
 * encrypt reads the 8-byte key as a little-endian long, then passes each 4-byte block, read
 * little-endian, through encryptBlock and writes it back little-endian at the same offset in out.
 * Each block is read completely before it is written, so src and out may be the same array.
 */
package com.talvelio.ddkm.LKeeloq;

/**
 * KeeLoq 分组加密：32 位分组、64 位密钥、528 轮，非线性函数 0x3A5C742E。
 * 分组与密钥按小端字节序读写。
 */
public class LKeeloqUtils {
    private static final int NLF = 0x3A5C742E;

    /**
     * 按 4 字节分组加密 src 的前 len 字节（len 为 4 的倍数，余下不足一组的字节不处理）
     *
     * @param key 8 字节密钥
     * @param out 密文，长度不小于 len
     * @return 密文长度
     */
    public static int encrypt(byte[] src, int len, byte[] key, byte[] out) {
        long k = 0;
        // Byte 7 is shifted in first and ends up most significant, so key[0] supplies bits 0 to 7.
        for (int i = 7; i >= 0; i--) {
            k = (k << 8) | (key[i] & 0xff);
        }
        // Example: len 10 gives 2 blocks, leaves bytes 8 and 9 of out untouched, and returns 8.
        int blocks = len / 4;
        for (int n = 0; n < blocks; n++) {
            int off = n * 4;
            int x = (src[off] & 0xff) | (src[off + 1] & 0xff) << 8 | (src[off + 2] & 0xff) << 16
                    | (src[off + 3] & 0xff) << 24;
            x = encryptBlock(x, k);
            out[off] = (byte) x;
            out[off + 1] = (byte) (x >>> 8);
            out[off + 2] = (byte) (x >>> 16);
            out[off + 3] = (byte) (x >>> 24);
        }
        return blocks * 4;
    }

    static int encryptBlock(int x, long key) {
        for (int r = 0; r < 528; r++) {
            // Five state bits form an index from 0 to 31 that selects one bit of NLF as the
            // nonlinear output.
            int nlfIndex = bit(x, 1) | bit(x, 9) << 1 | bit(x, 20) << 2 | bit(x, 26) << 3 | bit(x, 31) << 4;
            // Key bit r mod 64 is used, so the 64-bit key cycles through 528 rounds, 8.25 times.
            int b = bit(x, 0) ^ bit(x, 16) ^ (int) ((key >>> (r & 63)) & 1) ^ bit(NLF, nlfIndex);
            // The register shifts right and the feedback bit enters at bit 31; the unsigned shift
            // keeps the sign bit from spreading.
            x = (x >>> 1) | (b << 31);
        }
        return x;
    }

    private static int bit(int x, int n) {
        return (x >>> n) & 1;
    }
}
