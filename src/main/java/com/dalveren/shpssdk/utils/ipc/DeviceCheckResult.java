package com.dalveren.shpssdk.utils.ipc;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the outcome of a device check. It comes either from a certificate chain in the JSON or
 * from plain top-level fields. Without either, the defaults stay: timestamp -1, code -1, empty
 * message.
 */
public class DeviceCheckResult {
    private static final String DEFAULT_KEY = StringCodec.decodeXorHex("26190110055926180310042500153C100E3A1A121019", "uvuuwwuww");
    public static final String KEY_ID = StringCodec.decodeXorHex("070017281C130C", "wuuwwvuww");
    public static final String KEY_TIMESTAMP = StringCodec.decodeXorHex("14190219021204", "wvwwvwvwv");
    public static final String KEY_MESSAGE = StringCodec.decodeXorHex("160702291E12", "uwwvwvwuv");
    public static final String KEY_CODE = StringCodec.decodeXorHex("021C13", "wuwuvvuvw");
    public static final String KEY_EXPIRES = StringCodec.decodeXorHex("1612050104", "uwwuwuwwu");
    private long timestamp = -1L;
    private int code = -1;
    private String message = "";
    private ArrayList<String> certificates = null;

    /**
     * The apiKey argument is not read here. Parse failures surface as JSONException or
     * CertificateException to the caller.
     */
    public DeviceCheckResult(String data, String apiKey) throws CertificateException, JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // Presence is tested under one key and the array is fetched under another. When the fetch
        // finds nothing, optJSONArray returns null, and the loop below would then fail.
        if (jsonObject.has(StringCodec.decodeXorHex("1413050105", "wvwuvuuuw"))){
            JSONArray certificateArray = jsonObject.optJSONArray(StringCodec.decodeXorHex("1610040105", "uuvuvwvvu"));
            certificates = new ArrayList<>();
            // Every chain entry is kept, but only the first one is parsed into a certificate.
            for (int index = 0; index < certificateArray.length(); index++) {
                certificates.add(certificateArray.getString(index));
            }
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringCodec.decodeXorHex("2D5842454C", "uvwuuvuww"));
            X509Certificate certificate = (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(certificates.get(0).getBytes()));
            parseCertificate(certificate);
        } else {
            // The opt* readers fall back to 0 or "" when a key is absent, so a missing field
            // overwrites the -1 default.
            timestamp = jsonObject.optLong(StringCodec.decodeXorHex("15180318021005", "vwvvvuwwu"));
            code = jsonObject.optInt(StringCodec.decodeXorHex("021E12", "wwvvvvuuv"));
            message = jsonObject.optString(StringCodec.decodeXorHex("1406002A1E12", "wvuuwvvwu"));
        }
    }

    /**
     * Pulls a JSON object embedded in one certificate extension and copies its timestamp, code and
     * message. Leaves the fields unchanged when no valid marker pair is found.
     */
    private void parseCertificate(X509Certificate certificate) throws JSONException {
        byte[] extensionValue = certificate.getExtensionValue(StringCodec.decodeXorHex("475B45584359445B41584458474446474C5B445B47584440", "vuvvuwuuu"));
        // A missing or empty extension aborts with ERR_CERT_MISSING. throwCode always throws, so
        // the scan below never sees null.
        if (extensionValue == null || extensionValue.length == 0) {
            ErrorThrower.throwCode(ErrorThrower.ERR_CERT_MISSING);
        }
        byte prefix = StringCodec.decodeXorHex("0D", "vvvwuuwuv").getBytes()[0];
        byte suffix = StringCodec.decodeXorHex("0B", "vwvuuwuuv").getBytes()[0];
        int startIndex = 0;
        int endIndex = 0;
        // Remembers the last positions of the start and end marker bytes
        for (int index = 0; index < extensionValue.length; index++) {
            if (extensionValue[index] == prefix) {
                startIndex = index;
            } else if (extensionValue[index] == suffix) {
                endIndex = index;
            }
        }
        // The start marker must not be at index 0 and must come before the last end marker.
        // Otherwise nothing is parsed. For example, start 3 and end 10 copy 8 bytes, markers
        // included.
        if (startIndex > 0 && startIndex < endIndex) {
            byte precedingByte = extensionValue[startIndex - 1];
            byte[] valueBytes = new byte[endIndex - startIndex + 1];
            System.arraycopy(extensionValue, startIndex, valueBytes, 0, valueBytes.length);
            String certificateContent = new String(valueBytes);
            JSONObject jsonObject = new JSONObject(certificateContent);
            timestamp = jsonObject.optLong(KEY_TIMESTAMP);
            code = jsonObject.optInt(KEY_CODE);
            message = jsonObject.optString(KEY_MESSAGE);
        }
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }
}
