package com.dalveren.shpssdk.utils.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;
import com.dalveren.shpssdk.utils.identifier.provider.IdProvider;
import com.dalveren.shpssdk.utils.probe.ActionProbe;
import com.dalveren.shpssdk.utils.probe.BaseProvider;
import com.dalveren.shpssdk.utils.probe.ComponentProbe;
import com.dalveren.shpssdk.utils.probe.ContentProviderProbe;
import com.dalveren.shpssdk.utils.probe.PackageInfoProbe;
import com.dalveren.shpssdk.utils.probe.ProviderProbe;
import com.dalveren.shpssdk.utils.probe.ReflectionProbe;
import com.dalveren.shpssdk.utils.probe.ReflectiveProvider;
import com.dalveren.shpssdk.utils.probe.ServiceQueryProvider;
import com.dalveren.shpssdk.utils.probe.SignatureProbe;
import com.dalveren.shpssdk.utils.probe.StartServiceProvider;

import java.util.Locale;

/**
 * Picks the device identifier provider that matches the device manufacturer.
 */
public final class IdentifierManager {

    private static final IdProvider provider;

    static {
        // Built once at class load from the RiskTokenManager context, so the manufacturer check
        // runs only once per process and every later call shares this provider.
        provider = createProvider(RiskTokenManager.getInstance().getContext());
    }

    private static IdProvider createProvider(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer becomes "", which matches no case below and falls through
        // to the BaseProvider default.
        String idManufacturer = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase(Locale.ROOT);
        // Known manufacturers map to the index of their provider group below; -1 means unknown.
        int index;
        // Switching on hashCode first is only a quick filter; each case still compares the full
        // string with equals, because different strings can share a hash.
        switch (idManufacturer.hashCode()) {
            case -1619859642:
                index = idManufacturer.equals(StringCodec.decodeXorHex("151A14141E051E16051C", "wvuwuvvww")) ? 14 : -1;
                break;
            case -1320380160:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1A1B13061A0005", "uuvvvuvww")) ? 4 : -1;
                break;
            case -1206476313:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1E031702121E", "vvvuwwuuw")) ? 0 : -1;
                break;
            case -1106355917:
                index = idManufacturer.equals(StringCodec.decodeXorHex("191319190118", "uvwvwwuuu")) ? 8 : -1;
                break;
            case -934971466:
                index = idManufacturer.equals(StringCodec.decodeXorHex("0710171B1A12", "uuvwwwvvw")) ? 3 : -1;
                break;
            case -759499589:
                index = idManufacturer.equals(StringCodec.decodeXorHex("0D1C1718181E", "uuvwuwvvw")) ? 13 : -1;
                break;
            case -151720945:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1B18011919190714", "vwuvuvuuu")) ? 9 : -1;
                break;
            case 120939:
                index = idManufacturer.equals(StringCodec.decodeXorHex("0F0213", "uvvuwuvuv")) ? 5 : -1;
                break;
            case 3003984:
                index = idManufacturer.equals(StringCodec.decodeXorHex("17040006", "vwuuuwwuu")) ? 15 : -1;
                break;
            case 3418016:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1A060519", "uvuvvwwvv")) ? 2 : -1;
                break;
            case 3540212:
                index = idManufacturer.equals(StringCodec.decodeXorHex("0606031C", "uuvuvwvuv")) ? 7 : -1;
                break;
            case 3620012:
                index = idManufacturer.equals(StringCodec.decodeXorHex("011F031A", "wvuuuuvuw")) ? 12 : -1;
                break;
            case 99462250:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1F1A181804", "wuvwvvuuu")) ? 1 : -1;
                break;
            case 103777484:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1B131F0F00", "vvvuuvwuv")) ? 11 : -1;
                break;
            case 105170387:
                index = idManufacturer.equals(StringCodec.decodeXorHex("1802151F14", "vwwvuwvuv")) ? 16 : -1;
                break;
            case 193938747:
                index = idManufacturer.equals(StringCodec.decodeXorHex("111007051B101A04", "wuuwvuuww")) ? 6 : -1;
                break;
            case 1864941562:
                index = idManufacturer.equals(StringCodec.decodeXorHex("04141805021B11", "wuuvwuvuu")) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several manufacturer indexes share one provider type, so the index picks a group rather
        // than a unique class.
        BaseProvider provider;
        switch (index) {
            case 0:
            case 1:
                provider = new ServiceQueryProvider(context);
                break;
            case 2:
            case 3:
            case 4:
                provider = new SignatureProbe(context);
                break;
            case 5:
            case 6:
            case 7:
                provider = new StartServiceProvider(context);
                break;
            case 8:
            case 9:
                provider = new PackageInfoProbe(context);
                break;
            case 10:
                provider = new ComponentProbe(context);
                break;
            case 11:
                provider = new ProviderProbe(context);
                break;
            case 12:
                provider = new ReflectionProbe(context);
                break;
            case 13:
            case 14:
                provider = new ReflectiveProvider(context);
                break;
            case 15:
                provider = new ContentProviderProbe(context);
                break;
            case 16:
                provider = new ActionProbe(context);
                break;
            default:
                // Unknown devices get BaseProvider, whose isSupported is always false, so getIds
                // reports a non-retryable error instead of throwing.
                provider = new BaseProvider(context);
        }
        return provider;
    }


    public static boolean isSupported() {
        // Delegates to the provider chosen at class load; it never changes afterwards.
        return provider.isSupported();
    }

    public static void getIds(IdCallback callback) {
        // A null callback is ignored silently, since the providers have no other way to report a
        // result.
        if (callback != null) {
            provider.getIds(callback);
        }
    }
}
