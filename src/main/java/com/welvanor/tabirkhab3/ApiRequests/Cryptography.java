package com.welvanor.tabirkhab3.ApiRequests;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.welvanor.tabirkhab3.R;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the "pc1" and "tn" headers of the config request.
 */
public class Cryptography {

    /**
     * These are upper-case digits, so the fingerprint reads "AB:CD", never "ab:cd".
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Keeps nothing; each method takes the Context it needs.
     */
    public Cryptography(Context context) {
    }

    /**
     * SHA-1 of the app's first signing certificate as upper-case hex pairs joined by colons
     * ("AB:CD:..."). Returns "" when the host reports no signature or the lookup fails.
     */
    @SuppressWarnings("deprecation")
    public String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0
                    || info.signatures[0] == null) {
                return "";
            }
            // SHA-1 gives 20 bytes, so the result is 20 hex pairs joined by 19 colons: 59
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // A byte is signed, and >> keeps the sign bits, so the mask is needed. 0xAB (-85)
                // >> 4 is -6, and -6 & 0xF is 0xA, giving "AB".
                hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The "tn" token: AES/CBC/PKCS5Padding with key and IV both the UTF-8 bytes of
     * R.string.encrypt_key, output Base64 NO_WRAP.
     */
    public String encrypt(String value, Context context) throws NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        // The same bytes are the AES key and the 16-byte CBC IV, so encrypt_key must encode to
        // exactly 16 UTF-8 bytes. Otherwise init throws.
        byte[] key = context.getString(R.string.encrypt_key).getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // PKCS5 always adds 1 to 16 bytes: a 5-byte value becomes 16 bytes, which is 24 Base64
        // characters. NO_WRAP keeps the token on one header line.
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    // Decodes nothing: returns the argument as it is.
    public String decrypt(String value, Context context) {
        return value;
    }
}
