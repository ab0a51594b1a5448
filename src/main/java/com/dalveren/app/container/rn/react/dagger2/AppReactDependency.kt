/*
 * Implements ReactParentComponent by hand. Each provide method runs when the React component asks
 * for that dependency. The application, HTTP client, both coroutine scopes and Retrofit get real
 * objects, taken from app singletons, lazily made scopes or a fresh build.
 */
package com.dalveren.app.container.rn.react.dagger2

import android.app.Application
import com.dalveren.addon.location.Location
import com.dalveren.addon.permissions.impl.Permissions
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.AppData
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore
import com.dalveren.app.infra.storage.data.store.IPermissionStore
import com.dalveren.app.infra.storage.data.store.LoginStore
import com.dalveren.app.infra.storage.util.datastore.DataStore
import com.dalveren.app.infra.storage.util.datastore.DataStoreO
import com.dalveren.app.infra.storage.util.datastore.DataStoreP
import com.dalveren.app.infra.tracker.util.TrackerUtil
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.app.infra.utils.TimeFormatter
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver
import com.dalveren.app.infra.utils.ui.base.UiBase
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.network.util.NetworkB1
import com.dalveren.arch.network.NetworkClient
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.libdeviceinfo.DeviceInfo
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.tracking.NavigatorTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's objects as the React container's parent component hands them out. Bindings the app
 * has no object for here answer null, which the component's not-null check turns into a failure
 * when (and only when) one is asked for, as a missing Dagger binding would.
 */
class AppReactDependency : ReactParentComponent {
    /**
     * Created on the first request and then reused, so every caller shares one main-thread scope
     * for as long as this object lives.
     */
    private val mainScope by lazy { MainScope() }
    /**
     * Also lazy and shared. CoroutineScope adds its own Job when the context has none.
     */
    private val ioScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Fetched from AppContextHolder on every call rather than kept.
     */
    override fun provideApplication(): Application = AppContextHolder.get().getApplication()
    /**
     * The safe call gives null when NetworkApiProvider.get() has no provider yet.
     */
    override fun provideHttpClient(): OkHttpClient? = NetworkApiProvider.get()?.getOkHttpClient()
    override fun provideMainScope(): CoroutineScope = mainScope
    override fun provideIoScope(): CoroutineScope = ioScope
    override fun provideAppData(): AppData? = null
    override fun provideHttpApi(): HttpApi? = null
    override fun provideDataStore(): DataStore? = null
    override fun provideNetworkUtil(): AppComponent? = null
    override fun provideLifecycle(): AppLifecycleObserver? = null
    override fun provideFileStorage(): FileStorage? = null
    override fun provideRegionUtil(): Cache2? = null
    override fun provideTrackerUtil(): TrackerUtil? = null
    override fun provideLocation(): Location? = null
    override fun provideNavigatorTracking(): NavigatorTracking? = null
    override fun provideDeviceInfo(): DeviceInfo? = null
    override fun provideDataStoreO(): DataStoreO? = null
    override fun provideInAppUpdateStore(): InAppUpdateStore? = null
    override fun provideDataStoreP(): DataStoreP? = null
    override fun provideLoginStore(): LoginStore? = null
    override fun provideNetworkClient(): NetworkClient? = null
    // The app's API at its server setting (AppConfig's base URL), read when asked for.
    override fun provideRetrofit(): Retrofit? = Retrofit.Builder().baseUrl(AppConfig.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    override fun provideDeviceStore(): DeviceStore? = null
    override fun provideRegionConfigStore(): RegionConfigStore? = null
    override fun provideStorage(): TimeFormatter? = null
    override fun provideNetworkB1(): NetworkB1? = null
    override fun provideNavigator(): Navigator? = null
    override fun provideForbiddenZoneStore(): IForbiddenZoneStore? = null
    override fun providePermissionStore(): IPermissionStore? = null
    override fun providePermissions(): Permissions? = null
    override fun provideUiBase(): UiBase? = null
}
