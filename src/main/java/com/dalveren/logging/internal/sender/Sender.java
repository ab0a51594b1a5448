/*
 * Defines what an uploader of stored events must supply, and in SenderSteps the shared steps it
 * drives. It loads the oldest pending rows of its event types and POSTs a payload built from them.
 * On success the rows are deleted and the backoff reset; on failure the rows stay and the backoff
 * rises. Deletion goes through the should-delete set, which markSent fills before calling delete.
 * Backoff changes are queued on the IO executor rather than applied on the calling thread.
 */
package com.dalveren.logging.internal.sender;

import android.database.Cursor;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.data.LogProviderUris;
import com.dalveren.logging.data.LogStorageHolder;
import com.dalveren.logging.internal.cache.CacheEntry;
import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.internal.util.ClientProvider;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.LogExecutors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Sends the stored events of some event types to the collector; INSTANCE holds the steps every
 * sender shares.
 */
public interface Sender<T> {
  /**
   * Event types this sender uploads; getPendingEvents queries only these, and an empty list yields
   * no events.
   */
  @NotNull
  List<Integer> getEventTypes();

  /** Deletes the ids queued in the should-delete set from storage. */
  void delete();

  /** The request body for a payload, and extra headers (may be null). */
  Pair generateRequestBodyAndHeader(Object payload);

  /**
   * Target URL of the POST built by send.
   */
  @NotNull
  String getEndPoint();

  /**
   * Ids that delete removes; markSent adds the sent entries' ids here before calling delete.
   */
  @NotNull
  HashSet<Long> getShouldDeleteSet();

  @NotNull
  EventStrategy getStrategy();

  /**
   * Runs one upload cycle; EventReporter submits it to the IO executor.
   */
  void handleData();

  /**
   * Shared step helper with no state of its own; every method takes the sender it acts for.
   */
  SenderSteps INSTANCE = new SenderSteps();

  final class SenderSteps {
    /**
     * The oldest stored events of the sender's types: at most batchSize of them and, past the
     * first, no more than maxCacheSize bytes.
     */
    @NotNull
    public List<CacheEntry> getPendingEvents(@NotNull Sender<?> sender) {
      List<Integer> types = sender.getEventTypes();
      List<CacheEntry> result = new ArrayList<>();
      // An empty IN () list would be invalid SQL, so no query is made.
      if (types.isEmpty()) {
        return result;
      }
      // One ? placeholder per type keeps values out of the SQL text: types [3, 7] give "TYPE IN
      // (?,?)" with args ["3", "7"].
      StringBuilder selection = new StringBuilder("TYPE IN (");
      String[] args = new String[types.size()];
      for (int i = 0; i < args.length; i++) {
        selection.append(i == 0 ? "?" : ",?");
        args[i] = String.valueOf(types.get(i));
      }
      selection.append(')');
      EventStrategy strategy = sender.getStrategy();
      // A batchSize of 0 or less means no count limit.
      int limit = strategy.batchSize > 0 ? strategy.batchSize : Integer.MAX_VALUE;
      // Oldest first, with ID breaking ties between rows created at the same moment, so a retry
      // sends the same head of the queue again.
      Cursor cursor = LogStorageHolder.getStorage().query(LogProviderUris.INSTANCE.getMUri(), null,
          selection.toString(), args, "CREATED_AT ASC, ID ASC");
      // A null cursor from storage is treated as no events.
      if (cursor == null) {
        return result;
      }
      try {
        long size = 0L;
        while (result.size() < limit && cursor.moveToNext()) {
          byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("VALUE"));
          // The first entry is always taken, even when it alone exceeds maxCacheSize, so one
          // oversized event cannot stall the queue. For example, maxCacheSize 1000 with blobs of
          // 600, 300 and 200 keeps 600 and 300 (900 bytes) and stops before 200 (1100).
          if (!result.isEmpty() && strategy.maxCacheSize > 0 && size + data.length > strategy.maxCacheSize) {
            break;
          }
          size += data.length;
          result.add(new CacheEntry(cursor.getLong(cursor.getColumnIndexOrThrow("ID")),
              cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")), data));
        }
      } finally {
        // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        cursor.close();
      }
      return result;
    }

    /** Entries that gave no payload are deleted so they are not loaded again. */
    public void skipEvents(@NotNull Sender<?> sender, @NotNull List<CacheEntry> events) {
      markSent(sender, events);
    }

    /** The session id sent along with the batch. */
    @NotNull
    public String buildSessionHeader(@NotNull Sender<?> sender, @NotNull List<CacheEntry> events) {
      // The events are not used; every batch carries the storage's current session id.
      return LogStorageHolder.getInstance().getSessionId();
    }

    /** POSTs the payload with the signature headers; the body of the answer is read here. */
    @NotNull
    public Response<ResponseBody> send(@NotNull Sender<?> sender, Object payload, @NotNull String sessionId)
        throws IOException {
      // The pair's first value must be an OkHttp RequestBody or the cast below throws
      // ClassCastException; the second is used only when it is a Map.
      Pair bodyAndHeader = sender.generateRequestBodyAndHeader(payload);
      Request.Builder request = new Request.Builder().url(sender.getEndPoint())
          .post((RequestBody) bodyAndHeader.getFirst())
          .header("X-Session-Id", sessionId);
      // header() replaces same-named values, so order decides precedence: extra headers from the
      // pair override signed headers, which override X-Session-Id.
      for (Map.Entry<String, String> header : RequestSigner.instance.buildSignedHeaders().entrySet()) {
        request.header(header.getKey(), header.getValue());
      }
      if (bodyAndHeader.getSecond() instanceof Map) {
        for (Map.Entry<?, ?> header : ((Map<?, ?>) bodyAndHeader.getSecond()).entrySet()) {
          request.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
      }
      // Synchronous call that blocks the calling thread; network failures reach the caller as
      // IOException.
      okhttp3.Response raw = ClientProvider.getClient().newCall(request.build()).execute();
      ResponseBody body = raw.body();
      // Non-2xx answers come back as Response.error rather than an exception, so the caller checks
      // isSuccessful to choose markSent or onError.
      return raw.isSuccessful() ? Response.success(body, raw) : Response.error(body, raw);
    }

    /** The events reached the collector: delete them and drop the backoff. */
    public void markSent(@NotNull Sender<?> sender, @NotNull List<CacheEntry> events) {
      for (CacheEntry entry : events) {
        sender.getShouldDeleteSet().add(entry.id);
      }
      // delete runs synchronously here, while the backoff reset is only queued on the IO executor.
      sender.delete();
      LogExecutors.INSTANCE.getIO().submit(new ResetBackoffTask(sender));
    }

    /** The send failed: the events stay stored and the backoff grows. */
    public void onError(@NotNull Sender<?> sender, @NotNull List<CacheEntry> events, @NotNull Exception e) {
      // Nothing is deleted, so the next getPendingEvents picks up the same entries again.
      LogExecutors.INSTANCE.getIO().submit(new IncreaseBackoffTask(sender));
      LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
      // The message is dropped when the host set no monitor.
      if (monitor != null) {
        monitor.info("LoggingSDK send error: " + e);
      }
    }
  }
}
