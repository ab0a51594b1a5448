package com.dalveren.luban.api.framegraph

/** Stands in while no flame graph module is deployed. */
class FrameGraphModuleNoop : FrameGraphModuleApi
