package com.dalveren.adstracking.utils

/** The position (from 1) of a field in an ads tracking payload. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class TrackingIndex(val index: Int)
