package com.dalveren.luban.api.storage2

/** The storage module, registered with SpearRegistry under this type. */
interface Storage2ModuleApi
