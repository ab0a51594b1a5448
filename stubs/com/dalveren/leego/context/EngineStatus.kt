// Stand-in for the DRE (leego) renderer's engine states, an outside rendering engine.
package com.dalveren.leego.context

enum class EngineStatus {
    EngineStateReady,
    EngineStateError
}
