/*
 * Implements the three eSIM operations on the device. checkSupport reads EuiccManager,
 * checkDirectInstallSupport builds on it and also looks for the set-up activity, and
 * startEsimSetup launches that activity. The stored context serves only the checks; the set-up
 * uses the caller's activity.
 */
package com.dalveren.addons.esim.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telephony.euicc.EuiccManager;

import com.dalveren.addons.esim.EsimResult;
import com.dalveren.addons.esim.EsimService;
import com.dalveren.addons.esim.impl.helper.EsimActivityResolver;
import com.dalveren.addons.esim.impl.helper.ScanSourceUtil;

/**
 * Answers from the device's EuiccManager and the system's eSIM set-up activity.
 */
public final class EsimServiceImpl implements EsimService {
    private final Context context;

    public EsimServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public EsimResult<Boolean> checkSupport() {
        EuiccManager euiccManager = (EuiccManager) context.getSystemService(Context.EUICC_SERVICE);
        // getSystemService returns null where the service is missing, which becomes error 1.
        if (euiccManager == null) {
            return new EsimResult.Error<>(1, "EuiccManager is not available");
        }
        return new EsimResult.Success<>(euiccManager.isEnabled());
    }

    @Override
    public EsimResult<Boolean> checkDirectInstallSupport() {
        EsimResult<Boolean> support = checkSupport();
        if (!(support instanceof EsimResult.Success)) {
            return support;
        }
        boolean enabled = ((EsimResult.Success<Boolean>) support).getValue();
        // An Error from checkSupport has already returned unchanged. The && short-circuits, so the
        // resolver runs only when eSIM is enabled: disabled gives Success(false), and enabled with
        // no activity found also gives false.
        return new EsimResult.Success<>(enabled && new EsimActivityResolver(context.getPackageManager()).resolveDefaultActivity() != null);
    }

    @Override
    public EsimResult<Boolean> startEsimSetup(Activity activity) {
        ResolveInfo resolveInfo = new EsimActivityResolver(activity.getPackageManager()).resolveDefaultActivity();
        // No resolved activity, or one without activityInfo, gives error 2; this path does not
        // check whether eSIM is enabled.
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return new EsimResult.Error<>(2, "No eSIM set-up activity");
        }
        Intent intent = new ScanSourceUtil().invoke()
                .setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        activity.startActivity(intent);
        return new EsimResult.Success<>(true);
    }
}
