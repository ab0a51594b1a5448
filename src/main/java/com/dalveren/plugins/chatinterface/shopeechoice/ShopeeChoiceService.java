package com.dalveren.plugins.chatinterface.shopeechoice;

import org.jetbrains.annotations.NotNull;

public interface ShopeeChoiceService {

    /**
     * 判断 shopee choice 入口是否展示
     * @return 是否能够进入 shopee choice 页面
     */
    boolean isChoiceEnabled();

    /**
     * B 的一级属性
     */
    ChoiceAttribute getPrimaryChoice();

    /**
     * B 的二级属性
     */
    ChoiceAttribute getSecondaryChoice();

    @NotNull
    String getChoiceTitle();

    /**
     * 获取 association shop 的数据
     */
    @NotNull
    ChoiceShopInfo createChoiceShop(ChatChoiceShopExtraData businessExt, Long userId);

    /**
     * 获取 association shop 的数据
     */
    @NotNull
    ChoiceShopDetail getChoiceShop(long shopId);

    /**
     * 获取 choice 配置
     */
    ChoiceConfig getChoiceConfig();
}
