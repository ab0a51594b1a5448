package com.dalveren.luban.api.memory2

/** One memory (v2) report: app, page, timer or risk info, handed to the memory reporters. */
interface IMemory2Info
