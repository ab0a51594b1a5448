/*
 * Builds and shows a MaterialDialog with string title and message and optional buttons given as
 * string resource ids, returning the shown dialog so the caller can dismiss it later.
 */
package com.dalveren.app.commonbiz.baseutils.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils;
import com.dalveren.materialdialogs.MaterialDialog;

/** Shows a message dialog with text given as strings. */
public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * Shows a dialog with a title, a message and up to two buttons; an empty title or a resource id
     * of 0 leaves its part out. A button press goes to the callback, then the dialog closes.
     */
    public static MaterialDialog showDialog(Context context, String title, String content, int negativeRes,
                                            int positiveRes, MaterialDialog.ButtonCallback callback) {
        // The same callback is set on the dialog and also passed to each button.
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setButtonCallback(callback);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the title unset; the
        // message is always added.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        LinearLayout layout = DialogUtils.messageLayout(context, content);
        // The negative button is added before the positive one, so it comes first in the layout.
        if (negativeRes != 0) {
            layout.addView(DialogUtils.button(dialog, negativeRes, false, callback));
        }
        if (positiveRes != 0) {
            layout.addView(DialogUtils.button(dialog, positiveRes, true, callback));
        }
        // show() needs a context that can host a window, such as an activity.
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
