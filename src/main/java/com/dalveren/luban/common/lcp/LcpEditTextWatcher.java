package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.utils.thread.ThreadUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Schedules a ColorFillValidator on the first inserting edit, holding the activity weakly so it
 * can still be collected.
 */
public final class LcpEditTextWatcher implements TextWatcher {
    @NotNull
    public final WeakReference<Activity> activityRef;
    public boolean textChanged;

    public LcpEditTextWatcher(@NotNull WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void beforeTextChanged(
            CharSequence text,
            int start,
            int count,
            int after) {
        // textChanged is never cleared in this class, so only the first edit with after > 0
        // triggers; deletions are ignored.
        if (textChanged || after <= 0) {
            return;
        }
        // Set before the try, so a failure below does not make later edits retry.
        textChanged = true;
        // Every failure is swallowed so text input is never disturbed.
        try {
            LLog logger = LLog.INSTANCE;
            if (LLog.debug) {
                logger.log(
                        "LcpSequence_EditTextListener",
                        "text changed activity:" + this + " text:" + text + " start:" + start + " count:" + count + " after:" + after);
            } else if (!LLog.release) {
                Objects.toString(text);
            }

            // The activity may already be gone by now; then nothing is scheduled.
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            HashMap<Integer, LcpViewTreeListener> listeners = LcpListenerRegistry.listeners;
            ColorFillValidator callback =
                    new ColorFillValidator(activity);
            // Validation is handed to ThreadUtils2 instead of running inside the text callback.
            ThreadUtils2.INSTANCE.execute(callback);
        } catch (Throwable ignored) {
            // do nothing
        }
    }

    @Override
    public void onTextChanged(
            CharSequence text,
            int start,
            int lengthBefore,
            int lengthAfter) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable text) {
        // do nothing
    }
}
