package com.dalveren.shpssdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;

import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.model.LogEntry;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class DeviceInfoUtils
{
    /**
     * Filled once when the class loads; each entry is decoded at that point.
     */
    public static List<String> decodedEntries = new ArrayList<String>()
    {
        {
            add(StringCodec.decodeXorHex("15191859180018005B1A170019161D1007", "vvuwuuuuu"));
            add(StringCodec.decodeXorHex("141A185B00071F1A1B125B19140319141D1005", "wuuuvwwuu"));
            add(StringCodec.decodeXorHex("141A1A58141E111B190F5B16060614131B021207", "wuwvvwvuv"));
            add(StringCodec.decodeXorHex("16191A5B1A1F140418031F0501591A160319161E120745", "uvwuwvwvw"));
            add(StringCodec.decodeXorHex("161918581B131818045B1A140319141D130746", "uvuvwwuvu"));
            add(StringCodec.decodeXorHex("161918581C1A061A140C1307581B140318161D1307", "uvuvwuvvu"));
            add(StringCodec.decodeXorHex("14181A5814190212060316141D055B1607051A160502", "wwwvvuwwu"));
            add(StringCodec.decodeXorHex("14191A59181C150519011F05035B12031E1212", "wvwwuuvwv"));
            add(StringCodec.decodeXorHex("161A1B591012180C1A1A011F181959051003011C181004", "uuvwwwvuw"));
            add(StringCodec.decodeXorHex("15181B59031819045804181B120D", "vwvwuuvwv"));
            add(StringCodec.decodeXorHex("14191859161812041A1E125B030158051301031F1B1004", "wvuwwvvvu"));
            add(StringCodec.decodeXorHex("141A185911071A1C131B1A121E165B1817180F1914021B161D1005", "wuuwuuuuw"));
            add(StringCodec.decodeXorHex("16191B59190E1419195B02130401011E12131A1A1719", "uvvwuwwvv"));
            add(StringCodec.decodeXorHex("1619185B111818121A1058141B1205181C125B02035B04121A1A021058061004011E1613", "uvuuvwwuv"));
            add(StringCodec.decodeXorHex("14191A5B1104191E121B19101C16581F190602021A10011E19135805131A1A0113", "wvwuuvvwv"));
            add(StringCodec.decodeXorHex("16181B5B1204191C111918111C15581B171A0D1B170018151E1007", "uwvuvvvuu"));
            add(StringCodec.decodeXorHex("14181B5B1D1E011E591B16031B151F1305", "wwvuvwvww"));
            add(StringCodec.decodeXorHex("151918580318071D1A1E180203591A16101C051D", "vvuvwwwwu"));
            add(StringCodec.decodeXorHex("121258041815005B17181304191E13580D0619041312591E180602171B1A1305", "vwvvwwvuv"));
            add(StringCodec.decodeXorHex("1A0512591A0506190510135B1A171817111307", "uwuwvvvvv"));
            add(StringCodec.decodeXorHex("161B59141A18591A181B121219105B0001005B180E1605051B1F1414011E181B", "uuwwuuwvw"));
            add(StringCodec.decodeXorHex("1618185905181103021C191B120459230111331E19123B161916121005", "uwuwvwwwu"));
            add(StringCodec.decodeXorHex("14191859041A1302011E181B12055B210012211F111218", "wvuwwuuvv"));
        }
    };

    /**
     * Holds flags gathered across calls. In this class bits are only ever added, never cleared.
     */
    private static volatile Long bitMask = 0L;

    public static boolean fileExists(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return false;
        }
        try
        {
            return new File(path).exists();
        }
        catch (Throwable ignored)
        {
            return false;
        }
    }

    /**
     * Returns one text entry per installed package that was found. Empty names and lookup
     * failures, such as a package that is not installed, are skipped. The result is null rather
     * than an empty array when the input is null or empty, when context is null, or when nothing
     * matched.
     */
    public static String[] getPackagesInfo(Context context, String[] packageNames)
    {
        LogEntry buildPackageInfo;
        if (packageNames == null || packageNames.length <= 0)
        {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        if (context != null)
        {
            try
            {
                PackageManager packageManager = context.getPackageManager();
                for (int i = 0; i < packageNames.length; i++)
                {
                    if (!TextUtils.isEmpty(packageNames[i]))
                    {
                        try
                        {
                            PackageInfo packageInfo = packageManager.getPackageInfo(packageNames[i], 0);
                            if (!(packageInfo == null || (buildPackageInfo = buildPackageInfo(true, packageManager, packageInfo)) == null))
                            {
                                arrayList.add(buildPackageInfo.toString());
                            }
                        }
                        catch (Throwable throwable)
                        {
                            SdkLogger.logWarning(throwable);
                        }
                    }
                }
            }
            catch (Throwable outerThrowable)
            {
                SdkLogger.logWarning(outerThrowable);
                outerThrowable.printStackTrace();
            }
        }
        if (arrayList.isEmpty())
        {
            return null;
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Reads the volatile field without the lock, which is enough to return a fully written value.
     */
    public static Long getBitMask()
    {
        return bitMask;
    }

    /**
     * Copies install and update times, package name, label, version, source file inode and flags
     * into a LogEntry. The label is a single space when not requested or when none is available.
     * Returns null if either argument is null.
     */
    public static LogEntry buildPackageInfo(boolean includeLabel, PackageManager packageManager, PackageInfo packageInfo)
    {
        String label;
        if (packageInfo == null || packageManager == null)
        {
            return null;
        }
        LogEntry logEntry = new LogEntry();
        logEntry.setEndTime(packageInfo.firstInstallTime);
        logEntry.setUrl(packageInfo.applicationInfo.packageName);
        if (includeLabel)
        {
            CharSequence loadLabel = packageInfo.applicationInfo.loadLabel(packageManager);
            if (loadLabel == null)
            {
                label = " ";
            }
            else
            {
                label = loadLabel.toString();
            }
        }
        else
        {
            label = " ";
        }
        logEntry.setModel(label);
        // From API 28 the long version code is used; older versions only have the int field.
        logEntry.setDuration(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode);
        logEntry.setManufacturer(packageInfo.versionName);
        logEntry.setStartTime(packageInfo.lastUpdateTime);
        logEntry.setSerial(getFileInode(packageInfo.applicationInfo.sourceDir));
        logEntry.setFlags(packageInfo.applicationInfo.flags);
        return logEntry;
    }

    public static LogEntry buildBasicPackageInfo(PackageManager packageManager, PackageInfo packageInfo)
    {
        if (packageInfo == null || packageManager == null)
        {
            return null;
        }
        LogEntry logEntry = new LogEntry();
        logEntry.setEndTime(packageInfo.firstInstallTime);
        logEntry.setFlags(packageInfo.applicationInfo.flags);
        return logEntry;
    }

    /**
     * Runs the command and joins its stdout lines with no separator. Any failure yields whatever
     * was read so far, which may be empty. The reader is always closed.
     */
    public static String execCommand(String command)
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try
        {
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()));
            while (true)
            {
                String readLine = bufferedReader.readLine();
                if (readLine == null)
                {
                    break;
                }
                sb.append(readLine);
            }
        }
        catch (Throwable ignored)
        {
        }
        finally
        {
            IoUtils.closeQuietly(bufferedReader);
        }
        return sb.toString();
    }

    /**
     * Gives the first-install time, a separator, and then the time between first install and last
     * update. For example, 1000 and 1500 produce "1000", the separator, and then "500". Returns an
     * empty string on bad input or when the lookup fails.
     */
    public static String getInstallDuration(Context context, String packageName)
    {
        if (context == null || TextUtils.isEmpty(packageName))
        {
            return "";
        }
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            return firstInstallTime + StringCodec.decodeXorHex("28", "wwuwuvvuu") + (lastUpdateTime - firstInstallTime);
        }
        catch (Throwable throwable)
        {
            SdkLogger.logWarning(throwable);
            return "";
        }
    }

    /**
     * Tries stat first and falls back to command output if that gives nothing. If the path is
     * empty or fails the d1.a check, the first default is returned without trying either.
     */
    public static String getFileInode(String path)
    {
        String result = StringCodec.decodeXorHex("5844", "uuwvvuwuu");
        if (TextUtils.isEmpty(path) || !new File(path).exists())
        {
            return result;
        }
        Long inodeNumber = null;
        try
        {
            inodeNumber = Long.valueOf(Os.stat(path).st_ino);
        }
        catch (Throwable ignored)
        {
        }
        if (!TextUtils.isEmpty(inodeNumber == null ? "" : inodeNumber.toString()))
        {
            result = inodeNumber == null ? "" : inodeNumber.toString();
        }
        // Fall back to parsing the output of an external command
        if (TextUtils.isEmpty(result))
        {
            try
            {
                String output = execCommand(StringCodec.decodeXorHex("0401160356", "wuwwvuwvw") + path);
                int indexOf = output.indexOf(StringCodec.decodeXorHex("3E181A13134D", "wvuwvwuwu"));
                int endIndex = output.indexOf(StringCodec.decodeXorHex("3A1F181C044F", "vvvwwuuuu"));
                // The start marker must come before the end marker. The offset of 6 skips the
                // start marker itself, which is six characters long.
                if (indexOf >= 0 && indexOf < endIndex)
                {
                    result = output.substring(indexOf + 6, endIndex).trim();
                }
            }
            catch (Throwable ignored)
            {
            }
        }
        // A different constant is returned when neither method produced a value.
        return TextUtils.isEmpty(result) ? StringCodec.decodeXorHex("5B44", "vuvwwvvuu") : result;
    }

    /**
     * The setting type is chosen from the runtime type of defaultValue. Unsupported types, and
     * failed reads, fall back to defaultValue, and a null default gives null.
     */
    public static <T> T getSystemSetting(ContentResolver contentResolver, String name, T defaultValue)
    {
        T value = null;
        try
        {
            if (defaultValue instanceof Integer)
            {
                value = (T) Integer.valueOf(Settings.System.getInt(contentResolver, name, ((Integer) defaultValue).intValue()));
            }
            else if (defaultValue instanceof Long)
            {
                value = (T) Long.valueOf(Settings.System.getLong(contentResolver, name, ((Long) defaultValue).longValue()));
            }
            else if (defaultValue instanceof String)
            {
                // The String lookup has no default argument, so a missing setting comes back null
                // and is then replaced by defaultValue.
                value = (T) Settings.System.getString(contentResolver, name);
            }
            else if (defaultValue instanceof Float)
            {
                value = (T) Float.valueOf(Settings.System.getFloat(contentResolver, name, ((Float) defaultValue).floatValue()));
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        return value != null ? value : defaultValue;
    }

    /**
     * Reads the file with its line breaks removed. On error the text read so far is returned, and
     * a null or empty path gives an empty string.
     */
    public static String readFileText(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try
        {
            bufferedReader = new BufferedReader(new FileReader(path));
            while (true)
            {
                String readLine = bufferedReader.readLine();
                if (readLine == null)
                {
                    break;
                }
                sb.append(readLine);
            }
        }
        catch (Throwable throwable)
        {
            try
            {
                throwable.printStackTrace();
            }
            finally
            {
                IoUtils.closeQuietly(bufferedReader);
            }
            return sb.toString();
        }
        IoUtils.closeQuietly(bufferedReader);
        return sb.toString();
    }

    /**
     * Single-package form of getPackagesInfo. Returns null when the package is not found.
     */
    public static String getPackageInfoText(Context context, String packageName)
    {
        String[] packagesInfo = getPackagesInfo(context, new String[]{packageName});
        if (packagesInfo == null || packagesInfo.length <= 0)
        {
            return null;
        }
        return packagesInfo[0];
    }

    /**
     * ORs the bits into the mask. Synchronized because the read-modify-write would lose bits if
     * two threads raced. For example, a mask of 0b0101 plus 0b0010 gives 0b0111, and adding the
     * same bits again changes nothing.
     */
    public static synchronized void addBits(long bits)
    {
        bitMask = Long.valueOf(bits | bitMask.longValue());
    }
}
