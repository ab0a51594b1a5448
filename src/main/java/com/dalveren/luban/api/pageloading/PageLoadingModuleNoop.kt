package com.dalveren.luban.api.pageloading

/** Stands in while no page loading module is deployed. */
class PageLoadingModuleNoop : PageLoadingModuleApi
