package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.gson.annotations.SerializedName;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.endpoint.endpointservice.utils.SpUtils;
import com.dalveren.sz.mmsregistry.MmsRegistry;
import com.dalveren.sz.mmsregistry.modules.ModuleManager;
import com.dalveren.sz.mmsregistry.utils.MmsLog;
import com.dalveren.sz.mmsregistry.utils.MmsUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Image domain settings, with the domain list derived from the app country.
 */
@Deprecated
@Keep
public class Endpoint implements Serializable {
    public static final String DEFAULT_DOMAIN = "mms.img.cdn.example";
    public static final String DEFAULT_FORMAT_DOMAIN = "down-%s.img.cdn.example";
    private static final String TAG = "Endpoint";
    public static IAFz3z perfEntry;
    private static volatile String sAppCountry;
    public String default_suffix = "";
    public String extend_suffix = "";
    public boolean disable = false;
    @SerializedName("domains")
    public String[] domains = {DEFAULT_DOMAIN};

    /**
     * A fresh country wins and is persisted once per process; if none is available, the last
     * cached country is used, else the fixed default domain stays.
     */
    public Endpoint() {
        String country = MmsUtils.getAppCountry();
        if (!TextUtils.isEmpty(country)) {
            // Example: country "SG" gives "down-sg.img.cdn.example".
            this.domains = new String[]{String.format(DEFAULT_FORMAT_DOMAIN, new Object[]{country.toLowerCase()})};
            // Only the first non-empty country is stored, so a later different country is neither
            // saved nor cached here.
            if (TextUtils.isEmpty(sAppCountry)) {
                saveAppCountry(country);
                sAppCountry = country;
            }
        } else {
            // Logs with a new Exception so the stack trace shows which caller built the Endpoint
            // without a country.
            MmsLog.error(TAG, "Endpoint init", new Exception("Endpoint getAppCountry error"));
            if (!TextUtils.isEmpty(sAppCountry)) {
                this.domains = new String[]{String.format(DEFAULT_FORMAT_DOMAIN, new Object[]{sAppCountry.toLowerCase()})};
            }
        }
    }

    /**
     * Reads from shared preferences and may leave sAppCountry null or empty when nothing was
     * stored.
     */
    private static void loadAppCountryFromCache() {
        IAFz3z iAFz3z = perfEntry;
        if (iAFz3z == null || !((Boolean) ShPerfB.perf(new Object[0], null, iAFz3z, true, 144241, new Class[0], Void.TYPE)[0]).booleanValue()) {
            sAppCountry = SpUtils.getString("sp_mms_image_schedule", "sp_app_country_key");
            MmsLog.info(TAG, "loadAppCountry, country = " + sAppCountry);
        }
    }

    /**
     * Runs the preference read on the registry executor; with no module manager or executor the
     * cache is left unloaded, and constructors then fall back to DEFAULT_DOMAIN.
     */
    public static void loadAppCountry() {
        IAFz3z iAFz3z = perfEntry;
        if (iAFz3z != null && ((Boolean) ShPerfB.perf(new Object[0], null, iAFz3z, true, 144232, new Class[0], Void.TYPE)[0]).booleanValue()) {
            return;
        }
        ModuleManager moduleManager = MmsRegistry.moduleManager;
        if (moduleManager != null && moduleManager.threadModule.getExecutor() != null) {
            MmsRegistry.moduleManager.threadModule.getExecutor().submit(Endpoint::loadAppCountryFromCache);
        }
    }

    /**
     * Writes off the calling thread; with no executor the country is not persisted.
     */
    private static void saveAppCountry(String str) {
        if (!ShPerfA.perf(new Object[]{str}, null, perfEntry, true, 144234, new Class[]{String.class}, Void.TYPE).on && MmsUtils.getExecutor() != null) {
            MmsUtils.getExecutor().submit(() -> persistAppCountry(str));
        }
    }

    @Override
    public String toString() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 144236, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 144236, new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Endpoint{default_suffix='");
        sb.append(this.default_suffix);
        sb.append('\'');
        sb.append(", extend_suffix='");
        sb.append(this.extend_suffix);
        sb.append('\'');
        sb.append(", disable=");
        sb.append(this.disable);
        sb.append(", domains=");
        sb.append(Arrays.toString(this.domains));
        sb.append('}');
        return sb.toString();
    }

    private static void persistAppCountry(String str) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{str}, null, perfEntry, true, 144239, new Class[]{String.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{str}, null, perfEntry, true, 144239, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Must use the same file and key names as loadAppCountryFromCache, or the cached country
        // is never found.
        SpUtils.putString("sp_mms_image_schedule", "sp_app_country_key", str);
    }
}
