package com.dalveren.luban.api.jsframegraph

/** Stands in while no JS flame graph module is deployed. */
class JSFrameGraphModuleNoop : JSFrameGraphModuleApi
