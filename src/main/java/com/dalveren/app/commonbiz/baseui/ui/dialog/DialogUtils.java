/*
 * Builds simple dialogs in code. Each method makes a dialog on the activity and stacks the message
 * text and buttons in one vertical layout. It wires each button to its callback and then to
 * dismiss, shows the dialog, and returns it so the caller can close it later. showDialog takes
 * string resource ids and the dialog's own button callback. showAlertDialog takes plain strings
 * and this class's callback interfaces. showInfoDialog is showAlertDialog with no negative button
 * and no cancel listener.
 */
package com.dalveren.app.commonbiz.baseui.ui.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.materialdialogs.MaterialDialog;

/** Shows the app's simple message dialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Shows a dialog with a message and up to two buttons; a resource id of 0 leaves its part out.
     * A button press goes to the callback, then the dialog closes.
     */
    public static MaterialDialog showDialog(Activity activity, int titleRes, int messageRes, int negativeRes,
                                            int positiveRes, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        MaterialDialog dialog = new MaterialDialog(activity);
        // The same callback also goes to each button made below, and those buttons call it
        // directly.
        dialog.setButtonCallback(callback);
        if (titleRes != 0) {
            dialog.setTitle(titleRes);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (messageRes != 0) {
            TextView message = new TextView(activity);
            message.setText(messageRes);
            layout.addView(message);
        }
        // Negative is added before positive, so it sits above the positive button in the vertical
        // stack.
        if (negativeRes != 0) {
            layout.addView(button(dialog, negativeRes, false, callback));
        }
        if (positiveRes != 0) {
            layout.addView(button(dialog, positiveRes, true, callback));
        }
        dialog.setContentView(layout);
        // With cancelable false, back and outside touches do nothing, and only a button press
        // closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** A dialog button: its press goes to the callback, then the dialog closes. */
    public static Button button(MaterialDialog dialog, int textRes, boolean positive,
                                MaterialDialog.ButtonCallback callback) {
        // The button takes the dialog's context, so it is built in the dialog's own context.
        Button button = new Button(dialog.getContext());
        button.setText(textRes);
        button.setOnClickListener(v -> {
            // With a null callback a press only dismisses.
            if (callback != null) {
                if (positive) {
                    callback.onPositive(dialog);
                } else {
                    callback.onNegative(dialog);
                }
                // onAny runs after the specific handler; a positive press gives onPositive, then
                // onAny, then dismiss.
                callback.onAny(dialog);
            }
            // Dismiss comes last, so every handler sees the dialog still open.
            dialog.dismiss();
        });
        return button;
    }

    /** A press of an alert dialog's positive button. */
    public interface DialogCallback {
        void onPositive();
    }

    /** An alert dialog closed by back or a touch outside. */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Shows an alert with text given as strings; a null negative text leaves that button out. The
     * positive button goes to the callback, a cancel to the cancel listener; both close the dialog.
     */
    public static MaterialDialog showAlertDialog(Activity activity, String title, String message, String negative,
                                                 String positive, DialogCallback callback, OnCancelListener cancelListener) {
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(title);
        LinearLayout layout = messageLayout(activity, message);
        // The negative button only dismisses and calls nothing; a dismiss is not a cancel, so the
        // cancel listener does not run.
        if (negative != null) {
            Button button = new Button(activity);
            button.setText(negative);
            button.setOnClickListener(v -> dialog.dismiss());
            layout.addView(button);
        }
        Button button = new Button(activity);
        button.setText(positive);
        // The positive button is always added, whatever the negative text is.
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPositive();
            }
            // Dismiss comes after the callback; as with the negative button, this does not reach
            // the cancel listener.
            dialog.dismiss();
        });
        layout.addView(button);
        dialog.setContentView(layout);
        if (cancelListener != null) {
            // Only back or an outside touch reaches the listener; the dialog stays cancelable, as
            // dialogs are by default.
            dialog.setOnCancelListener(d -> cancelListener.onCancel());
        }
        dialog.show();
        return dialog;
    }

    /** A vertical layout holding the message text, for the buttons to follow. */
    public static LinearLayout messageLayout(android.content.Context context, CharSequence message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        // Taken as a CharSequence, so styled text keeps its spans.
        text.setText(message);
        layout.addView(text);
        return layout;
    }

    /** The two buttons of a confirm dialog: each press comes with its dialog and as the plain action. */
    public interface DialogConfirmCallback {
        void onPositiveAction();

        void onNegativeAction();

        void onPositive(MaterialDialog dialog);

        void onNegative(MaterialDialog dialog);
    }

    /** An information dialog: the message and one button; a null title or callback is left out. */
    public static MaterialDialog showInfoDialog(Activity activity, String message, String title, String positive,
                                                DialogCallback callback) {
        // With no negative button and no cancel listener, the single button, back or an outside
        // touch closes it.
        return showAlertDialog(activity, title, message, null, positive, callback, null);
    }
}
