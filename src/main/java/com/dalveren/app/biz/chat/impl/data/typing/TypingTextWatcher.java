package com.dalveren.app.biz.chat.impl.data.typing;

import android.text.Editable;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Reports typing to a listener at most once per throttle window while bound to one EditText held
 * only weakly.
 */
public final class TypingTextWatcher implements TypingWatcher {
    public TypingCallback listener;
    public long throttleMillis = 1500L;
    public long lastTriggerTime;
    // weak reference to the edit text to be unbinded all together with self

    public WeakReference<EditText> editTextRef;

    @Override
    public void setListener(TypingCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setThrottleMillis(long millis) {
        // Zero or negative values are ignored, keeping the previous window (1500 ms by default).
        if (millis > 0) {
            this.throttleMillis = millis;
        }
    }

    @Override
    public void unregister() {
        if (this.editTextRef != null) {
            EditText editText = editTextRef.get();
            if (editText != null) {
                editText.removeTextChangedListener(this);
            }
        }

        // Resetting to 0 lets the next keystroke after rebinding fire immediately.
        this.lastTriggerTime = 0L;
        if (this.editTextRef != null) {
            this.editTextRef.clear();
        }
        this.editTextRef = null;
    }

    @Override
    public void bindEditText(EditText editText) {
        // Detaches from any previously bound EditText first, so one watcher only ever serves one
        // field.
        this.unregister();
        if (editText != null) {
            this.editTextRef = new WeakReference<>(editText);
            // Removing before adding keeps the same watcher from being registered twice on this
            // field.
            editText.removeTextChangedListener(this);
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater than: with the 1500 ms default, edits at t=0 and t=1500 fire once,
        // t=1501 fires again.
        if (currentTime - this.lastTriggerTime > this.throttleMillis) {
            if (this.listener != null) {
                this.listener.onTyping();
            }
            // Time advances even with no listener, so a listener set later still waits out the
            // current window.
            this.lastTriggerTime = currentTime;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    public interface TypingCallback {
        void onTyping();
    }
}
