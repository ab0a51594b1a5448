/*
 * startScene and stopScene both take a scene name as a plain string, and home scroll tags are
 * string key-value pairs.
 */
package com.dalveren.luban.api

/** Frame-rate scenes and the tags attached to the home-page scroll scene. */
interface IFpsApi {
    fun addHomeScrollTag(key: String, value: String)
    fun startScene(scene: String)
    fun stopScene(scene: String)
}
