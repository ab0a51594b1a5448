package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.lang.reflect.Method;

/**
 * Queries per-SIM values through reflectively named TelephonyManager methods, covering only slots
 * 0 and 1.
 */
public class TelephonyIdUtils {
    private static final String slotCarrierMethod = StringCodec.decodeXorHex("1210013913010219051E210C0713", "uuuwvuuvw");
    private static final String slotIdMethod = StringCodec.decodeXorHex("1013023B1303001A041C3906100416031A0439171B10", "wvvuvwwuv");
    private static final String slotStateMethod = StringCodec.decodeXorHex("101301251C1B2503170313", "wvuvuvvwv");

    // A slot counts as active when its state is neither 0 nor 1
    private static boolean isSlotActive(Context context, int i) {
        // A null result from the state lookup counts as inactive.
        Object invokeTelephonyMethod = invokeTelephonyMethod(context, slotStateMethod, i);
        if (invokeTelephonyMethod != null) {
            // Throws NumberFormatException if the result is not an integer string; callers catch
            // it and stop looping.
            int parseInt = Integer.parseInt(invokeTelephonyMethod.toString());
            boolean z = true;
            // So a state of 0 or 1 is inactive, and any other value, including negative ones, is
            // active.
            if (parseInt == 1 || parseInt == 0) {
                z = false;
            }
            if (z) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the value of each active slot with a separator; an inactive slot adds nothing.
     */
    public static String getDeviceIds(Context context) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < 2) {
            try {
                if (isSlotActive(context, i)) {
                    // The separator is written before the value is fetched, so a slot with an
                    // empty value still leaves a separator behind.
                    if (sb.length() > 0) {
                        sb.append(StringCodec.decodeXorHex("5A", "vuwwwuvvv"));
                    }
                    String str = (String) invokeTelephonyMethod(context, slotIdMethod, getSubscriptionId(context, i));
                    if (!TextUtils.isEmpty(str)) {
                        sb.append(str);
                    }
                }
                i++;
            } catch (Throwable th) {
                SdkLogger.logWarning(th);
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Same slot walk as getDeviceIds, but maps each slot's integer result to a label.
     */
    public static String getSimCarriers(Context context) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < 2) {
            try {
                if (isSlotActive(context, i)) {
                    int intValue;
                    if (sb.length() > 0) {
                        sb.append(StringCodec.decodeXorHex("5B", "wvwuwwuuw"));
                    }
                    Object invokeTelephonyMethod = invokeTelephonyMethod(context, slotCarrierMethod, getSubscriptionId(context, i));
                    // A non-Integer or null result becomes -1, which getCarrierLabel maps to the
                    // default label.
                    if (invokeTelephonyMethod instanceof Integer) {
                        intValue = ((Integer) invokeTelephonyMethod).intValue();
                    } else {
                        intValue = -1;
                    }
                    sb.append(getCarrierLabel(intValue));
                }
                i++;
            } catch (Throwable th) {
                SdkLogger.logWarning(th);
                break;
            }
        }
        return sb.toString();
    }

    private static String getCarrierLabel(int i) {
        String decodeXorHex;
        String str;
        switch (i) {
            case 1:
                decodeXorHex = "30262524";
                str = "wvwwwvuwu";
                break;
            case 2:
                decodeXorHex = "32333130";
                str = "wwvuvvvuw";
                break;
            case 3:
                decodeXorHex = "223B2324";
                str = "wvwwwvuvu";
                break;
            case 4:
                decodeXorHex = "36313A36";
                str = "uuwwuvvuu";
                break;
            case 5:
            case 6:
            // Codes 5, 6 and 12 share one label; code 19 and codes above 20 fall to the default.
            case 12:
                decodeXorHex = "32213138";
                str = "wwuwvvuvw";
                break;
            case 7:
                decodeXorHex = "272321";
                str = "uwuvvuwwv";
                break;
            case 8:
                decodeXorHex = "3D25312734";
                str = "uvuwuwwvu";
                break;
            case 9:
                decodeXorHex = "3D26202637";
                str = "uuuvvwwww";
                break;
            case 10:
                decodeXorHex = "3D242537";
                str = "uwuvwwwuv";
                break;
            case 11:
                decodeXorHex = "3E313338";
                str = "wuvvwvvww";
                break;
            case 13:
                decodeXorHex = "392233";
                str = "uvvvwvuvv";
                break;
            case 14:
                decodeXorHex = "303D272633";
                str = "uuuvwvwvw";
                break;
            case 15:
                decodeXorHex = "3E25273625";
                str = "vvwwuvwuw";
                break;
            case 16:
                decodeXorHex = "32263B";
                str = "uuvwuuvuw";
                break;
            case 17:
                decodeXorHex = "2132282636333A37";
                str = "uvwuuwwvv";
                break;
            case 18:
                decodeXorHex = "3F213A343B";
                str = "vvvuuvwww";
                break;
            case 20:
                decodeXorHex = "3B27";
                str = "uuwwuwvwv";
                break;
            default:
                decodeXorHex = "221B1C1B18001B";
                str = "wuwuwwuww";
                break;
        }
        return StringCodec.decodeXorHex(decodeXorHex, str);
    }

    /**
     * Returns null when the method is missing, throws or returns null; a null service makes
     * getClass throw, which is caught here too.
     */
    private static Object invokeTelephonyMethod(Context context, String str, int i) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCodec.decodeXorHex("071E181910", "wvwwuuvww"));
        try {
            // Resolves the runtime class by name so methods of the concrete implementation are
            // looked up, not only public API ones.
            Class cls = Class.forName(telephonyManager.getClass().getName());
            Method method = cls.getMethod(str, new Class[]{Integer.TYPE});
            Object invoke = method.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
            if (invoke != null) {
                return invoke;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 on any failure.
     */
    private static int getSubscriptionId(Context context, int i) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringCodec.decodeXorHex("01101B13061E19190E2A0602140515041E07011C181829051305011C1612", "uuwvvvvww"));
            Class cls = Class.forName(subscriptionManager.getClass().getName());
            Method method = cls.getMethod(StringCodec.decodeXorHex("1110022403143E11", "vuvwvvwuw"), new Class[]{Integer.TYPE});
            Object invoke = method.invoke(subscriptionManager, new Object[]{Integer.valueOf(i)});
            if (invoke == null) {
                return -1;
            }
            // Only the first id in the returned array is used; an empty array throws and is
            // caught, giving -1.
            return ((int[]) invoke)[0];
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }
}
