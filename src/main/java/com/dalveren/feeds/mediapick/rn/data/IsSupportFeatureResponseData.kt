package com.dalveren.feeds.mediapick.rn.data

class IsSupportFeatureResponseData(var isSupport: Boolean = false)
