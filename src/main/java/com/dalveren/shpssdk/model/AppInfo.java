package com.dalveren.shpssdk.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalveren.shpssdk.utils.ReflectUtils2;
import com.dalveren.shpssdk.utils.JsonUtils;
import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Describes an installed app. {@link #toString()} joins package name,
 * signature, label, risk flag, uid, path and meta value.
 */
public class AppInfo {

  private String packageName;
  private String signature;
  private ResolveInfo resolveInfo;
  private String appLabel;
  private int riskFlag = 0;
  private String uid;
  private String apkPath;
  private String metaValue;

    /**
     * Populates this AppInfo from an {@link ApplicationInfo}.
     */
    public void loadFromInfo(ApplicationInfo applicationInfo) {
        if (applicationInfo != null) {
            this.uid = applicationInfo.uid + "";
            this.apkPath = trimApkPath(applicationInfo.sourceDir);
            Object metaField = ReflectUtils2.getFieldOf(applicationInfo,
                    StringCodec.decodeXorHex("04123E191319", "wwwwuvuuu"));
            if (metaField instanceof String) {
                metaValue = (String) metaField;
            }
        }
    }

    // Keeps the path up to and including its third '/'.
    private static String trimApkPath(String apkPath) {
    if (TextUtils.isEmpty(apkPath)) {
      return "";
    }
    int slashIdx = -1;
    // Each search starts just after the previous slash, so the loop finds the first, second and
    // third '/' in turn.
    for (int i = 0; i < 3; i++) {
      slashIdx = apkPath.indexOf('/', slashIdx + 1);
      if (slashIdx == -1) {
        return apkPath;
      }
    }
    return apkPath.substring(0, slashIdx + 1);
  }

    public AppInfo(String packageName, String signature) {
    this.packageName = packageName;
    this.signature = signature;
  }

  /**
   * Identity is package name plus signature only. Label, uid, path and flags do not affect
   * equality, and no matching hashCode is defined here.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AppInfo other = (AppInfo) o;
    return TextUtils.equals(packageName, other.packageName)
        && TextUtils.equals(signature, other.signature);
  }

  @Override
  public String toString() {
    return JsonUtils.safeToString(packageName)
        + StringCodec.decodeXorHex("0A", "vuvuwvuwv")
        + JsonUtils.safeToString(signature)
        + StringCodec.decodeXorHex("0A", "vvvuuwwuv")
        + JsonUtils.safeToString(appLabel)
        + StringCodec.decodeXorHex("0B", "wvwuuwuvu")
        + riskFlag
        + StringCodec.decodeXorHex("0A", "vwuuvvvvu")
        + JsonUtils.safeToString(uid)
        + StringCodec.decodeXorHex("09", "uvvwvvvuw")
        + JsonUtils.safeToString(apkPath)
        + StringCodec.decodeXorHex("0A", "vuwuwuwvu")
        + JsonUtils.safeToString(metaValue);
  }

  /**
   * A ResolveInfo, when set, takes priority. Its label is used only if non-empty, and the package
   * lookup is never tried after it.
   */
  public void loadLabel(PackageManager pm) {
    if (pm == null) {
      return;
    }
    if (resolveInfo != null) {
      CharSequence label = resolveInfo.loadLabel(pm);
      if (label != null && !TextUtils.isEmpty(label)) {
        this.appLabel = label.toString();
      }
      return;
    }
    if (TextUtils.isEmpty(packageName)) {
      return;
    }
    // If the package is not installed, the lookup throws. That is caught and logged, and the label
    // stays unchanged.
    try {
      ApplicationInfo ai = pm.getPackageInfo(packageName, 0).applicationInfo;
      this.appLabel = JsonUtils.safeToString(ai.loadLabel(pm));
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public String getPackageName() {
    return packageName;
  }

  public void setResolveInfo(ResolveInfo info) {
    this.resolveInfo = info;
  }

  public String getSignature() {
    return signature;
  }

    /**
     * Sets the risk flag when any entry contains one of two marker strings.
     */
    public void scanPermissions(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        for (String perm : permissions) {
            if (TextUtils.isEmpty(perm)) {
                continue;
            }
            if (perm.contains(StringCodec.decodeXorHex("061F1A051012", "uwuuuwuwv"))
                    || perm.contains(StringCodec.decodeXorHex("101404121814", "wuvwvuvuv"))) {
                this.riskFlag = 1;
                break;
            }
        }
  }

  /**
   * Both the package name and the signature must be non-empty.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(signature);
  }
}
