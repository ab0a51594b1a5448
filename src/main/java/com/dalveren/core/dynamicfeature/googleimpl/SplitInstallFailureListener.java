package com.dalveren.core.dynamicfeature.googleimpl;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.GlobalSplitInstallException;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.FailureCallback;

/**
 * Adapts a Play tasks failure into a GlobalSplitInstallException for the given callback.
 */
public final class SplitInstallFailureListener implements OnFailureListener {

    public final FailureCallback callback;

    public SplitInstallFailureListener(FailureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Stays null when the exception is null, so a null failure reaches no callback.
        GlobalSplitInstallException splitInstallException = null;
        if (exception instanceof SplitInstallException) {
            SplitInstallException googleSplitInstallException = (SplitInstallException) exception;
            // Keeps the Play error code and passes the original exception on as the cause.
            splitInstallException = new GlobalSplitInstallException(googleSplitInstallException.getErrorCode(), googleSplitInstallException.getMessage(), exception);
        } else if (exception != null) {
            // Failures that are not split install errors are all reported under the fixed code
            // -100, without the original as cause.
            splitInstallException = new GlobalSplitInstallException(-100, exception.getMessage(), null);
        }
        if (splitInstallException != null) {
            callback.onFailure(splitInstallException);
        }
    }
}
