/*
 * These are type aliases, so the names are the UBT tracker's own types, not copies.
 */
package com.dalveren.shopeetracker.bimodel

/** The facts every tracked event carries: the UBT tracker's meta (see [ShopeeTracker]). */
typealias TrackingMeta = com.quadetix.migootracker.bimodel.TrackingMeta

typealias TrackingPlatform = com.quadetix.migootracker.bimodel.TrackingPlatform
