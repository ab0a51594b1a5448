package com.dalveren.app.container.rn.decouple;

import com.dalveren.addon.databridge.impl.DataBridge;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.DataStore;
import com.dalveren.app.infra.utils.ui.base.UiBaseHelper;
import com.dalveren.core.filestorage.FileStorage;

import org.jetbrains.annotations.NotNull;

/**
 * Host services and stores the container needs, including the dev server connection setting.
 */
public interface RNHostEnvironment {
    @NotNull
    UiBaseHelper getUiBaseHelper();

    void setRNServerConnection(@NotNull String data);

    String getRNServerConnection();

    boolean isRNServerEnabled();

    @NotNull
    DataStore getDataStore();

    @NotNull
    LoginStore getLoginStore();

    @NotNull
    DataBridge getDataBridge();

    @NotNull
    FileStorage getFileStorage();

    boolean isUpdateDREPFBWithRN();
}
