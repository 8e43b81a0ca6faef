/*
 * encryptString and decryptString are inverses: UTF-8 text in and NO_WRAP Base64 out, then back
 * again; security exceptions are rethrown unchecked.
 */
package ru.nordavan.taxi.support;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES/CBC for values kept in preferences. The key is fixed (derived from the package name); the
 * output is Base64 of a random IV followed by the cipher text.
 */
public final class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("ru.nordavan.taxi".getBytes(StandardCharsets.UTF_8));
        // SHA-256 gives 32 bytes and the first 16 form an AES-128 key; the key is the same on
        // every call, so values stored in one run decrypt in the next.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static String encryptString(String plain) {
        try {
            byte[] iv = new byte[16];
            // A new IV on each call makes two encryptions of the same text differ.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptString(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 decoded bytes are the IV and the rest is the cipher text, mirroring the
            // layout written by encryptString.
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key or corrupted text usually fails the padding check here and comes out as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
