package com.dalveren.app.container.web.protocol.notification

/** The live stream a page was opened from, as the page's web notification hands it on. */
class LivingData
