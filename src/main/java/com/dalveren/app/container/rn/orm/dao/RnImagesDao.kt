/*
 * One insert records an image URL, which may be null, together with its use time.
 */
package com.dalveren.app.container.rn.orm.dao

/** The table of React Native images and when each was last used. */
interface RnImagesDao {
    fun insert(imageUrl: String?, time: Long)
}
