package skmm;

/**
 * Turns a Base32 key into bytes, and bytes into hex text.
 */
public class Base32ToHex {

    public byte[] decode(String base32) {
        return new Base32().decode(base32);
    }

    public String convertToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
