package com.dalveren.plugins.chat;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class ChatAgentResolver {

    @NotNull public static final ChatAgentResolver INSTANCE = new ChatAgentResolver();

    /**
     * Unlisted codes, including AR and PL, get the generic icon. The code comes from
     * getCountryCode, so it is never empty.
     */
    public final int getAgentIconRes() {
        String countryCode = getCountryCode();
        switch (countryCode) {
            case "BR" :
                return R.drawable.ic_chat_agent_br;
            case "CL" :
                return R.drawable.ic_chat_agent_cl;
            case "CO" :
                return R.drawable.ic_chat_agent_co;
            case "ID" :
                return R.drawable.ic_chat_agent_id;
            case "MX" :
                return R.drawable.ic_chat_agent_mx;
            case "MY" :
                return R.drawable.ic_chat_agent_my;
            case "PH" :
                return R.drawable.ic_chat_agent_ph;
            case "SG" :
                return R.drawable.ic_chat_agent_sg;
            case "TH" :
                return R.drawable.ic_chat_agent_th;
            case "TW" :
                return R.drawable.ic_chat_agent_tw;
            case "VN" :
                return R.drawable.ic_chat_agent_vn;
            default:
                return R.drawable.ic_chat_agent;
        }
    }

    @NotNull
    public final String getCountryName(@NotNull final String countryCode) {
        // Case-sensitive match: "br" finds no entry. Lists AR and PL, which have no icon of their
        // own above.
        switch (countryCode) {
            case "BR" :
                return ResourceUtils.getString(R.string.sp_country_br);
            case "MY" :
                return ResourceUtils.getString(R.string.sp_country_my);
            case "SG" :
                return ResourceUtils.getString(R.string.sp_country_sg);
            case "ID" :
                return ResourceUtils.getString(R.string.sp_country_id);
            case "PH" :
                return ResourceUtils.getString(R.string.sp_country_ph);
            case "CL" :
                return ResourceUtils.getString(R.string.sp_country_cl);
            case "CO" :
                return ResourceUtils.getString(R.string.sp_country_co);
            case "AR" :
                return ResourceUtils.getString(R.string.sp_country_ar);
            case "MX" :
                return ResourceUtils.getString(R.string.sp_country_mx);
            case "VN" :
                return ResourceUtils.getString(R.string.sp_country_vn);
            case "TW" :
                return ResourceUtils.getString(R.string.sp_country_tw);
            case "TH" :
                return ResourceUtils.getString(R.string.sp_country_th);
            case "PL" :
                return ResourceUtils.getString(R.string.sp_country_pl);
        }
        // An unlisted code gives an empty string, never null.
        return "";
    }

    @NotNull
    public final String getCountryCode() {
        ApplicationModule appHolder;
        // Each step in the chain may be null; any missing link falls back to "ID".
        SdkModule sdk = ShopeeSdk.getModule();
        AppInfo appInfo = null;
        if (sdk != null) {
            appHolder = sdk.applicationModule;
            if (appHolder != null) {
                appInfo = appHolder.getAppInfo();
            }
        }
        String country;
        if (appInfo == null) {
            country = "ID";
        } else {
            country = appInfo.country;
        }
        // A null or empty country from AppInfo also becomes "ID", so this never returns empty.
        return !TextUtils.isEmpty(country) ? country : "ID";
    }
}
