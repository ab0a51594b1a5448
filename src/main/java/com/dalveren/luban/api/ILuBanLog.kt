/*
 * The logging sink: one method per level, an error form that also carries a throwable, and
 * printJson, which prints a JSON text under a head line.
 */
package com.dalveren.luban.api

/**
 * The SDK's logger. isDebug() is true in debug builds, where the SDK logs freely; isLogOpt() is
 * the release-build switch that asks for the lighter logging.
 */
interface ILuBanLog {
    fun isDebug(): Boolean
    fun isLogOpt(): Boolean
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, tr: Throwable?)
    fun printJson(tag: String, json: String?, headString: String?)
}
