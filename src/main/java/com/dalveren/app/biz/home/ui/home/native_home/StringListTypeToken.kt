package com.dalveren.app.biz.home.ui.home.native_home

import com.google.gson.reflect.TypeToken

/**
 * A concrete subclass keeps the List<String> type available for Gson at runtime.
 */
class StringListTypeToken : TypeToken<List<String>>()
