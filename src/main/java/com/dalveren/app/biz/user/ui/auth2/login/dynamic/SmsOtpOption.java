package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SMS option; selecting it reports the SMS channel value, not the map id given to the constructor.
 */
public final class SmsOtpOption extends OtpChannelOption {
    public final Function1<Integer, Unit> onChannelSelected;

    public SmsOtpOption(int id, int iconRes, int textRes, int backgroundRes, int textColorRes, Function1 onChannelSelected) {
        // The second icon, the secondary text and the label are left out (0 or null).
        super(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, null);
        this.onChannelSelected = onChannelSelected;
    }

    @Override
    public void select() {
        this.onChannelSelected.invoke(Integer.valueOf(UserOtpChannel.SMS_OTP.getOtpChannel()));
    }
}
