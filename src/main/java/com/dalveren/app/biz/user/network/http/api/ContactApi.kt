package com.dalveren.app.biz.user.network.http.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 添加/删除联系人接口
 */
interface ContactApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path.
     */
    @POST("api/v4/account/contact/add_phone_contact_list")
    fun addPhoneContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.AddPhoneContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseAddContactListResponse>

    /**
     * All add endpoints share one response type, whatever the contact source.
     */
    @POST("api/v4/account/contact/add_facebook_contact_list")
    fun addFacebookContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.AddFacebookContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseAddContactListResponse>

    @POST("api/v4/account/contact/add_email_contact_list")
    fun addEmailContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.AddEmailContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseAddContactListResponse>

    /**
     * All delete endpoints, including deleteAllContacts, share one response type.
     */
    @POST("api/v4/account/contact/delete_phone_contact_list")
    fun deletePhoneContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.DeletePhoneContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseDeleteContactListResponse>

    @POST("api/v4/account/contact/delete_facebook_contact_list")
    fun deleteFacebookContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.DeleteFacebookContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseDeleteContactListResponse>

    @POST("api/v4/account/contact/delete_email_contact_list")
    fun deleteEmailContactList(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.DeleteEmailContactListRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseDeleteContactListResponse>

    @POST("api/v4/account/contact/delete_all_contacts")
    fun deleteAllContacts(
        @Body request: com.dalveren.app.biz.user.network.http.data.contact.DeleteAllContactsRequest
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.BaseDeleteContactListResponse>

    @GET("api/v4/account/contact/get_updated_contact_list")
    fun getUpdatedContactList(
        @Query("last_sync_time") lastSyncTime: Int?,
        @Query("list_type") listType: Int?
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.GetUpdatedContactListResponse>

    /**
     * Paged by offset and limit; any null argument is dropped from the query string.
     */
    @GET("api/v4/account/contact/get_contact_brief_list")
    fun getContactBriefList(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("list_type") listType: Int?
    ): Call<com.dalveren.app.biz.user.network.http.data.contact.GetUserContactBriefListResponse>
}
