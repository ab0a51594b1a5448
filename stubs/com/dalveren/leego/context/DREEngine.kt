// Stand-in for the DRE (leego) template renderer's engine, a native JS runtime that is not rebuilt
// here. gc() frees what the engine holds for closed pages; the stand-in holds nothing.
package com.dalveren.leego.context

class DREEngine {

    fun gc() {
    }
}
