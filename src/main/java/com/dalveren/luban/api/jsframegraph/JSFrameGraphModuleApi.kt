package com.dalveren.luban.api.jsframegraph

/** The JS flame graph module, registered with SpearRegistry under this type. */
interface JSFrameGraphModuleApi
