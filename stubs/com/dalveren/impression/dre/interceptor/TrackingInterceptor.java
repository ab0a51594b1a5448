// Stand-in for the impression SDK's tracking interceptor (the SDK is not in this tree): it keeps
// the page's reported records so that an item is reported once.
package com.dalveren.impression.dre.interceptor;

public interface TrackingInterceptor {
    void cleanRecords();
}
