package com.dalveren.core.filestorage.data;

/**
 * Where a file operation of the file storage applies: which storage area paths are relative to.
 */
public interface FileLocation {
}
