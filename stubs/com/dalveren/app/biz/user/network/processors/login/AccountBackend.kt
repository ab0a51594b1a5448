package com.dalveren.app.biz.user.network.processors.login

import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel
import com.dalveren.protocol.action.ResponseCommon
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the account back end (the sign-in service, which the app reaches over its TCP
 * client and which is not rebuilt). It knows only the accounts signed up through it, answers a
 * login from the password it was given for that account, and hands each login a new session token.
 * A password reset sends a new six-digit code to the account (the SMS gateway is outside too: the
 * code goes to the stand-in's outbox, where the account's owner reads it); the right code gives a
 * one-time reset ticket, which sets the new password (and, when asked, ends the account's logins on
 * every device). A code login sends a one-time code over a
 * channel the account can take (from the name it was signed up with); the code logs it in.
 */
object AccountBackend {
    const val ERROR_ACCOUNT_EXISTS = 1
    const val ERROR_NO_ACCOUNT = 2
    const val ERROR_WRONG_PASSWORD = 3
    const val ERROR_WRONG_CODE = 4

    /** The back end's answer: its common response, and the session token of a login that passed. */
    class Answer(val response: ResponseCommon, val token: String?)

    private class Account(val userId: Long, var password: String) {
        /** The session tokens of the account's logins that have not been ended. */
        val sessions: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private fun session(account: Account?) = UUID.randomUUID().toString().also { account?.sessions?.add(it) }

    /** Whether the session token of a login to the account has not been ended. */
    fun isLoggedIn(account: String, token: String): Boolean = accounts[account]?.sessions?.contains(token) == true

    private val accounts = ConcurrentHashMap<String, Account>()
    private val nextUserId = AtomicLong(1000)
    private val outbox = ConcurrentHashMap<String, String>()
    private val resetTickets = ConcurrentHashMap<String, String>()
    private val random = java.security.SecureRandom()

    /** The last code sent to the account, as its owner's phone would show it. */
    fun lastCodeSentTo(account: String): String? = outbox[account]

    fun sendResetCode(account: String): Answer {
        val known = accounts[account]
            ?: return Answer(ResponseCommon(ERROR_NO_ACCOUNT, "account not found", null, null), null)
        outbox[account] = String.format("%06d", random.nextInt(1_000_000))
        return Answer(ResponseCommon(0, null, known.userId, false), null)
    }

    /** The code sent last gives a reset ticket, once; the answer's token is the ticket. */
    fun verifyResetCode(account: String, code: String): Answer {
        if (code.isEmpty() || !outbox.remove(account, code)) {
            return Answer(ResponseCommon(ERROR_WRONG_CODE, "wrong code", null, null), null)
        }
        val ticket = UUID.randomUUID().toString()
        resetTickets[ticket] = account
        return Answer(ResponseCommon(0, null, accounts[account]?.userId, false), ticket)
    }

    private val biometricUsers = ConcurrentHashMap.newKeySet<Long>()

    /** Turns biometric login on for the logged-in user; 0 is no user. */
    fun enableBiometric(userId: Long): Answer {
        if (userId == 0L) return Answer(ResponseCommon(ERROR_NO_ACCOUNT, "not logged in", null, null), null)
        biometricUsers.add(userId)
        return Answer(ResponseCommon(0, null, userId, false), null)
    }

    fun isBiometricEnabled(userId: Long): Boolean = biometricUsers.contains(userId)

    fun resetPassword(ticket: String, password: String, logoutOtherDevices: Boolean = false): Answer {
        val account = resetTickets.remove(ticket)?.let { accounts[it] }
            ?: return Answer(ResponseCommon(ERROR_WRONG_CODE, "reset expired", null, null), null)
        account.password = password
        if (logoutOtherDevices) account.sessions.clear()
        return Answer(ResponseCommon(0, null, account.userId, false), null)
    }

    /** Creates the account and logs it in; an account name already taken is refused. */
    fun signUp(account: String, password: String): Answer {
        val created = Account(nextUserId.incrementAndGet(), password)
        if (accounts.putIfAbsent(account, created) != null) {
            return Answer(ResponseCommon(ERROR_ACCOUNT_EXISTS, "account exists", null, null), null)
        }
        return Answer(ResponseCommon(0, null, created.userId, true), session(created))
    }

    fun login(account: String, password: String): Answer {
        val known = accounts[account]
            ?: return Answer(ResponseCommon(ERROR_NO_ACCOUNT, "account not found", null, null), null)
        if (known.password != password) {
            return Answer(ResponseCommon(ERROR_WRONG_PASSWORD, "wrong password", null, null), null)
        }
        return Answer(ResponseCommon(0, null, known.userId, false), session(known))
    }

    // Code login: the account's login methods and a one-time code sent over the channel picked.
    const val ERROR_NO_CHANNEL = 5

    /** A login code sent: the code and the channel it went through, as the account's owner reads it. */
    class SentCode(val code: String, val channel: Int)

    private val loginCodes = ConcurrentHashMap<String, SentCode>()

    /**
     * The code-login channels of the account, from the name it was signed up with: a phone number
     * takes SMS, voice and WhatsApp codes, an email address email codes, any other name none (password only).
     */
    fun loginMethods(account: String): List<Int> = when {
        !accounts.containsKey(account) -> emptyList()
        account.removePrefix("+").let { it.isNotEmpty() && it.all(Char::isDigit) } ->
            listOf(UserOtpChannel.SMS_OTP, UserOtpChannel.VOICE_OTP, UserOtpChannel.WHATSAPP_OTP).map { it.otpChannel }
        account.contains('@') -> listOf(UserOtpChannel.EMAIL_OTP.otpChannel)
        else -> emptyList()
    }

    fun lastLoginCodeSentTo(account: String): SentCode? = loginCodes[account]

    fun sendLoginCode(account: String, channel: Int): Answer {
        val known = accounts[account]
            ?: return Answer(ResponseCommon(ERROR_NO_ACCOUNT, "account not found", null, null), null)
        if (channel !in loginMethods(account)) {
            return Answer(ResponseCommon(ERROR_NO_CHANNEL, "channel not available", null, null), null)
        }
        loginCodes[account] = SentCode(String.format("%06d", random.nextInt(1_000_000)), channel)
        return Answer(ResponseCommon(0, null, known.userId, false), null)
    }

    /** The login code sent last logs the account in, once. */
    fun loginWithCode(account: String, code: String): Answer {
        val sent = loginCodes[account]
        if (sent == null || sent.code != code || !loginCodes.remove(account, sent)) {
            return Answer(ResponseCommon(ERROR_WRONG_CODE, "wrong code", null, null), null)
        }
        return Answer(ResponseCommon(0, null, accounts[account]?.userId, false), session(accounts[account]))
    }
}
