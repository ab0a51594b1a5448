package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Provider Provider实现
 * 通过内容提供者查询标识值
 */
public class ProviderProbe extends BaseProvider {
    
    /**
     * Reads the value through a content query instead of a service bind, so this probe overrides
     * getIds.
     */
    public ProviderProbe(Context context) {
        super(context);
    }
    
    /**
     * 从cursor中读取字符串列
     * @param cursor 数据库cursor
     * @return 列值
     */
    private String readStringColumn(Cursor cursor) {
        String result = null;
        // A null or already closed cursor yields null, which getIds reports as an empty-value
        // error.
        if (cursor != null && !cursor.isClosed()) {
            // Only the first row is read; any further rows are ignored.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(StringCodec.decodeXorHex("00141B0310", "vuwvuwuww"));
            // The check is index >= 0, so a column at index 0 is read and only a missing column
            // (-1) is skipped.
            if (index >= 0) {
                result = cursor.getString(index);
            }
        }
        return result;
    }
    
    @Override
    public boolean isSupported() {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // The authority must resolve to an installed provider; otherwise the query below
                // would return null.
                ProviderInfo providerInfo = pm.resolveContentProvider(StringCodec.decodeXorHex("15191B591A101F0C0258101A0E1A1058190713181F1304111D", "vvvwwuvvw"), 0);
                return providerInfo != null;
            }
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void getIds(IdCallback callback) {
        // Without a callback or context there is nowhere to report to, so the call returns
        // silently.
        if (callback == null || context == null) {
            return;
        }
        
        if (!isSupported()) {
            // false marks the case where the source is not supported at all, as opposed to the
            // attempt-failed errors below.
            callback.onError(false, null);
            return;
        }
        
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringCodec.decodeXorHex("151A1B031019014C5A59161A1A5B1A101F0F035B131B0C1A10581A06101B1E1104111D5A", "vuuwuwuvu"));
            // The selection is null while a selection argument is still passed; the provider
            // receives it as-is.
            cursor = context.getContentResolver().query(uri, null, null, 
                new String[]{StringCodec.decodeXorHex("1A161F11", "uwvuwwvwv")}, null);
            
            String value = readStringColumn(cursor);
            if (TextUtils.isEmpty(value)) {
                callback.onError(true, StringCodec.decodeXorHex("101806030E", "uuvwwvwuu"));
            } else {
                callback.onSuccess(value);
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            callback.onError(true, t.toString());
        } finally {
            // Runs on success, on an empty value and on exceptions, so the cursor is never leaked.
            IoUtils.closeQuietly(cursor);
        }
    }
}
