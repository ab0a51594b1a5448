package com.dalveren.luban.api.koom

/** Stands in while no heap dump (KOOM) module is deployed. */
class KoomModuleNoop
