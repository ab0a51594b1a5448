package com.dalveren.shpssdk.utils.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.security.MessageDigest;

/**
 * Signature Provider实现
 * 将本应用包名和签名摘要写入Parcel
 */
public class SignatureProbe extends BaseProvider {
    
    /**
     * Identifies the calling app to the remote service by package name and signing certificate
     * digest.
     */
    public SignatureProbe(Context context) {
        super(context);
    }
    
    /**
     * 获取包名
     * @return 包名字符串
     */
    private String getPackageNameValue() {
        // Returns null when context is null; Parcel.writeString then writes a null string.
        return context != null ? context.getPackageName() : null;
    }
    
    /**
     * 获取常量标签
     * @return 常量字符串
     */
    private String getConstantTag() {
        return StringCodec.decodeXorHex("38223E32", "wwwvuuwuv");
    }
    
    /**
     * 计算签名的摘要哈希值
     * @return 签名哈希字符串
     */
    private String computeSignatureHash() {
        // Stays null if the package lookup fails, so the hash becomes null instead of an
        // exception.
        Signature[] signatures = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            t.printStackTrace();
        }
        
        if (signatures != null && signatures.length > 0) {
            // Only the first signer is hashed; any further signatures are ignored.
            byte[] signatureBytes = signatures[0].toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance(StringCodec.decodeXorHex("263F3746", "uwvwuuwvv"));
                byte[] digest = md.digest(signatureBytes);
                
                StringBuilder transfer = new StringBuilder();
                for (byte i : digest) {
                    // Adding 0x100 forces three hex digits, and the substring keeps the last two,
                    // so every byte gives exactly two lowercase digits. Example: byte 0x0A gives
                    // "10a", then "0a".
                    transfer.append(Integer.toHexString(0x0100 + (i & 0x00FF)).substring(1, 3));
                }
                return transfer.toString();
            } catch (Throwable t) {
                SdkLogger.logWarning(t);
                t.printStackTrace();
            }
        }
        return null;
    }
    
    @Override
    public Parcel createParcel() {
        Parcel data = super.createParcel();
        // Field order is token, package name, hash, constant tag; the reader must consume them in
        // exactly this order.
        data.writeInterfaceToken(StringCodec.decodeXorHex("151A185B1E130F0314065B1A0513181F135B3F3A0510183F32", "vuuuvvvwu"));
        data.writeString(getPackageNameValue());
        data.writeString(computeSignatureHash());
        data.writeString(getConstantTag());
        return data;
    }
    
    @Override
    public boolean isSupported() {
        try {
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    StringCodec.decodeXorHex("14191A591E120E02140758180713191E12", "wvwwvwwvu"), 0);
                
                // getLongVersionCode exists only from API 28; older releases fall back to the int
                // versionCode field.
                long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 
                    packageInfo.getLongVersionCode() : packageInfo.versionCode;
                
                // The package must be installed and report a version code of at least 1; 0 or a
                // failed lookup counts as unavailable.
                return versionCode >= 1;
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
        intent.setComponent(new ComponentName(
            StringCodec.decodeXorHex("141A1A581E120C0217075B180613191C12", "wuwvvwuvv"),
            StringCodec.decodeXorHex("141A18581E130E0114075B1A0613181E115B3E111018021F110C261207031F1513", "wuuvvvwuu")
        ));
        // The action is set together with an explicit component, so the component decides the
        // target.
        intent.setAction(StringCodec.decodeXorHex("1716011C1A185B161A1B5B1D100C0214055B1905101B1C125B3A25333B2A3C3129263027203C3630", "vuuuuvuuu"));
        return intent;
    }
}
