package com.dalveren.app.infra.utils

/** The one AppSettingsProvider of the app. */
object AppSettings : AppSettingsProvider
