/*
 * Pulls an Int return code out of a TCP response body, with its client and tag at hand.
 */
package com.dalveren.luban.api.network.tcp

import com.ixtefen.oktcp.OkTcpClient

/** Reads the return code out of a TCP response [body]; null when it has none. */
interface IOkTcpReturnCodeParser {
    fun parse(client: OkTcpClient, body: String?, tag: String?): Int?
}
