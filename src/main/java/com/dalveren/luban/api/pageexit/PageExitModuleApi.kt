package com.dalveren.luban.api.pageexit

/** The page exit module, registered with SpearRegistry under this type. */
interface PageExitModuleApi
