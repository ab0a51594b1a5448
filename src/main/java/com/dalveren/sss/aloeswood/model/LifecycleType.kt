package com.dalveren.sss.aloeswood.model

/**
 * The kind of a page lifecycle event; the tree names none of its kinds.
 */
enum class LifecycleType
