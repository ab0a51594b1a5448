/*
 * Immutable value for one failed node download plus the rule for its store key; a record is found
 * again only through the same node name and key pair.
 */
package com.dalveren.ccms.storage;

/**
 * A node file download that failed: the node, its id, the key that names the file, the file's URL
 * and MD5. It is kept in the record store under {@link #storeKey(String, String)} until a retry
 * brings the file.
 */
public final class FailedNodeRecord {
    public final String nodeName;
    public final long id;
    public final String key;
    public final String url;
    public final String md5;

    public FailedNodeRecord(String nodeName, long id, String key, String url, String md5) {
        this.nodeName = nodeName;
        this.id = id;
        this.key = key;
        this.url = url;
        this.md5 = md5;
    }

    /** The record store's key of a node key's failed download: node name and key joined by '_'. */
    public static String storeKey(String nodeName, String key) {
        // Example: node banner and key k1 give banner_k1; '_' is appended as text because the left
        // operand is a String, and a null name gives null_k1.
        return nodeName + '_' + key;
    }
}
