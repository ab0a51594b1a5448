/*
 * Wraps the SplitInstallManager given to its constructor and exposes it as a public final field,
 * with no behaviour of its own.
 */
package com.dalveren.core.dynamicfeature.googleimpl;

import com.dalveren.core.dynamicdelivery.SplitInstallClient;
import com.google.android.play.core.splitinstall.SplitInstallManager;

/** A split install client over Play's split install manager. */
public final class GoogleSplitInstallClient implements SplitInstallClient {
    public final SplitInstallManager manager;

    public GoogleSplitInstallClient(SplitInstallManager manager) {
        this.manager = manager;
    }
}
