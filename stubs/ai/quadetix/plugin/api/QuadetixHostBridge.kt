package ai.quadetix.plugin.api

/**
 * Stand-in for the assistant plugin's host bridge type (the plugin, a dynamic feature, is not in
 * this tree): what the host puts in the service router for the plugin; the plugin's calls on it
 * are not known here.
 */
interface QuadetixHostBridge
