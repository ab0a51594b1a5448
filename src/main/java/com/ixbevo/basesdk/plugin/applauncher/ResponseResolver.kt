package com.ixbevo.basesdk.plugin.applauncher

internal class ResponseResolver(
    private val bridge: LaunchBridgeModule
) : (AppLauncherResponse) -> Unit {

    override fun invoke(response: AppLauncherResponse) {
        // If no web promise is present, the response is dropped without error.
        bridge.sendResponse(response)
    }
}
