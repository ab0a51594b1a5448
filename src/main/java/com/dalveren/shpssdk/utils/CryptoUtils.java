package com.dalveren.shpssdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static byte[] padKeyBytes(String key, String fill, int targetLen) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        int length = key.length();
        StringBuilder keyBuilder = new StringBuilder();
        if (length >= targetLen) {
            keyBuilder.append(key.substring(0, targetLen));
        } else {
            if (TextUtils.isEmpty(fill)) {
                fill = StringCodec.decodeXorHex("", "");
            }
            int fillLength = fill.length();
            keyBuilder.append(key);
            int index = length;
            for (int pos = 0; index < targetLen; pos += 1) {
                keyBuilder.append(fill.charAt(pos % fillLength));
                index += 1;
            }
        }

        return keyBuilder.toString().getBytes();
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    public static String aesDecrypt(String cipherText, String base64Key)
            throws InvalidAlgorithmParameterException,
                   InvalidKeyException,
                   NoSuchAlgorithmException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(base64Key)) {
            return "";
        }

        byte[] keyBytes = base64Decode(base64Key);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringCodec.decodeXorHex("", ""));
        byte[] cipherBytes = base64Decode(cipherText);
        // The IV is the first half of the key bytes.
        byte[] ivBytes = new byte[keyBytes.length / 2];
        System.arraycopy(keyBytes, 0, ivBytes, 0, keyBytes.length / 2);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        String transform = StringCodec.decodeXorHex("", "");
        Cipher cipher = Cipher.getInstance(transform);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] plainBytes = cipher.doFinal(cipherBytes);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    public static String aesEncrypt(String plainText, String base64Key)
            throws InvalidAlgorithmParameterException,
                   InvalidKeyException,
                   NoSuchAlgorithmException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException {
        if (TextUtils.isEmpty(plainText) || TextUtils.isEmpty(base64Key)) {
            return "";
        }

        byte[] keyBytes = base64Decode(base64Key);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringCodec.decodeXorHex("", ""));
        byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);
        // The IV is the first half of the key bytes.
        byte[] ivBytes = new byte[keyBytes.length / 2];
        System.arraycopy(keyBytes, 0, ivBytes, 0, keyBytes.length / 2);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        String transform = StringCodec.decodeXorHex("", "");
        Cipher cipher = Cipher.getInstance(transform);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] cipherBytes = cipher.doFinal(plainBytes);
        return base64Encode(cipherBytes);
    }

    public static String decodeXor(String input, int index) {
        try {
            String key = StringCodec.decodeXorHex("", "");
            byte[] data = Base64.decode(input, Base64.NO_WRAP);
            int length = data.length;
            char pad = key.charAt(index);

            // Undo the chained XOR, then apply the key character to the first byte.
            int pos = length - 1;
            while (pos > 0) {
                data[pos] = (byte) (data[pos] ^ data[pos - 1]);
                pos -= 1;
            }
            data[0] = (byte) (pad ^ data[0]);
            return new String(data, StringCodec.decodeXorHex("", ""));
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String hashString(String input) {
        if (!TextUtils.isEmpty(input)) {
            try {
                return digestHex(input.getBytes(StringCodec.decodeXorHex("", "")));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return "";
    }

    public static String publicKeyHash(X509Certificate cert) {
        if (cert == null) {
            return "";
        }

        PublicKey publicKey = cert.getPublicKey();
        byte[] fullEncoded = publicKey.getEncoded();
        if (fullEncoded == null || fullEncoded.length < 25) {
            return "";
        }

        // Hash the encoded key without its first 24 bytes.
        byte[] subject = new byte[fullEncoded.length - 24];
        int index = 24;
        int cursor = 0;
        while (index < fullEncoded.length) {
            subject[cursor] = fullEncoded[index];
            index += 1;
            cursor += 1;
        }

        MessageDigest digest;
        try {
            String algorithm = StringCodec.decodeXorHex("", "");
            digest = MessageDigest.getInstance(algorithm);
            digest.update(subject);
        } catch (Throwable t) {
            return "";
        }
        byte[] digestBytes = digest.digest();
        return toHexString(digestBytes);
    }

    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                sb.append(StringCodec.decodeXorHex("", ""));
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString().toLowerCase();
    }

    public static String digestHex(byte[] data) {
        try {
            String algorithm = StringCodec.decodeXorHex("", "");
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(data);
            byte[] digestBytes = digest.digest();
            return toHexString(digestBytes);
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }
}
