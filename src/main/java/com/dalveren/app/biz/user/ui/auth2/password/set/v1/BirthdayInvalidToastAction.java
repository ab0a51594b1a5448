package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import android.widget.Toast;

import com.ixtefen.android.appkit.tools.ResourceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BirthdayInvalidToastAction implements Function0 {
    public final BirthdayPasswordSetState presenter;

    public BirthdayInvalidToastAction(BirthdayPasswordSetState birthdayPasswordSetState) {
        this.presenter = birthdayPasswordSetState;
    }

    @Override
    public final Object invoke() {
        // The message is read from resources on each call.
        Toast.makeText(this.presenter.getContext(), ResourceUtils.getString(com.dalveren.vn.R.string.sp_birthday_invalid), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
