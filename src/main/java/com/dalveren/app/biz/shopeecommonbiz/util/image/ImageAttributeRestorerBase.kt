/*
 * Forwards attribute reads and writes to a delegate that is built lazily: the factory runs on the
 * first call to any of the three methods, and each method passes its delegate's answer straight
 * back.
 */
package com.dalveren.app.biz.shopeecommonbiz.util.image

/**
 * Reads an image's attributes from a URI or bytes and writes them back to a URI, through the
 * delegate the factory makes on first use.
 */
abstract class ImageAttributeRestorerBase(delegateFactory: () -> ImageAttributeRestorerDelegate) {
    /** Each call answers whether it read or wrote any attribute. */
    interface ImageAttributeRestorerDelegate {
        fun readFromUri(uriString: String): Boolean

        fun writeToUri(uriString: String): Boolean

        fun readFromBytes(bytes: ByteArray): Boolean
    }

    /**
     * lazy is synchronized by default, so concurrent first calls still build only one delegate.
     */
    private val delegate: ImageAttributeRestorerDelegate by lazy(delegateFactory)

    fun readFromUri(uriString: String): Boolean = delegate.readFromUri(uriString)

    fun writeToUri(uriString: String): Boolean = delegate.writeToUri(uriString)

    fun readFromBytes(bytes: ByteArray): Boolean = delegate.readFromBytes(bytes)
}
