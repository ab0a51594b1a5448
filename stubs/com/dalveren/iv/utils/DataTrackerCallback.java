// Stand-in: the IV SDK's data tracker callback (not in the tree, not served); the app names only its type.
package com.dalveren.iv.utils;

public interface DataTrackerCallback {
}
