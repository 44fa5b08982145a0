/*
 * Turns text into a 32-digit hex string through the platform MessageDigest.
 */
package gran.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * returns the MD5 digest of the text as lowercase hex
     */
    public static String encode(String text) throws NoSuchAlgorithmException {
        StringBuffer sb = new StringBuffer();
        // Masking with 0xff stops negative bytes from sign-extending, so each byte gives exactly
        // two digits; for example, -1 gives ff.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
