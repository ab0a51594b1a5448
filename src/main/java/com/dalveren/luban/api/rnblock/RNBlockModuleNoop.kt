package com.dalveren.luban.api.rnblock

/** Stands in while no React Native block module is deployed. */
class RNBlockModuleNoop
