// Stand-in for the impression SDK's page service (the SDK is not in this tree): it re-reports the
// impressions of what is visible.
package com.dalveren.impression.dre;

public interface ImpressionService {
    void triggerCompensation(boolean force);
}
