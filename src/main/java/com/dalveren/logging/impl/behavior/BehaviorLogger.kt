package com.dalveren.logging.impl.behavior

import com.google.gson.JsonObject
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.EventTypes
import com.dalveren.logging.api.behavior.BehaviorRecord
import com.dalveren.logging.api.behavior.BehaviorTracker
import com.dalveren.logging.impl.LogCategory
import com.dalveren.logging.internal.LogDispatcher2

class BehaviorLogger : BehaviorTracker {
    override fun onCreate(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "submited", record)
    }

    override fun onResume(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "openPage", record)
    }

    override fun onPause(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "slided", record)
    }

    override fun onStop(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "longClicked", record)
    }

    override fun onEvent(eventName: String?, record: BehaviorRecord?) {
        reportEvent(EventTypes.customEventType, eventName.orEmpty(), record)
    }

    override fun onDestroy(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "impression", record)
    }

    override fun onError(record: BehaviorRecord?) {
        reportEvent(EventTypes.userBehaviorType, "clicked", record)
    }

    fun reportEvent(
            eventType: String,
            eventName: String,
            record: BehaviorRecord?
    ) {
        // Any failure is swallowed unless LoggingRegistry.enabled is set, in which case it is
        // rethrown so misuse surfaces during development.
        runCatching {
            // User behaviour events are dispatched under their targetName, so a null record or an
            // empty targetName drops the event.
            if (EventTypes.userBehaviorType == eventType && record?.targetName.isNullOrEmpty()) {
                if (LoggingRegistry.enabled) {
                    throw IllegalArgumentException(
                        "userBehavior missing targetName for $eventType - $eventName"
                    )
                }
                return
            }
            // onEvent turns a null name into "", so a missing custom event name always ends here.
            if (EventTypes.customEventType == eventType && eventName.isEmpty()) {
                if (LoggingRegistry.enabled) {
                    throw IllegalArgumentException("customEvent missing eventName")
                }
                return
            }

            // The dispatched eventName is the target name for user behaviour and the caller's
            // event name otherwise.
            val category = if (EventTypes.userBehaviorType == eventType) {
                record?.targetName
            } else {
                eventName
            }
            LogDispatcher2.instance.dispatch(
                eventType,
                eventName,
                category,
                record?.bizType,
                BehaviorLogToggle,
                null,
                null,
                LogCategory.DEFAULT,
                {
                    JsonObject().apply {
                        addProperty("targetName", record?.targetName)
                        addProperty("bizType", record?.bizType)
                        addProperty("fromPageId", record?.fromPageId)
                        addProperty("pageId", record?.pageId)
                        addProperty("pageStayTime", record?.pageStayTime)
                        addProperty("viewId", record?.viewId)
                        val extra = record?.let {
                            // This writes an empty HashMap back into the caller's record, so any
                            // non-null record always gets an "extra" entry.
                            if (it.extra == null) it.extra = HashMap()
                            it.extra
                        }
                        if (extra != null) {
                            add("extra", JsonObject().apply { for ((k, v) in extra) addProperty(k, v) })
                        }
                    }
                }
            )
        }.onFailure {
            it.message.orEmpty()
            if (LoggingRegistry.enabled) {
                throw it
            }
        }
    }
}
