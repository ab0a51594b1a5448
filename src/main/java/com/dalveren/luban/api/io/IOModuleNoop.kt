package com.dalveren.luban.api.io

/** Stands in while no IO module is deployed. */
class IOModuleNoop
