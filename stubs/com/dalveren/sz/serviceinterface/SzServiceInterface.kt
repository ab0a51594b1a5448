// Stands for the short-video SDK's service lookup (the SDK is not in the tree): no service is found.
package com.dalveren.sz.serviceinterface

object SzServiceInterface {
    @JvmStatic
    fun findService(create: Boolean): Any? = null
}
