package skmm;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the device keys saved in deviceTrack.dat: Base64 text encrypted with AES under a key made
 * from the device's MRC and branch.
 */
public class AES_COMM {

    public static String decrypt(String data, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key(key));
        return new String(c.doFinal(Base64.getDecoder().decode(data.trim())), "UTF-8");
    }

    public static String encrypt(String data, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(key));
        return Base64.getEncoder().encodeToString(c.doFinal(data.getBytes("UTF-8")));
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(k, 16), "AES");
    }
}
