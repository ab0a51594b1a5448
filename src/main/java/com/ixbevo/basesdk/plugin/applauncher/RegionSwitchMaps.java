package com.ixbevo.basesdk.plugin.applauncher;

import com.ixbevo.basesdk.model.Environment2;
import com.ixbevo.basesdk.model.Region;

/**
 * Maps enum ordinals to switch case numbers. A slot left at 0 means that constant has no case.
 */
public final class RegionSwitchMaps {
		public static final int[] $SwitchMap$com$shopeepay$basesdk$model$Region;
		public static final int[] $SwitchMap$com$shopeepay$basesdk$model$Environment2;

		static {
				int[] regionMap = new int[Region.values().length];
				try {
						regionMap[Region.ID.ordinal()] = 1;
				} catch (NoSuchFieldError e) {}
				try {
						regionMap[Region.MY.ordinal()] = 2;
				} catch (NoSuchFieldError e) {}
				try {
						regionMap[Region.TH.ordinal()] = 3;
				} catch (NoSuchFieldError e) {}
				try {
						regionMap[Region.VN.ordinal()] = 4;
				} catch (NoSuchFieldError e) {}
				try {
						regionMap[Region.BR.ordinal()] = 5;
				} catch (NoSuchFieldError e) {}
				$SwitchMap$com$shopeepay$basesdk$model$Region = regionMap;
				int[] environmentMap = new int[Environment2.values().length];
				try {
						environmentMap[Environment2.DEV.ordinal()] = 1;
				} catch (NoSuchFieldError e) {}
				try {
						environmentMap[Environment2.TEST.ordinal()] = 2;
				} catch (NoSuchFieldError e) {}
				try {
						environmentMap[Environment2.STAGING.ordinal()] = 3;
				} catch (NoSuchFieldError e) {}
				try {
						environmentMap[Environment2.UAT.ordinal()] = 4;
				} catch (NoSuchFieldError e) {}
				try {
						environmentMap[Environment2.STABLE.ordinal()] = 5;
				} catch (NoSuchFieldError e) {}
				try {
						environmentMap[Environment2.LIVE.ordinal()] = 6;
				} catch (NoSuchFieldError e) {}
				$SwitchMap$com$shopeepay$basesdk$model$Environment2 = environmentMap;
		}
}
