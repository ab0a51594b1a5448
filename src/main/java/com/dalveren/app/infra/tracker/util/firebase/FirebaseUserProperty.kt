package com.dalveren.app.infra.tracker.util.firebase

/** A Firebase Analytics user property, kept until Firebase is ready. */
data class FirebaseUserProperty(val name: String, val value: String)
