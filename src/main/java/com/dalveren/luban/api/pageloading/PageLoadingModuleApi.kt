package com.dalveren.luban.api.pageloading

/** The page loading module, registered with SpearRegistry under this type. */
interface PageLoadingModuleApi
