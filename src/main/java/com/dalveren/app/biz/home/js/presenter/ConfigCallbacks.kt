/*
 * Each callback reads its inputs from the script's argument array through jsArgs, queries one
 * global manager or Android service, and returns a plain value the script can use. None of them
 * checks the argument count. A missing or mistyped first argument makes the toggle and permission
 * checks answer false and the value lookups answer null. The two JSON helpers return strings, so
 * scripts have to parse them themselves.
 */
package com.dalveren.app.biz.home.js.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.leego.js.core.engine.base.ICallback
import java.util.Locale

/*
 * Native functions through which the homepage's scripts read the app's configuration and the
 * user's and device's state (HomeJsBridge.registerNativeFunctions).
 */

/** NativeUtil.configHelper.valueForFT(name): whether the feature toggle is on. */
class FeatureToggleCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val name = jsArgs(args).firstOrNull() as? String ?: return false
        return FeatureToggleManager.getInstance().isEnabled(name)
    }
}

/** NativeUtil.configHelper.valueForSnapshotABConfig(key): the snapshot of the AB config's value. */
class SnapshotAbConfigCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val key = jsArgs(args).firstOrNull() as? String ?: return null
        return ABTestingConfigManager.getInstance().getFeatureString(key)
    }
}

/** NativeUtil.configHelper.valueForABTesting(key): the experiment's group. */
class AbTestingCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val key = jsArgs(args).firstOrNull() as? String ?: return null
        return ABTestingConfigManager.getInstance().getAbTestValue(key)
    }
}

/** NativeUtil.configHelper.valueForABTestingV2(key[, default]): the group, or the default. */
class AbTestingV2Callback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val key = list.firstOrNull() as? String ?: return null
        // The default is used only when the manager answers null, so ("exp", "control") with no
        // group gives "control"; without a second element the result stays null.
        return ABTestingConfigManager.getInstance().getAbTestValue(key) ?: list.getOrNull(1)
    }
}

/** NativeUtil.abtest.valueForV2(key[, default]). */
class AbTestValueV2Callback : ICallback {
    /**
     * Forwards the untouched args, so both names accept the same arguments and give the same
     * result.
     */
    override fun call(vararg args: Any?): Any? = AbTestingV2Callback().call(*args)
}

/** NativeUtil.configHelper.getShortenedDomain(): the host of the app's back end. */
class ShortenedDomainCallback : ICallback {
    override fun call(vararg args: Any?): Any? =
        android.net.Uri.parse(com.dalveren.app.infra.AppConfig.getBaseUrl()).host
}

/** NativeUtil.userInfoHelper.getLanguageCode(): the app's language. */
class LanguageCodeCallback : ICallback {
    /**
     * Gives the ISO 639 code of the JVM's default locale, such as "en", with no country part.
     */
    override fun call(vararg args: Any?): Any? = Locale.getDefault().language
}

/**
 * Answers whether the user session manager reports a logged-in user, and takes no arguments.
 */
class LoggedInCallback : ICallback {
    override fun call(vararg args: Any?): Any? = UserSessionManager.isLoggedIn()
}

/** NativeUtil.currencyPriceHelper._isNetworkReachable(). */
class NetworkReachableCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val manager = appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Comparing with == true turns a missing manager or no active network into false.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

/** NativeUtil.currencyPriceHelper._hasLocationPermission(). */
class LocationPermissionCallback : ICallback {
    /**
     * Either fine or coarse location counts, so coarse-only access answers true.
     */
    override fun call(vararg args: Any?): Any? =
        ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

/** NativeUtil.checkPermission(permission). */
class CheckPermissionCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val permission = jsArgs(args).firstOrNull() as? String ?: return false
        // The permission name is passed to the platform check exactly as the script gives it.
        return ContextCompat.checkSelfPermission(appContext(), permission) == PackageManager.PERMISSION_GRANTED
    }
}

/** NativeUtil.userInfoHelper.getAddressAndLocation(): the region the app serves. */
class AddressAndLocationCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val result = org.json.JSONObject()
        // The answer is JSON text such as {"countryCode":"SG"}, holding the region config's
        // default region rather than anything read from the device's location.
        result.put("countryCode", AppContextHolder.getInstance().getRegionConfig().defaultRegionCode)
        return result.toString()
    }
}

/** NativeUtil.currencyPriceHelper._adsParams(): what ad requests carry about the app's state. */
class AdsParamsCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val result = org.json.JSONObject()
        // platform is always "android", and country is the same default region code that the
        // address helper returns.
        result.put("platform", "android")
        result.put("is_logged_in", UserSessionManager.isLoggedIn())
        result.put("country", AppContextHolder.getInstance().getRegionConfig().defaultRegionCode)
        return result.toString()
    }
}
