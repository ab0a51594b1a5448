package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * PackageInfo Provider实现
 * 通过包信息判断服务是否可用，并构造绑定服务的Intent
 */
public class PackageInfoProbe extends BaseProvider {
    
    /**
     * Keeps no state of its own; all behavior comes from the overrides below and from
     * BaseProvider.
     */
    public PackageInfoProbe(Context context) {
        super(context);
    }
    
    /**
     * 为PackageInfo服务创建特殊的Parcel
     * @return 配置好的Parcel对象
     */
    @Override
    public Parcel createParcel() {
        // The interface token must be written first so the remote side can check it before reading
        // anything else.
        Parcel data = super.createParcel();
        data.writeInterfaceToken(StringCodec.decodeXorHex("14191A580C021C5B1212001E15131E11061305001E1513593C3113011F14131F133C1B02120411171512", "wvwvvwuuv"));
        return data;
    }
    
    @Override
    public boolean isSupported() {
        try {
            // A null context, or any lookup failure such as a package that is not installed,
            // reports the service as unavailable instead of throwing.
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringCodec.decodeXorHex("14191A590F001F591212001E14101C12041305001E1410", "wvwwuuvwv"), 0);
                return packageInfo != null;
            }
        } catch (Throwable throwable) {
            SdkLogger.logWarning(throwable);
            throwable.printStackTrace();
        }
        return false;
    }
    
    @Override
    public Intent createIntent() {
        // The package and class are set explicitly, so the bind goes to that one service and no
        // other app can resolve it.
        Intent intent = new Intent();
        intent.setClassName(
            StringCodec.decodeXorHex("16181B5B0F031C5B1210011F16101F11061307011F1610", "uwvuuvuuv"),
            StringCodec.decodeXorHex("16181B590D031F5B1310011F14121F12061207011F1412583210011C14131E13251307011C1413", "uwvwwvvuw")
        );
        return intent;
    }
}
