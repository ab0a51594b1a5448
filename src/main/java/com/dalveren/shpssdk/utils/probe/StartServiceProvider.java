package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;

public class StartServiceProvider extends BaseProvider {
  public StartServiceProvider(Context context) {
    super(context);
  }

  @Override
  public Parcel createParcel() {
    Parcel data = super.createParcel();
    data.writeInterfaceToken(StringCodec.decodeXorHex("1519185915021858191F145B3A04163F123C1802100511161513",
        "vvuwwwvvu"));
    return data;
  }

  @Override
  public boolean isSupported() {
    try {
      if (context == null) {
        return false;
      }
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(StringCodec.decodeXorHex("151A1A591A111F115B1B0616", "vuwwwuvuu"), /*flags=*/ 0);
      return packageInfo != null;
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
      return false;
    }
  }

  private boolean tryStartService() {
    try {
      Intent intent = new Intent();
      intent.setClassName(StringCodec.decodeXorHex("1519185918111C13581B0514", "vvuwuuuwv"),
          StringCodec.decodeXorHex("141A18581A111C13591A061458041007011E14105B3B04143E1B241207031F1410",
              "wuuvwuuww"));
      intent.setPackage(StringCodec.decodeXorHex("1618185B1A111C125B180414", "uwuuwuuvu"));
      intent.setAction(StringCodec.decodeXorHex("15191A5B170218591A0517591416031F181958050314070358041204001E1610",
          "vvwuuwvww"));
      intent.putExtra(StringCodec.decodeXorHex("141A18581403195B1804145B06170416185B071E1218171B12", "wuuvvvwuu"),
          context.getPackageName());
      intent.putExtra(StringCodec.decodeXorHex("14181B59150018591B041658071607171A580502181E19061303", "wwvwwuvwv"),
          true);
      // startService returns null when no matching service exists; only a non-null result lets
      // binding go ahead.
      if (context.startService(intent) != null) {
        return true;
      }
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
    }
    return false;
  }

  @Override
  public int getTransactionCode() {
    // This service expects transaction code 3 instead of the default 1.
    return 3;
  }

  @Override
  public Intent createIntent() {
    Intent intent = new Intent();
    intent.setClassName(StringCodec.decodeXorHex("16181A581A111C1158180416", "uwwvwuuuv"),
        StringCodec.decodeXorHex("1519185B1A121E115B1B05145B041305031C15135B3804173E11261304031C1413", "vvuuwvwuu"));
    intent.setAction(StringCodec.decodeXorHex("161A1A59140219581B0614591615031E19185B171E1912031858051007011E1512",
        "uuwwvwwvv"));
    intent.putExtra(StringCodec.decodeXorHex("161818581500185B1A06165B061607171859051C1218161813", "uwuvwuvuw"),
        context.getPackageName());
    return intent;
  }

  @Override
  public void getIds(IdCallback callback) {
    // A service that cannot be started is reported as a retryable error.
    if (tryStartService()) {
      super.getIds(callback);
    } else if (callback != null && context != null) {
      callback.onError(true, null);
    }
  }
}
