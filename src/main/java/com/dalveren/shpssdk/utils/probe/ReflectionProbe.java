package com.dalveren.shpssdk.utils.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.lang.reflect.Method;

/**
 * Reflection Provider实现
 * 通过反射判断是否可用，再通过内容提供者查询标识值
 */
public class ReflectionProbe extends BaseProvider {
    
    /**
     * Availability comes from a system-property flag; the value is then read from a content
     * provider.
     */
    public ReflectionProbe(Context context) {
        super(context);
    }
    
    /**
     * 通过反射调用静态查询方法
     * @param key 查询键
     * @param defaultValue 默认值，调用失败时返回
     * @return 查询结果
     */
    @SuppressLint("PrivateApi")
    private String lookupByReflection(String key, String defaultValue) {
        // Any failure, such as the class or method not being present, is logged and the default
        // value is returned.
        try {
            @SuppressLint("PrivateApi") 
            Class<?> spClz = Class.forName(
                StringCodec.decodeXorHex("17181207181C12581A0558250C0401131B250419061005011F1306", "vvvuwuvvu")
            );
            Method method = spClz.getMethod(
                StringCodec.decodeXorHex("111003", "vuwuvwwvw"), 
                String.class, 
                String.class
            );
            // The method is static, so the receiver passed to invoke is ignored.
            return (String) method.invoke(spClz, key, defaultValue);
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            t.printStackTrace();
        }
        return defaultValue;
    }
    
    @Override
    public boolean isSupported() {
        // The property must equal the expected value exactly. When the lookup fails, the default
        // is returned, which differs from the expected value, so the probe reports unavailable.
        return TextUtils.equals(
            lookupByReflection(
                StringCodec.decodeXorHex("051204061F04025B050C04581C121218011F131E13071F1358060305071907021212", "uwvuvwvuv"), 
                StringCodec.decodeXorHex("45", "uuuwuuwvw")
            ), 
            StringCodec.decodeXorHex("44", "uvuwwuvuv")
        );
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
        
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                Uri.parse(
                    StringCodec.decodeXorHex("141A19011319014C595816181858011C001959031A06583E11260418031E1113055A3F12121B031C101E10043F135A38343F33",
                        "wuwuvwuvv")
                ), 
                null, 
                null, 
                null, 
                null
            );
            
            // Only the first row is used. A null or empty cursor is reported through onError.
            if (cursor != null && cursor.moveToNext()) {
                // If the column is missing, getColumnIndex returns -1 and getString throws; the
                // catch below reports that as an error.
                String value = cursor.getString(cursor.getColumnIndex(StringCodec.decodeXorHex("01161A0310", "wwvvuuwwv")));
                if (TextUtils.isEmpty(value)) {
                    callback.onError(true, StringCodec.decodeXorHex("121807020F", "wuwvvvuuw"));
                } else {
                    callback.onSuccess(value);
                }
            } else {
                callback.onError(true, "no data");
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            t.printStackTrace();
            callback.onError(true, t.toString());
        } finally {
            // Closes the cursor on every path, including when the query returned null.
            IoUtils.closeQuietly(cursor);
        }
    }
}
