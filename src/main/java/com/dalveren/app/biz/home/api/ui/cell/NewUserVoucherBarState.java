package com.dalveren.app.biz.home.api.ui.cell;

/** A homepage service that the homepage service hands out (null while the part has no implementation). */
public interface NewUserVoucherBarState {
}
