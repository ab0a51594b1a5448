package com.dalveren.addons.esim;

import android.app.Activity;

/**
 * eSIM support of this device, and the system's eSIM set-up screen.
 */
public interface EsimService {
    /** Whether the device has an eSIM (eUICC) that is enabled. */
    EsimResult<Boolean> checkSupport();

    /** Whether an eSIM profile can be installed from here: eSIM enabled and a system set-up screen found. */
    EsimResult<Boolean> checkDirectInstallSupport();

    /** Opens the system's eSIM set-up screen from the activity. */
    EsimResult<Boolean> startEsimSetup(Activity activity);
}
