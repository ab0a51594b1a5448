package com.dalveren.app.commonbiz.baseui.util

/** The presenters of one screen, under the name the page parts use. */
typealias PresenterScope = ScopeManager
