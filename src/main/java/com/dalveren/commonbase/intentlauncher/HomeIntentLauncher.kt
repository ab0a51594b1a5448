package com.dalveren.commonbase.intentlauncher

/** The homepage service's name for the home screen's intent launcher. */
typealias HomeIntentLauncher = IntentLauncher
