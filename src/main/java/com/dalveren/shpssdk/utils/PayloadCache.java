package com.dalveren.shpssdk.utils;

import android.text.TextUtils;

import com.dalveren.shpssdk.ParcelResult;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps per-name encrypted payloads in shared preferences, re-encrypted under a key derived from
 * the name, and builds base64 JSON requests for the native layer.
 */
public class PayloadCache {
    private static final String fileKeySeed = StringCodec.decodeXorHex("3637363330", "wuuwuvuuw");
    /**
     * Static and not synchronized: entries live only for the process lifetime and are written only
     * by requestKeyExchange.
     */
    private static final HashMap<String, String> keyCache = new HashMap();
    private static final String keyPrefix = StringCodec.decodeXorHex("06135A", "uwwuvuuvw");

    /**
     * Fails unless requestKeyExchange has already stored a key under str2 in this process.
     */
    public static boolean saveDecryptedPayload(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            return false;
        }
        try {
            String str4 = keyCache.get(str2);
            if (TextUtils.isEmpty(str4)) {
                return false;
            }
            // The payload is decrypted with the exchanged key, then re-encrypted under a 32-byte
            // key padded from the name, so it can be read later without the exchange key.
            SharedSettings.putStringPref(keyPrefix + str, CryptoUtils.aesEncrypt(CryptoUtils.aesDecrypt(str3, str4), CryptoUtils.base64Encode(CryptoUtils.padKeyBytes(str, fileKeySeed, 32))));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static String buildEncryptedRequest(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Reads back what saveDecryptedPayload stored under the same prefix and name.
            String str2 = SharedSettings.getStringPref(keyPrefix + str, "");
            if (TextUtils.isEmpty(str2)) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringCodec.decodeXorHex("05101012", "vuuvuuwuu"), CryptoUtils.aesDecrypt(str2, CryptoUtils.base64Encode(CryptoUtils.padKeyBytes(str, fileKeySeed, 32))));
            // The time is bucketed into 3-second windows in hex; for example 9000 ms gives 3,
            // which is "3".
            jSONObject.put(StringCodec.decodeXorHex("031C1812", "wuuwvvvuv"), Long.toHexString(TimeSyncService.getSyncedTimeMillis() / 3000));
            jSONObject.put(StringCodec.decodeXorHex("1A1018", "vuvwvwvvw"), 6);
            ParcelResult invokeNative = SdkNativeBridge.invokeNative(20481, jSONObject.toString());
            // Only result code 1 with a non-empty value counts as success.
            if (invokeNative.resultCode != 1 || TextUtils.isEmpty(invokeNative.resultValue)) {
                return "";
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringCodec.decodeXorHex("111106", "uwvuuvwuu"), SecuritySdk.getInstance().getDeviceToken(RiskTokenManager.getInstance().getContext()));
            jSONObject2.put(StringCodec.decodeXorHex("03100416191113", "uuvuvuvvu"), invokeNative.resultValue);
            return CryptoUtils.base64Encode(jSONObject2.toString().getBytes());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Two native calls must each return code 3 with non-empty bytes; any other outcome returns an
     * empty string and caches nothing.
     */
    public static String requestKeyExchange(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            ParcelResult callWithCode = SdkNativeBridge.callWithCode(20480);
            if (callWithCode.resultCode != 3) {
                return "";
            }
            byte[] bArr = callWithCode.rawSignature;
            if (bArr == null || bArr.length <= 0) {
                return "";
            }
            ParcelResult invokeWithBytes = SdkNativeBridge.invokeWithBytes(20482, bArr);
            if (invokeWithBytes.resultCode != 3) {
                return "";
            }
            byte[] bArr2 = invokeWithBytes.rawSignature;
            if (bArr2 == null || bArr2.length <= 0) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringCodec.decodeXorHex("111105", "uwuvvwwww"), SecuritySdk.getInstance().getDeviceToken(RiskTokenManager.getInstance().getContext()));
            jSONObject.put(StringCodec.decodeXorHex("1C100E", "wuwvwwuww"), CryptoUtils.base64Encode(invokeWithBytes.rawSignature));
            jSONObject.put(StringCodec.decodeXorHex("061D", "vvwuuwvwv"), StringCodec.decodeXorHex("46", "wvvvwuwuw"));
            // The key is cached only after every earlier step succeeded, and it replaces any
            // earlier key for the same str.
            keyCache.put(str, CryptoUtils.base64Encode(bArr));
            return CryptoUtils.base64Encode(jSONObject.toString().getBytes());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }
}
