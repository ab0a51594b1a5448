/*
 * Checks that preparing a session returns its directory under kyc and starts a background sweep of
 * older session folders. Nine UUID-named sessions are created: two are older than STALE_AGE_MILLIS
 * and seven are minutes old. The sweep must remove the two stale ones and the three oldest fresh
 * ones, leaving the four newest plus the new session. A folder whose name is not a UUID must
 * survive even though it is stale.
 */
package com.dalveren.livenesscheckaurora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.iv.utils.AsyncExecutors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/** A new session's directory and the cleanup of older sessions it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SessionDirectoriesTest {
    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    @Test
    public void aNewSessionDropsExpiredSessionsThenTheOldestBeyondFive() throws Exception {
        File kyc = new File(cache.getRoot(), "kyc");
        long now = System.currentTimeMillis();
        Set<String> kept = new TreeSet<>();
        for (int i = 0; i < 9; i++) {
            File session = new File(kyc, UUID.randomUUID().toString());
            assertTrue(session.mkdirs());
            // Two are older than a day; the others are i minutes old.
            long age = i < 2 ? SessionDirectories.STALE_AGE_MILLIS + 60_000 : (10 - i) * 60_000L;
            session.setLastModified(now - age);
            if (i >= 5) {
                kept.add(session.getName());
            }
        }
        File other = new File(kyc, "not-a-session");
        assertTrue(other.mkdirs());
        other.setLastModified(now - 2 * SessionDirectories.STALE_AGE_MILLIS);

        String id = UUID.randomUUID().toString();
        File current = SessionDirectories.prepareSessionDirectory(cache.getRoot(), id);
        // The sweep runs on the shared executor. Waiting on an empty task submitted after it lets
        // the sweep finish before the directory is listed.
        AsyncExecutors.executor.getValue().submit(() -> { }).get();

        assertEquals(new File(kyc, id), current);
        kept.add(id);
        kept.add("not-a-session");
        // The listing must equal the kept names exactly, so any extra entry left in kyc fails the
        // test.
        assertEquals(kept, new TreeSet<>(Arrays.asList(kyc.list())));
    }
}
