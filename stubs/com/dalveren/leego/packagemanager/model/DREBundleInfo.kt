// Stand-in for the DRE (leego) renderer's bundle info, an outside engine: the bundle's name.
package com.dalveren.leego.packagemanager.model

class DREBundleInfo(val bundleName: String)
