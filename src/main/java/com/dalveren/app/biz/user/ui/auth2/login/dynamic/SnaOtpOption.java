package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SNA option; selecting it reports the SNA channel value from UserOtpChannel, independent of the
 * id argument.
 */
public final class SnaOtpOption extends OtpChannelOption {
    public final Function1<Integer, Unit> onChannelSelected;

    public SnaOtpOption(int id, int iconRes, int textRes, int backgroundRes, int textColorRes, Function1 onChannelSelected) {
        // The second icon, the secondary text and the label are left out (0 or null).
        super(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, null);
        this.onChannelSelected = onChannelSelected;
    }

    @Override
    public void select() {
        this.onChannelSelected.invoke(Integer.valueOf(UserOtpChannel.SNA_OTP.getOtpChannel()));
    }
}
