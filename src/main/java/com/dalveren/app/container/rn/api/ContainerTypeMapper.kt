package com.dalveren.app.container.rn.api

/**
 * Maps a push option's present type to the React container type (3 is the transparent container).
 */
object ContainerTypeMapper {

    /** The present types are the container types' own numbers, so the value is kept as it is. */
    @JvmStatic
    fun map(presentType: Int): Int = presentType
}
