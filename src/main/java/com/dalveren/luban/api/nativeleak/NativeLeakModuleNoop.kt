package com.dalveren.luban.api.nativeleak

/** Stands in while no native leak module is deployed. */
class NativeLeakModuleNoop
