package com.dalveren.luban.api.block

/** The main-thread block module, registered with SpearRegistry under this type. */
interface BlockModuleApi
