package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Component Provider实现
 * 通过包名和类名构造绑定服务的Intent
 */
public class ComponentProbe extends BaseProvider {
    
    /**
     * Same bind-based pattern as PackageInfoProbe: check that the package exists, then build an
     * explicit Intent.
     */
    public ComponentProbe(Context context) {
        super(context);
    }
    
    /**
     * 为Component服务创建特殊的Parcel
     * @return 配置好的Parcel对象
     */
    @Override
    public Parcel createParcel() {
        Parcel data = super.createParcel();
        data.writeInterfaceToken(StringCodec.decodeXorHex("16181B5804161A06021B1058171913051A1E11591213011E14101E11041304011E1410593C3313001E14123C13261204001E1412", "uwvvwwwuw"));
        return data;
    }
    
    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                // Availability means only that the package is installed; its version and state are
                // not checked.
                return context.getPackageManager().getPackageInfo(
                    StringCodec.decodeXorHex("151A1A5B04141B040318125914191104181F125B1310011C15121F12061207011C1512", "vuwuwuvwv"), 0) != null;
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            t.printStackTrace();
        }
        return false;
    }
    
    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // Package and class names must match the target service exactly, or the bind finds no
        // component.
        intent.setClassName(
            StringCodec.decodeXorHex("15181B5B0616180403181058141B1307181F12591210031E16121F12041307031E1612", "vwvuuwuwv"),
            StringCodec.decodeXorHex("15181A5806141B0400181059171B1104181C12591313031C15121C12041204031C15125B3212011F16103F13261305011F1610", "vwwvuuvwu")
        );
        return intent;
    }
}
