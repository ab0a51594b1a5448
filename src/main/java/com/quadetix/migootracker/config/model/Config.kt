package com.quadetix.migootracker.config.model

/** The tracker's remote configuration. */
class Config
