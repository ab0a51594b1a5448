package com.dalveren.app.biz.home.api.quadetix

/** The assistant tab as the home part exposes it: whether the bottom bar shows it. */
interface QuadetixTabApi : QuadetixTabDisplay
