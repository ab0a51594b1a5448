package com.dalveren.app.plugin.definitions

/**
 * A plugin a part registers in the service router under this type; the registrars only register
 * it, so it declares nothing yet.
 */
interface PluginDefinition
