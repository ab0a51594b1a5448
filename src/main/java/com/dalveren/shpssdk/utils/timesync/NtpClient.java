package com.dalveren.shpssdk.utils.timesync;

import android.os.SystemClock;

import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.SdkLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

class NtpClient {

  public static final int BITS_PER_BYTE = 8;
  private static final int NTP_PORT = 123;
  private static final int PACKET_LENGTH = 48;
  private static final int VERSION_NUMBER_3 = 3;
  private static final int CLIENT_MODE_VALUE = 3;
  private static final int TRANSMIT_TIMESTAMP_OFFSET = 40;
  private static final int ORIGINATE_TIMESTAMP_OFFSET = 24;
  private static final int RECEIVE_TIMESTAMP_OFFSET = 32;
  private static final int ROOT_DELAY_OFFSET = 4;
  private static final int ROOT_DISPERSION_OFFSET = 8;
  private static final long NTP_EPOCH_OFFSET = 2208988800L;

  public static final int MODE_RESERVED = 0;
  public static final int MODE_SYMMETRIC_ACTIVE = 1;
  public static final int MODE_SYMMETRIC_PASSIVE = 2;
  public static final int MODE_CLIENT = 3;
  public static final int MODE_SERVER = 4;
  public static final int MODE_BROADCAST = 5;
  public static final int MODE_CONTROL = 6;
  public static final int MODE_PRIVATE = 7;

  private final AtomicLong elapsedRealtimeBaseMillis = new AtomicLong();
  private final AtomicLong wallClockBaseMillis = new AtomicLong();

  private final AtomicBoolean synced = new AtomicBoolean(false);
  private static final int UNSET_VALUE = 0;

  long offsetMillis = 0;

  public NtpClient() {
  }

  /**
   * Divides by 65.536, so a raw 16.16 value of 65536 (one second) yields 1000. The limits compared
   * against it use that scale.
   */
  private double fixedToSeconds(long fixedValue) {
    return fixedValue / 65.536D;
  }

  private int unsignedByte(byte data) {
    int higher = (int) (data) & 0xFF;
    return higher;
  }

  /**
   * Reads four bytes big-endian as unsigned. It returns a long so values of 2^31 and above stay
   * positive.
   */
  private long readInt32(byte[] data, int offset) {
    long b0 = (long) unsignedByte(data[offset]);
    long b1 = (long) unsignedByte(data[offset + 1]);
    long b2 = (long) unsignedByte(data[offset + 2]);
    long b3 = (long) unsignedByte(data[offset + 3]);
    return ((b0 << 24) + (b1 << 16) + (b2 << 8) + b3);
  }

  /**
   * Converts a 64-bit NTP timestamp to Unix milliseconds. Example: seconds 2208988800 and fraction
   * 0x80000000 give 0 * 1000 + 500 = 500.
   */
  private long readTimestamp(byte[] data, int offset) {
    long seconds = readInt32(data, offset);
    long fraction = readInt32(data, offset + 4);
    return ((seconds - NTP_EPOCH_OFFSET) * 1000)
        + ((fraction * 1000) / 0x100000000L);
  }

  /**
   * Writes Unix milliseconds as an NTP timestamp. Only three fraction bytes carry the
   * milliseconds; the lowest byte is random.
   */
  private void writeTimestamp(byte[] data, int offset, long now) {
    long seconds = now / 1000L;
    long milliseconds = now - seconds * 1000;
    seconds += NTP_EPOCH_OFFSET;

    data[offset++] = (byte) (seconds >> 24);
    data[offset++] = (byte) (seconds >> 16);
    data[offset++] = (byte) (seconds >> 8);
    data[offset++] = (byte) (seconds >> 0);

    long fraction = milliseconds * 0x100000000L / 1000;
    data[offset++] = (byte) (fraction >> 24);
    data[offset++] = (byte) (fraction >> 16);
    data[offset++] = (byte) (fraction >> 8);

    data[offset++] = (byte) (Math.random() * 255.0);
  }

  /**
   * (3 << 3) | 3 = 0x1B, which sets leap bits 0, version 3 and client mode.
   */
  private void writeClientHeader(byte[] data) {
    data[0] = (VERSION_NUMBER_3 << 3) | CLIENT_MODE_VALUE;
  }

  /**
   * Standard NTP clock offset, ((T2 - T1) + (T3 - T4)) / 2, with T1..T4 in array order. Example:
   * T1=1000, T2=1600, T3=1610, T4=1030 gives (600 + 580) / 2 = 590.
   */
  public static long calculateOffset(long[] timeResults) {
    long originalTransmitTime = timeResults[0];
    long receiveTime = timeResults[1];
    long sentTime = timeResults[2];
    long receivedTime = timeResults[3];

    long requestTime = receiveTime - originalTransmitTime;
    long responseTime = sentTime - receivedTime;
    long actualTime = requestTime + responseTime;

    return actualTime / 2;
  }

  /**
   * Round-trip delay minus the server's processing time. With the same numbers as above: (1030 -
   * 1000) - (1610 - 1600) = 20.
   */
  public static long calculateDelay(long[] timeResults) {
    long requestTime = timeResults[0];
    long receiveTime = timeResults[1];
    long sentTime = timeResults[2];
    long responseTime = timeResults[3];

    long totalDelay = responseTime - requestTime;
    long serverTime = sentTime - receiveTime;
    long actualDelay = totalDelay - serverTime;

    return actualDelay;
  }


  private boolean isClassPresent() {
    try {
      Class.forName(StringCodec.decodeXorHex("05031B581B1002592413051A030716133A171817121307", "vvuvuuvwv"));
      return true;
    } catch (Throwable e) {
    }
    return false;
  }

  private boolean hasDeclaredField() {
    try {
      Class clazz = Class.forName(StringCodec.decodeXorHex(
          "14191204191C11581E16025802130D015839001A141304331A041A140352301F101912", "uwvvvuuvw"));
      clazz.getDeclaredField(StringCodec.decodeXorHex("352225273038352F", "vwwuuvvvw"));
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  // The returned array holds the originate, receive, transmit and local response times,
  // the raw root delay and root dispersion, the stratum and the response's elapsed realtime.
  public synchronized long[] queryServer(String host, float maxRootDelace, float maxRootDispersion, int maxErrorValue,
      int timeoutMs) throws Throwable {
    try {
      DatagramSocket s = null;
      try {
        // The same buffer holds both the request and the reply, so the request fields are
        // overwritten once the reply arrives.
        byte[] bytes = new byte[PACKET_LENGTH];

        InetAddress inetAddress = InetAddress.getByName(host);
        DatagramPacket request = new DatagramPacket(bytes, bytes.length, inetAddress, NTP_PORT);

        writeClientHeader(bytes);

        long requestTime = System.currentTimeMillis();
        // The response time is taken as the request wall time plus monotonic elapsed time. A
        // wall-clock change during the round trip therefore does not skew it.
        long requestTicks = SystemClock.elapsedRealtime();
        writeTimestamp(bytes, TRANSMIT_TIMESTAMP_OFFSET, requestTime);

        boolean fieldPresent = hasDeclaredField();
        if (!fieldPresent) {
          SdkLogger.logDebug(StringCodec.decodeXorHex("1D160436202724333B362E4A", "uwwuuuvvu") + fieldPresent);
          throw new Exception(
              StringCodec.decodeXorHex("39192503141E311F131B124C56342325243339352F", "wvvvwvwvv"));
        }

        // The socket is created only after the request is built, and the finally block closes it
        // on every path.
        s = new DatagramSocket();
        s.setSoTimeout(timeoutMs);

        s.send(request);

        // Index 7 stores the reply's elapsedRealtime, which later serves as the monotonic base for
        // the offset.
        long[] ret = new long[8];
        DatagramPacket response = new DatagramPacket(bytes, bytes.length);
        s.receive(response);

        long responseTicks = SystemClock.elapsedRealtime();
        ret[7] = responseTicks;
        long responseTime = requestTime + (responseTicks - requestTicks);

        long originateTime = readTimestamp(bytes, ORIGINATE_TIMESTAMP_OFFSET);
        long receiveTime = readTimestamp(bytes, RECEIVE_TIMESTAMP_OFFSET);
        long transmitTime = readTimestamp(bytes, TRANSMIT_TIMESTAMP_OFFSET);

        ret[0] = (originateTime);
        ret[1] = (receiveTime);
        ret[2] = (transmitTime);
        ret[3] = (responseTime);

        long rootDelay = readInt32(bytes, ROOT_DELAY_OFFSET);
        ret[4] = (rootDelay);
        double rootDelaySeconds = fixedToSeconds(rootDelay);

        if (rootDelaySeconds > maxRootDelace) {
          throw new Exception(
              StringCodec.decodeXorHex("3C1901141B1C1257071004071A190613571307181A553921265706100501100555140E550718180133101A160C5D",
                  "uwwuwuvwu") + rootDelaySeconds
                  + StringCodec.decodeXorHex("5E574956041A190333121B160F3B140E5F", "wwwvvuvww") + maxRootDelace
                  + StringCodec.decodeXorHex("5F5B", "vuuuwvwvu"));
        }

        long rootDispersion = readInt32(bytes, ROOT_DISPERSION_OFFSET);
        ret[5] = (rootDispersion);
        double rootDispersionSeconds = fixedToSeconds(rootDispersion);

        if (rootDispersionSeconds > maxRootDispersion) {
          throw new Exception(
              StringCodec.decodeXorHex("3E190017191C125507120406191B0613551305181B563B21265506120500130755140C5505181902311C05051005041F191B5D",
                  "wwvvuuvuu") + rootDispersionSeconds
                  + StringCodec.decodeXorHex("5C574B5504191902311C04051004051F191B38160D5D", "uwuuvvvvu")
                  + maxRootDispersion + StringCodec.decodeXorHex("5E59", "wwwvvwwvw"));
        }

        byte mode = (byte) (bytes[0] & 0x7);
        if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
          throw new Exception(StringCodec.decodeXorHex(
              "031801070006031212561B1A11105501161A031355131A075723040313211C18104D57", "vvuuuuwwv") + (int) mode);
        }

        // Stratum 0 and values above 15 are rejected. The value is stored in ret[6] before the
        // check.
        int stratum = bytes[1] & 0xff;
        ret[6] = (stratum);
        if (stratum < 1 || stratum > 15) {
          throw new Exception(
              StringCodec.decodeXorHex("021903050005021212570403051402031A5601161B0210561018045723050210221F1A134D57",
                  "wwwwuvvwv") + stratum);
        }

        byte leap = (byte) ((bytes[0] >> 6) & 0x3);
        if (leap == VERSION_NUMBER_3) {
          throw new Exception(
              StringCodec.decodeXorHex("0218040F1B161E0718191F0D13115505100501130556071005051819121212551319075723040213211C1B10",
                  "wvwvuuvuw"));
        }

        // maxErrorValue is compared against the round-trip delay in milliseconds.
        double delay = Math.abs(
            (responseTime - originateTime) - (transmitTime - receiveTime));
        if (delay >= maxErrorValue) {
          throw new Exception(StringCodec.decodeXorHex(
              "3E1B0114191E1355071206071A1B04125513051A1A553B23275506120701100757150C5513101B140C5F", "wuwuuwwuu") + delay
              + StringCodec.decodeXorHex("5F574B4B57061204001305271304051818051333101A160C3A170E5E", "vwuvwuwvv") + maxErrorValue
              + StringCodec.decodeXorHex("5C58", "uvuuuvuvw"));
        }

        // The originate timestamp echoed by the server must be within 10 s of the current local
        // clock.
        long localOffset = Math.abs(originateTime - System.currentTimeMillis());
        if (localOffset >= 10000) {
          throw new Exception(
              StringCodec.decodeXorHex("25130602100403560016055704101903561A18041257011F16185746465704101418181304561516161C57",
                  "wvwwuwwvw") + localOffset);
        }

        // Set before the base times are stored, so isSynced can be true while the bases are still
        // being written.
        synced.set(true);

        setBaseTimes(ret);
        applySyncResult(host);

        return ret;
      } catch (Throwable e) {
        // Rethrows as a plain Exception that keeps only the message, and a null message becomes an
        // empty string.
        String msg = e.getMessage();
        if (msg == null) {
          msg = "";
        }
        throw new Exception(msg);
      } finally {
        if (s != null) {
          s.close();
        }
      }
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * offsetMillis is the estimated server time minus the current system time. The server time is
   * projected forward by the elapsed monotonic time since the reply. Example: base 5000, 200 ms
   * elapsed, system 4900 gives 300.
   */
  public void applySyncResult(String host) {
    final long wallClockBase = wallClockBaseMillis.get();
    final long elapsedMillis = SystemClock.elapsedRealtime();
    final long elapsedBase = elapsedRealtimeBaseMillis.get();
    final long systemMillis = System.currentTimeMillis();
    offsetMillis = (wallClockBase - (elapsedMillis - elapsedBase)) - systemMillis;
    String timeStamp;
    timeStamp = offsetMillis+"";
    SdkNativeBridge.invokeNative(64, timeStamp);
  }

  public void setBaseTimes(long[] results) {
    wallClockBaseMillis.set(computeWallClockBase(results));
    elapsedRealtimeBaseMillis.set(results[7]);
  }

  /**
   * The estimated server time at the moment the reply arrived, computed as the local response time
   * plus the offset.
   */
  public long computeWallClockBase(long[] results) {
    long offset = calculateOffset(results);
    long requestTime = results[3];
    return requestTime + offset;
  }

  public long getElapsedRealtimeBaseMillis() {
    return elapsedRealtimeBaseMillis.get();
  }

  public long getOffsetMillis() {
    return offsetMillis;
  }

  public boolean isSynced() {
    return synced.get();
  }

  public long getWallClockBaseMillis() {
    return wallClockBaseMillis.get();
  }
}
