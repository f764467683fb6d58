package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of the shelf's cached cover files.
 */
public final class CacheFiles {

    /** The SHA-1 of the URL in hex plus ".jpg", so each URL has one file. */
    public static String fileNameFor(String url) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder name = new StringBuilder(44);
        for (byte b : digest) {
            name.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return name.append(".jpg").toString();
    }
}
