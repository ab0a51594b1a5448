package com.dalveren.app.biz.user.network.processors.login

import com.dalveren.protocol.action.ResponseCommon
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the account back end (the sign-in service, which the app reaches over its TCP
 * client and which is not rebuilt). It knows only the accounts signed up through it, answers a
 * login from the password it was given for that account, and hands each login a new session token.
 */
object AccountBackend {
    const val ERROR_ACCOUNT_EXISTS = 1
    const val ERROR_NO_ACCOUNT = 2
    const val ERROR_WRONG_PASSWORD = 3

    /** The back end's answer: its common response, and the session token of a login that passed. */
    class Answer(val response: ResponseCommon, val token: String?)

    private class Account(val userId: Long, var password: String)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val nextUserId = AtomicLong(1000)

    /** Creates the account and logs it in; an account name already taken is refused. */
    fun signUp(account: String, password: String): Answer {
        val created = Account(nextUserId.incrementAndGet(), password)
        if (accounts.putIfAbsent(account, created) != null) {
            return Answer(ResponseCommon(ERROR_ACCOUNT_EXISTS, "account exists", null, null), null)
        }
        return Answer(ResponseCommon(0, null, created.userId, true), UUID.randomUUID().toString())
    }

    fun login(account: String, password: String): Answer {
        val known = accounts[account]
            ?: return Answer(ResponseCommon(ERROR_NO_ACCOUNT, "account not found", null, null), null)
        if (known.password != password) {
            return Answer(ResponseCommon(ERROR_WRONG_PASSWORD, "wrong password", null, null), null)
        }
        return Answer(ResponseCommon(0, null, known.userId, false), UUID.randomUUID().toString())
    }
}
