package com.dalveren.app.biz.shopeecommonbiz.util.image

import android.location.Location
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.dalveren.app.biz.shopeecommonbiz.util.image.ImageAttributeRestorerBase.ImageAttributeRestorerDelegate
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import java.io.ByteArrayInputStream
import java.util.Locale

class ImageAttributeRestorer :
    ImageAttributeRestorerBase(::createDelegate) {
    companion object {
        val excludedAttributeNames = setOf("latitude", "longitude")

        private fun createDelegate(): ImageAttributeRestorerDelegate {
            var names =
                CcmsConfigManager.getInstance()
                    .getListConfig(
                        "shopee_platform-android",
                        "image_exif_attribute_names",
                        emptyList(),
                    ) ?: emptyList()
            names = names.map { name -> name.trim() }
            names = names.filter { name -> name.isNotEmpty() }
            // Names are compared lower-cased in Locale.US so casing cannot sneak latitude or
            // longitude past the exclusion; those two are handled separately through coordinates.
            names =
                names.filter { name -> name.lowercase(Locale.US) !in excludedAttributeNames }

            // With no usable names the no-op delegate is used, and every call then returns false.
            return if (names.isEmpty()) {
                NoOpRestorer.instance
            } else {
                ExifAttributeRestorer(names.toList())
            }
        }
    }

    private class NoOpRestorer
    /**
     * One shared instance is enough since it holds no state.
     */
    private constructor() : ImageAttributeRestorerDelegate {
        companion object {
            val instance = NoOpRestorer()
        }

        override fun readFromUri(uriString: String): Boolean {
            return false
        }

        override fun writeToUri(uriString: String): Boolean {
            return false
        }

        override fun readFromBytes(bytes: ByteArray): Boolean {
            return false
        }
    }

    private class ExifAttributeRestorer(private val attributeNames: List<String>) :
        ImageAttributeRestorerDelegate {
        /**
         * The map keeps configured order, so tags are written back in the same order they are
         * listed.
         */
        private val attributes = linkedMapOf<String, String?>()
        private var coordinates: DoubleArray? = null
        private var altitude: Double? = null
        private var gpsTime: Long? = null
        private var speed: Float? = null
        private var processingMethod: String? = null

        override fun readFromUri(uriString: String): Boolean {
            val fileUri = uriString.toUri()
            val exifResult =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    openExif(uriString)
                } else {
                    runCatching {
                            val preferredUri =
                                runCatching { MediaStore.setRequireOriginal(fileUri) }
                                    .getOrDefault(fileUri)
                            
                            val resolver = AppContextHolder.get().context.contentResolver
                            // A file descriptor is tried first, then a stream; only when both are
                            // null does it throw, which sends control to the path-based fallback.
                            resolver.openFileDescriptor(preferredUri, "r")?.use { pfd ->
                                ExifInterface(pfd.fileDescriptor)
                            } ?: resolver.openInputStream(preferredUri)?.use { input ->
                                ExifInterface(input)
                            } ?: throw IllegalArgumentException("Cannot open input stream for $preferredUri")
                        }
                        .recoverCatching { openExif(uriString).getOrThrow() }
                }

            val exif = exifResult.getOrElse {
                if (!BuildConfig2.FOR_PUBLIC) it.printStackTrace()
                return false
            }

            loadAttributes(exif)
            // GPS values are only kept when a configured name starts with "GPS" and a GPS value
            // was actually read; otherwise they are cleared so a previous read cannot leak into
            // the next write.
            if (hasGpsAttributeNames() && hasGpsAttributes()) {
                loadGpsInfo(exif)
            } else {
                coordinates = null
                altitude = null
                gpsTime = null
                speed = null
                processingMethod = null
            }
            return true
        }

        override fun writeToUri(uriString: String): Boolean {
            val fileUri = uriString.toUri()
            var pfd: ParcelFileDescriptor? = null
            val exifResult =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fileUri.scheme == "content") {
                    runCatching {
                            AppContextHolder.get().context.contentResolver
                                .openFileDescriptor(fileUri, "rw")
                                ?.also { pfd = it }
                                ?.let { ExifInterface(it.fileDescriptor) }
                                ?: throw IllegalArgumentException("Cannot open writable file descriptor for $fileUri")
                        }
                        .recoverCatching {
                            pfd?.close()
                            pfd = null
                            openExif(uriString).getOrThrow()
                        }
                } else {
                    openExif(uriString)
                }

            val exif = exifResult.getOrElse {
                if (!BuildConfig2.FOR_PUBLIC) it.printStackTrace()
                return false
            }

            runCatching {
                    applyAttributes(exif)
                    // saveAttributes rewrites the file, so any exception there is logged and
                    // reported as false instead of being thrown to the caller.
                    exif.saveAttributes()
                }
                .also { pfd?.close() }
                .onFailure { if (!BuildConfig2.FOR_PUBLIC) it.printStackTrace() }
                .onSuccess { return true }
            return false
        }

        override fun readFromBytes(bytes: ByteArray): Boolean {
            val exifResult = runCatching { ExifInterface(ByteArrayInputStream(bytes)) }

            val exif = exifResult.getOrElse {
                if (!BuildConfig2.FOR_PUBLIC) it.printStackTrace()
                return false
            }

            loadAttributes(exif)
            if (hasGpsAttributeNames() && hasGpsAttributes()) {
                loadGpsInfo(exif)
            } else {
                coordinates = null
                altitude = null
                gpsTime = null
                speed = null
                processingMethod = null
            }
            return true
        }

        private fun applyAttributes(exif: ExifInterface) {
            attributes.forEach { (key, value) ->
                if (value != null) {
                    exif.setAttribute(key, value)
                }
            }

            // The same two checks as on read gate every GPS write, so GPS tags are written back
            // only when both the configuration and the source image carried them.
            if (!hasGpsAttributeNames() || !hasGpsAttributes()) return

            val coords = coordinates
            if (coords != null) {
                exif.setLatLong(coords[0], coords[1])
            }

            val updatedAltitude = altitude
            if (updatedAltitude != null) {
                exif.setAltitude(updatedAltitude)
            }

            // setGpsInfo needs a position, so time, speed and processing method are written only
            // alongside coordinates; without any of those three, setLatLong above is enough.
            val coords2 = coordinates
            if ((coords2 != null) &&
                (
                    gpsTime != null ||
                    speed != null ||
                    !processingMethod.isNullOrBlank()
                )
            ) {
                // The processing method becomes the Location provider, which setGpsInfo stores
                // back as the processing method tag, so it survives the round trip.
                val location = Location(processingMethod ?: "gps")
                location.latitude = coords2[0]
                location.longitude = coords2[1]
                altitude?.let { location.altitude = it }
                gpsTime?.let { location.time = it }
                speed?.let { location.speed = it }
                val kept = mutableListOf<String>()
                if (altitude == null) {
                    kept += listOf(ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF)
                }
                if (gpsTime == null) {
                    kept += listOf(ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP)
                }
                if (speed == null) {
                    kept += listOf(ExifInterface.TAG_GPS_SPEED, ExifInterface.TAG_GPS_SPEED_REF)
                }
                if (processingMethod == null) kept += ExifInterface.TAG_GPS_PROCESSING_METHOD
                val previous = kept.associateWith { exif.getAttribute(it) }
                exif.setGpsInfo(location)
                previous.forEach { (tag, value) -> exif.setAttribute(tag, value) }
            }
        }

        private fun loadAttributes(exif: ExifInterface) {
            // The map is cleared so tags from an earlier image never carry over.
            attributes.clear()
            attributeNames.forEach { attributeName ->
                val value = exif.getAttribute(attributeName)
                if (value != null) {
                    attributes[attributeName] = value
                }
            }
        }

        private fun loadGpsInfo(exif: ExifInterface) {
            // NaN is the "absent" sentinel, so a missing altitude becomes null instead of a
            // number.
            altitude = exif.getAltitude(Double.NaN).takeIf { !it.isNaN() }
            coordinates = exif.latLong
            gpsTime = exif.getGpsDateTime()

            // Speed is converted to meters per second according to its unit reference
            val speedValue = exif.getAttributeDouble(ExifInterface.TAG_GPS_SPEED, Double.NaN)
            speed =
                if (speedValue.isNaN()) {
                    null
                } else {
                    // A speed with a missing or unknown unit reference is dropped rather than
                    // guessed. Example: 36 km/h times 0.2777... gives 10 m/s; 10 knots times
                    // 0.51444... gives about 5.14 m/s.
                    when (exif.getAttribute(ExifInterface.TAG_GPS_SPEED_REF)?.uppercase(Locale.US)) {
                        ExifInterface.GPS_SPEED_KILOMETERS_PER_HOUR ->
                            (speedValue * 0.2777777777777778).toFloat()
                        ExifInterface.GPS_SPEED_MILES_PER_HOUR -> (speedValue * 0.44704).toFloat()
                        ExifInterface.GPS_SPEED_KNOTS -> (speedValue * 0.5144444444444445).toFloat()
                        else -> null
                    }
                }

            processingMethod = exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)
        }

        private fun openExif(uriString: String): Result<ExifInterface> =
            runCatching {
                val uri = uriString.toUri()
                // A blank or missing path falls back to the raw string, so plain file paths
                // without a scheme still open.
                ExifInterface(uri.path?.takeIf { it.isNotBlank() } ?: uriString)
            }

        private fun hasGpsAttributes(): Boolean =
            attributes.any { (key, value) -> !value.isNullOrBlank() && key.startsWith("GPS", true) }

        private fun hasGpsAttributeNames(): Boolean =
            attributeNames.any { attributeName -> attributeName.startsWith("GPS", true) }
    }
}
