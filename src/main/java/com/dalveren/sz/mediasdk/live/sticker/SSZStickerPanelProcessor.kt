package com.dalveren.sz.mediasdk.live.sticker

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bolts.j
import com.appsflyer.internal.d1
import com.dalveren.sz.mediasdk.editpage.panel.sticker.EditPageStickerPanel
import com.dalveren.sz.mediasdk.effecttext.entity.EffectTextInnerConfig
import com.dalveren.sz.mediasdk.effecttext.utils.EffectTextUtils
import com.dalveren.sz.mediasdk.event.FirstFrameAvailableEvent
import com.dalveren.sz.mediasdk.keyevent.KeyEventReporter
import com.dalveren.sz.mediasdk.live.camera.monitor.CameraBusinessMonitor
import com.dalveren.sz.mediasdk.live.commandpipeline.CommandPipelineStore
import com.dalveren.sz.mediasdk.live.common.preset.SSZMediaLivePresetManager
import com.dalveren.sz.mediasdk.live.common.preset.SaveOrUpdateStickerTask
import com.dalveren.sz.mediasdk.live.pub.entity.SSZMediaStickerViewData
import com.dalveren.sz.mediasdk.live.pub.logicbridge.utils.LogicBridgeUtils
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.cache.MediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CacheAction
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslationHelper
import com.dalveren.sz.mediasdk.mediautils.utils.ColorUtils
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil
import com.dalveren.sz.mediaeffect.entity.camera.CameraLogHelper
import com.dalveren.sz.mediasdk.photo.SSZMediaPhotoConfigManager
import com.dalveren.sz.mediasdk.photo.config.SSZPhotoPickerConfig
import com.dalveren.sz.mediasdk.photo.view.PhotoPickerLauncher
import com.dalveren.sz.mediasdk.photo.view.SSZPhotoPickerDialog
import com.dalveren.sz.mediasdk.sticker.StickerConfig
import com.dalveren.sz.mediasdk.sticker.StickerEditDelegate
import com.dalveren.sz.mediasdk.sticker.StickerPanelDelegate
import com.dalveren.sz.mediasdk.sticker.StickerPickerDialog
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.crop.CropEventListener
import com.dalveren.sz.mediasdk.sticker.crop.StickerCropper
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZStickerTabInfo
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerListAdapter
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerCutPhotoResult
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTooltipView
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerManager
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.dalveren.sz.mediasdk.util.track.StickerClickTrackTask
import com.dalveren.sz.mediasdk.util.track.StickerTabSelectTrackTask
import com.dalveren.sz.mediasdk.util.track.TabClickEvent
import com.dalveren.sz.mediasdk.util.track.TabNameImpressionEvent
import com.dalveren.sz.mediasdk.util.track.TrackParamUtils
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.sz.sspcamera.SSPCameraBussinessParam
import com.dalveren.vn.R
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拍摄页贴纸面板处理器
 */
class SSZStickerPanelProcessor(
    private val container: FrameLayout,
    val bottomContainer: FrameLayout,
    private val stickerConfig: StickerConfig
) : StickerPanelDelegate, StickerEditDelegate, CameraBusinessMonitor.BusinessParamsListener,
    StickerPickerDialog.PickerListener,
    SSZPhotoPickerDialog.MediaSelectListener {

    private var stickerPicker: StickerPickerDialog? = null
    private var tooltip: StickerTooltipView? = null
    private var textEditView: TextEditView? = null
    private var photoPickerDialog: PhotoPickerLauncher? = null
    private var photoPickerConfig: SSZPhotoPickerConfig? = null
    private var stickerCropper: StickerCropper? = null
    private var cropSucceeded: Boolean = false
    /** 是否已应用 living-preset 中的贴纸。 */
    private var presetApplied: Boolean = false
    /** 是否相机首帧加载完毕，用于准备应用 preset 中的贴纸。 */
    private var firstFrameAvailable: Boolean = false
    /** 是否在收到 living-preset 中的贴纸，但相机首帧尚未加载完毕的缓冲状态下。 */
    private var pendingPresetApply: Boolean = false

    private val textConfigMap = HashMap<String, EffectTextInnerConfig>()


    private val enabled = true
    override fun isStickerFeatureOn(): Boolean {
        return false
    }

    override fun onStickerIconClick(icon: StickerIcon?, position: Int, tabIndex: Int, total: Int) {

    }

    override fun markTouchDown(vm: StickerVm?) {
        vm?.takeIf {
            // The time is recorded only when the view is not selected yet. A second press on a
            // selected sticker keeps the earlier time, which onStickerSelected then compares
            // against.
            it.stickerView?.isSelected == false
        }?.apply {
            touchDownTime = System.currentTimeMillis()
        }
    }

    override fun getSceneType(): Int {
        return 1
    }

    override fun onPluginStickerCreated(plugin: StickerPlugin<*, *, *>?, stickerVm: StickerVm?) {

    }

    override fun onJumpToEditPage(context: Context?, requestCode: Int, data: Serializable?) {

    }

    override fun onPanelShown() {

    }

    override fun getStickerExecutor(): Executor {
        // Each call creates a new single-thread executor.
        return Executors.newSingleThreadExecutor()
    }

    override fun onPluginStickerRemoved(plugin: StickerPlugin<*, *, *>?, stickerVm: StickerVm?) {

    }

    override fun isPreviewMode(): Boolean {
        return false
    }

    private val minScale = 0.25f

    private val maxScale = 4f

    private val cropCallback: CropEventListener = CropCallbackHolder(this)

    /**
     * Holds the processor weakly so the cropper's listener does not keep it alive. Every callback
     * does nothing once the processor has been collected.
     */
    class CropCallbackHolder(processor: SSZStickerPanelProcessor) : CropEventListener {
        private val processorRef = WeakReference<SSZStickerPanelProcessor>(processor)
        override fun onCropCancel() {
            processorRef.get()?.apply {
                stickerCropper?.stopCrop()
                // Loading is hidden only after a failed or cancelled crop that never succeeded.
                // After a success the dialog was already dismissed.
                if (!cropSucceeded) {
                    photoPickerDialog?.hideLoading()
                }
            }
        }

        override fun onCropError(outOfMemory: Boolean) {
        }

        override fun onCropStart() {
            processorRef.get()?.photoPickerDialog?.showLoading()
        }

        override fun onCropSuccess(url: String, uploadBeforeRemoveBg: Boolean) {
            processorRef.get()?.apply {
                LogUtil.info("SSZStickerPanelProcessor", " onCropSuccess bAfterRemoveBg = $uploadBeforeRemoveBg, path = $url")
                cropSucceeded = true
                url?.let {
                    photoPickerDialog?.dismiss()
                    stickerCropper?.stopCrop()
                    // The result event is posted only for a non-empty url that passes the d1
                    // check; the dialog is dismissed either way.
                    if (it.isNotEmpty() && d1.a(it)) {
                        EventBus.getDefault().post(
                            SSZStickerCutPhotoResult(
                                it,
                                uploadBeforeRemoveBg
                            )
                        )
                    }
                }
            }
        }

        override fun onCropFailed() {
            processorRef.get()?.apply {
                stickerCropper?.stopCrop()
                if (!cropSucceeded) {
                    photoPickerDialog?.hideLoading()
                }
            }
        }

        override fun onProductCropSuccess(path: String, afterRemoveBg: Boolean, productStickerModel: SSZMediaProductStickerModel?) {

        }

    }

    override fun cropMedia(media: SSZLocalMedia) {
        // A non-empty compressed path takes priority over the original path.
        val videoLocalPath = if (!media.compressPath.isNullOrEmpty()) {
            media.compressPath
        } else {
            media.path
        }
        if (stickerCropper == null) {
            stickerCropper = StickerCropper()
        }
        // The flag is reset for each crop so that cancel and failure callbacks can tell whether
        // this crop produced a result.
        cropSucceeded = false
        // The cast requires the container to sit in a FragmentActivity, otherwise this throws
        // ClassCastException.
        stickerCropper?.startCrop(
            container.context, (container.context as FragmentActivity).supportFragmentManager,
            videoLocalPath, cropCallback, stickerConfig.getJobId(), 0, ""
        )
    }

    override fun onStickerMoved(isMoving: Boolean, dx: Float, dy: Float, stickerVm: StickerVm?) {
        // Calls with zero movement on both axes are ignored, so a touch without a drag sends no
        // move callback and saves no preset.
        if (abs(dx.toDouble()) > 0.toDouble() || abs(dy.toDouble()) > 0.toDouble()) {

            stickerVm?.let {
                stickerConfig.callback?.onStickerMove(buildStickerViewData(it))
                // When another sticker was selected, moving this one deselects it and records an
                // edit for the newly touched sticker before the tooltip moves over.
                if (tooltip?.getCurStickerVm() != null && stickerVm != tooltip?.getCurStickerVm()) {
                    tooltip?.getCurStickerVm()?.stickerView?.isSelected = false
                    stickerConfig.callback?.onStickerListChanged()
                    trackStickerApply(it, "edit")
                }
                tooltip?.showTooltip(stickerVm)
                // 对已保存开播 preset 的 sticker 进行位置、缩放、旋转属性更新
                val presetManager = SSZMediaLivePresetManager.getInstance()
                if (!presetManager.enabled) {
                    LogUtil.warn("SSZMediaLivePresetManager", "saveOrUpdateSticker, not enable")
                } else {
                    j.b(SaveOrUpdateStickerTask(presetManager, it))
                }
            }
        }
    }

    override fun onStickerMessage(sticker: String?) {

    }

    override fun addStickerView(view: View?) {
        LogUtil.debug("SSZStickerPanelProcessor", "addStickerView : view = $view")
        container.addView(
            view, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onStickerVisibilityChanged(visible: Boolean) {

    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnFirstFrameAvailableEvent(event: FirstFrameAvailableEvent?) {
        firstFrameAvailable = true
        // The flag is cleared before applying, so a later first-frame event cannot apply the
        // preset a second time.
        if (pendingPresetApply) {
            pendingPresetApply = false
            applyPresetStickers()
        }
    }

    override fun onStickerTabSelected(
        panelId: String?,
        poi: Int,
        tabInfo: SSZStickerTabInfo?,
        totalPoi: Int,
        slidePanel: Int,
    ) {
        KeyEventReporter.report(
            "UserSelectSticker",
            panelId.orEmpty()
        )
        val tracker = TrackReporter.Holder.INSTANCE
        StickerTabSelectTrackTask(
            TrackParamUtils.parseBusinessId(stickerConfig.getJobId()),
            poi,
            tracker,
            "sdk_edit_page",
            "",
            stickerConfig.getSubPageName(),
            panelId ?: "",
            tabInfo?.tabId?.toString() ?: "",
            tabInfo?.tabName ?: "",
        ).execute()
    }

    override fun onPluginStickerUpdated(
        plugin: StickerPlugin<*, *, *>?,
        stickerVm: StickerVm?
    ) {

    }

    override fun onStickerLoadResult(code: Int, sticker: String?) {

    }

    override fun onStickerAction(action: Int, context: Context?) {

    }

    override fun onStickerRestored(stickerVm: StickerVm?) {

    }

    override fun isTextEditEnabled(): Boolean {
        return false
    }

    override fun onPanelHidden() {

    }

    override fun onTextStickerIconClick(icon: StickerIcon?) {
        val info = TextEditInfo()
        info.type = StickerType.Text.code
        info.text = ""
        info.listPosition = icon?.index ?: 0
        // The info is only a probe for the text limit. No sticker is added here when the limit is
        // reached.
        if (checkStickerLimit(info)) {
            // Configs are cached by the icon's local resource path, so icons without a path always
            // go through loading.
            val config = if (!icon?.resLocalPath.isNullOrEmpty()
                && textConfigMap.containsKey(icon?.resLocalPath)
            ) {
                textConfigMap[icon?.resLocalPath]
            } else {
                null
            }

            // A cached config or a default-text icon is applied on the next UI pass. Otherwise the
            // config is loaded first through a background task, and no click is tracked on this
            // path.
            if (config != null || (icon != null && icon.defaultText)) {
                container.post(
                    ApplyTextStickerRunnable(
                        config, this, icon
                    )
                )
                trackStickerClick(info.listPosition, icon?.imageId.orEmpty())
            } else {
                j.b(LoadTextStickerConfigRunnable(icon, this))
            }
        }
    }

    override fun onStickerIndexChanged(stickerVm: StickerVm?, index: Int) {

    }

    override fun onStickerDragStart() {

    }

    override fun onStickerDragEnd() {

    }

    /**
     * The container size is stored on the sticker before it is tracked or saved, so that later
     * conversion to view data works from the current layout.
     */
    override fun onStickerApplied(vm: StickerVm?) {
        if (vm != null) {
            vm.containerWidth = container.width
            vm.containerHeight = container.height
            // 1、埋点
            // 2、保存预设贴纸
            if (vm is TextEditInfo) {
                stickerConfig.callback?.onStickerListChanged()
                trackStickerApply(vm, "add")
                KeyEventReporter.report("ApplyText", vm.text.orEmpty())
                if (!vm.objectId.isNullOrEmpty()) {
                    val textInfo = CommandPipelineStore.TextInfo(
                        vm.objectId,
                        if (vm.effectTextEntity?.id.isNullOrEmpty()) "-1001" else vm.effectTextEntity?.id
                            ?: "-1001", System.currentTimeMillis()
                    )
                    val dataMap = CommandPipelineStore.dataMap
                    // The shared list is created on first use and stored back under its key, so
                    // later stickers add to that same list.
                    var textInfoList = dataMap["text_info_list"] as? CommandPipelineStore.TextInfoList
                    if (textInfoList == null) {
                        textInfoList = CommandPipelineStore.TextInfoList()
                        dataMap["text_info_list"] = textInfoList
                    }
                    textInfoList.list.add(textInfo)
                    // Text and image stickers notify with different channels, 7 for text and 6 for
                    // others, each after its own list has changed.
                    LogicBridgeUtils.notifyDataChanged(7)
                }
            } else {
                vm.stickerView?.post(StickerViewLayoutRunnable(vm, this))

                KeyEventReporter.report("ApplySticker", vm.id.orEmpty())
                trackStickerApply(vm, "add")
                if (!vm.objectId.isNullOrEmpty()) {
                    val stickerInfo = CommandPipelineStore.StickerInfo(
                        System.currentTimeMillis(),
                        vm.objectId,
                        vm.id.orEmpty(),
                        vm.isUploadSticker,
                        (vm as? ImageStickerVm)?.useRemoveBg ?: false
                    )
                    val dataMap = CommandPipelineStore.dataMap
                    var stickerInfoList = dataMap["sticker_info_list"] as? CommandPipelineStore.StickerInfoList
                    if (stickerInfoList == null) {
                        stickerInfoList = CommandPipelineStore.StickerInfoList()
                        dataMap["sticker_info_list"] = stickerInfoList
                    }
                    stickerInfoList.list.add(stickerInfo)
                    LogicBridgeUtils.notifyDataChanged(6)
                }
            }
            // 保存贴纸给 preset
            val presetManager = SSZMediaLivePresetManager.getInstance()
            if (!presetManager.enabled) {
                LogUtil.warn("SSZMediaLivePresetManager", "saveOrUpdateSticker, not enable")
            } else {
                j.b(SaveOrUpdateStickerTask(presetManager, vm))
            }
        }
    }

    override fun onPickerShown() {

    }

    override fun onStickerUpdated(vm: StickerVm?) {

    }

    override fun getPageSize(): Int {
        return 10
    }

    override fun onAllStickersCleared() {

    }

    override fun getStickerPanelDelegate(): StickerPanelDelegate {
        return this
    }

    override fun onStickerFocusChanged(focused: Boolean, stickerVm: StickerVm?) {

    }

    override fun onTextEditStart() {

    }

    override fun onContextReady(context: Context?) {

    }

    override fun interceptStickerTouch(view: View?, stickerVm: StickerVm?, listener: MultiTouchListener?): Boolean {
        return false
    }

    override fun isStickerEditable(): Boolean {
        return true
    }

    override fun isEditPage(): Boolean {
        return false
    }

    override fun getMaxScale(): Float {
        return maxScale
    }

    override fun getContainer(): ViewGroup {
        return container
    }

    override fun getCenterLocation(): IntArray {
        return intArrayOf()
    }

    override fun getDeleteView(): ViewGroup? {
        return null
    }

    override fun getMaxCountLimit(): Int {
        return 1000
    }

    override fun getSourceView(): View {
        return container
    }

    override fun getMinScale(): Float {
        return minScale
    }

    override fun getStickerRequestModel(): StickerRequestModel? {
        return null
    }

    override fun isPhotoEdit(): Boolean {
        return false
    }

    override fun onStickerDeleted(view: View?, vm: StickerVm?, byUser: Boolean) {
        // Nothing is removed when the view is null. When there is no vm, the view is removed but
        // no callback, tracking or preset removal happens.
        view?.apply {
            container.removeView(view)
            tooltip?.hideTooltip()
            vm?.let {
                stickerConfig.callback?.onStickerListChanged()
                trackStickerApply(it, "cancel")
                // 删除贴纸之后，在预设贴纸设置中进行贴纸删除
                SSZMediaLivePresetManager.getInstance().removeSticker(it)
            }
        }
    }

    override fun getBottomLayout(): ViewGroup {
        return bottomContainer
    }

    override fun onMaterialSelected(material: String?) {

    }

    override fun onStickerIconShown(sticker: StickerIcon?) {

    }

    /**
     * 在修改 preset 进行回显
     * 1. 重新加载 sticker
     * 2. 恢复 sticker 各项属性
     */
    fun applyPresetStickers() {
        val presetManager = SSZMediaLivePresetManager.Companion
        if (!presetManager.getInstance().enabled) {
            return
        }
        if (presetApplied) {
            LogUtil.info("SSZStickerPanelProcessor", "no need to apply preset for twice")
            return
        }
        // The flag is set before the preset model is read, so an apply that finds no model still
        // counts as done and is never retried.
        presetApplied = true
        val model = presetManager.getInstance().getPresetModel() ?: return
        // 应用贴纸
        val vmList = mutableListOf<StickerVm?>()

        // When stickerVmMap has entries, its keys give the order, and each key is looked up in the
        // text, image and gif maps. Otherwise images come first, then gifs, then texts.
        if (model.stickerVmMap.isNotEmpty()) {
            model.stickerVmMap.forEach { entry ->
                val textInfo = model.textMap[entry.key] as TextEditInfo?
                if (textInfo != null) {
                    val filterEntity = textInfo.effectTextEntity
                    if (filterEntity != null && !TextUtils.isEmpty(filterEntity.id) && !TextUtils.isEmpty(
                            filterEntity.name
                        )
                    ) {
                        val filterPath = filterEntity.fileName
                        val digest = filterEntity.fileDigest
                        val fileId = filterEntity.id
                        val cacheAction = CacheAction().apply {
                            type = 110
                            url = null
                            cachePath = fileId
                            fileSuffix = null
                            subDir = null
                            path = filterPath
                            extra = null
                            md5 = null
                            this.digest = digest
                            verifyDigestToInvalidate = true
                            listener = null
                            checkExists = true
                            headers = null
                            tag = null
                            callback = null
                        }
                        // A text sticker whose effect file fails the cached-path check is removed
                        // from the preset instead of being restored. Text with no effect id or
                        // name is kept as it is.
                        if (d1.a(MediaCacheManager.getInstance().fileCache.getCachedPath(cacheAction))) {
                            vmList.add(textInfo)
                        } else {
                            SSZMediaLivePresetManager.getInstance().removeSticker(textInfo)
                        }
                    } else {
                        vmList.add(textInfo)
                    }
                }
                val imageStickerVm = model.imageMap[entry.key] as ImageStickerVm?
                imageStickerVm?.let {
                    vmList.add(it)
                }
                val gifStickerVm = model.gifMap[entry.key] as GifStickerVm?
                gifStickerVm?.let {
                    vmList.add(it)
                }
            }
        } else {
            vmList.addAll(model.imageMap.values)
            vmList.addAll(model.gifMap.values)
            model.textMap.forEach { entry ->
                val filterEntity = (entry.value as TextEditInfo).effectTextEntity
                if (filterEntity != null && !TextUtils.isEmpty(filterEntity.id) && !TextUtils.isEmpty(
                        filterEntity.name
                    )
                ) {
                    val filterPath = filterEntity.fileName
                    val digest = filterEntity.fileDigest
                    val fileId = filterEntity.id
                    val cacheAction = CacheAction().apply {
                        type = 110
                        url = null
                        cachePath = fileId
                        fileSuffix = null
                        subDir = null
                        path = filterPath
                        extra = null
                        md5 = null
                        this.digest = digest
                        verifyDigestToInvalidate = true
                        listener = null
                        checkExists = true
                        headers = null
                        tag = null
                        callback = null
                    }
                    // Same cache check as the ordered branch: a missing or invalid effect file
                    // drops this text sticker from the preset.
                    if (d1.a(MediaCacheManager.getInstance().fileCache.getCachedPath(cacheAction))) {
                        vmList.add(entry.value)
                    } else {
                        SSZMediaLivePresetManager.getInstance()
                            .removeSticker(entry.value as StickerVm)
                    }
                } else {
                    vmList.add(entry.value)
                }
            }
        }
        // The tooltip and picker are created only when at least one sticker will be restored, and
        // before any sticker is added to the panel.
        if (vmList.isNotEmpty()) {
            init()
            initStickerPicker()
            vmList.forEach { vm ->
                vm?.apply {
                    // This flag marks the sticker as restored from the live preset and not newly
                    // added by the user.
                    this.firstAppFromLivePreset = true
                    getStickerPanel().addSticker(vm)
                }
            }
            stickerConfig.callback?.onStickerListChanged()
        }
    }

    /**
     * The panel is built lazily, on the first getStickerPanel call. Both plugins are registered
     * with the same 0.25 to 4 scale range that getMinScale and getMaxScale return.
     */
    private val stickerPanelLazy =
        lazy {
            EditPageStickerPanel(
                container.context,
                this@SSZStickerPanelProcessor
            ).also { panel ->
                panel.registerPlugin(gifStickerController.apply {
                    this.strategy = 3
                    this.maxScaleRatio = maxScale
                    this.minScaleRatio = minScale
                })
                panel.registerPlugin(textStickerController.apply {
                    this.minScaleRatio = minScale
                    this.maxScaleRatio = maxScale
                })
            }
        }

    /**
     * These fields are declared after the lazy block but are only read when it runs, which is
     * after construction has finished.
     */
    private val textStickerController = TextStickerPlugin<Any>(true, false)

    private val gifStickerController = GifStickerPlugin<Any>()

    /**
     * The processor registers with both the monitor and EventBus at construction; no unregister
     * appears in this class.
     */
    init {
        CameraBusinessMonitor.registerListener(this)
        EventBus.getDefault().register(this)
    }

    fun init() {
        if (tooltip == null) {
            tooltip = StickerTooltipView(container.context)
            tooltip?.apply {
                visibility = View.GONE
                setSelectMaskContainerCallBack(object : StickerTooltipView.SelectMaskCallback {

                    override fun onMaskClick(currentStickerVm: StickerVm?) {
                        stickerConfig.callback?.onStickerMaskClick(currentStickerVm)
                    }

                    override fun onMaskHide(stickerVm: StickerVm?) {
                    }

                    override fun onMaskShow(stickerVm: StickerVm?) {
                    }

                })
                container.addView(this, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                ))
            }
        }
    }

    override fun onPickerDestroyed() {
        stickerPicker = null
    }

    fun getStickerPanel(): EditPageStickerPanel {
        return stickerPanelLazy.value
    }

    fun initStickerPicker() {
        if (stickerPicker == null) {
            stickerPicker = StickerPickerDialog(
                stickerConfig.pickerKey.orEmpty(),
                this@SSZStickerPanelProcessor, "", stickerConfig
            ).also {
                it.backgroundResId = R.drawable.media_sdk_background_sticker_picker_dialog_live_v2
                it.showHeader = false
                it.showFooter = false
                it.useDarkTheme = true
                it.pickerMode = stickerConfig.pickerMode
                it.cancelOnTouchOutside = true
                it.callback = this@SSZStickerPanelProcessor
            }
            stickerConfig.tabReportListener = object : StickerTabReportListener {
                override fun onTabSelected(tabId: Long) {
                    // Tab id -101 is the text tab; every other id is reported as "sticker".
                    val tabName = if (tabId == -101L) {
                        "text"
                    } else {
                        "sticker"
                    }
                    TrackReporter.Holder.INSTANCE.reportStickerTabSelect(
                        TrackParamUtils.parseBusinessId(stickerConfig.getJobId()),
                        "sdk_edit_page",
                        "",
                        stickerConfig.getSubPageName(),
                        tabName, ""
                    )
                }

                override fun onTabNameImpression(watchingTime: Int, tabId: String?, tabName: String?) {
                    try {
                        val tabNameForReport =
                            if ("-101" == tabId) {
                                "text"
                            } else if (java.lang.Long.parseLong(tabId) == -102L) {
                                "upload"
                            } else {
                                "sticker"
                            }

                        val config = MediaSdkUtils.getGeneralConfig(stickerConfig.getJobId())
                        val beanCommon = TabNameImpressionEvent.Builder(
                            TrackParamUtils.parseBusinessId(stickerConfig.getJobId()),
                            "sdk_edit_page",
                            "",
                            stickerConfig.getSubPageName(), tabNameForReport
                        )
                        beanCommon.keyId = ""
                        beanCommon.keyName = ""
                        beanCommon.tabId = stickerConfig.tabId.toInt()
                        beanCommon.tabCount = stickerConfig.tabCount.toInt()
                        beanCommon.currentShopId = config.shopID
                        beanCommon.currentAccountType = config.accountType
                        beanCommon.currentUserId = config.userID
                        beanCommon.currentShopSellerUserId = config.sellerUserID
                        beanCommon.baseBehaviourMsg = ""

                        TrackReporter.Holder.INSTANCE.reportTabNameImpression(beanCommon.build())
                    } catch (e: Exception) {
                        CameraLogHelper.logException(
                            e,
                            StringBuilder("onStickerTabNameImpression msg:"),
                            "SSZStickerPanelProcessor"
                        )
                    }

                }

                override fun onTabClick(totalPoi: Int, tabId: String?, tabName: String?) {
                    try {
                        val tabNameForReport =
                            if ("-101" == tabId) {
                                "text"
                            } else if (tabId?.toLong() == -102L) {
                                "upload"
                            } else {
                                "sticker"
                            }

                        val beanCommon = TabClickEvent.Builder(
                            TrackParamUtils.parseBusinessId(stickerConfig.getJobId()),
                            "sdk_edit_page",
                            "",
                            stickerConfig.getSubPageName(), tabNameForReport
                        )
                        beanCommon.tabName = tabName ?: ""
                        beanCommon.keyId = ""
                        beanCommon.currentSearchKey = ""
                        beanCommon.tabId = stickerConfig.tabId.toInt()
                        beanCommon.tabCount = stickerConfig.tabCount.toInt()
                        beanCommon.firstItemId = ""
                        beanCommon.firstListPosition = 0
                        beanCommon.itemId = 0L
                        beanCommon.earliestMaterialUpdateTime = 0L

                        beanCommon.isWebpMaterial = false
                        TrackReporter.Holder.INSTANCE.reportTabClick(beanCommon.build())
                    } catch (e: Exception) {
                        CameraLogHelper.logException(
                            e,
                            StringBuilder("onStickerTabClick msg:"),
                            "SSZStickerPanelProcessor"
                        )
                    }
                }


            }
        }

    }

    override fun reloadSticker() {
        //重新加载贴纸
        try {
            getStickerPanel().stickerDataSource.stickerLoader?.let { it ->
                it.reload()
            }
        } catch (e: Exception) {
            LogUtil.error("mediasdk sticker", "mediasdk sticker1", e)
        }
    }

    override fun onPluginStickerTouch(plugin: StickerPlugin<*, *, *>?, stickerVm: StickerVm?, event: MotionEvent?): Boolean {
        return false
    }

    override fun showPhotoPicker() {
        LogUtil.debug("SSZStickerPanelProcessor", "showPhotoPicker")
        // The launcher and config are created once and reused, but the config is put back under
        // the picker key on every show.
        if (photoPickerDialog == null) {
            photoPickerDialog =
                PhotoPickerLauncher()
            photoPickerConfig = SSZPhotoPickerConfig().also {
                it.setMaxLength(stickerConfig.maxPhotoCount)
                it.setBusinessType(1)
            }
        }

        photoPickerConfig?.let {
            SSZMediaPhotoConfigManager.putPhotoPickerConfig(stickerConfig.pickerKey.orEmpty(), it)
        }

        photoPickerDialog?.show(
            (container.context as FragmentActivity).supportFragmentManager,
            stickerConfig.pickerKey.orEmpty(), this
        )
    }

    override fun onStickerListBound(

        recyclerView: RecyclerView?,
        adapter: StickerListAdapter?,
        selectedSet: HashSet<*>?
    ) {
    }

    /**
     * The picker reference is dropped on dismiss as well as on destroy, so the next
     * initStickerPicker builds a new dialog.
     */
    override fun onPickerDismissed(statu: Boolean?) {
        stickerPicker = null
    }

    override fun onTextEditEnd() {
    }

    override fun onPanelVisibilityChanged(visible: Boolean) {

    }

    override fun onEditModeChanged(enabled: Boolean) {

    }

    override fun onStickerStateChanged(stickerVm: StickerVm?, selected: Boolean, animate: Boolean) {

    }

    override fun isDeleteAreaEnabled(): Boolean {
        return false
    }

    override fun isStickerEnabled(): Boolean {
        return enabled
    }

    fun hideTooltipAndDeselect() {
        // touchDownTime is reset so that the next tap on this sticker is not taken as a repeat tap
        // and deselected.
        tooltip?.getCurStickerVm()?.touchDownTime = 0L
        tooltip?.getCurStickerVm()?.stickerView?.isSelected = false
        tooltip?.let {
            it.getCurStickerVm()?.apply {
                trackStickerApply(this, "edit")
            }
        }
        tooltip?.hideTooltip()
        stickerConfig.callback?.onStickerListChanged()
    }

    override fun onBusinessParamChanged(config: SSPCameraBussinessParam) {
        // Only stage type 1 applies the preset stickers. If the first frame has not arrived yet,
        // the apply is held until OnFirstFrameAvailableEvent runs; any other stage drops a pending
        // apply.
        if (config.stageType == 1) {
            if (!firstFrameAvailable) {
                // 如果相机首帧加载完毕未回调，缓冲预设贴纸应用
                pendingPresetApply = true
            } else {
                applyPresetStickers()
            }
        } else {
            pendingPresetApply = false
        }

    }

    override fun onSearchKeyChanged(key: String?) {
    }


    override fun onStickerSelected(stickerVm: StickerVm?) {
        if (stickerVm != null) {
            container.clipChildren = false
            stickerConfig.callback?.onStickerSelect(buildStickerViewData(stickerVm))
            // touchDownTime is set in markTouchDown only for an unselected sticker, so for a
            // sticker that was already selected this can measure from an earlier press or from
            // zero.
            val elapsed = System.currentTimeMillis() - stickerVm.touchDownTime

            // 再次点击已选中的贴纸时取消选中
            if (tooltip?.visibility == View.VISIBLE && tooltip?.getCurStickerVm() == stickerVm && stickerVm.touchDownTime > 0 && elapsed > 200) {
                hideTooltipAndDeselect()
                return
            }

            getStickerPanel().getStickerList()?.map {
                // Only views already selected are cleared; the list is walked for its side effect
                // and the mapped result is dropped.
                if (it.stickerView.isSelected) {
                    it.stickerView.isSelected = false
                }
            }
            stickerVm.stickerView?.isSelected = true
            tooltip?.showTooltip(stickerVm)
        }
    }

    fun buildStickerViewData(stickerVm: StickerVm): SSZMediaStickerViewData {
        //设置container的一些数据
        stickerVm.containerWidth = container.width
        stickerVm.containerHeight = container.height
        // The index is one past the current panel count. With 2 stickers on the panel, the value
        // passed is 3.
        val index = (getStickerPanel().getStickerList()?.size ?: 0) + 1
        val viewData =
            SSZStickerVMConvert.convertToStickerViewData(
                stickerVm, index
            )

        // Serialisation runs only for logging, and its failures are caught so the view data is
        // still returned.
        try {
            JsonUtils.gson?.o(viewData)
            LogUtil.verbose("SSZStickerPanelProcessor")
        } catch (e: Exception) {
            CameraLogHelper.logException(e, StringBuilder("getStickerViewData ex:"), "SSZStickerPanelProcessor")
        }
        return viewData
    }

    /**
     * Text stickers are counted only against other text stickers, and every other type against all
     * non-text stickers. With maxStickerCount 3 and two images plus one gif on the panel, a fourth
     * non-text sticker is refused.
     */
    override fun checkStickerLimit(stickerVm: StickerVm): Boolean {
        val stickerNumMax = if (stickerVm.type == StickerType.Text.code) {
            stickerConfig.maxTextCount
        } else {
            stickerConfig.maxStickerCount
        }
        var curStickerNum = 0
        getStickerPanel().getStickerList()?.map {
            val isTextStickerAdd =
                (stickerVm.type == StickerType.Text.code && stickerVm.type == it.type)
            val isNotTextStickerAdd =
                (stickerVm.type != StickerType.Text.code && it.type != StickerType.Text.code)
            if (isTextStickerAdd || isNotTextStickerAdd) {
                curStickerNum++
            }
        }
        // Reaching the limit fires onStickerLimitExceeded and returns false, so the caller must
        // not add the sticker.
        if (curStickerNum >= stickerNumMax) {
            stickerConfig.callback?.onStickerLimitExceeded(buildStickerViewData(stickerVm))
            return false
        }
        return true
    }

    fun trackStickerClick(listPosition: Int, stickerInfo: String) {
        val tracker = TrackReporter.Holder.INSTANCE
        StickerClickTrackTask(
            TrackParamUtils.parseBusinessId(stickerConfig.getJobId()),
            listPosition,
            tracker,
            "sdk_edit_page",
            "",
            stickerConfig.getSubPageName(),
            stickerInfo
        ).execute()
    }

    fun trackStickerApply(vm: StickerVm, action: String) {
        // Stickers without an image tab, text included, are reported under the text tab, id -101.
        val tabInfo = (vm as? ImageStickerVm)?.tabInfo ?: SSZStickerTabInfo().apply {
            tabId = -101L
            tabName = DynamicTranslationHelper.getString(R.string.media_sdk_btn_text)
        }
        val listPosition = vm.listPosition
        // Compose art text is a TextEditInfo with a product model. It is reported as sticker id
        // "-1002" through the sticker path, not the text path.
        val isComposeArtText =
            vm.productStickerModel != null && (vm as? TextEditInfo)?.isComposeArtText == true
        if (vm.type == StickerType.Text.code && !isComposeArtText) {
            val info = vm as TextEditInfo
            val fontColor = ColorUtils.getColorHex(info.fontColorId)
            val useSyncProductName = info.productStickerModel?.isUseSyncProductName ?: false
            val fontName = FontPickerManager.getFontName(info.fontId)
            val effectType = EffectTextUtils.getEffectType(info)
            TrackReporter.Holder.INSTANCE.reportTextStickerAction(
                stickerConfig.getJobId(),
                "sdk_edit_page",
                "",
                stickerConfig.getSubPageName(),
                getStickerPanel().getStickerCountByType(StickerType.Text.code),
                info.textSize.toInt(),
                fontColor,
                info.text,
                0,
                0L,
                0L,
                action,
                fontName,
                0,
                0,
                "",
                effectType,
                info.id ?: "-1001",
                FontPickerManager.getHighlightTypeName(info.fontHighlightType),
                useSyncProductName
            )
        } else {
            val stickerId = if (isComposeArtText) {
                "-1002"
            } else {
                vm.id
            }
            val isRemoveBg = if (isComposeArtText && vm is TextEditInfo) {
                vm.isUseRemoveBg
            } else {
                // Remove-background is reported as 1 only for images from the upload tab that have
                // useRemoveBg set.
                vm is ImageStickerVm && tabInfo.tabName == "upload_sticker_tab" && vm.useRemoveBg
            }
            TrackReporter.Holder.INSTANCE.reportStickerAction(
                stickerConfig.getJobId(),
                "sdk_edit_page",
                "",
                stickerConfig.getSubPageName(),
                0,
                stickerId,
                0,
                0,
                action,
                listPosition,
                tabInfo.tabId.toString(),
                tabInfo.tabName ?: "",
                if (isRemoveBg) 1 else 0,
                isComposeArtText
            )
        }
    }


}
