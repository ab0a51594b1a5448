package com.dalveren.luban.module.tcp.parser

import com.ixtefen.oktcp.OkTcpClient
import com.dalveren.luban.api.network.tcp.IOkTcpReturnCodeParser
import com.dalveren.luban.base.logger.LLog

/**
 * Keys are matched case-insensitively, and the first matching key in the body wins, not the first
 * in this list.
 */
class DefaultReturnCodeParser(codes: List<String> = listOf("code", "A-Rsp-Code", "errcode")) :
  BaseReturnCodeParser(codes), IOkTcpReturnCodeParser {

  override fun parse(client: OkTcpClient, body: String?, tag: String?): Int? {
    // A null body yields null; any parse failure, including a non-integer code, is logged and also
    // yields null.
    return body?.let {
      try {
        val responseBody: ResponseBody? = gsonLazy.value.fromJson(it, ResponseBody::class.java)
        responseBody?.code
      } catch (t: Throwable) {
        LLog.d("DefaultReturnCodeParser", "[parse] fail: $t")
        null
      }
    }
  }
}
