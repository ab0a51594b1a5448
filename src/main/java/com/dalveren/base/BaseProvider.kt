package com.dalveren.base

/** The older name of a feature plugin's entry; the same plugin entry as [BaseFeatureProvider]. */
abstract class BaseProvider : BaseFeatureProvider()
