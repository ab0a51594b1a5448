package com.dalveren.app.biz.diskusagemanager.impl.setting

/**
 * One entry of the remote cleanup callback config's versioned mappings; the tree names no field of it.
 */
class MappingWithVersion
