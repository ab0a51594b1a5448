package com.ixbevo.network.gateway.util;

import com.ixbevo.network.gateway.api.AppTypeEnum;
import com.ixbevo.network.gateway.api.GatewayRegistry;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class UserAgentBuilder {

    /**
     * Numeric app type sent as the app_type field; gaps in the numbering are deliberate and the
     * numbers must not be changed.
     */
    public enum AppType2 {
        APP_TYPE_NA(0),
        APP_TYPE_SHOPEE(1),
        APP_TYPE_SHOPEEPAY_MERCHANT(2),
        APP_TYPE_SHOPEE_LITE(3),
        APP_TYPE_SHOPEEFOOD_DRIVER(4),
        APP_TYPE_SHOPEEPAY_USER(5),
        APP_TYPE_SHOPEEEXPRESS_DRIVER(6),
        APP_TYPE_MITRA(7),
        APP_TYPE_SHOPEEEXPRESS_SELLER(8),
        APP_TYPE_SHOPEELOGISTICS_PORTAL(9),
        APP_TYPE_AIRPAY(10),
        APP_TYPE_SHOPEEFOOD_USER(11),
        APP_TYPE_BRAND_IP(12),
        APP_TYPE_SHOPEE_LITE_APP(13),
        APP_TYPE_OPEN_PLATFORM(14),
        APP_TYPE_PARTNER_VOUCHER_MANAGEMENT(15),
        APP_TYPE_SHOPEEFOOD_MERCHANT(16),
        APP_TYPE_SHOPEEFOOD_FOODY(17),
        APP_TYPE_SHOPEEFOOD_OCHA(18),
        APP_TYPE_SHOPEE_SELLER(29),
        APP_TYPE_SEABANK(100002);

        private final int value;

        AppType2(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /** The numeric app type (app_type) of the client's app type. */
    public static int appTypeValue(AppTypeEnum configAppType) {
        int value;
        if (configAppType == null) {
            value = AppType2.APP_TYPE_NA.getValue();
        } else {
            // This mapping must stay in step with the name switch of buildUserUserAgent; a null or unlisted type
            // sends 0.
            switch (configAppType) {
                case SHOPEE:
                    value = AppType2.APP_TYPE_SHOPEE.getValue();
                    break;
                case SHOPEE_PAY:
                    value = AppType2.APP_TYPE_SHOPEEPAY_USER.getValue();
                    break;
                case MITRA:
                    value = AppType2.APP_TYPE_MITRA.getValue();
                    break;
                case FOOD_DRIVER:
                    value = AppType2.APP_TYPE_SHOPEEFOOD_DRIVER.getValue();
                    break;
                case SHOPEE_LITE:
                    value = AppType2.APP_TYPE_SHOPEE_LITE.getValue();
                    break;
                case SHOPEE_SELLER:
                    value = AppType2.APP_TYPE_SHOPEE_SELLER.getValue();
                    break;
                case BANK:
                    value = AppType2.APP_TYPE_SEABANK.getValue();
                    break;
                default:
                    value = AppType2.APP_TYPE_NA.getValue();
                    break;
            }
        }
        return value;
    }

    @NotNull
    public static final String buildUserUserAgent(String base) {
        String appName = "";
        // Null base is treated as empty so the result still holds the gateway fields.
        if (base == null) {
            base = "";
        }
        StringBuilder builder = new StringBuilder(base);
        String locale = "Android ";
        AppTypeEnum currentType = GatewayRegistry.holder.getCurrent().getConfig().appType;
        if (currentType != null) {
            switch (currentType) {
                case SHOPEE_PAY:
                    appName = "AcmePay";
                    break;
                case SHOPEE:
                    appName = "Acme Hive";
                    break;
                case MITRA:
                    appName = "Mitra";
                    break;
                case SHOPEE_SELLER:
                    appName = "Seller";
                    break;
                case SHOPEE_LITE:
                    appName = "AcmeLite";
                    break;
                case PARTNER:
                    appName = "Partner";
                    break;
                case FOOD_DRIVER:
                    appName = "FoodDriver";
                    break;
                case BANK:
                    appName = "AcmeVault";
                    break;
                // Unlisted types leave appName empty, producing just "Android ".
                default:
                    break;
            }
        }
        String appType = locale + appName;
        // locale and language carry the same config value.
        String locale2 = "locale=" + GatewayRegistry.holder.getCurrent().getConfig().locale.getValue();
        String appVersion = "appver=" + GatewayRegistry.holder.getCurrent().getConfig().appVersion;
        String rnBundleVersion = "RNBV=" + GatewayRegistry.holder.getCurrent().getConfig().rnBundleVersion.getValue();
        String language = "language=" + GatewayRegistry.holder.getCurrent().getConfig().locale.getValue();
        StringBuilder appTypeBuilder = new StringBuilder("app_type=");
        int value = appTypeValue(GatewayRegistry.holder.getCurrent().getConfig().appType);
        String appType2 = appTypeBuilder.append(value).toString();
        List<String> parts = CollectionsKt.listOf(appType, locale2, appVersion, rnBundleVersion, language, appType2);
        for (String it : parts) {
            builder.append(" " + it);
        }
        // Trim removes the leading space added when base is empty.
        return StringsKt.trim((CharSequence) builder.toString()).toString();
    }
}
