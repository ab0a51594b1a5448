// Stand-in for the impression SDK's interceptor service of a page (the SDK is not in this tree):
// it keeps the page-wide impression records.
package com.dalveren.impression.dre.interceptor;

public interface ImpressionInterceptorService {
    void clearRecords();
}
