package com.dalveren.navigator.routing

/** An in-app route (app link) a plugin hands the navigator; the navigator's routers hold them. */
interface Route
