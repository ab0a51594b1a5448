package com.dalveren.app.application.shopeetask.appcontext

import android.content.Context
import android.content.res.Resources
import androidx.annotation.Keep
import com.dalveren.app.BuildConfig
import com.dalveren.app.infra.appcontext.config.AppBuildConfig
import com.dalveren.app.infra.utils.ReflectionUtils
import java.lang.reflect.Field

/**
 * Kept from shrinking; every value is read by reflection from BuildConfig, and a missing field
 * falls back to its default.
 */
@Keep
class AppBuildConfigImpl(private val context: Context) : AppBuildConfig {

    private companion object {
        /**
         * Unused in the shown code; buildConfigClass uses the class literal instead.
         */
        const val BUILD_CONFIG_CLASS_NAME = "com.dalveren.app.BuildConfig"
    }

    /**
     * Unsynchronized lazy: the value is the same class on every thread, so a racing double init
     * returns the same result.
     */
    private val buildConfigClass: Class<*> by lazy(LazyThreadSafetyMode.NONE) { BuildConfig::class.java }

    // region BuildConfig Fields

    private val _applicationId: String by stringField(fieldName = "APPLICATION_ID",
            defaultValue = context.packageName)

    /**
     * Missing field gives "release", the non-debug value.
     */
    private val _buildType: String by stringField(fieldName = "BUILD_TYPE",
            defaultValue = "release")

    private val _debug: Boolean by booleanField(fieldName = "DEBUG", defaultValue = false)

    private val _disableAotCheck: Boolean by booleanField(fieldName = "DISABLE_AOT_CHECK",
            defaultValue = false)

    private val _disabledFz: Boolean by booleanField("DISABLED_FZ", defaultValue = false)

    private val _flavor: String by stringField(fieldName = "FLAVOR", defaultValue = "")

    private val _forInternalProfile: Boolean by booleanField(fieldName = "FOR_INTERNAL_PROFILE",
            defaultValue = false)

    private val _forPerformanceTesting: Boolean by booleanField(
            fieldName = "FOR_PERFORMANCE_TESTING", defaultValue = false)

    /**
     * Defaults to true, so a build lacking FOR_PUBLIC is treated as public, matching DEBUG's false
     * default.
     */
    private val _forPublic: Boolean by booleanField(fieldName = "FOR_PUBLIC",
            defaultValue = true)

    private val _gitLastCommitAuthor: String by stringField(fieldName = "GIT_LAST_COMMIT_AUTHOR",
            defaultValue = "")

    private val _gitCurrentBranch: String by stringField(fieldName = "GIT_CURRENT_BRANCH", defaultValue = "")

    private val _androidTesting: Boolean by booleanField(fieldName = "IS_ANDROID_TESTING",
            defaultValue = false)

    private val _automatedTestingEnabled: Boolean by booleanField(
            fieldName = "IS_AUTOMATED_TESTING_ENABLED", defaultValue = false)

    private val _dynamicFeatureEnabled: Boolean by booleanField("IS_DYNAMIC_FEATURE_ENABLED",
            defaultValue = false)

    private val _launchTestingEnabled: Boolean by booleanField(fieldName = "IS_LAUNCH_TESTING_ENABLED",
            defaultValue = false)

    private val _perfTestingEnabled: Boolean by booleanField(fieldName = "IS_PERF_TESTING_ENABLED",
            defaultValue = false)

    private val _preinstallBuild: Boolean by booleanField(fieldName = "IS_PREINSTALL_BUILD",
            defaultValue = false)

    private val _pluginFeatureClassList: String by stringField(
            fieldName = "PLUGIN_FEATURE_CLASS_LIST", defaultValue = "")

    private val _region: String by stringField("REGION", defaultValue = "")

    private val _rnLibVersion: String by stringField("RN_LIB_VERSION",
            defaultValue = "")

    /**
     * Missing field gives "play".
     */
    private val _store: String by stringField("STORE", defaultValue = "play")

    private val _versionCode: Int by intField("VERSION_CODE", defaultValue = 0)

    private val _versionName: String by stringField(fieldName = "VERSION_NAME", defaultValue = "")

    /**
     * Each field is looked up once on first access and then cached; unsynchronized, so concurrent
     * first reads may run the reflection twice, but they get the same value.
     */
    private fun booleanField(fieldName: String, defaultValue: Boolean): Lazy<Boolean> {
        return lazy(LazyThreadSafetyMode.NONE) {
            val field: Field? = ReflectionUtils.getField(buildConfigClass, fieldName)
            // getBoolean(null) reads a static field; if the field is not a boolean it throws
            // rather than falling back.
            field?.getBoolean(null) ?: defaultValue
        }
    }

    private fun intField(fieldName: String, defaultValue: Int): Lazy<Int> {
        return lazy(LazyThreadSafetyMode.NONE) {
            val field: Field? = ReflectionUtils.getField(buildConfigClass, fieldName)
            // A missing field gives the default; a field of the wrong primitive type throws.
            field?.getInt(null) ?: defaultValue
        }
    }

    private fun stringField(fieldName: String, defaultValue: String): Lazy<String> {
        return lazy(LazyThreadSafetyMode.NONE) {
            val field: Field? = ReflectionUtils.getField(buildConfigClass, fieldName)
            // A field that is present but not a String, or is null, also falls back to
            // defaultValue.
            field?.get(null) as? String ?: defaultValue
        }
    }

    /**
     * The connection URL getters below are not AppBuildConfig overrides, so they are reachable
     * only through this concrete type.
     */
    private val _connectionUrlLive: String by stringField("CONNECTION_URL_LIVE", defaultValue = "")
    private val _connectionUrlStable: String by stringField("CONNECTION_URL_STABLE",
            defaultValue = "")

    private val _connectionUrlStaging: String by stringField("CONNECTION_URL_STAGING",
            defaultValue = "")

    private val _connectionUrlTest: String by stringField("CONNECTION_URL_TEST", defaultValue = "")
    private val _connectionUrlUat: String by stringField("CONNECTION_URL_UAT", defaultValue = "")

    // endregion

    // region AppBuildConfig overrides

    override fun getApplicationId() = _applicationId

    override fun getBuildType() = _buildType

    fun getConnectionUrlLive(): String {
        return _connectionUrlLive
    }

    fun getConnectionUrlStable(): String {
        return _connectionUrlStable
    }

    fun getConnectionUrlStaging(): String {
        return _connectionUrlStaging
    }

    fun getConnectionUrlTest(): String {
        return _connectionUrlTest
    }

    fun getConnectionUrlUat(): String {
        return _connectionUrlUat
    }

    override fun getFlavor(): String {
        return _flavor
    }

    override fun getGitCurrentBranch(): String {
        return _gitCurrentBranch
    }

    override fun getGitLastCommitAuthor(): String {
        return _gitLastCommitAuthor
    }

    override fun getPluginFeatureClassList(): String {
        return _pluginFeatureClassList
    }

    override fun getRNPrepackagedManifestVersion(): String {
        val resources: Resources = context.resources
        // The resource is looked up by name at runtime, so builds without it still run;
        // getIdentifier returns 0 when absent, which gives "".
        val resourceId: Int = resources.getIdentifier(
                "rn_prepackaged_manifest_version", "string", context.packageName)
        return if (resourceId != 0) context.getString(resourceId) else ""
    }

    override fun getRegion(): String {
        return _region
    }

    override fun getRnLibVersion(): String {
        return _rnLibVersion
    }

    override fun getStore(): String {
        return _store
    }

    override fun getVersionCode(): Int {
        return _versionCode
    }

    override fun getVersionName(): String {
        return _versionName
    }

    override fun isAndroidTesting(): Boolean {
        return _androidTesting
    }

    override fun isAutomatedTestingEnabled(): Boolean {
        return _automatedTestingEnabled
    }

    override fun isDebug(): Boolean {
        return _debug
    }

    override fun isDisableAotCheck(): Boolean {
        return _disableAotCheck
    }

    override fun isDisabledFz(): Boolean {
        return _disabledFz
    }

    override fun isDynamicFeatureEnabled(): Boolean {
        return _dynamicFeatureEnabled
    }

    override fun isForInternalProfile(): Boolean {
        return _forInternalProfile
    }

    override fun isForPerformanceTesting(): Boolean {
        return _forPerformanceTesting
    }

    override fun isForPublic(): Boolean {
        return _forPublic
    }

    override fun isLaunchTestingEnabled(): Boolean {
        return _launchTestingEnabled
    }

    override fun isPerfTestingEnabled(): Boolean {
        return _perfTestingEnabled
    }

    override fun isPreinstallBuild(): Boolean {
        return _preinstallBuild
    }

    // endregion
}
