package com.dalveren.addon.commonerrorhandler.components;

import android.content.Context;
import android.net.Uri;

import com.dalveren.addon.commonerrorhandler.proto.RecordRequest;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Records are addressed by long ids. getIdByKey maps a category and key pair to one of them.
 */
public interface ResourceStore {
    void saveRecord(@NotNull RecordRequest invoker);

    RecordRequest getRecord();

    File getFile(long id);

    long getIdByKey(@NotNull String category, @NotNull String key);

    void removeId(long id);

    void clear();

    void flush();

    /**
     * Copies the content at the uri into the store and returns the id it is filed under.
     */
    long importFile(@NotNull Context context, @NotNull Uri uri);

    /**
     * Replaces the tracked id list. getIds never returns null.
     */
    void setIds(@NotNull List<Long> ids);

    @NotNull
    List<Long> getIds();
}
