package com.dalveren.app.container.rn.react.monitor

import com.google.gson.reflect.TypeToken
import com.dalveren.app.container.rn.data.ItemLoadMonitorData

import java.util.ArrayList

/**
 * Carries the generic list type so Gson can deserialize an item monitor array.
 */
class ItemLoadMonitorListType : TypeToken<ArrayList<ItemLoadMonitorData>>()
