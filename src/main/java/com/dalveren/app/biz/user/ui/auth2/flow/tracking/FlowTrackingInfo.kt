package com.dalveren.app.biz.user.ui.auth2.flow.tracking

/** Holds a flow's tracking data, which its pages fill in. */
class FlowTrackingInfo(@JvmField var trackingData: FlowTrackingData?)
