package com.dalveren.shpssdk.utils.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.shpssdk.utils.timesync.TimeSyncService;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.TelephonyIdUtils;
import com.dalveren.shpssdk.utils.AdIdHelper;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.tasks.Task2;
import com.dalveren.shpssdk.utils.tasks.FlagStore;
import com.dalveren.shpssdk.utils.AccessibilityUtils;
import com.dalveren.shpssdk.utils.JsonUtils;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.DeviceInfoUtils;
import com.dalveren.shpssdk.utils.HookDetector;
import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.model.ParamMap;
import com.dalveren.shpssdk.model.DeviceInfo;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device properties and environment checks and submits them as flags.
 */
public class DeviceReporter implements Task2 {
    
    /**
     * Decoded once at class load; getTaskName always returns this same value.
     */
    public static final String TASK_NAME = StringCodec.decodeXorHex("3227", "vuuuvuuvu");
    
    private final ParamMap basicInfo = new ParamMap(0);
    private final ParamMap extraInfo = new ParamMap(1);
    
    private final boolean extendedEnabled;
    
    public DeviceReporter(boolean extendedEnabled) {
        this.extendedEnabled = extendedEnabled;
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }

    @Override
    public void onPrepare() {
        // No setup needed
    }

    @Override
    public void configure(HashMap args) {
        // Not needed
    }

    @Override
    public Object call() {
        return collectParams();
    }

    /**
     * Always returns null. collectAndReport runs first so the process and hook entries are in
     * basicInfo before the maps are checked.
     */
    public Void collectParams() {
        collectAndReport();
        if (extendedEnabled) {
            collectDeviceInfo();
        }

        // Collect all ParamMaps that have values
        ArrayList<ParamMap> paramList = new ArrayList<>();
        // Only maps with at least one entry are sent. Flag 4152 is not recorded when both are
        // empty.
        ParamMap[] allMaps = {basicInfo, extraInfo};
        for (ParamMap map : allMaps) {
            if (map != null && !map.getParams().isEmpty()) {
                paramList.add(map);
            }
        }
        
        if (!paramList.isEmpty()) {
            // Anything added earlier through putDeviceInfoJson is part of extraInfo and is sent
            // here, even when extendedEnabled is false.
            FlagStore.getInstance().recordFlag(4152, paramList);
        }
        return null;
    }

    /**
     * Scans the command output for lines whose first field equals the value from
     * readVersionNumber() and whose last field names an existing path.
     * More than one distinct match is recorded in fileStats and reported as flag 4256.
     */
    private boolean collectMatchingFiles(JSONObject fileStats) {
        // An empty result means no line can match, so the command is not run.
        String shellVersion = readVersionNumber();
        if (TextUtils.isEmpty(shellVersion)) return false;

        String mountInfo = runCommand(StringCodec.decodeXorHex("0604", "vwwuwwuuu"));
        if (TextUtils.isEmpty(mountInfo)) return false;

        String[] lines = mountInfo.split("\n");
        if (lines.length <= 0) return false;

        // Keyed by the last field so each path is kept once
        HashMap<String, String> uniquePaths = new HashMap<>();
        for (String line : lines) {
            if (line.contains(shellVersion)) {
                int firstSpace = line.indexOf(" ");
                // With no space, substring(0, 0) is empty and never equals the non-empty value, so
                // such lines are skipped.
                if (firstSpace < 0) firstSpace = 0;

                // The first field must equal the value exactly
                if (line.substring(0, firstSpace).equals(shellVersion)) {
                    int lastSpace = line.lastIndexOf(" ");
                    // lastIndexOf gives -1 for no space and 0 for a leading space; both start the
                    // path at index 0. Otherwise the path starts just past the last space, e.g. "a
                    // b c" gives "c".
                    if (lastSpace <= 0) {
                        lastSpace = 0;
                    } else {
                        lastSpace += 1;
                    }
                    String path = line.substring(lastSpace, line.length());
                    if (new File(String.format(Locale.ENGLISH, StringCodec.decodeXorHex("58131601145813160316585206", "wwwuuwwww"), path)).exists()) {
                        // The first line seen for a path is kept and later lines for the same path
                        // are ignored.
                        if (!uniquePaths.containsKey(path)) {
                            uniquePaths.put(path, line);
                        }
                    }
                }
            }
        }

        // A single match is not reported; at least two distinct paths are required.
        if (uniquePaths.size() > 1) {
            try {
                JSONObject filesObj = new JSONObject();
                filesObj.put(StringCodec.decodeXorHex("111C1A021204", "wuvvwvwvv"), shellVersion);
                
                // At most 10 lines are reported
                JSONArray records = new JSONArray();
                StringBuilder sb = new StringBuilder();
                int count = 0;
                // HashMap iteration order is unspecified, so which 10 of more than 10 paths are
                // sent is not fixed.
                for (String path : uniquePaths.values()) {
                    records.put(path);
                    sb.append(path).append(StringCodec.decodeXorHex("5A", "vwuuvvwuu"));
                    if (++count == 10) break;
                }
                filesObj.put(StringCodec.decodeXorHex("191E1B1305", "uwuvvvwvu"), records);
                fileStats.put(StringCodec.decodeXorHex("021C11", "wuuvvwwvv"), filesObj);

                // Drop the trailing delimiter
                sb.deleteCharAt(sb.length() - 1);
                FlagStore.getInstance().recordFlag(4256, sb.toString());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Collects Build fields and other device information into extraInfo.
     */
    private void collectDeviceInfo() {
        // One try covers every put, so the first failure skips the remaining entries. Entries
        // already stored are kept.
        try {
            Context context = RiskTokenManager.getInstance().getContext();
            this.extraInfo.put(StringCodec.decodeXorHex("2445","wvuwuuuuw"), DeviceInfoHelper.getSerialNumber(context));
            this.extraInfo.put(StringCodec.decodeXorHex("244C","wuvuvvuww"), DeviceInfoHelper.fixEncoding(Build.MANUFACTURER));
            this.extraInfo.put(StringCodec.decodeXorHex("264645","uwuuvvuwv"), DeviceInfoHelper.fixEncoding(DeviceInfoHelper.getDeviceModel()));
            this.extraInfo.put(StringCodec.decodeXorHex("254645","vwwvvwuvw"), Build.VERSION.RELEASE);
            this.extraInfo.put(StringCodec.decodeXorHex("244441","wuvvwuuuu"), DeviceInfoHelper.getSystemPropertyReflect());
            this.extraInfo.put(StringCodec.decodeXorHex("254347","vwwwwvwvv"), String.valueOf(AccessibilityUtils.isAccessibilityEnabled(context)));
            String[] supportedAbis = DeviceInfoHelper.getSupportedAbis();
            if (supportedAbis != null && supportedAbis.length > 0) {
                this.extraInfo.put(StringCodec.decodeXorHex("24464F","wwvuvvwvw"), supportedAbis[0]);
                // With a single ABI the second key is still written, as an empty string.
                if (supportedAbis.length > 1) {
                    this.extraInfo.put(StringCodec.decodeXorHex("254446","vvvuwvwuv"), supportedAbis[1]);
                } else {
                    this.extraInfo.put(StringCodec.decodeXorHex("244446","wvvwwuuww"), "");
                }
            } else {
                this.extraInfo.put(StringCodec.decodeXorHex("25464C","vwuvvuwvu"), "");
                this.extraInfo.put(StringCodec.decodeXorHex("264745","uuuvvuvvw"), "");
            }
            this.extraInfo.put(StringCodec.decodeXorHex("264547","uwvuuvuww"), "" + DeviceInfoHelper.getCpuCoreCount());
            this.extraInfo.put(StringCodec.decodeXorHex("244440","wvvvwwuwu"), DeviceInfoHelper.getRuntimeProperty());
            this.extraInfo.put(StringCodec.decodeXorHex("25474D","vuuvwvvuu"), DeviceInfoHelper.getUsbInfo(context));
            this.extraInfo.put(StringCodec.decodeXorHex("254144","vwuwuuuvv"), DeviceInfoHelper.getAppSignature(context));
            this.extraInfo.put(StringCodec.decodeXorHex("244141","wuwvwwvvu"), TelephonyIdUtils.getSimCarriers(context));
            this.extraInfo.put(StringCodec.decodeXorHex("26434F","uvwvvwwvw"), TelephonyIdUtils.getDeviceIds(context));
            this.extraInfo.put(StringCodec.decodeXorHex("244241","wvvwvuwwv"), Build.getRadioVersion());
            this.extraInfo.put(StringCodec.decodeXorHex("26424E","uvvwvwvuu"), String.valueOf(Build.DISPLAY));
            this.extraInfo.put(StringCodec.decodeXorHex("24404F","wuvvuwwuv"), String.valueOf(Build.BOARD));
            this.extraInfo.put(StringCodec.decodeXorHex("264147","uwwuvuuvw"), String.valueOf(Build.DEVICE));
            this.extraInfo.put(StringCodec.decodeXorHex("26414E","uuwwuwvww"), "" + Build.TIME);
            this.extraInfo.put(StringCodec.decodeXorHex("244047","wuwwwuvww"), Build.TAGS);
            this.extraInfo.put(StringCodec.decodeXorHex("254344","vvuuvwvuw"), Build.HARDWARE);
            this.extraInfo.put(StringCodec.decodeXorHex("264044","uuvwvuwww"), Build.BRAND);
            this.extraInfo.put(StringCodec.decodeXorHex("264344","uvwwwvuuw"), Build.PRODUCT);
            this.extraInfo.put(StringCodec.decodeXorHex("24454C","wwuuvwvuu"), "" + TimeSyncService.getSyncedTimeMillis());
            this.extraInfo.put(StringCodec.decodeXorHex("254E4E","vvwvwwuwv"), String.valueOf(Build.VERSION.SDK_INT));
            this.extraInfo.put(StringCodec.decodeXorHex("384447","wwvvuvuww"), StringCodec.decodeXorHex("46", DeviceInfoUtils.fileExists(StringCodec.decodeXorHex("59050E0602121B5A1B1F1458191F151E1A02121F191C580419","vvwuvwvuw")) ? "wuwvuwvvw" : "vwwwvvvwu"));
            this.extraInfo.put(StringCodec.decodeXorHex("12161C123304071A05","uwuvvvuuw"), String.valueOf(AdIdHelper.getPlayServicesStatus(context)));
            // A null pair throws here. The throw is caught below and the two ad id entries are
            // left out.
            Pair<Boolean, String> adIdPair = AdIdHelper.getAdIdPair(context);
            this.extraInfo.put(StringCodec.decodeXorHex("11141E13","vuwwvvuwv"), adIdPair.second);
            this.extraInfo.put(StringCodec.decodeXorHex("11161F12301814151A1313","vwvvuvuwv"), String.valueOf(adIdPair.first));
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
             e.printStackTrace();
        }
    }

    /**
     * Runs a shell command and returns its output, or an empty string on failure.
     */
    private String runCommand(String cmd) {
        // An empty command returns "" without starting a process, the same as a failed run.
        if (TextUtils.isEmpty(cmd)) {
            return "";
        }
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                return readStream(new BufferedInputStream(inputStream));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String readVersionNumber() {
        // An empty or failed command output gives "".
        String propertyOutput = runCommand(StringCodec.decodeXorHex("141703565805051A145805121A115A141205180307", "wvwvwuwuw"));
        if (propertyOutput.length() == 0) {
            return "";
        }
        int eqIndex = propertyOutput.lastIndexOf(StringCodec.decodeXorHex("001C11", "uuuuuwuwv"));
        int bracketIndex = propertyOutput.lastIndexOf(StringCodec.decodeXorHex("58061C11", "wvuuvuuvu"));
        if (eqIndex < 0) {
            return "";
        }
        // If the closing marker is missing or at index 0, the value runs to the end of the output.
        int endIndex = bracketIndex <= 0 ? propertyOutput.length() : bracketIndex;
        // The value starts 4 characters after the marker
        String version = propertyOutput.substring(eqIndex + 4, endIndex);
        try {
            version = version.replaceAll("\n", "");
            // Only plain digits are parsed. A value too large for int throws inside the try and
            // gives "".
            if (isDigitsOnly(version)) {
                int number = Integer.valueOf(version);
                // The parsed number is shifted down by 10000 before formatting, e.g. "10123"
                // becomes 123.
                return String.format(Locale.ENGLISH, StringCodec.decodeXorHex("00472A145011", "uwuuuuvwu"), Integer.valueOf(number - 10000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) return "";
        byte[] buffer = new byte[512];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                // A read of -1 at end of stream appends nothing.
                int length = inputStream.read(buffer);
                if (length > 0) {
                    // Each chunk is decoded on its own with the default charset.
                    result.append(new String(buffer, 0, length));
                }
                // The loop stops only at end of stream, when read returns -1. Output is read in
                // chunks of up to 512 bytes until then.
                if (length < 0) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Runs the file checks, reports flags 4238/4239, then collects process
     * and hook information into basicInfo.
     */
    private void collectAndReport() {
        try {
            // A null context throws here. The catch below logs it and records no 4238 flag.
            Context context = RiskTokenManager.getInstance().getContext();
            JSONObject fileInfo = new JSONObject();
            // Both checks write into the same fileInfo object, so flag 4239 carries whichever
            // results were found.
            boolean fileStatsValid = collectMatchingFiles(fileInfo);
            String dataDir = context.getApplicationInfo().dataDir;
            boolean hasFdLink = checkFileDescriptorLink(dataDir, fileInfo);

            // Flag 4239 is only recorded when at least one check succeeds. Flag 4238 is recorded
            // either way.
            if (fileStatsValid || hasFdLink) {
                FlagStore.getInstance().recordFlag(4238, Boolean.TRUE);
                FlagStore.getInstance().recordFlag(4239, fileInfo.toString());
            } else {
                FlagStore.getInstance().recordFlag(4238, Boolean.FALSE);
            }

            collectProcessInfo();
            // Runs even when collectProcessInfo finds nothing, because its result is ignored.
            HookDetector.getInstance().detect(basicInfo);
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
             e.printStackTrace();
        }
    }

    private boolean isDigitsOnly(String value) {
        if (value == null || value.length() == 0) return false;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Reads process information for the current pid and stores the matching
     * field, stripped of the pattern's characters, in basicInfo.
     */
    private boolean collectProcessInfo() {
        String pid = String.valueOf(android.os.Process.myPid());
        try {
            Process process = Runtime.getRuntime().exec(
                StringCodec.decodeXorHex("151601555807051A1659", "vwuuwwwuu") + pid +
                StringCodec.decodeXorHex("58060116020306", "wuuwvvuwv"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String nameField = StringCodec.decodeXorHex("210414151207261C124F", "uvuvwuvuv");
            String nameValue = "";
            String line;
            // The last line with the prefix wins; reading stops at the end marker
            while ((line = reader.readLine()) != null && !line.equals(StringCodec.decodeXorHex("1800191B", "vuuwvvvvv"))) {
                if (line.startsWith(nameField)) {
                    nameValue = line;
                }
            }
            if (!TextUtils.isEmpty(nameValue)) {
                // The prefix is removed first, then every match of the pattern, so only the
                // remaining characters are stored.
                nameValue = nameValue.trim().replace(nameField, "").replaceAll(StringCodec.decodeXorHex("2A055D", "vvwuwwvww"), "");
                // A value equal to the single decoded string is treated as absent and not stored.
                if (!TextUtils.isEmpty(nameValue) && !nameValue.equals(StringCodec.decodeXorHex("47", "wuuuvuwuv"))) {
                    basicInfo.put(StringCodec.decodeXorHex("38474E", "wvvwwuuvw"), nameValue);
                    // On success this returns before reader.close.
                    return true;
                }
            }
            reader.close();
        } catch (Throwable e) {
            SdkLogger.logWarning(e);
             e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a file in the given directory (API 26+) and checks where its
     * descriptor's link resolves; a different name or a readable sibling path
     * is recorded in result.
     */
    private boolean checkFileDescriptorLink(String path, JSONObject result) {
        // java.nio.file.Files and Paths need API 26, so older devices skip this check.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        JSONObject fdObj = new JSONObject();
        FileOutputStream fos = null;
        try {
            String testFile = StringCodec.decodeXorHex("060C2A01100503", "uvuuuvwwv");
            String testPath = path + File.separator + testFile;
            // The file is created or truncated in the given directory and is not deleted
            // afterwards.
            fos = new FileOutputStream(testPath);
            java.io.FileDescriptor fd = fos.getFD();
            // Reads FileDescriptor's private int field by reflection. A missing field or an access
            // failure falls to the catch.
            Field descriptorField = fd.getClass().getDeclaredField(StringCodec.decodeXorHex("12100516071E07011904", "vuvuuwwuv"));
            descriptorField.setAccessible(true);
            int fdValue = (Integer) descriptorField.get(fd);
            String linkPath = String.format(Locale.ENGLISH, StringCodec.decodeXorHex("5905051A145A06121B105A1111585011", "vuwuwuuww"), fdValue);
            // Resolves the descriptor's link under the process fd directory to the real path of
            // the open file.
            linkPath = Files.readSymbolicLink(Paths.get(linkPath)).toString();
            // Only the last path segment, separator included, is compared. A different name means
            // the file was opened somewhere other than where it was named.
            if (!linkPath.substring(linkPath.lastIndexOf(File.separator)).equals(File.separator + testFile)) {
                fdObj.put(StringCodec.decodeXorHex("1311", "uuuvvvuvw"), StringCodec.decodeXorHex("3338345A243B4D", "uvwvwuwuv") + File.separator + testFile
                        + StringCodec.decodeXorHex("575925274C", "wuwwvuuwv") + linkPath.substring(linkPath.lastIndexOf(File.separator)));
                result.put(StringCodec.decodeXorHex("1011", "vuvwuvuuv"), fdObj);
                return true;
            } else {
                // Swaps the file name in the resolved path for another entry and records a hit
                // only if that entry can be read.
                String expectedPath = linkPath.replace(testFile, StringCodec.decodeXorHex("5B59", "uwvuvuwwv"));
                if (new File(expectedPath).canRead()) {
                    fdObj.put(StringCodec.decodeXorHex("1313", "uwwvwwuwu"), StringCodec.decodeXorHex("33333625", "uwuwwuwvw"));
                    result.put(StringCodec.decodeXorHex("1012", "vvvwwvvuw"), fdObj);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The message goes into fdObj, which is not attached to result on this path.
                fdObj.put(StringCodec.decodeXorHex("11122810", "wvwuvwwww"), e.getMessage());
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } finally {
             // Runs on every path, including the early returns, so the stream is always closed.
             IoUtils.closeQuietly(fos);
        }
        return false;
    }

    public void putDeviceInfoJson() {
        // Overwrites any earlier value under this key. The map is only sent on the next
        // collectParams.
        extraInfo.put(StringCodec.decodeXorHex("254F46", "vvvuwvvvu"),
                JsonUtils.toJsonString(new DeviceInfo().loadProperties()));
    }
}
