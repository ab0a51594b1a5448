/*
 * Declares the seller-support endpoints as a Retrofit interface and hands out one shared instance
 * through Holder. Callers take it from get(), build a body, and either execute the returned Call
 * on their own thread or return it from a NetworkTask's request(). Gson turns each answer into an
 * End2EndResponse.
 */
package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.app.infra.AppConfig;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntityV2;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.model.End2EndResponse;
import com.dalveren.sz.sellersupport.chat.network.model.GetVoucherRequest;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The seller-support API of the chat cards, at the app's base URL. */
public interface ChatApiService {

    /**
     * Paths are relative and appended to the base URL; Retrofit rejects a base URL that does not
     * end in a slash.
     */
    @POST("api/v4/chat/seller_support/get_voucher")
    Call<End2EndResponse<GetVoucherResponseEntity>> getVoucher(@Body GetVoucherRequest request);

    @POST("api/v4/chat/seller_support/get_items")
    Call<End2EndResponse<List<ProductItemEntity>>> getItems(@Body JsonObject request);

    @POST("api/v4/chat/seller_support/get_order_info")
    Call<End2EndResponse<OrderInfoEntity>> getOrderInfo(@Body JsonObject request);

    @POST("api/v4/chat/seller_support/get_order_rate_info")
    Call<End2EndResponse<OrderInfoEntityV2>> getOrderRateInfo(@Body JsonObject request);

    @POST("api/v4/chat/seller_support/set_restock_reminder")
    Call<End2EndResponse<JsonObject>> setRestockReminder(@Body JsonObject request);

    /** The service at the app's current base URL (made again when the base URL changes). */
    static ChatApiService get() {
        return Holder.get();
    }

    /**
     * Holds the last built service and the base URL it was built for; only the synchronized get()
     * reads or writes them.
     */
    final class Holder {
        private static String baseUrl;
        private static ChatApiService service;

        private Holder() {
        }

        /**
         * Synchronized so two threads never build at once or see a service paired with another
         * URL. Example: base URL A builds a service, and a second call with A reuses it. Once
         * AppConfig returns B, the next call builds one for B.
         */
        static synchronized ChatApiService get() {
            String url = AppConfig.getBaseUrl();
            if (service == null || !url.equals(baseUrl)) {
                service = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ChatApiService.class);
                // Recorded only after build() succeeds, so a rejected URL leaves the previous pair
                // in place.
                baseUrl = url;
            }
            return service;
        }
    }
}
