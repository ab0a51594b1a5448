/*
 * Tests extractLogArchive on a directory holding logs.zip. An archive whose entry stays inside is
 * unpacked into that same directory and then deleted. An entry whose path climbs out with .. is
 * not written, and the archive is kept.
 */
package com.dalveren.logging.splogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** logs.zip is unpacked beside itself and removed; an entry leading outside stops the unpacking. */
public class LogArchiveExtractorTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes logs.zip with one entry holding the text line. A second call replaces the previous
   * archive.
   */
  private File zip(File dir, String entry) throws Exception {
    File zip = new File(dir, "logs.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry(entry));
      out.write("line".getBytes(StandardCharsets.UTF_8));
    }
    return zip;
  }

  @Test
  public void unpacksInsideAndRefusesEntriesLeadingOut() throws Exception {
    File dir = tmp.newFolder("logs");
    // A nested entry path, so extraction must create the day subdirectory.
    File zip = zip(dir, "day/20240101.log");
    LogArchiveExtractor.extractLogArchive(dir.getPath());
    assertEquals("line", new String(Files.readAllBytes(new File(dir, "day/20240101.log").toPath()), StandardCharsets.UTF_8));
    assertFalse(zip.exists());

    zip = zip(dir, "../evil.log");
    LogArchiveExtractor.extractLogArchive(dir.getPath());
    // Resolved, ../evil.log would land in the temporary root, the parent of logs, so that is where
    // the test looks.
    assertFalse(new File(tmp.getRoot(), "evil.log").exists());
    assertTrue("the archive stays when unpacking failed", zip.exists());
  }
}
