/*
 * Applies a repeating-key XOR to UTF-8 bytes, with one shared instance per key; decrypt reverses
 * encrypt under the same key.
 */
package com.lanrorex.basebiz.utils;

import java.nio.charset.StandardCharsets;

/**
 * The API's request and response encoding: the UTF-8 bytes XOR-ed with the key of the encrypt
 * type (1 or 2), written as lower-case hex.
 */
public class XorCipher {
    private static final XorCipher TYPE_1 = new XorCipher("Xu7!pandaUser");
    private static final XorCipher TYPE_2 = new XorCipher("qT3#PANDAtool");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final byte[] key;

    private XorCipher(String key) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Any type other than 2 falls back to the type 1 key.
     */
    public static XorCipher get(int type) {
        return type == 2 ? TYPE_2 : TYPE_1;
    }

    public String encrypt(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns a negative result like -1 into 255, keeping b >> 4 within the HEX
            // range 0 to 15.
            int b = (bytes[i] ^ key[i % key.length]) & 0xff;
            out[2 * i] = HEX[b >> 4];
            out[2 * i + 1] = HEX[b & 0xf];
        }
        return new String(out);
    }

    public String decrypt(String hex) {
        // An odd trailing digit is dropped; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            bytes[i] = (byte) (b ^ key[i % key.length]);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
