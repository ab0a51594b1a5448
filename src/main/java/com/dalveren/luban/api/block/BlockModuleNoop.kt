package com.dalveren.luban.api.block

/** Stands in while no main-thread block module is deployed. */
class BlockModuleNoop : BlockModuleApi
