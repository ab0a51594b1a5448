package com.dalveren.luban.api.storage2

/** Stands in while no storage module is deployed. */
class Storage2ModuleNoop : Storage2ModuleApi
