package com.dalveren.app.biz.chat.impl.data.typing;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A text watcher that reports throttled typing and can bind to and unbind from one EditText.
 */
public interface TypingWatcher extends TextWatcher {
    void setListener(TypingTextWatcher.TypingCallback callback);
    void setThrottleMillis(long milliseconds);
    void unregister();
    void bindEditText(EditText editText);
}
