package com.dalveren.luban.api.pageexit

/** Stands in while no page exit module is deployed. */
class PageExitModuleNoop : PageExitModuleApi
