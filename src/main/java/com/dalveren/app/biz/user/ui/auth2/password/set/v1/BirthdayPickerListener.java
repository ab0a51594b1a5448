package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import android.widget.TextView;

import com.dalveren.app.biz.user.databinding.BirthdayPasswordBinding;
import com.dalveren.design.datepicker.DatePickerListener;
import com.dalveren.design.datepicker.DatePickerResult;

public final class BirthdayPickerListener implements DatePickerListener {
    public final BirthdayPasswordBinding binding;
    public final BirthdayPasswordSetState presenter;

    public BirthdayPickerListener(BirthdayPasswordBinding birthdayPasswordBinding, BirthdayPasswordSetState birthdayPasswordSetState) {
        this.binding = birthdayPasswordBinding;
        this.presenter = birthdayPasswordSetState;
    }

    @Override
    public void onDateSelected(DatePickerResult result) {
        BirthdayPasswordBinding birthdayPasswordBinding = this.binding;
        TextView editText = birthdayPasswordBinding.birthdayField.getEditText();
        if (editText != null) {
            editText.setText(result.formattedDate);
        }
        // The picked timestamp is stored in the field's tag, next to the displayed formatted text.
        birthdayPasswordBinding.birthdayField.setTag(Long.valueOf(result.timestamp));
        BirthdayPasswordSetState birthdayPasswordSetState = this.presenter;
        // Marks the birthday as chosen, then tracks the confirm; a cancel only tracks and leaves
        // field and flag as they were.
        BirthdayPasswordSetState.setBirthdaySelected(birthdayPasswordSetState, true);
        birthdayPasswordSetState.getTrackingSession().getActionTracker().track("confirm", "birthday_selection");
    }

    @Override
    public void onCancel() {
        this.presenter.getTrackingSession().getActionTracker().track("cancel", "birthday_selection");
    }
}
