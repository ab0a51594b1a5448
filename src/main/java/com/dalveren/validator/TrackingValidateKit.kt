package com.dalveren.validator

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.quadetix.migootracker.QuadetixTracker
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.validator.database.ValidationDatabase
import com.dalveren.validator.debugView.DebugViewWindow
import com.dalveren.validator.floatwindow.FloatWindowManager
import com.dalveren.validator.network.ApiHolder
import com.dalveren.validator.network.DebugViewCallback
import com.dalveren.validator.network.DebugViewClient
import com.dalveren.validator.network.DebugViewStartCallback
import com.dalveren.validator.network.HttpClientHolder
import com.dalveren.validator.network.QuadetixBridgeHolder
import com.dalveren.validator.network.QuadetixDataHandler
import com.dalveren.validator.network.QuadetixReadDataBridge
import com.dalveren.validator.network.ValidatorApi
import com.dalveren.validator.utils.ResponseLogHook
import com.dalveren.validator.validationView.ValidationView
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TrackingValidateKit {
    private var isInit: Boolean = false
    var validatorEnable = false
        private set
    var debugViewEnable = false
        private set

    internal var debugToken: String = ""
        set(value) {
            field = value
            ValidatorConfig.debugToken = value
        }

    /**
     * Runs once on first access to the object: stored Origin and Validation rows from an earlier
     * run are cleared before anything is recorded.
     */
    init {
        ValidationDatabase.getInstance()
        with(ValidationDatabase.getInstance()) {
            this.writableDatabase.delete("Origin", null, null)
            this.writableDatabase.delete("Validation", null, null)
        }
        // Switching environment ends any running debug session, since its token belongs to the old
        // environment.
        ValidatorConfig.onEnvChanged = { endDebugView() }
    }

    /**
     * Does nothing until ShopeeTracker is initialized, so a later call can still register the
     * bridge; isInit stops a second registration.
     */
    private fun build() {
        if (!ShopeeTracker.isInitialized()) {
            return
        }
        if (isInit) {
            return
        }
        ShopeeTracker.getInstance().addReadDataBridge(TrackingReadDataBridge())
        isInit = true
    }

    private fun buildIfNotBuild() {
        if (isInit) {
            return
        }
        build()
    }

    @JvmStatic
    fun endDebugView() {
        if (!debugViewEnable) {
            return
        }
        // The end request is sent before local state is cleared; its outcome does not affect the
        // local shutdown.
        DebugViewClient.getInstance().api.endDebug(ValidatorConfig.debugToken).enqueue(DebugViewCallback())
        debugViewEnable = false
        ValidatorConfig.debugViewActive = false
        DebugViewWindow.getInstance().close()
    }

    @JvmStatic
    fun setHttp(http: Any) {
        // Non-OkHttpClient values are ignored. Both APIs are rebuilt only when the client actually
        // changes.
        if (http is OkHttpClient) {
            if (HttpClientHolder.client != http) {
                HttpClientHolder.client = http
                DebugViewClient.getInstance().rebuildApi()
                ApiHolder.instance = Retrofit.Builder()
                    .baseUrl("https://open-api.validator.example/")
                    .client(HttpClientHolder.client)
                    .callbackExecutor(ExecutorProvider.executor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ValidatorApi::class.java)
            }
        }
    }

    @JvmStatic
    fun setLogger(logger: (String) -> Unit) {
        ResponseLogHook.logger = logger
    }

    @JvmStatic
    fun setValidatorEnable(validatorEnable: Boolean) {
        TrackingValidateKit.validatorEnable = validatorEnable
        ValidatorConfig.enabled = validatorEnable
        // Enabling installs the validator callback and shows the panel; disabling only removes the
        // callback and refreshes the view.
        if (validatorEnable) {
            ShopeeTracker.setTrackingValidateDataCallBack(TrackingValidator())
            ValidationView.getInstance().refresh()
            ValidationView.panel.showPanel()
            FloatWindowManager.getWindow("main").show()
        } else {
            ShopeeTracker.setTrackingValidateDataCallBack(null)
            ValidationView.getInstance().refresh()
        }
    }

    @JvmStatic
    val debugViewEnv: String
        get() = DebugViewClient.getInstance().environment

    @JvmStatic
    fun startDebugView(activity: Activity, intent: Intent) {
        val data = intent.data ?: return

        buildIfNotBuild()

        if (debugViewEnable) {
            endDebugView()
        }

        // Without a token nothing starts, though an active session has already been ended above.
        // "appid" is preferred over "app_id", and a non-numeric value becomes null.
        val token = data.getQueryParameter("token") ?: return
        var appId = data.getQueryParameter("appid")
        if (appId == null) {
            appId = data.getQueryParameter("app_id")
        }
        startDebugView(token, appId?.toIntOrNull())
    }

    @JvmStatic
    fun updateDebugViewEnv(env: String) {
        val client = DebugViewClient.getInstance()
        if (env != client.environment) {
            client.environment = env
            ValidatorConfig.onEnvChanged?.invoke()
            // The env-change hook runs before rebuildApi, so endDebugView's request is sent
            // through the old client.
            client.rebuildApi()
        }
    }

    @JvmStatic
    fun startDebugView(token: String) {
        startDebugView(token, null)
    }

    private fun startDebugView(token: String, filterAppId: Int?) {
        buildIfNotBuild()

        if (debugViewEnable) {
            endDebugView()
        }

        val client = DebugViewClient.getInstance()
        // The session is marked active only after the start request succeeds, and on the main
        // thread because it opens windows.
        val callback: () -> Unit = {
            Handler(Looper.getMainLooper()).post {
                this.debugToken = token
                this.debugViewEnable = true
                ValidatorConfig.debugViewActive = true
                DebugViewWindow.getInstance()
                FloatWindowManager.getWindow("header").show()
            }
        }

        client.appId = filterAppId
        // Quadetix is used only when an app id filter was given, it is enabled on the client and
        // QuadetixTracker is initialized.
        client.useQuadetix = filterAppId != null && client.quadetixEnabled && QuadetixTracker.isInitialized()
        if (client.useQuadetix) {
            val quadetixHandler = QuadetixDataHandler()
            // register the Quadetix bridge only once per tracker instance
            synchronized(QuadetixBridgeHolder) {
                val tracker = QuadetixTracker.getInstance()
                if (QuadetixBridgeHolder.tracker != tracker) {
                    tracker.addReadDataBridge(QuadetixReadDataBridge(quadetixHandler))
                    QuadetixBridgeHolder.tracker = tracker
                }
            }
        }
        val post = JsonObject()
        // Without tracking meta the start request is never sent, so the session stays inactive.
        val meta = client.getTrackingMeta() ?: return
        post.addProperty("token", token)
        post.addProperty("appId", meta.appId)
        post.addProperty("appEnv", client.detectEnvironment())
        post.addProperty("deviceId", meta.finger_print)
        post.addProperty("deviceModel", Build.MODEL)
        post.addProperty("deviceRegion", meta.locale)
        post.addProperty("devicePlatform", meta.platform.value)
        post.addProperty("deviceAppVersion", meta.app_version)

        client.api.postEvent(post).enqueue(DebugViewStartCallback(callback))
    }
}
