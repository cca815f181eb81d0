package cmd.Backup;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/** The AES key of the backup files, made from a 16-character text. */
public class SDC_CRYPTO_AES {

    SecretKeySpec key;

    public SDC_CRYPTO_AES(String key16) {
        // Sixteen ASCII characters give a 16-byte AES-128 key; each non-ASCII character adds
        // bytes.
        key = new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
