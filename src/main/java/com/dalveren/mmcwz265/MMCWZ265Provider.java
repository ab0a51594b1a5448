package com.dalveren.mmcwz265;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.base.BaseProvider;

/**
 * Declares no members of its own beyond the hook field; everything else comes from BaseProvider.
 */
public class MMCWZ265Provider extends BaseProvider {
    public static IAFz3z perfEntry;
}
