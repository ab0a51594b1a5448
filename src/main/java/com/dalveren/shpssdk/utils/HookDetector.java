package com.dalveren.shpssdk.utils;

import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.model.ParamMap;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HookDetector {
    private HashSet<String> mHitKeys = new HashSet<>();
    
    private HashMap<String, String> mDetectLog = new HashMap<>();

    private static volatile HookDetector instance;

    private boolean scanLoaderEntries(ClassLoader classLoader) {
        if (!(classLoader instanceof BaseDexClassLoader)) return false;

        // The decoded value is discarded; the call has no effect on the result here.
        StringCodec.decodeXorHex("2F061A04131237071F131110591C1707", "wvuwvvuuv");
        try {
            Class<?> entryKlass = Class.forName(StringCodec.decodeXorHex("121419001E1E59040E0501101B5931120F2717011D3A1E0603", "vuuvwuwww"));
            Class<?> fileKlass = Class.forName(StringCodec.decodeXorHex("11161B001F1C5B060C0603121B5833100D2514031F3A1F0401513019121A131803", "uwwvvwuuu"));

            Method labelMethod = fileKlass.getMethod(StringCodec.decodeXorHex("031A2503051E1B12", "wuvwwwuuw"), null);

            Field arrayField = entryKlass.getDeclaredField(StringCodec.decodeXorHex("13100E331A1218121B0306", "wuvvvwuwu"));
            arrayField.setAccessible(true);

            Field loaderField = BaseDexClassLoader.class.getDeclaredField(StringCodec.decodeXorHex("0714011E3A1C0603", "wuuvvuuwu"));
            loaderField.setAccessible(true);

            // 读取 ClassLoader 内部对象的数组字段
            Object elements[] = (Object[]) arrayField.get(loaderField.get(classLoader));

            // A loader whose inner array is null has nothing to scan and is not a hit.
            if (elements == null) return false;

            // 逐个检查元素名称是否包含标记
            for (Object element : elements) {
                // The label comes from the method looked up on the second class; a null label is
                // skipped rather than failing the whole scan.
                String label = (String) labelMethod.invoke(element);
                if (label == null)
                    continue;

                // The second marker is lowercased before matching, so the two checks cover
                // differently cased forms of the label.
                if (label.contains(StringCodec.decodeXorHex("2D051904101235071E111213591F1705", "uuvwuvwuw"))
                  || label.contains(StringCodec.decodeXorHex("2F061904131235071E131113591C1705", "wvvwvvwuw").toLowerCase())) {
                    mDetectLog.put(StringCodec.decodeXorHex("394745", "vuvuwuwuu"), StringCodec.decodeXorHex("0D071A041011580717011F191E0601", "uwuwuuuwv"));
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Copies the collected log into the caller's map; with a null map nothing is reported and the
     * collected state is left as is.
     */
    private void reportDetails(final ParamMap paramMap) {
        if (paramMap == null) {
            return;
        }

        // 将命中的键拼接成一条记录
        if (!mHitKeys.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (String hitKey : mHitKeys) {
                // Separator goes only between keys, so "a" and "b" join as "a", separator, "b"
                // with no leading or trailing separator. HashSet order makes the key order
                // unspecified.
                if (sb.length() > 0) {
                    sb.append(StringCodec.decodeXorHex("59", "uuvwwvwvu"));
                }
                sb.append(hitKey);
            }
            // The joined keys are stored under one log key, so an earlier entry under that key is
            // replaced.
            if (sb.length() > 0 && mDetectLog != null) {
                mDetectLog.put(StringCodec.decodeXorHex("394740", "vvwwwuwuv"), sb.toString());
            }
        }

        if (mDetectLog != null) {
            for (Map.Entry<String, String> entry : mDetectLog.entrySet()) {
                paramMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean checkStackTrace() {
        try {
            // The exception is thrown only to capture the current call stack; it never leaves this
            // method.
            throw new Exception("");
        } catch (Exception e) {
            try {
                String sig = StringCodec.decodeXorHex("0E061A041313", "vvuwvwwvw");
                for (StackTraceElement element : e.getStackTrace()) {
                    if (element == null) {
                        continue;
                    }

                    // Only an exact, case-insensitive class-name match makes this check report a
                    // hit.
                    if (element.getClassName().equalsIgnoreCase(StringCodec.decodeXorHex("131258051817035B16191304181E115B0D0718041313592D051A04121334051E111210", "wwvwwuuuw"))) {
                        mDetectLog.put(StringCodec.decodeXorHex("394743", "vuwuvvuwu"), element.getClassName());
                        return true;
                    }
                    // A class or method name containing the signature is logged, but the loop
                    // breaks and the method still returns false, so these entries only add detail
                    // to a later report.
                    if (element.getClassName().contains(sig)) {
                        mDetectLog.put(StringCodec.decodeXorHex("3A4541", "uwuvwvvvu"), element.getClassName());
                        break;
                    }
                    if (element.getMethodName().contains(sig)) {
                        mDetectLog.put(StringCodec.decodeXorHex("394441", "vvuuwuuuv"), element.getMethodName());
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private boolean checkClassLoaders() {
        try {
            ClassLoader sysClassLoader = ClassLoader.getSystemClassLoader();
            // Each loader is scanned first by its entries, then by probing for a class through it;
            // the first hit stops the search.
            if (scanLoaderEntries(sysClassLoader) || probeLoaderClass(sysClassLoader)) {
                return true;
            }

            ClassLoader parentSysClassLoader = sysClassLoader.getParent();
            if (scanLoaderEntries(parentSysClassLoader) || probeLoaderClass(parentSysClassLoader)) {
                return true;
            }

            ClassLoader myClassLoader = HookDetector.class.getClassLoader();
            if (scanLoaderEntries(myClassLoader) || probeLoaderClass(myClassLoader)) {
                return true;
            }

            // The app loader may be null, in which case the last pair of checks returns false
            // through the instanceof tests.
            ClassLoader parentClassLoader = myClassLoader != null ? myClassLoader.getParent() : null;
            return scanLoaderEntries(parentClassLoader) || probeLoaderClass(parentClassLoader);
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean probeLoaderClass(ClassLoader classLoader) {
        if (!(classLoader instanceof BaseDexClassLoader)) return false;

        // The decoded value is discarded, as in scanLoaderEntries.
        StringCodec.decodeXorHex(
          "111059051A14015B141B1105181C12590D051A0612135B2E071A06101135051C121010",
          "uuwwuvwuu");
        try {
            // 通过该 ClassLoader 加载并实例化类, 再检查其 Map 字段的键
            Class<?> loadClass = classLoader.loadClass(StringCodec.decodeXorHex(
              "12105B071A140059161811071A1C12580F07190610115B2E061804131137071C121112",
              "vuuuuvvww"));
            Constructor<?> constructor = loadClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object probe = constructor.newInstance();
            String[] exclusion = new String[] {
              StringCodec.decodeXorHex("051E19051213", "vvvuwvvww"),
              StringCodec.decodeXorHex("111405131817", "vuwvvvvvu")
            };
            if ((scanFieldKeys(probe, StringCodec.decodeXorHex("111F131A123514141D12", "wvvvvvuwu"), exclusion))
              || scanFieldKeys(probe, StringCodec.decodeXorHex("1812031F19113416151D12", "uwwwvuwwv"), exclusion)
              || scanFieldKeys(probe, StringCodec.decodeXorHex("151A1B04020400150319073616151E10", "vuuwvvuvw"), exclusion)) {
                mDetectLog.put(StringCodec.decodeXorHex("384744", "wuwwvwvvu"), StringCodec.decodeXorHex("0D061A0612125B1D1019061007", "uvuuwvvuu"));
                return true;
            }

            // 类可以加载但未找到命中的键
            mDetectLog.put(StringCodec.decodeXorHex("3A4545", "uwvuwwvvw"), StringCodec.decodeXorHex("0D071A0412115B1D1219071005", "uwuwwuvuw"));
            // Loading and instantiating the probed class is itself treated as a hit, even when
            // none of its map fields holds a matching key.
            return true;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            mDetectLog.put(StringCodec.decodeXorHex("384545", "wwvvvwuuw"), e.getClass().getSimpleName());
            // Reflection failures after the class was found also count as a hit; the exception's
            // simple name is kept as the detail.
            return true;
        } catch (ClassNotFoundException e) {
            // 从异常信息中取出引号内的类名
            String message = e.getMessage();
            if (TextUtils.isEmpty(message) || message.contains(StringCodec.decodeXorHex("11125B0519150059171B1307181F13580F061A041013582F061805101337051F131112", "uwuwvwvwv"))) {
                return false;
            }
            int start = message.indexOf('"');
            if (start < 0) {
                return false;
            }
            int end = message.indexOf('"', start + 1);
            // Also rejects an empty quoted span, since end equal to start + 1 leaves nothing
            // between the quotes to record.
            if (start + 1 > end) {
                return false;
            }
            String className = message.substring(start + 1, end);
            if (TextUtils.equals(StringCodec.decodeXorHex("131258071814035B141913041A1E125B0D0518041311592E051A06121334071E121210", "wwvuwvuuu"), className)) {
                return false;
            }
            mDetectLog.put(StringCodec.decodeXorHex("38444F", "wvvvvwuvu"), className);
        }
        // Reached only from the ClassNotFoundException branch after a class name was recorded, so
        // an unexpected not-found message still counts as a hit.
        return true;
    }

    /**
     * Returns true only when a key matches one of the exclusion words; keys matching only the
     * marker strings are added to mHitKeys but do not end the scan.
     */
    private boolean scanFieldKeys(Object probe, String fieldName, String... exclusion) {
        Set<String> keys = null;

        try {
            Field mapField = probe.getClass().getDeclaredField(fieldName);
            mapField.setAccessible(true);
            // Assumes the field holds a HashMap with String keys; a field of another type raises
            // ClassCastException, which is not caught here.
            HashMap<String, ?> map = (HashMap<String, ?>) mapField.get(probe);
            if (map != null) {
                keys = map.keySet();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }

        final String groupMarker = StringCodec.decodeXorHex("151A1B59121A19121913", "vuvwuuvuu");
        final String groupSubMarker = StringCodec.decodeXorHex("15181B5912191A11191359171911041A1F1158101B045B1A1A1514021E1919", "vwvwuvuvu");
        final String directMarker = StringCodec.decodeXorHex("141913051A1C135B191A1416031C1A19", "uwwwuuwuu");

        // A missing, null or empty map is never a hit.
        if (keys == null || keys.isEmpty()) {
            return false;
        }

        for (String key : keys) {
            // All matching below is done on the lowercased key, and the lowercased form is what
            // gets recorded.
            final String keyLower = key.toLowerCase();

            // 跳过已知的无关键
            if (keyLower.contains(StringCodec.decodeXorHex("16181104191C115906020605190401", "wvuvvuuwu"))
              || keyLower.contains(StringCodec.decodeXorHex("1F1701140F5B", "uvwuwuwuv"))
              || keyLower.contains(StringCodec.decodeXorHex("171B1205191F115B0113171D1E02", "vuvwvvuuv"))
              || keyLower.contains(StringCodec.decodeXorHex("1F1700145903021C19", "uvvuwvvuu"))
              || keyLower.contains(StringCodec.decodeXorHex("141B11051A1C1158001C11121201", "uuuwuuuvw"))
              || keyLower.contains(StringCodec.decodeXorHex("06021859", "uwvwuvuuv"))
              || keyLower.contains(StringCodec.decodeXorHex("1D020106", "uvuvwuvuv"))
              || keyLower.contains(StringCodec.decodeXorHex("17191104191F130F58", "vwuvvvwwv"))) {
                continue;
            }

            // 含第一个标记的键只在同时含子标记时记录, 不再做其它判断
            if (keyLower.contains(groupMarker)) {
                if (keyLower.contains(groupSubMarker)) {
                    mHitKeys.add(keyLower);
                }
                continue;
            }

            // No continue here, so a key matching the direct marker is still checked against the
            // exclusion words.
            if (keyLower.contains(directMarker)) {
                mHitKeys.add(keyLower);
            }

            if (exclusion != null && exclusion.length > 0) {
                for (String word : exclusion) {
                    if (keyLower.contains(word)) {
                        mHitKeys.add(keyLower);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static HookDetector getInstance() {
        if (instance == null) {
            synchronized (HookDetector.class) {
                if (instance == null) {
                    instance = new HookDetector();
                }
            }
        }
        return instance;
    }


    /**
     * State from the previous call is cleared first, so a report only ever holds results of this
     * run. The fields are unsynchronized, so overlapping calls on the shared instance would mix
     * their results.
     */
    public boolean detect(ParamMap paramMap) {
        try {
            mHitKeys.clear();
            mDetectLog.clear();

            // Class loaders are checked before the stack; reportDetails runs only on a hit, so
            // with no hit the caller's map is left untouched.
            if (checkClassLoaders()) {
                reportDetails(paramMap);
                return true;
            }

            if (checkStackTrace()) {
                reportDetails(paramMap);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
