package com.dalveren.app.container.web.protocol

/** A drawer page's parameters as a route or a page's props give them ("__dp__"): height in dp and mask colour. */
data class NavDrawerParams(val height: Int? = null, val maskColor: String? = null)
