package com.dalveren.luban.api.cpu

/** Stands in while no CPU module is deployed. */
class CpuModuleNoop
