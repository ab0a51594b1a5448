package com.dalveren.luban.api.applicationexit

/** Stands in while no application exit module is deployed. */
class ApplicationExitModuleNoop
