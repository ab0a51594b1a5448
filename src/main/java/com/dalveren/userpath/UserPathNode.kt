package com.dalveren.userpath

import com.dalveren.ubt.model.EventInfo
import com.dalveren.ubt.model.UbtEvent
import java.util.UUID

internal class UserPathNode {
    val pageName: String?
    val nodeId: String = "" + UUID.randomUUID() + System.currentTimeMillis()
    val propertiesHash: Int

    var positionId: String? = null
    var timestamp: Long? = null
    var scene: String? = null
    var contextHash = 0
    var extraHash = 0
    var name: String? = null
    var label: String? = null
    var properties: Map<String, Any>? = null
    var ubtEvent: UbtEvent? = null
    var reported = false

    constructor(event: EventInfo) {
        if (event.action == "action_add_to_cart_success") {
            if (event.name.isNullOrBlank() &&
                event.label.isNullOrBlank() &&
                !event.pageName.isNullOrBlank()
            ) {
            }
        }
        // "view_common" is dropped before hashing, so two events differing only in that key give
        // equal propertiesHash and compare equal.
        val tempMap = event.properties?.let { it.toMutableMap() } ?: mutableMapOf()
        tempMap.remove("view_common")
        propertiesHash = tempMap.hashCode()
        pageName = event.pageName
        // Events with a positionId or timestamp are keyed by position, timestamp, scene, context
        // and extra; the rest by name and label. Fields of the other branch stay null or 0.
        if (event.positionId != null || event.timestamp != null) {
            positionId = event.positionId
            timestamp = event.timestamp
            scene = event.scene
            contextHash = event.context?.hashCode() ?: 0
            extraHash = event.extra?.hashCode() ?: 0
        } else {
            name = event.name
            label = event.label
        }
    }

    /**
     * Equality covers every identity field but not nodeId, reported or ubtEvent, so a reported and
     * an unreported node can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (javaClass != other?.javaClass) {
            return false;
        }
        other as UserPathNode
        if (name != other.name) {
            return false;
        }
        if (label != other.label) {
            return false;
        }
        if (pageName != other.pageName) {
            return false;
        }
        if (propertiesHash != other.propertiesHash) {
            return false;
        }
        if (positionId != other.positionId) {
            return false;
        }
        if (timestamp != other.timestamp) {
            return false;
        }
        if (contextHash != other.contextHash) {
            return false;
        }
        if (extraHash != other.extraHash) {
            return false;
        }
        if (scene != other.scene) {
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier fold over the same fields equals compares, keeping equal nodes at
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var hashCode = name?.hashCode() ?: 0;
        hashCode = 31 * hashCode + (label?.hashCode() ?: 0);
        hashCode = 31 * (31 * (31 * hashCode + (pageName?.hashCode() ?: 0)) + propertiesHash) + contextHash;
        hashCode = 31 * (31 * (31 * (31 * hashCode + (positionId?.hashCode() ?: 0)) + (timestamp?.hashCode() ?: 0)) + (scene?.hashCode() ?: 0)) + extraHash
        return hashCode;
    }
}
