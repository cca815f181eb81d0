package skmm;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base32 (RFC 4648 alphabet, no padding) and the receipt signature: an HMAC-SHA1 of the receipt
 * text under the Base32 sign key, whose first 10 bytes are given back as 16 Base32 characters.
 */
public class Base32 {

    static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public String encode(byte[] data) {
        StringBuilder out = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            while (bits >= 5) {
                out.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    public byte[] decode(String text) {
        String s = text.trim().replace("=", "").toUpperCase();
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0, bits = 0, n = 0;
        for (char c : s.toCharArray()) {
            int v = ALPHABET.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("Not Base32: " + c);
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }

    public String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(decode(key), "HmacSHA1"));
            byte[] full = mac.doFinal(data.getBytes("UTF-8"));
            byte[] cut = new byte[10];
            System.arraycopy(full, 0, cut, 0, 10);
            return encode(cut);
        } catch (Exception ex) {
            return ex.toString();
        }
    }
}
