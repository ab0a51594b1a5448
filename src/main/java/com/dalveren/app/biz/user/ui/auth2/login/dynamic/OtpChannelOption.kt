/*
 * Describes a code-channel choice as resource ids and turns it into a Button whose press calls
 * select. ChannelOption fixes select so it hands a UserOtpChannel's back-end number to a callback.
 * Each concrete class pins one channel and chooses which of the resources it fills.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic

import android.content.Context
import android.widget.Button
import androidx.core.content.ContextCompat
import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel

/**
 * A code-login option of the relogin page: its button (icon, text, background and text colour; a
 * second icon and a secondary text where it has them) and what picking it does ([select]).
 */
abstract class OtpChannelOption(
    @JvmField val id: Int,
    @JvmField val iconRes: Int,
    @JvmField val textRes: Int,
    @JvmField val secondIconRes: Int = 0,
    @JvmField val backgroundRes: Int,
    @JvmField val textColorRes: Int,
    @JvmField val secondaryTextRes: Int = 0,
    @JvmField val label: String? = null,
) {
    /**
     * Called on each press of the button that createView makes.
     */
    abstract fun select()

    /** The option's button; a press selects it. */
    open fun createView(context: Context): Button = Button(context).apply {
        // A non-null label replaces the textRes string entirely.
        text = label ?: context.getString(textRes)
        // A secondaryTextRes of 0 means none. Otherwise its string follows the title after a
        // space: title "WhatsApp" and secondary "code" give "WhatsApp code".
        if (secondaryTextRes != 0) append(" " + context.getString(secondaryTextRes))
        setBackgroundResource(backgroundRes)
        setTextColor(ContextCompat.getColorStateList(context, textColorRes))
        // iconRes is drawn at the start and secondIconRes at the end; an id of 0 draws nothing on
        // that side.
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, secondIconRes, 0)
        setOnClickListener { select() }
    }
}

/** An option that reports its channel when picked. */
abstract class ChannelOption(
    id: Int, iconRes: Int, textRes: Int, secondIconRes: Int, backgroundRes: Int, textColorRes: Int, secondaryTextRes: Int,
    private val channel: UserOtpChannel,
    private val onChannelSelected: (Int) -> Unit,
) : OtpChannelOption(id, iconRes, textRes, secondIconRes, backgroundRes, textColorRes, secondaryTextRes) {
    /**
     * The callback gets UserOtpChannel.otpChannel, the back end's number, not this option's id.
     */
    override fun select() = onChannelSelected(channel.otpChannel)
}

/**
 * Voice, Zalo, Viber and Flashcall take the callback last and have no second icon or secondary
 * text. The WhatsApp, WAL and Email constructors take the callback first and order their other ids
 * differently, so positional calls must follow each signature.
 */
class VoiceOtpOption(id: Int, iconRes: Int, textRes: Int, backgroundRes: Int, textColorRes: Int, onChannelSelected: (Int) -> Unit) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, UserOtpChannel.VOICE_OTP, onChannelSelected)

class ZaloOtpOption(id: Int, iconRes: Int, textRes: Int, backgroundRes: Int, textColorRes: Int, onChannelSelected: (Int) -> Unit) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, UserOtpChannel.ZALO_OTP, onChannelSelected)

class ViberOtpOption(id: Int, iconRes: Int, textRes: Int, backgroundRes: Int, textColorRes: Int, onChannelSelected: (Int) -> Unit) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, UserOtpChannel.VIBER_OTP, onChannelSelected)

class FlashcallOtpOption(id: Int, iconRes: Int, textRes: Int, backgroundRes: Int, textColorRes: Int, onChannelSelected: (Int) -> Unit) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, 0, UserOtpChannel.FLASHCALL_OTP, onChannelSelected)

/** WhatsApp: the WhatsApp title with the code's secondary label. */
class WhatsappLoginOption(onChannelSelected: (Int) -> Unit, id: Int, iconRes: Int, textRes: Int, secondaryTextRes: Int, backgroundRes: Int, textColorRes: Int) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, secondaryTextRes, UserOtpChannel.WHATSAPP_OTP, onChannelSelected)

/** WhatsApp's link login (WAL): the WhatsApp title and icon with its own secondary label. */
class WalOtpOption(onChannelSelected: (Int) -> Unit, id: Int, iconRes: Int, textRes: Int, secondaryTextRes: Int, backgroundRes: Int, textColorRes: Int) :
    ChannelOption(id, iconRes, textRes, 0, backgroundRes, textColorRes, secondaryTextRes, UserOtpChannel.WAL_OTP, onChannelSelected)

/** Email: two icons (on the primary button's background and the plain one). */
class EmailOtpOption(onChannelSelected: (Int) -> Unit, id: Int, iconRes: Int, secondIconRes: Int, textRes: Int, backgroundRes: Int, textColorRes: Int) :
    ChannelOption(id, iconRes, textRes, secondIconRes, backgroundRes, textColorRes, 0, UserOtpChannel.EMAIL_OTP, onChannelSelected)
