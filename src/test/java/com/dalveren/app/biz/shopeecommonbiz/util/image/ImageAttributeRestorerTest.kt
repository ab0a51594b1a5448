/*
 * Runs ImageAttributeRestorer under a CCMS config set by withCcmsModules, whose
 * image_exif_attribute_names value lists the EXIF tag names to keep. A restorer reads tags from a
 * source JPEG's bytes with readFromBytes, then writes them to another file with writeToUri. Both
 * methods return a boolean that is false in the cases of the second test. restore clears the CCMS
 * client URL and the manager singleton after each test.
 */
package com.dalveren.app.biz.shopeecommonbiz.util.image

import androidx.exifinterface.media.ExifInterface
import com.dalveren.app.withCcmsModules
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.ccms.CcmsClient
import com.ixtefen.reactpush.usage.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** EXIF restore: the attributes the CCMS config names are copied from one image to another. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ImageAttributeRestorerTest {

    @After
    fun restore() {
        CcmsClient.serverUrl = null
        CcmsConfigManager.instance = null
    }

    /**
     * Writes a blank 8 by 8 JPEG into the app's cache directory. ImageIO adds no EXIF tags, so any
     * tag found on the target came from the restorer.
     */
    private fun jpeg(name: String): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    /**
     * The names list is a JSON array inside a JSON string value, so its quotes arrive already
     * escaped. Only that one value changes between tests.
     */
    private fun withNames(names: String, body: () -> Unit) = withCcmsModules(
        """[{"id":1,"name":"shopee_platform-android","version":1,"values":{"image_exif_attribute_names":"$names"}}]""",
        body,
    )

    @Test
    fun theNamedAttributesAndTheGpsPositionAreWrittenBackButNotTheOthers() {
        val source = jpeg("source.jpg")
        // The source gets Make, Model and a GPS position. Model is left out of the names, so it
        // must not reach the target.
        ExifInterface(source.path).apply {
            setAttribute(ExifInterface.TAG_MAKE, "Cam")
            setAttribute(ExifInterface.TAG_MODEL, "M1")
            setLatLong(10.5, 20.25)
            saveAttributes()
        }
        val target = jpeg("target.jpg")

        // "latitude" is never copied by name; GPS tags come back through the position.
        withNames("""[\"Make\", \"latitude\", \"GPSLatitude\"]""") {
            // Both calls run inside withNames, while the config naming the tags is in place.
            val restorer = ImageAttributeRestorer()
            assertTrue(restorer.readFromBytes(source.readBytes()))
            assertTrue(restorer.writeToUri(target.path))
        }

        val written = ExifInterface(target.path)
        assertEquals("Cam", written.getAttribute(ExifInterface.TAG_MAKE))
        assertNull(written.getAttribute(ExifInterface.TAG_MODEL))
        // The position is compared with a tolerance of 1e-4, because EXIF stores coordinates as
        // rationals that need not round-trip exactly.
        assertArrayEquals(doubleArrayOf(10.5, 20.25), written.latLong, 1e-4)
    }

    @Test
    fun withNoUsableNameOrAnUnreadableImageNothingIsRestored() {
        // With only a blank name and Longitude listed, reading even a valid JPEG returns false.
        withNames("""[\" \", \"Longitude\"]""") {
            assertFalse(ImageAttributeRestorer().readFromBytes(jpeg("plain.jpg").readBytes()))
        }
        withNames("""[\"Make\"]""") {
            val restorer = ImageAttributeRestorer()
            // writeToUri on a path with no file returns false, here with no readFromBytes before
            // it.
            assertFalse(restorer.writeToUri(File(RuntimeEnvironment.getApplication().cacheDir, "none.jpg").path))
        }
    }
}
