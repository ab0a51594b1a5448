package com.dalveren.shpssdk.utils.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Action Provider实现
 * 通过Action和组件名构造绑定服务的Intent
 */
public class ActionProbe extends BaseProvider {
    
    /**
     * Unlike the other probes, availability here does not check context for null; a null context
     * throws inside the try and yields false.
     */
    public ActionProbe(Context context) {
        super(context);
    }
    
    /**
     * 为Action服务创建特殊的Parcel
     * @return 配置好的Parcel对象
     */
    @Override
    public Parcel createParcel() {
        Parcel data = super.createParcel();
        // The token is the first field of the request Parcel; any fields the caller adds come
        // after it.
        data.writeInterfaceToken(StringCodec.decodeXorHex("14191A59160503045B1A0516592403060719121B12190317040E313E32593E331F12361C131A3E1903130411141413", "wvwwwvvwu"));
        return data;
    }
    
    @Override
    public boolean isSupported() {
        try {
            // Reaching the next line at all means the package exists; the PackageInfo itself is
            // not inspected.
            context.getPackageManager().getPackageInfo(StringCodec.decodeXorHex("141A185B170403055B1A06145B25020606191218101B0216040F313E31", "wuuuvwvvu"), 0);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
    
    @Override
    public int getBindFlags() {
        // Overrides the bind flags passed when binding to the service; 3 is a bitmask of
        // Context.BIND_* flags.
        return 3;
    }
    
    @Override
    public Intent createIntent() {
        // Sets both an action and an explicit component; the component alone decides which service
        // receives the bind.
        Intent intent = new Intent();
        intent.setAction(StringCodec.decodeXorHex("1519185914040206581B0514591414031C19185834343632242629323F31", "vvuwuwwuv"));
        intent.setComponent(new ComponentName(
            StringCodec.decodeXorHex("151A185B14040206581B06145B260207051A1318101B0116050C323F31", "vuuuuwwuv"),
            StringCodec.decodeXorHex("16191A5B160400045B1805165B2402050719101B121B0316070E313C3259260207051B101813190116050C333C31251207011E1612", "uvwuwwuwu")
        ));
        return intent;
    }
}
