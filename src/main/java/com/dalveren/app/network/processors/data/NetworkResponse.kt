package com.dalveren.app.network.processors.data

import com.dalveren.protocol.action.ResponseCommon

/** What a network processor posts with a failure event: the back end's common response, when it gave one. */
class NetworkResponse(val responseCommon: ResponseCommon?)
