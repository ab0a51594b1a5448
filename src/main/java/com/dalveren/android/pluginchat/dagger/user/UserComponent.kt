/*
 * Lists the chat feature modules that one session hands out; callers fetch each through its
 * accessor rather than building it. UserComponentImpl answers each accessor with the instance it
 * made at construction, so repeated calls on one component return the same object.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingConfig
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotModule
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutConfig
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutModule
import com.dalveren.plugins.chatinterface.offer.OfferModule
import com.dalveren.plugins.chatinterface.product.ProductDetailModule
import com.dalveren.plugins.chatinterface.product.ProductModule
import com.dalveren.plugins.chatinterface.product.ProductSearchModule
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceModule
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailModule

/** The chat plugin's modules of one signed-in session. */
interface UserComponent {
    fun shortCut(): MessageShortcutModule
    fun shortCutConfig(): MessageShortcutConfig
    fun product(): ProductModule
    fun productDetail(): ProductDetailModule
    fun productSearch(): ProductSearchModule
    fun shopUserDetail(): ShopUserDetailModule
    fun shopeeChoice(): ShopeeChoiceModule
    fun itemSnapshot(): ItemSnapshotModule
    fun offer(): OfferModule
    /**
     * The settings configuration sits beside the modules and is held per session in the same way.
     */
    fun chatSettingConfig(): ChatSettingConfig
}
