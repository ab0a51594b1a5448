package com.dalveren.app.startup

import android.content.ContentProvider

/**
 * Base of the app's start-up providers: providers declared in the manifest only to run code when
 * the process starts, before Application.onCreate. They serve no data.
 */
abstract class BaseContentProvider : ContentProvider()
