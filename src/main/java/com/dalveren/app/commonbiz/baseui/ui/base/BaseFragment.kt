package com.dalveren.app.commonbiz.baseui.ui.base

import androidx.fragment.app.Fragment

/** The app's base fragment: a screen's page host, such as the home screen's tab pages. */
open class BaseFragment : Fragment()
