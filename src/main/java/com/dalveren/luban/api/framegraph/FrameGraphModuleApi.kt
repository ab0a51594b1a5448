package com.dalveren.luban.api.framegraph

/** The flame graph module, registered with SpearRegistry under this type. */
interface FrameGraphModuleApi
