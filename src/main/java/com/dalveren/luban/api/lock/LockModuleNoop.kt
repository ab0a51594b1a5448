package com.dalveren.luban.api.lock

/** Stands in while no lock module is deployed. */
class LockModuleNoop
