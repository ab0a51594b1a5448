package com.dalveren.shpssdk.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.model.AppInfo;
import com.dalveren.shpssdk.utils.tasks.FlagStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessibilityUtils {
    private static final int MAX_SERVICES = 10;

    private static final List<String> suspiciousPackages = new ArrayList<>();

    private static final String[] blockedPackagePrefixes;

    private static final String[] blockedNameFragments;

    private static final List<String> exemptServices;

    static {
        // A decoding failure here is swallowed, so containsSuspiciousName then never matches
        // instead of the class failing to load.
        try {
            suspiciousPackages.add(new String(Base64.decode(StringCodec.decodeXorHex("413D101B402C071942403D5E43413247403B4122402F221943043821", "wvuvuuvvw"), 0)));
            suspiciousPackages.add(new String(Base64.decode(StringCodec.decodeXorHex("401A0C3D402C260240423E5E4242314441394321402E211A40053A23", "uuuwvvuwu"), 0)));
        } catch (Throwable ignored) {
        }

        blockedPackagePrefixes = new String[] {
                StringCodec.decodeXorHex("14191B59111918121B1258", "wvvwvvwuw"),
                StringCodec.decodeXorHex("14181B5B17191204181E1358", "wwvuvwvvw"),
                StringCodec.decodeXorHex("14191858041718050319115B", "wvuvwvuvv"),
                StringCodec.decodeXorHex("15181A580F1F161A1B1F59", "vwwvwvwuv"),
                StringCodec.decodeXorHex("15191A5B1A1E021E58", "vvwuwwwwv"),
                StringCodec.decodeXorHex("151A1858071E1E181858", "vuuvvwvww"),
                StringCodec.decodeXorHex("161A1B5B1F001601131C5B", "uuvuwuwvv"),
                StringCodec.decodeXorHex("14191A581114101B1A1958", "wvwvuuuvu"),
                StringCodec.decodeXorHex("14181B5B001F011A59", "wwvuvvwuw"),
                StringCodec.decodeXorHex("151918591807071958", "vvuwwwwvv")
        };

        blockedNameFragments = new String[] {
                StringCodec.decodeXorHex("1603021A1F180601171B1A", "wvvuvvuuv"),
                StringCodec.decodeXorHex("14030219111E191A", "uvvvwwuvv"),
                StringCodec.decodeXorHex("16161B19051316180511", "uwwuwvuww")
        };

        exemptServices = new ArrayList<String>() {
            {
                this.add(StringCodec.decodeXorHex("1418185B161B1F1E021605", "wwuuwwwwu"));
                this.add(StringCodec.decodeXorHex("14181A58151C0204051E1412581600021818160312", "wwwvwuvwu"));
                this.add(StringCodec.decodeXorHex("161918581A1B141A1719171758170201181B140210", "uvuvvwuwv"));
                this.add(StringCodec.decodeXorHex("16181B58011803051A1C1A060418", "uwvvwuvvv"));
            }
        };
    }

    public static final class ScanResult {
        private final int count;

        private final Map<Integer, String> details;

        public ScanResult(int count, Map<Integer, String> details)
        {
            this.count = count;
            this.details = details;
        }

        public Map<Integer, String> getDetails() {
            return this.details;
        }

        public int getCount() {
            return this.count;
        }
    }

    // Keys: 4201 = enabled/installed counts, 4199 = enabled services, 4200 = other installed services
    public static AccessibilityUtils.ScanResult buildScanResult(Context context) {
        List<AppInfo> enabledServices = getEnabledServices(context);
        List<AppInfo> installedServices = getInstalledServices(context);

        Map<Integer, String> details = new HashMap<>();
        // Both sizes are taken before any filtering. For example, 3 enabled and 12 installed gives
        // the count 3, then the decoded separator, then 12.
        details.put(4201, enabledServices.size() + StringCodec.decodeXorHex("28", "wuuuwuwvv") + installedServices.size());

        List<AppInfo> filteredEnabled = new ArrayList<>();
        List<String> enabledJson = new ArrayList<>();
        List<String> installedJson = new ArrayList<>();

        if (context != null) {
            context.getPackageManager();
        }

        // Enabled entries are taken in list order, skipping excluded ones, until MAX_SERVICES have
        // been kept. An entry that is excluded never counts toward the cap.
        for (AppInfo serviceEntry : enabledServices) {
            if (filteredEnabled.size() == MAX_SERVICES) {
                break;
            }
            if (isExcludedService(serviceEntry)) {
                continue;
            }
            filteredEnabled.add(serviceEntry);

            enabledJson.add(serviceEntry.toString());
        }
        details.put(4199, JsonUtils.serializeToStringOrEmpty(enabledJson));

        for (AppInfo serviceEntry : installedServices) {
            // The cap counts only added entries, so at most MAX_SERVICES installed services are
            // reported, after exclusions.
            if (installedJson.size() == MAX_SERVICES) {
                break;
            }
            // Services already reported under key 4199 are skipped here, so the two lists never
            // share an entry. Only the capped filtered set is checked, so an enabled service
            // beyond the first ten can still appear here.
            if (isExcludedService(serviceEntry) || filteredEnabled.contains(serviceEntry)) {
                continue;
            }
            installedJson.add(serviceEntry.toString());
        }

        details.put(4200, JsonUtils.serializeToStringOrEmpty(installedJson));
        // The returned count is the unfiltered enabled total, not the size of the filtered list,
        // so it can exceed MAX_SERVICES.
        return new AccessibilityUtils.ScanResult(enabledServices.size(), details);
    }

    /**
     * Records every detail entry in the FlagStore under its integer key and returns the unfiltered
     * count of enabled services.
     */
    public static int reportAccessibilityServices(Context context) {
        AccessibilityUtils.ScanResult scanResult = buildScanResult(context);

        for (Map.Entry<Integer, String> entry : scanResult.getDetails().entrySet()) {
            FlagStore.getInstance().recordFlag(entry.getKey(), entry.getValue());
        }

        return scanResult.getCount();
    }

    /**
     * Merges the services reported by AccessibilityManager with those listed in the secure
     * settings string. Manager entries come first and carry resolve, permission and application
     * data. Entries parsed from settings carry only package and class, and are added only if no
     * equal entry already exists.
     */
    private static List<AppInfo> getEnabledServices(Context context) {
        List<AppInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }

        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
                StringCodec.decodeXorHex("1716161205041F151F1A1C010E", "vuuwvwvwv")
        );
        if (manager != null) {
            List<AccessibilityServiceInfo> managerServices =
                    manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            result.addAll(toServiceEntries(managerServices));
        }

        String enabledSetting = Settings.Secure.getString(
                context.getContentResolver(),
                StringCodec.decodeXorHex("101814171910132A1616151006061C151C1B1C020C2A061005031E161306", "uvuuuuwuw")
        );
        if (!TextUtils.isEmpty(enabledSetting)) {
            TextUtils.SimpleStringSplitter splitter =
                    new TextUtils.SimpleStringSplitter(':');
            splitter.setString(enabledSetting);

            // Records are split on ':'. Empty records, records without the decoded separator, and
            // records with an empty package or class part are skipped rather than failing the
            // scan.
            while (splitter.hasNext()) {
                String settingRecord = splitter.next();
                if (TextUtils.isEmpty(settingRecord)) {
                    continue;
                }
                int separator = settingRecord.indexOf(StringCodec.decodeXorHex("58", "wwvwuwuwv"));
                if (separator < 0) {
                    continue;
                }

                String packageName = settingRecord.substring(0, separator);
                // The class part is everything after the first separator. For "a/b/c" that gives
                // package "a" and class "b/c".
                String className = settingRecord.substring(separator + 1);

                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                    continue;
                }

                AppInfo entry = new AppInfo(packageName, className);
                // Duplicate detection relies on AppInfo equality. A record that repeats a manager
                // entry adds nothing.
                if (result.contains(entry)) {
                    continue;
                }

                result.add(entry);
            }
        }

        return result;
    }

    /**
     * Converts framework service descriptors into AppInfo entries. A null or empty list gives an
     * empty result. Entries with no resolve info, no service info, or an empty package or class
     * are dropped, and the first occurrence of a duplicate wins.
     */
    private static List<AppInfo> toServiceEntries(List<AccessibilityServiceInfo> services) {
        List<AppInfo> result = new ArrayList<>();
        if (services == null || services.isEmpty()) {
            return result;
        }
        for (AccessibilityServiceInfo serviceInfo : services) {
            ResolveInfo resolveInfo = serviceInfo.getResolveInfo();
            if (resolveInfo == null) {
                continue;
            }

            ServiceInfo serviceMeta = resolveInfo.serviceInfo;
            if (serviceMeta == null) {
                continue;
            }

            String packageName = serviceMeta.packageName;
            String className = serviceMeta.name;

            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                continue;
            }

            AppInfo entry = new AppInfo(packageName, className);
            if (result.contains(entry)) {
                continue;
            }

            // Extra data is loaded only after the duplicate check, so repeated services are not
            // processed twice.
            entry.setResolveInfo(resolveInfo);
            entry.scanPermissions(serviceInfo.packageNames);
            entry.loadFromInfo(serviceMeta.applicationInfo);

            result.add(entry);
        }
        return result;
    }

    /**
     * Null or invalid entries count as excluded. Otherwise an entry is excluded by a
     * package-prefix match, by a fragment found in the value from getSignature, or by an exact
     * package match in exemptServices.
     */
    private static boolean isExcludedService(AppInfo entry) {
        if (entry == null || !entry.isValid()) {
            return true;
        }

        String packageName = entry.getPackageName();
        String apkName = entry.getSignature();

        for (String blocked : blockedPackagePrefixes) {
            if (packageName.startsWith(blocked)) {
                return true;
            }
        }
        for (String signature : blockedNameFragments) {
            if (apkName.contains(signature)) {
                return true;
            }
        }
        return exemptServices.contains(packageName);
    }

    /**
     * A null context or a missing manager gives an empty list. Duplicates are removed by
     * toServiceEntries.
     */
    private static List<AppInfo> getInstalledServices(Context context) {
        List<AppInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }

        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(
                StringCodec.decodeXorHex("1715161306051E171F1A1F010F", "vvuvuvwuv")
        );
        if (manager != null) {
            List<AccessibilityServiceInfo> installedServices =
                    manager.getInstalledAccessibilityServiceList();
            result.addAll(toServiceEntries(installedServices));
        }

        return result;
    }

    /**
     * Reads the global setting with a default of 0 and treats any positive value as enabled. Any
     * failure, including a null context, is logged and reported as false.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        try {
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    StringCodec.decodeXorHex("1611152A131816151A1211", "wuwuvvwwv"),
                    0
            ) > 0;
        } catch (Throwable tr) {
            SdkLogger.logWarning(tr);
            return false;
        }
    }

    /**
     * Null or empty input gives false. Otherwise the match is an exact string match against the
     * list filled in the static block, which stays empty if decoding failed there.
     */
    public static boolean containsSuspiciousName(String[] names) {
        if (names != null && names.length > 0) {
            for (String name : names) {
                if (suspiciousPackages.contains(name)) {
                    return true;
                }
            }
        }

        return false;
    }
}
