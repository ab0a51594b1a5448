/*
 * Binds a UDP socket on the loopback NTP port 123 and answers each 48-byte request on a daemon
 * thread. Each reply is in server mode, with a clock an hour ahead and a root delay the test
 * controls. The first query, with zero root delay, expects a synced client, an offset near one
 * hour, and that offset passed to the native bridge. The second, with a one-second delay, expects
 * the query to throw and the client to stay unsynced.
 */
package com.dalveren.shpssdk.utils.timesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalveren.shpssdk.SdkNativeBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The security SDK's time sync asks each configured time server (here one on this machine, on the NTP
 * port the client uses) and keeps the server's offset; a server whose root delay is over the limit is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NtpClientTest {
    private static final long HOUR = 3_600_000L;
    private DatagramSocket server;
    /**
     * Read by the answering thread and written by the test, so volatile makes the change before
     * the second query visible. As an NTP 16.16 fixed-point value, 65536 is one second.
     */
    private volatile long rootDelay;

    @Before
    public void startServer() throws Exception {
        server = new DatagramSocket(null);
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        Thread answering = new Thread(() -> {
            try {
                while (true) {
                    byte[] bytes = new byte[48];
                    DatagramPacket request = new DatagramPacket(bytes, bytes.length);
                    server.receive(request);
                    byte[] reply = new byte[48];
                    // The first byte packs leap 0, version 3 and mode 4, a server reply; the
                    // second byte is stratum 2.
                    reply[0] = (byte) ((3 << 3) | 4);
                    reply[1] = 2;
                    writeInt(reply, 4, rootDelay);
                    // Echoes the request's transmit timestamp (bytes 40-47) as the reply's
                    // originate timestamp (bytes 24-31), as an NTP server does.
                    System.arraycopy(bytes, 40, reply, 24, 8);
                    long serverTime = System.currentTimeMillis() + HOUR;
                    writeTime(reply, 32, serverTime);
                    writeTime(reply, 40, serverTime);
                    server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (Exception closed) {
                // the test closed the server
            }
        });
        answering.setDaemon(true);
        answering.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static void writeInt(byte[] data, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Writes the low 32 bits of value big-endian, so 65536 becomes 00 01 00 00.
            data[offset + i] = (byte) (value >> (24 - 8 * i));
        }
    }

    private static void writeTime(byte[] data, int offset, long millis) {
        // NTP counts seconds from 1900, 2208988800 more than the Unix epoch. The fraction scales
        // the leftover milliseconds to 2^32 per second, so 500 ms becomes 0x80000000.
        writeInt(data, offset, millis / 1000 + 2208988800L);
        writeInt(data, offset + 4, (millis % 1000) * 0x100000000L / 1000);
    }

    @Test
    public void aServerAnHourAheadGivesAnHourOffsetAndATooSlowOneIsRefused() throws Throwable {
        NtpClient client = new NtpClient();
        client.queryServer("127.0.0.1", 100f, 100f, 750, 2000);
        assertTrue(client.isSynced());
        // A one-second tolerance absorbs the round trip and the truncation to whole milliseconds.
        assertEquals(HOUR, client.getOffsetMillis(), 1000);
        // The offset is handed to the native library under code 64.
        assertEquals(HOUR, Long.parseLong(SdkNativeBridge.received(64)), 1000);

        rootDelay = 65536L;
        NtpClient slow = new NtpClient();
        try {
            slow.queryServer("127.0.0.1", 100f, 100f, 750, 2000);
            fail("a root delay of one second is over the 100 ms limit");
        } catch (Exception refused) {
            assertFalse(slow.isSynced());
        }
    }
}
