package com.dalveren.sz.sellersupport.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.ResourceUtils;

public class ToastUtil {
    public static Toast toast;
    public static Context context;
    public static final Handler handler;

    /**
     * Null contexts are ignored; only the application context is kept.
     */
    public static void showToast(Context ctx, String str) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        Handler toastHandler = handler;
        // Clears any pending toast so only the latest text is shown.
        toastHandler.removeMessages(1);
        toastHandler.removeMessages(2);
        toastHandler.removeMessages(3);
        toastHandler.removeMessages(4);
        // Posts a long text toast after 50 ms on the main thread.
        toastHandler.sendMessageDelayed(Message.obtain(toastHandler, 3, str), 50L);
    }

    static {
        handler = new ToastHandler();
    }

    /**
     * Message codes: 1 short text, 2 short resource, 3 long text, 4 long resource.
     */
    public static class ToastHandler extends Handler {

        public ToastHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String str;
            // One Toast instance is reused; later messages update its text and duration.
            switch (message.what) {
                case 1:
                    Context shortTextCtx = context;
                    if (shortTextCtx != null) {
                        Toast shortTextToast = toast;
                        if (shortTextToast == null) {
                            toast = Toast.makeText(shortTextCtx.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT);
                        } else {
                            // Updating the existing toast replaces what is on screen.
                            shortTextToast.setDuration(Toast.LENGTH_SHORT);
                            toast.setText((String) message.obj);
                        }
                        toast.show();
                        return;
                    }
                    return;
                case 2:
                    Context shortResCtx = context;
                    int shortResId = message.arg1;
                    if (shortResCtx != null) {
                        Toast shortResToast = toast;
                        if (shortResToast == null) {
                            toast = Toast.makeText(shortResCtx.getApplicationContext(), ResourceUtils.getString(shortResId), Toast.LENGTH_SHORT);
                        } else {
                            shortResToast.setDuration(Toast.LENGTH_SHORT);
                            toast.setText(shortResId);
                        }
                        toast.show();
                        return;
                    }
                    return;
                case 3:
                    Context longTextCtx = context;
                    str = (String) message.obj;
                    if (longTextCtx != null) {
                        Toast longTextToast = toast;
                        if (longTextToast == null) {
                            toast = Toast.makeText(longTextCtx.getApplicationContext(), str, Toast.LENGTH_LONG);
                        } else {
                            longTextToast.setDuration(Toast.LENGTH_LONG);
                            toast.setText(str);
                        }
                        toast.show();
                        return;
                    }
                    return;
                case 4:
                    Context longResCtx = context;
                    int longResId = message.arg1;
                    if (longResCtx != null) {
                        Toast longResToast = toast;
                        if (longResToast == null) {
                            toast = Toast.makeText(longResCtx.getApplicationContext(), ResourceUtils.getString(longResId), Toast.LENGTH_LONG);
                        } else {
                            longResToast.setDuration(Toast.LENGTH_LONG);
                            toast.setText(longResId);
                        }
                        toast.show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
