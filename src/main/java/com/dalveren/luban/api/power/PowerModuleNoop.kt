package com.dalveren.luban.api.power

/** Stands in while no power module is deployed. */
class PowerModuleNoop
