package com.dalveren.app.apprl.routes.base

import com.dalveren.app.infra.utils.apprl.routes.base.BaseRoute

/** A route that opens an activity of the app. */
abstract class ActivityRoute : BaseRoute()
