package com.dalveren.luban.common.utils.page

/** The tracking identity of a page. */
interface PageTracking
