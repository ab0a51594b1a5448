/*
 * All ten modules are built eagerly as properties when the component is created and are never
 * replaced. Each accessor returns its property, so a caller gets the same instance however often
 * it asks. appComponent is kept as a public property but is not read by this class.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.dagger.application.ChatAppComponent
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

/**
 * One session's modules, each made once with the component: a new login makes a new component, so
 * the modules of the earlier session are not handed out again.
 */
class UserComponentImpl(val appComponent: ChatAppComponent) : UserComponent {
    /**
     * Each is an anonymous object that adds no members, which compiles only when the interface
     * leaves nothing abstract; its behavior is whatever the interface itself gives.
     */
    private val shortCut = object : MessageShortcutModule {}
    private val shortCutConfig = object : MessageShortcutConfig {}
    private val product = object : ProductModule {}
    private val productDetail = object : ProductDetailModule {}
    private val productSearch = object : ProductSearchModule {}
    private val shopUserDetail = object : ShopUserDetailModule {}
    private val shopeeChoice = object : ShopeeChoiceModule {}
    private val itemSnapshot = object : ItemSnapshotModule {}
    private val offer = object : OfferModule {}
    private val chatSettingConfig = object : ChatSettingConfig {}

    /**
     * The accessors return the stored instance instead of building one, and that is what keeps one
     * module per session.
     */
    override fun shortCut(): MessageShortcutModule = shortCut
    override fun shortCutConfig(): MessageShortcutConfig = shortCutConfig
    override fun product(): ProductModule = product
    override fun productDetail(): ProductDetailModule = productDetail
    override fun productSearch(): ProductSearchModule = productSearch
    override fun shopUserDetail(): ShopUserDetailModule = shopUserDetail
    override fun shopeeChoice(): ShopeeChoiceModule = shopeeChoice
    override fun itemSnapshot(): ItemSnapshotModule = itemSnapshot
    override fun offer(): OfferModule = offer
    override fun chatSettingConfig(): ChatSettingConfig = chatSettingConfig
}
