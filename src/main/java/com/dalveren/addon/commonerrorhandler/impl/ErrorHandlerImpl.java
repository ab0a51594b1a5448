/*
 * Implements ErrorHandler with plain platform dialogs and toasts over the given Activity. The
 * error dialog and the error page share one non-cancelable AlertDialog, whose retry and cancel
 * buttons run the caller's two functions. JS crashes and crash dialog requests share another
 * dialog, which has a single OK button. showCrashDialog answers success when OK is tapped,
 * whatever the type. Going back finishes the given activity, whatever the target page. Every
 * dialog needs the main thread and an activity that is not finishing.
 */
package com.dalveren.addon.commonerrorhandler.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.commonerrorhandler.ErrorConfig;
import com.dalveren.addon.commonerrorhandler.ErrorHandler;
import com.dalveren.addon.commonerrorhandler.components.TrackerComponent;
import com.dalveren.addon.commonerrorhandler.proto.CrashDialogRequest;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.vn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's error handler, registered at the start for the common error handler addon: the crash
 * and error dialogs and the error toast over the page's activity, and going back by closing the
 * page. The network troubleshooting page (its layouts and bindings are not in the tree) has nothing
 * to open, and the handler keeps no page actions to retry or clean.
 */
public final class ErrorHandlerImpl implements ErrorHandler {
    /**
     * A single anonymous tracker, made with the handler and returned by every getTracker call.
     */
    private final TrackerComponent tracker = new TrackerComponent() {
    };

    @Override
    public void showErrorDialog(Activity activity, ErrorConfig config, PushOption pushOption, Function0<Unit> primaryFunc, Function0<Unit> secondaryFunc) {
        // The title and message come from fixed string resources, not from config. The second
        // function is wired to the cancel button.
        showErrorPage(activity, activity.getString(R.string.sp_web_error_title), activity.getString(R.string.sp_web_error_message), pushOption, primaryFunc, secondaryFunc);
    }

    @Override
    public void showToast(int duration, Activity activity) {
        // duration is passed straight to Toast, which expects LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(activity, R.string.sp_rn_exception_msg, duration).show();
    }

    @Override
    public void showJSCrashError(Activity activity, String errorJSON) {
        // Every JS crash shows the same message, whatever errorJSON holds. Passing null means OK
        // only closes the dialog.
        showCrashMessage(activity, null);
    }

    @Override
    public void showNetworkTroubleshootingPage(Activity activity) {
    }

    @Override
    public void goBackToPage(Activity activity, String targetPage) {
        // Finishing returns the user to whatever lies beneath this activity; targetPage does not
        // change which page that is.
        activity.finish();
    }

    @Override
    public void retryOnPage(String pageName) {
    }

    /** The dialog's button tells the page that asked for it. */
    @Override
    public void showCrashDialog(Activity activity, int type, CrashDialogRequest crashDialogRequest) {
        // The type does not change the dialog; tapping OK answers success with null data.
        showCrashMessage(activity, () -> crashDialogRequest.onDialogResult(AddonResult.success()));
    }

    @Override
    public void cleanActions(String cleanActionType) {
    }

    @Override
    public void showErrorPage(Activity activity, String title, String message, PushOption pushOption, Function0<Unit> primaryFunc, Function0<Unit> f) {
        // Because it is not cancelable, neither the back key nor an outside tap closes it. It ends
        // only through a button, and each button runs its function; a null function throws when
        // its button is tapped.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sp_web_retry, (dialog, which) -> primaryFunc.invoke())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> f.invoke())
                .show();
    }

    @Override
    public TrackerComponent getTracker() {
        return tracker;
    }

    /**
     * Static, because it uses no handler state. A null onClose makes OK only close the dialog.
     */
    private static void showCrashMessage(Activity activity, Runnable onClose) {
        new AlertDialog.Builder(activity).setMessage(R.string.sp_rn_exception_msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onClose != null) {
                        onClose.run();
                    }
                })
                .show();
    }
}
