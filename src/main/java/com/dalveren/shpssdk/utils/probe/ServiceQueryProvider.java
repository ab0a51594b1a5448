package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.SdkLogger;

public final class ServiceQueryProvider extends BaseProvider {
  public ServiceQueryProvider(Context context) {
    super(context);
  }

  @Override
  public Parcel createParcel() {
    // The interface token must be written before any other data, because the remote side checks it
    // first when reading the parcel.
    Parcel data = super.createParcel();
    data.writeInterfaceToken(StringCodec.decodeXorHex("15191B58001A131C06581906131B1112031C151358171C111B5B3A0613183210031E16103F121318011C111C1004251304031C1410",
        "vvvvuuwuu"));
    return data;
  }

  @Override
  public boolean isSupported() {
    try {
      if (context == null) {
        return false;
      }
      PackageManager packageManager = context.getPackageManager();
      // Throws NameNotFoundException when the package is absent; the catch below turns that into
      // false.
      packageManager.getPackageInfo(StringCodec.decodeXorHex("15181B591D021601131F591E001C13", "vwvwuwwvv"), /* flags= */ 0);
      Intent intent = new Intent(StringCodec.decodeXorHex("16181B590018131F065B1806121B1312001C161258382532393F312628253227213E3530",
          "uwvwuwwvu"));
      intent.setPackage(StringCodec.decodeXorHex("141A18581E031402101E5B1D011F12", "wuuvvvuuu"));
      // Supported only if that package also exports a service for this action, not just if it is
      // installed.
      return !packageManager.queryIntentServices(intent, /* flags= */ 0).isEmpty();
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      return false;
    }
  }

  @Override
  public Intent createIntent() {
    Intent intent = new Intent(StringCodec.decodeXorHex("16191A5B031A121F045B190710181113001E1613593A2630383F332629243024233F3532",
        "uvwuvuvvw"));
    intent.setPackage(StringCodec.decodeXorHex("161A1A581E001602101C5B1F011F11", "uuwvvuwuu"));
    return intent;
  }
}
