package sxs.models.helpers.Utility;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the sign-in payload for the "hash" query parameter: AES/CBC with a key made from the
 * default password the server shares, a random IV in front, URL-safe Base64 without padding.
 */
public class SxsCryptoHelper {
    public static final String DEFAULT_PW = "sxs-default-pw";

    public static String base64EncryptAndEncodeDefaultPW(byte[] data) throws Throwable {
        // AES takes a 16-byte IV. A fresh random one on each call makes equal payloads encrypt to
        // different text.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(DEFAULT_PW), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // The IV goes first, then the ciphertext. For example, 20 data bytes pad to 32, which
        // makes 48 bytes and 64 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
    }

    public static SecretKeySpec keyFor(String password) throws Throwable {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("utf-8"));
        // The key is the first 16 bytes of the SHA-256 digest, so this is an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
