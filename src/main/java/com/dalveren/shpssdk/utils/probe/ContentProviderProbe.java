package com.dalveren.shpssdk.utils.probe;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * ContentProvider实现
 * 通过ContentProviderClient的call方法获取标识值
 */
public class ContentProviderProbe extends BaseProvider {
    
    /**
     * The probe is tied to the OS version, not to any installed package: it is available only on
     * API 29 and above.
     */
    public ContentProviderProbe(Context context) {
        super(context);
    }
    
    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29; // Android Q+
    }
    
    @Override
    public void getIds(IdCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        
        if (!isSupported()) {
            callback.onError(false, null);
            return;
        }
        
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(StringCodec.decodeXorHex("16181B01101B024D5A5A141B5B1B00141E145B1E11101B011F030C5A1E11101B011F030C", "uwuuuuvwu"));
            // Returns null when no provider serves this authority; that falls through to the
            // generic error below.
            client = context.getContentResolver().acquireContentProviderClient(uri);
            
            if (client != null) {
                BaseBundle bundle = client.call(StringCodec.decodeXorHex("1013033A363F33", "wvwuwvwvv"), null, null);
                // The bundle's status code defaults to -1 when the key is missing, so only an
                // explicit 0 counts as success.
                if (bundle != null && bundle.getInt(StringCodec.decodeXorHex("16191212", "uvvwuvvvu"), -1) == 0) {
                    String value = bundle.getString(StringCodec.decodeXorHex("1C13", "uwuwuvuvv"));
                    // A success status with an empty value is still reported through the generic
                    // error after this block.
                    if (!TextUtils.isEmpty(value)) {
                        callback.onSuccess(value);
                        return;
                    }
                }
            }
            // Reached by every path that did not call onSuccess: no client, null bundle, non-zero
            // status or empty value.
            callback.onError(true, StringCodec.decodeXorHex("121B06010E", "wvvuwuwvu"));
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            callback.onError(true, t.toString());
        } finally {
            if (client != null) {
                try {
                    // Release errors are swallowed so they cannot replace the result already sent
                    // to the callback.
                    client.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
