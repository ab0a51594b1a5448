package com.dalveren.dynamictranslation.core.util;

/**
 * What a translation tracking event carries; the tree gives none of its fields.
 */
public final class TrackingInfo {
}
