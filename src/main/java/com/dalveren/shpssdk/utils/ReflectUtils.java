package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Resolves type descriptor strings to classes and checks or lists declared members reflectively;
 * every public method reports failure as null, false or an empty list instead of throwing.
 */
public class ReflectUtils {
    /**
     * Returns null for empty input, an unmatched one-character descriptor, a missing service or an
     * unloadable class.
     */
    public static Class resolveClass(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Single-letter descriptors name primitive types
        if (str.length() == 1) {
            int c = -1;
            // The hash code is only a pre-filter before equals; each branch still compares the
            // whole string, so a hash match alone never selects a type.
            int hashCode = str.hashCode();
            if (hashCode != 67) {
                if (hashCode != 68) {
                    if (hashCode != 70) {
                        if (hashCode != 83) {
                            if (hashCode != 90) {
                                if (hashCode != 73) {
                                    if (hashCode == 74) {
                                        if (str.equals(StringCodec.decodeXorHex("3F", "uwuuvvvuu"))) {
                                            c = 4;
                                        }
                                    }
                                } else if (str.equals(StringCodec.decodeXorHex("3F", "vuwvuvuuw"))) {
                                    c = 2;
                                }
                            } else if (str.equals(StringCodec.decodeXorHex("2D", "wvuuuvuuw"))) {
                                c = 0;
                            }
                        } else if (str.equals(StringCodec.decodeXorHex("25", "vwvwwuuvw"))) {
                            c = 3;
                        }
                    } else if (str.equals(StringCodec.decodeXorHex("33", "uvvuuvvww"))) {
                        c = 5;
                    }
                } else if (str.equals(StringCodec.decodeXorHex("31", "uuuwwwvuu"))) {
                    c = 6;
                }
            } else if (str.equals(StringCodec.decodeXorHex("36", "uuuuwuvww"))) {
                c = 1;
            }
            // c stays -1 when no branch matched, which falls to the default and returns null.
            switch (c) {
                case 0:
                    return Boolean.TYPE;
                case 1:
                    return Character.TYPE;
                case 2:
                    return Integer.TYPE;
                case 3:
                    return Short.TYPE;
                case 4:
                    return Long.TYPE;
                case 5:
                    return Float.TYPE;
                case 6:
                    return Double.TYPE;
                default:
                    return null;
            }
        } else if (str.startsWith(StringCodec.decodeXorHex("25", "vuvwwuuuv"))) {
            // The rest names a static field of Context holding a system service name
            String substring = str.substring(1);
            try {
                // Returns the concrete class of the service object rather than a declared manager
                // type, so the result can be a subclass that depends on the device.
                Object staticField = ReflectUtils2.getStaticField(Context.class, substring);
                // A null context or a field value that is not a String yields null instead of an
                // exception.
                if (context != null && staticField instanceof String) {
                    Object systemService = context.getSystemService((String) staticField);
                    if (systemService != null) {
                        return systemService.getClass();
                    }
                }
            } catch (Throwable th) {
                // Any reflection or lookup failure is swallowed here, and null is returned.
                th.printStackTrace();
            }
            return null;
        } else {
            // A leading marker character and a trailing marker character are stripped before the
            // separators are rewritten into a name Class.forName accepts.
            if (str.startsWith(StringCodec.decodeXorHex("39", "uwvuuvwuu"))) {
                str = str.substring(1);
            }
            if (str.endsWith(StringCodec.decodeXorHex("4E", "uuvvvwuvv"))) {
                str = str.substring(0, str.length() - 1);
            }
            String className = str.replaceAll(StringCodec.decodeXorHex("58", "wwwvuvwuv"), StringCodec.decodeXorHex("58", "vuuvvuwvv"));
            try {
                return Class.forName(className);
            } catch (Throwable th2) {
                th2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * The input is split into an owner type, a member name and, for methods only, parameter types;
     * fewer than two parts means false.
     */
    public static boolean hasMember(Context context, String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            String[] split = str.split(StringCodec.decodeXorHex("5A", "vvwvwvuuw"));
            if (split.length <= 1) {
                return false;
            }
            Class resolveClass = resolveClass(context, split[0]);
            if (resolveClass == null) {
                return false;
            }
            String str2 = split[1];
            if (TextUtils.isEmpty(str2)) {
                return false;
            }
            List arrayList = new ArrayList();
            int i;
            // Parameter types are read only when a method is requested; for fields, extra parts
            // are ignored.
            if (z) {
                for (i = 2; i < split.length; i++) {
                    Class resolveClass2 = resolveClass(context, split[i]);
                    // One unresolvable parameter type makes the whole check false instead of
                    // matching a different overload.
                    if (resolveClass2 == null) {
                        return false;
                    }
                    arrayList.add(resolveClass2);
                }
            }
            return hasDeclaredMember(resolveClass, str2, arrayList, z);
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Lists declared method names when z is true and declared field names otherwise, optionally
     * filtered by str2; never returns null.
     */
    public static List<String> listMemberNames(Context context, String str, String str2, boolean z) {
        List<String> arrayList = new ArrayList();
        try {
            AccessibleObject[] declaredMethods;
            Class resolveClass = resolveClass(context, str);
            if (resolveClass == null) {
                return arrayList;
            }
            // getDeclared* only covers the class itself, so inherited members are not listed here,
            // unlike hasDeclaredMember.
            if (z) {
                declaredMethods = resolveClass.getDeclaredMethods();
            } else {
                declaredMethods = resolveClass.getDeclaredFields();
            }
            if (declaredMethods.length <= 0) {
                return arrayList;
            }
            // Filter tokens are lowercased and de-duplicated; an empty or null str2 means no
            // filter, so every name is kept.
            String[] split = TextUtils.isEmpty(str2) ? null : str2.split(StringCodec.decodeXorHex("5A", "vwuuwwwwu"));
            List arrayList2 = new ArrayList();
            if (split != null && split.length > 0) {
                for (String token : split) {
                    if (!(TextUtils.isEmpty(token) || arrayList2.contains(token.toLowerCase()))) {
                        arrayList2.add(token.toLowerCase());
                    }
                }
            }
            for (AccessibleObject accessibleObject : declaredMethods) {
                String name = ((Member) accessibleObject).getName();
                if (!TextUtils.isEmpty(name)) {
                    boolean z2;
                    boolean isEmpty = arrayList2.isEmpty();
                    // With no filter tokens every non-empty name passes.
                    if (isEmpty) {
                        z2 = true;
                    } else {
                        // Keep the name only if it contains one of the filter tokens
                        String toLowerCase = name.toLowerCase();
                        z2 = false;
                        Iterator iterator = arrayList2.iterator();
                        while (iterator.hasNext()) {
                            if (toLowerCase.contains((String) iterator.next())) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                    // Overloaded methods share a name, so the contains check keeps each name once;
                    // this is linear per insert.
                    if (z2 && !arrayList.contains(name)) {
                        arrayList.add(name);
                    }
                }
            }
        } catch (Throwable th) {
            // On failure the names collected so far are still returned.
            th.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Walks up the superclass chain until the member is found or getSuperclass returns null, which
     * ends the recursion with false.
     */
    private static boolean hasDeclaredMember(Class cls, String str, List<Class> list, boolean z) {
        if (cls == null || TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            if (z) {
                try {
                    // Parameter types must match exactly; a method whose parameters are only
                    // assignable does not count.
                    cls.getDeclaredMethod(str, (Class[]) list.toArray(new Class[list.size()]));
                    return true;
                } catch (NoSuchMethodException e) {
                    return hasDeclaredMember(cls.getSuperclass(), str, list, true);
                }
            }
            try {
                cls.getDeclaredField(str);
                return true;
            } catch (NoSuchFieldException e2) {
                // The field branch passes a null list, which is safe only because the z == false
                // path never reads it.
                return hasDeclaredMember(cls.getSuperclass(), str, null, false);
            }
        } catch (Throwable th) {
            return false;
        }
    }
}
