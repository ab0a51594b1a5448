package com.dalveren.luban.module.tcp.parser

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dalveren.luban.common.utils.lazy.LazyFactory

open class BaseReturnCodeParser(private val codes: List<String>) {

  val gsonLazy = LazyFactory.create {
    GsonBuilder().apply {
      registerTypeAdapter(ResponseBody::class.java, ReturnCodeAdapter(codes))
    }.create()
  }

  data class ResponseBody(val code: Int? = null)

  class ReturnCodeAdapter(private val keys: List<String>) : TypeAdapter<Any>() {

    override fun read(reader: JsonReader): Any {
      var rc: Int? = null
      // The body must be a JSON object; an array or primitive throws here and the caller turns
      // that into null.
      reader.beginObject()
      while (reader.hasNext()) {
        val name = reader.nextName()
        // Only the first matching field is read; later matches are skipped so the earliest one in
        // the body stands.
        if (rc == null && keys.any { name.equals(it, true) }) {
          // A non-numeric value throws, failing the whole parse rather than falling back to a
          // later key.
          rc = reader.nextInt()
        } else {
          reader.skipValue()
        }
      }
      reader.endObject()
      return ResponseBody(rc)
    }

    /**
     * Writing emits nothing, so this adapter only serves deserialisation.
     */
    override fun write(out: JsonWriter, value: Any?) {
      value as ResponseBody
    }
  }
}
