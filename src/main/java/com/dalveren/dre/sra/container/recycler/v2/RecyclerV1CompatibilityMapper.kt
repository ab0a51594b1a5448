package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionCommand
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaConfigParser
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerConfigCommand
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerPageCommand
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerProperty
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerPropertyAction
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerProtocolAction
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerSubscriptionCommand
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerQueryCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerSyncQuery
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerViewportCommand
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.uimanager.VVCallBackWrapper

/** Catalog of V1 Recycler APIs and how each one compiles to a protocol action. */
internal object RecyclerV1CompatibilityMapper {

    enum class Surface { CALL, COMPONENT, PROPERTY }

    enum class Status { SUPPORTED, EMPTY_RESULT, DEFERRED }

    enum class Domain { MUTATION, QUERY, VIEWPORT, CONFIG, SUBSCRIPTION, PAGE }

    enum class PropertyKind { SCROLL_TO_TOP_CONFIGS, TAP_TO_DISMISS_KEYBOARD }

    enum class Completion { FIRE_AND_FORGET, PROMISE_NULL, PROMISE_VALUE, CALLBACK, SYNC_VALUE }

    enum class Delivery { COMPLETE, S2_3, S2_4, S2_5, TASK_4, NONE }

    data class Capability(
        val methodName: String,
        val surfaces: Set<Surface>,
        val domain: Domain,
        val minArgs: Int,
        val componentMinArgs: Int = minArgs,
        val status: Status,
        val completion: Completion,
        val delivery: Delivery,
    )

    data class PropertyCapability(
        val name: String,
        val kind: PropertyKind,
        val status: Status,
        val setCompletion: Completion,
        val getCompletion: Completion,
        val delivery: Delivery,
    )

    data class LegacyCall(
        val name: String?,
        val arguments: List<Any?>,
        val surface: Surface = Surface.CALL,
    )

    data class Intent(
        val capability: Capability,
        val arguments: List<Any?>,
    ) {
        val methodName: String get() = capability.methodName

        val domain: Domain get() = capability.domain
    }

    sealed class Result {
        data class Supported(val intent: Intent) : Result()

        data class Deferred(val intent: Intent) : Result()

        data class EmptyResult(val name: String?, val capability: Capability? = null) : Result()

        data class Invalid(
            val name: String?,
            val reason: String,
            val capability: Capability? = null,
        ) : Result()
    }

    sealed class PropertyResult {
        abstract val capability: PropertyCapability?

        data class Supported(
            override val capability: PropertyCapability,
            val rawValue: String? = null,
        ) : PropertyResult() {
            val kind: PropertyKind get() = capability.kind
        }

        data class Deferred(
            override val capability: PropertyCapability,
            val rawValue: String? = null,
        ) : PropertyResult() {
            val kind: PropertyKind get() = capability.kind
        }

        data class EmptyResult(
            val name: String?,
            override val capability: PropertyCapability? = null,
        ) : PropertyResult()
    }

    sealed class CompiledResult {
        data class Supported(
            val action: SraRecyclerProtocolAction,
            val capability: Capability,
            val surface: Surface,
        ) : CompiledResult()

        data class Deferred(val intent: Intent) : CompiledResult()

        data class EmptyResult(val name: String?, val capability: Capability? = null) : CompiledResult()

        data class Invalid(
            val name: String?,
            val reason: String,
            val capability: Capability? = null,
        ) : CompiledResult()
    }

    /**
     * Insertion order is kept, so allCapabilities lists methods in registration order.
     */
    private val capabilities = linkedMapOf<String, Capability>()

    /**
     * Both properties are supported and complete. Setting is fire-and-forget, while reading
     * resolves a promise with the value.
     */
    private val propertyCapabilities = linkedMapOf(
        "scrollToTopConfigs" to PropertyCapability(
            "scrollToTopConfigs",
            PropertyKind.SCROLL_TO_TOP_CONFIGS,
            Status.SUPPORTED,
            Completion.FIRE_AND_FORGET,
            Completion.PROMISE_VALUE,
            Delivery.COMPLETE,
        ),
        "enableTapToDismissKeyBoard" to PropertyCapability(
            "enableTapToDismissKeyBoard",
            PropertyKind.TAP_TO_DISMISS_KEYBOARD,
            Status.SUPPORTED,
            Completion.FIRE_AND_FORGET,
            Completion.PROMISE_VALUE,
            Delivery.COMPLETE,
        ),
    )

    private val call = setOf(Surface.CALL)
    private val component = setOf(Surface.COMPONENT)
    private val callAndComponent = setOf(Surface.CALL, Surface.COMPONENT)

    /**
     * This block must stay after the declarations of capabilities and the surface sets. It reads
     * them while the object is being initialised, and moving it earlier would leave them null.
     */
    init {
        add(
            "setLayoutModelArray",
            call,
            Domain.MUTATION,
            1,
            Status.SUPPORTED,
            Completion.PROMISE_NULL,
            Delivery.COMPLETE,
        )
        add(
            "getItemBound",
            call,
            Domain.QUERY,
            1,
            Status.SUPPORTED,
            Completion.PROMISE_VALUE,
            Delivery.COMPLETE,
        )
        add(
            "update",
            component,
            Domain.MUTATION,
            1,
            Status.SUPPORTED,
            Completion.FIRE_AND_FORGET,
            Delivery.COMPLETE,
        )
        add(
            "getCurrentData",
            component,
            Domain.QUERY,
            0,
            Status.SUPPORTED,
            Completion.SYNC_VALUE,
            Delivery.COMPLETE,
        )

        add(
            "presetVV",
            call,
            Domain.CONFIG,
            0,
            Status.EMPTY_RESULT,
            Completion.PROMISE_NULL,
            Delivery.NONE,
        )
        add(
            "reloadData",
            call,
            Domain.MUTATION,
            0,
            Status.EMPTY_RESULT,
            Completion.PROMISE_NULL,
            Delivery.NONE,
        )

        supported("addMoreLayoutModelData", call, Domain.MUTATION, 1, Completion.PROMISE_NULL)
        supported(
            "insertOrReplaceWithConfig",
            callAndComponent,
            Domain.MUTATION,
            2,
            Completion.PROMISE_NULL,
        )
        supported("insertOrReplaceWithAnimation", call, Domain.MUTATION, 3, Completion.PROMISE_NULL)
        supported(
            "insertOrReplaceItemsWithAnimation",
            call,
            Domain.MUTATION,
            4,
            Completion.PROMISE_VALUE,
        )
        supported("removeDataByKey", call, Domain.MUTATION, 1, Completion.PROMISE_NULL)
        supported("removeDataByKeys", call, Domain.MUTATION, 1, Completion.PROMISE_NULL)
        supported("batchUpdateData", callAndComponent, Domain.MUTATION, 1, Completion.PROMISE_NULL)
        supported(
            "updateDataByPath",
            callAndComponent,
            Domain.MUTATION,
            1,
            Completion.PROMISE_NULL,
            componentMinArgs = 3,
        )
        supported("batchUpdateDataByPath", callAndComponent, Domain.MUTATION, 1, Completion.PROMISE_NULL)
        supported("updateDataByKey", callAndComponent, Domain.MUTATION, 2, Completion.PROMISE_NULL)
        supported("updateDataByDreKey", call, Domain.MUTATION, 2, Completion.PROMISE_NULL)
        supported("insertDataAfterKey", call, Domain.MUTATION, 2, Completion.PROMISE_NULL)
        supported("insertDataBeforeKey", call, Domain.MUTATION, 2, Completion.PROMISE_NULL)
        supported("insertOrReplaceData", call, Domain.MUTATION, 3, Completion.PROMISE_NULL)

        add(
            "setCardTemplate",
            component,
            Domain.CONFIG,
            1,
            Status.EMPTY_RESULT,
            Completion.FIRE_AND_FORGET,
            Delivery.NONE,
        )
        add(
            "setTemplate",
            component,
            Domain.CONFIG,
            1,
            Status.EMPTY_RESULT,
            Completion.FIRE_AND_FORGET,
            Delivery.NONE,
        )

        supported("getDataByKey", call, Domain.QUERY, 1, Completion.PROMISE_VALUE)
        supported("getAsyncItemBound", call, Domain.QUERY, 1, Completion.PROMISE_VALUE)

        supported("scrollToDisplayItem", call, Domain.VIEWPORT, 1, Completion.PROMISE_NULL)
        supported("scrollTo", call, Domain.VIEWPORT, 1, Completion.CALLBACK)
        supported("scrollToIndex", call, Domain.VIEWPORT, 2, Completion.CALLBACK)
        supported("scrollToIndexWithConfig", call, Domain.VIEWPORT, 3, Completion.CALLBACK)
        supported("scrollStickyViewToTop", call, Domain.VIEWPORT, 2, Completion.PROMISE_VALUE)
        supported("scrollToTop", call, Domain.VIEWPORT, 0, Completion.PROMISE_NULL)
        supported("jumpToPreviousPagingCard", call, Domain.VIEWPORT, 0, Completion.PROMISE_NULL)
        supported("jumpToNextPagingCard", call, Domain.VIEWPORT, 0, Completion.PROMISE_NULL)

        supported("registerInfiniteScrollingAction", call, Domain.CONFIG, 2, Completion.CALLBACK)
        supported("setLoadMoreText", call, Domain.CONFIG, 1, Completion.PROMISE_NULL)
        supported("showPullToRefreshView", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("hidePullToRefreshView", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("stopPullToRefreshAnimation", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("removeInfiniteScrollingAction", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("stopInfiniteScrollingAnimation", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("setScrollEnabled", call, Domain.CONFIG, 1, Completion.PROMISE_NULL)
        supported("showScrollIndicator", call, Domain.CONFIG, 1, Completion.PROMISE_NULL)
        supported("showLoadingWithInteractionLock", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)
        supported("releaseInteractionLock", call, Domain.CONFIG, 0, Completion.PROMISE_NULL)

        supported("registerPullToRefreshAction", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("handleBeginDrag", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("registerPagingAction", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported(
            "registerTopVisibleIndexChangeAction",
            call,
            Domain.SUBSCRIPTION,
            1,
            Completion.CALLBACK,
        )
        supported(
            "registerTopVisibleIndexChangeActionV2",
            call,
            Domain.SUBSCRIPTION,
            2,
            Completion.CALLBACK,
        )
        supported("registerOnDragEnd", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("registerOnScrollEnd", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("registerOnOverScrollTop", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("registerOnOverScrollBottom", call, Domain.SUBSCRIPTION, 1, Completion.CALLBACK)
        supported("removeTopVisibleIndexChangeAction", call, Domain.SUBSCRIPTION, 0, Completion.PROMISE_NULL)
        supported("removeOnDragEnd", call, Domain.SUBSCRIPTION, 0, Completion.PROMISE_NULL)
        supported("removeOnScrollEnd", call, Domain.SUBSCRIPTION, 0, Completion.PROMISE_NULL)
        supported("removeOnOverScrollTop", call, Domain.SUBSCRIPTION, 0, Completion.PROMISE_NULL)
        supported("removeOnOverScrollBottom", call, Domain.SUBSCRIPTION, 0, Completion.PROMISE_NULL)
        supported(
            "registerActionDelegate",
            component,
            Domain.SUBSCRIPTION,
            4,
            Completion.FIRE_AND_FORGET,
        )

        supported("cleanTrackingRecords", call, Domain.PAGE, 0, Completion.PROMISE_NULL)
        supported("setUbtImpressionDelay", call, Domain.PAGE, 1, Completion.PROMISE_NULL)
        supported("setImageBizId", call, Domain.PAGE, 1, Completion.PROMISE_NULL)
        deferred("registerTouchNotify", call, Domain.PAGE, 1, Completion.CALLBACK, Delivery.TASK_4)
        deferred("removeTouchNotify", call, Domain.PAGE, 0, Completion.PROMISE_NULL, Delivery.TASK_4)
        deferred(
            "registerKeyboardStatusChange",
            call,
            Domain.PAGE,
            1,
            Completion.CALLBACK,
            Delivery.TASK_4,
        )
        supported("triggerCompensationImpressionTracker", call, Domain.PAGE, 0, Completion.PROMISE_NULL)
        supported("setForbiddenAreaConfig", call, Domain.CONFIG, 1, Completion.PROMISE_NULL)
    }

    private fun add(
        name: String,
        surfaces: Set<Surface>,
        domain: Domain,
        minArgs: Int,
        status: Status,
        completion: Completion,
        delivery: Delivery,
        componentMinArgs: Int = minArgs,
    ) {
        // Registration happens during object initialisation. A duplicate name throws
        // IllegalStateException there, and the whole mapper then fails to load.
        check(
            capabilities.put(
                name,
                Capability(name, surfaces, domain, minArgs, componentMinArgs, status, completion, delivery),
            ) == null,
        ) {
            "duplicate V1 Recycler capability: $name"
        }
    }

    private fun deferred(
        name: String,
        surfaces: Set<Surface>,
        domain: Domain,
        minArgs: Int,
        completion: Completion,
        delivery: Delivery,
        componentMinArgs: Int = minArgs,
    ) = add(
        name,
        surfaces,
        domain,
        minArgs,
        Status.DEFERRED,
        completion,
        delivery,
        componentMinArgs,
    )

    private fun supported(
        name: String,
        surfaces: Set<Surface>,
        domain: Domain,
        minArgs: Int,
        completion: Completion,
        componentMinArgs: Int = minArgs,
    ) = add(
        name,
        surfaces,
        domain,
        minArgs,
        Status.SUPPORTED,
        completion,
        Delivery.COMPLETE,
        componentMinArgs,
    )

    /**
     * Checks run in a fixed order: null name, unknown name, wrong surface, too few arguments, then
     * status. So an EMPTY_RESULT or DEFERRED entry given too few arguments still yields Invalid.
     */
    fun map(call: LegacyCall): Result {
        // A null name and an unknown name both give EmptyResult. Only a known name carries its
        // capability along.
        val name = call.name ?: return Result.EmptyResult(null)
        val capability = capabilities[name] ?: return Result.EmptyResult(name)
        // Calling a known method through a surface it is not registered for is treated like an
        // unknown name, without a capability.
        if (call.surface !in capability.surfaces) return Result.EmptyResult(name)
        // The component surface can demand more arguments than a direct call. updateDataByPath
        // needs 3 there but 1 as a call.
        val required = if (call.surface == Surface.COMPONENT) {
            capability.componentMinArgs
        } else {
            capability.minArgs
        }
        if (call.arguments.size < required) {
            return Result.Invalid(name, "expected at least $required arguments", capability)
        }
        // The arguments are copied, so later changes to the caller's list do not reach the intent.
        val intent = Intent(capability, call.arguments.toList())
        return when (capability.status) {
            Status.SUPPORTED -> Result.Supported(intent)
            Status.DEFERRED -> Result.Deferred(intent)
            Status.EMPTY_RESULT -> Result.EmptyResult(name, capability)
        }
    }

    fun mapPropertyGet(name: String?): PropertyResult = mapProperty(name, null)

    fun mapPropertySet(name: String?, rawValue: String?): PropertyResult =
        mapProperty(name, rawValue)

    /**
     * Only Supported properties compile to an action. Deferred and empty results yield null.
     */
    fun compilePropertyGet(name: String?): SraRecyclerPropertyAction? =
        when (val result = mapPropertyGet(name)) {
            is PropertyResult.Supported -> SraRecyclerPropertyAction.Get(result.kind.toProperty())
            else -> null
        }

    /**
     * The raw value is forwarded exactly as received, including null.
     */
    fun compilePropertySet(name: String?, rawValue: String?): SraRecyclerPropertyAction? =
        when (val result = mapPropertySet(name, rawValue)) {
            is PropertyResult.Supported ->
                SraRecyclerPropertyAction.Set(result.kind.toProperty(), rawValue)
            else -> null
        }

    /**
     * Every exception thrown while building the action becomes Invalid. That covers require,
     * error(), number parsing, JSON parsing and splice rejections. The exception message is the
     * reason, with "invalid arguments" used when the message is null.
     */
    fun compile(call: LegacyCall): CompiledResult =
        when (val result = map(call)) {
            is Result.Supported ->
                runCatching { compileAction(result.intent) }.fold(
                    onSuccess = {
                        CompiledResult.Supported(
                            action = it,
                            capability = result.intent.capability,
                            surface = call.surface,
                        )
                    },
                    onFailure = {
                        CompiledResult.Invalid(
                            name = call.name,
                            reason = it.message ?: "invalid arguments",
                            capability = result.intent.capability,
                        )
                    },
                )

            is Result.Deferred -> CompiledResult.Deferred(result.intent)
            is Result.EmptyResult -> CompiledResult.EmptyResult(result.name, result.capability)
            is Result.Invalid ->
                CompiledResult.Invalid(result.name, result.reason, result.capability)
        }

    /**
     * A null or unknown name gives EmptyResult without a capability. The raw value is passed along
     * untouched and is not validated here.
     */
    private fun mapProperty(name: String?, rawValue: String?): PropertyResult {
        val capability = name?.let(propertyCapabilities::get)
            ?: return PropertyResult.EmptyResult(name)
        return when (capability.status) {
            Status.SUPPORTED -> PropertyResult.Supported(capability, rawValue)
            Status.DEFERRED -> PropertyResult.Deferred(capability, rawValue)
            Status.EMPTY_RESULT -> PropertyResult.EmptyResult(name, capability)
        }
    }

    private fun PropertyKind.toProperty(): SraRecyclerProperty = when (this) {
        PropertyKind.SCROLL_TO_TOP_CONFIGS -> SraRecyclerProperty.SCROLL_TO_TOP_CONFIGS
        PropertyKind.TAP_TO_DISMISS_KEYBOARD -> SraRecyclerProperty.TAP_TO_DISMISS_KEYBOARD
    }

    /**
     * Each name registered as SUPPORTED needs a branch here. A missing branch falls to the error
     * at the end, which compile reports as Invalid. Optional trailing arguments read as null
     * through args().
     */
    private fun compileAction(intent: Intent): SraRecyclerProtocolAction {
        val args = intent.arguments
        return when (intent.methodName) {
            "setLayoutModelArray",
            "update",
            -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.SetAll(args.string(0)),
            )

            "addMoreLayoutModelData" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.Append(args.string(0)),
            )

            "insertOrReplaceWithConfig" -> {
                val animation = replaceAnimationDurations(args.string(1))
                SraRecyclerProtocolAction.Mutation(
                    SraRecyclerMutation.Intent.ReplaceWithConfig(
                        args.string(0),
                        animation.first,
                        animation.second,
                    ),
                )
            }

            "insertOrReplaceWithAnimation" -> {
                // Each int() call converts the argument again, so these checks see the same values
                // used below. A non-numeric argument throws here, and compile reports it as
                // Invalid.
                require(intent.int(0) >= 0) {
                    "insertOrReplaceWithAnimation start must be non-negative"
                }
                require(intent.int(1) >= 0) {
                    "insertOrReplaceWithAnimation deleteCount must be non-negative"
                }
                // Arguments 3 and 4 are optional, because minArgs is 3. A missing config gives the
                // defaults, and a missing callback key gives null.
                val config = animatedSpliceConfig(args.string(3))
                SraRecyclerProtocolAction.Mutation(
                    SraRecyclerMutation.Intent.AnimatedSplice(
                        start = intent.int(0),
                        deleteCount = intent.int(1),
                        rawItems = args.string(2),
                        durationMs = config.durationMs,
                        replaceFade = config.replaceFade,
                        insertFade = config.insertFade,
                        rawRemoveKeys = args.string(4),
                    ),
                )
            }

            "insertOrReplaceItemsWithAnimation" -> {
                // A missing first argument becomes "" and is then rejected as blank, so null and
                // whitespace-only item lists fail the same way.
                val itemsJson = args.string(0).orEmpty()
                if (itemsJson.isBlank()) compileReject("invalid-arguments")
                // Conversion failures are turned into a fixed rejection cause rather than the raw
                // NumberFormatException or error() message. This keeps the Invalid reason
                // predictable for this method.
                val start = runCatching { intent.int(1) }
                    .getOrElse { compileReject("invalid-arguments") }
                val deleteCount = runCatching { intent.int(2) }
                    .getOrElse { compileReject("invalid-arguments") }
                // The negative check runs after both parses, so a bad type and a negative value
                // both give "invalid-arguments".
                if (start < 0 || deleteCount < 0) compileReject("invalid-arguments")
                // Only a malformed animation JSON reaches this cause. A missing or empty config
                // falls back to the defaults.
                val config = runCatching { animatedSpliceConfig(args.string(4)) }
                    .getOrElse { compileReject("invalid-animation-config") }
                SraRecyclerProtocolAction.Mutation(
                    SraRecyclerMutation.Intent.AnimatedItemSplice(
                        layoutDreKey = itemsJson,
                        start = start,
                        deleteCount = deleteCount,
                        rawItems = args.string(3),
                        durationMs = config.durationMs,
                        replaceFade = config.replaceFade,
                        insertFade = config.insertFade,
                    ),
                )
            }

            "removeDataByKey" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.RemoveByKey(args.string(0)),
            )

            "removeDataByKeys" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.RemoveByKeys(args.string(0)),
            )

            "batchUpdateData" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.BatchUpdate(args.string(0)),
            )

            "updateDataByPath" -> SraRecyclerProtocolAction.Mutation(
                if (args.size >= 3) {
                    SraRecyclerMutation.Intent.PatchPath(
                        args.string(0),
                        args.string(1),
                        args.string(2),
                    )
                } else {
                    // The single-argument form packs everything into one JSON object. "path",
                    // "action" and "info" become the three PatchPath fields, and info is
                    // re-serialised to a string. Through the component surface three positional
                    // arguments are always required.
                    val command = JSON.parseObject(args.string(0)) as JSONObject?
                    SraRecyclerMutation.Intent.PatchPath(
                        path = command?.getString("path"),
                        action = command?.getString("action"),
                        infoRaw = command?.getJSONObject("info")?.toJSONString(),
                    )
                },
            )

            "batchUpdateDataByPath" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.BatchPatchPath(args.string(0)),
            )

            "updateDataByKey", "updateDataByDreKey" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.UpdateByKey(
                    key = args.string(0),
                    raw = args.string(1),
                    nodeDreKey = if (intent.methodName == "updateDataByKey") {
                        args.string(2)
                    } else {
                        args.string(0)
                    },
                ),
            )

            "insertDataBeforeKey", "insertDataAfterKey" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.InsertRelative(
                    key = args.string(0),
                    raw = args.string(1),
                    after = intent.methodName == "insertDataAfterKey",
                ),
            )

            "insertOrReplaceData" -> SraRecyclerProtocolAction.Mutation(
                SraRecyclerMutation.Intent.ReplaceRange(
                    fromIndex = intent.int(0),
                    toIndex = intent.int(1),
                    raw = args.string(2),
                ),
            )

            "getDataByKey" -> SraRecyclerProtocolAction.Query(
                SraRecyclerQueryCommand.DataByKey(
                    targetKey = args.string(0),
                    nodeDreKey = args.string(1),
                ),
            )

            "getItemBound" ->
                SraRecyclerProtocolAction.SyncQuery(SraRecyclerSyncQuery.ItemBound(args.string(0)))

            "getAsyncItemBound" -> SraRecyclerProtocolAction.Query(
                SraRecyclerQueryCommand.AsyncItemBound(args.string(0)),
            )

            "getCurrentData" -> SraRecyclerProtocolAction.SyncQuery(SraRecyclerSyncQuery.CurrentData)

            "scrollToIndex" -> SraRecyclerProtocolAction.Viewport(
                SraRecyclerViewportCommand.ByCardIndex(intent.int(0), offsetDp = 0f, animated = true),
                args.callback(1),
            )

            "scrollToIndexWithConfig" -> {
                // A config that fails to parse is ignored instead of failing the call. The
                // defaults are then offset 0 and no animation, whereas plain scrollToIndex always
                // animates.
                val config = runCatching {
                    JSON.parseObject(args.string(1)) as JSONObject?
                }.getOrNull()
                SraRecyclerProtocolAction.Viewport(
                    SraRecyclerViewportCommand.ByCardIndex(
                        cardIndex = intent.int(0),
                        // The V1 offsetY is applied negated.
                        offsetDp = -(config?.getFloatValue("offsetY") ?: 0f),
                        animated = config?.getBooleanValue("animation") ?: false,
                    ),
                    args.callback(2),
                )
            }

            "scrollToDisplayItem" -> SraRecyclerProtocolAction.Viewport(
                SraRecyclerViewportCommand.ByKey(args.string(0), 0f, false),
            )

            "scrollTo" -> {
                // Accepts numeric strings through a float parse, so "12.7" gives 12. Anything else
                // falls back to the default without raising an error.
                fun Map<*, *>?.int(name: String, default: Int): Int =
                    when (val value = this?.get(name)) {
                        is Number -> value.toInt()
                        is String -> value.toFloatOrNull()?.toInt() ?: default
                        else -> default
                    }
                // A first argument that is not a map means every option takes its default: x 0, y
                // 0, duration 300.
                val options = args.getOrNull(0) as? Map<*, *>
                val x = options.int("x", 0)
                val y = options.int("y", 0)
                val duration = options.int("duration", 300)
                // Any positive x marks the scroll as horizontal, while the distance is always
                // taken from y.
                SraRecyclerProtocolAction.AbsoluteViewport(
                    targetYDp = y,
                    durationMs = duration,
                    callback = args.callback(1),
                    horizontalRejected = x > 0,
                )
            }

            "scrollStickyViewToTop" -> SraRecyclerProtocolAction.Viewport(
                SraRecyclerViewportCommand.StickyItem(cardKey = args.string(0), cellKey = args.string(1)),
                resolvePromiseOnTerminal = true,
            )

            "scrollToTop" -> SraRecyclerProtocolAction.AbsoluteViewport(0, 0, null, false)
            "jumpToPreviousPagingCard" -> SraRecyclerProtocolAction.Viewport(
                SraRecyclerViewportCommand.AdjacentPage(-1),
            )
            "jumpToNextPagingCard" -> SraRecyclerProtocolAction.Viewport(
                SraRecyclerViewportCommand.AdjacentPage(1),
            )

            "removeInfiniteScrollingAction" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.RemoveLoadMore,
            )
            "registerInfiniteScrollingAction" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.RegisterLoadMore(args.callback(0), intent.int(1).coerceAtLeast(0)),
            )
            "stopInfiniteScrollingAnimation" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.StopLoadMore,
            )
            "setLoadMoreText" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.SetLoadMoreText(args.string(0)),
            )
            "showPullToRefreshView" ->
                SraRecyclerProtocolAction.Config(SraRecyclerConfigCommand.SetPullToRefreshEnabled(true))
            "hidePullToRefreshView" ->
                SraRecyclerProtocolAction.Config(SraRecyclerConfigCommand.SetPullToRefreshEnabled(false))
            "stopPullToRefreshAnimation" ->
                SraRecyclerProtocolAction.Config(SraRecyclerConfigCommand.StopPullToRefresh)
            "setScrollEnabled" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.SetScrollEnabled(args.boolean(0)),
            )
            "showScrollIndicator" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.SetScrollIndicatorVisible(args.boolean(0)),
            )
            "showLoadingWithInteractionLock" ->
                SraRecyclerProtocolAction.Config(SraRecyclerConfigCommand.ShowLoadingWithInteractionLock)
            "releaseInteractionLock" ->
                SraRecyclerProtocolAction.Config(SraRecyclerConfigCommand.ReleaseInteractionLock)

            "registerPullToRefreshAction",
            "handleBeginDrag",
            "registerPagingAction",
            "registerTopVisibleIndexChangeAction",
            "registerOnDragEnd",
            "registerOnScrollEnd",
            "registerOnOverScrollTop",
            "registerOnOverScrollBottom",
            -> SraRecyclerProtocolAction.Subscription(
                SraRecyclerSubscriptionCommand.Replace(
                    toSubscriptionKey(intent.methodName),
                    args.callback(0),
                ),
            )

            "registerTopVisibleIndexChangeActionV2" -> {
                // As with scrollToIndexWithConfig, a bad config string gives offsetY 0 instead of
                // Invalid.
                val config = runCatching { JSON.parseObject(args.string(1)) as JSONObject? }
                    .getOrNull()
                SraRecyclerProtocolAction.Subscription(
                    SraRecyclerSubscriptionCommand.ReplaceTopVisibleV2(
                        callback = args.callback(0),
                        offsetDp = config?.getIntValue("offsetY") ?: 0,
                    ),
                )
            }

            "removeTopVisibleIndexChangeAction" ->
                SraRecyclerProtocolAction.Subscription(
                    SraRecyclerSubscriptionCommand.Remove("TOP_VISIBLE"),
                )
            "removeOnDragEnd" ->
                SraRecyclerProtocolAction.Subscription(SraRecyclerSubscriptionCommand.Remove("DRAG_END"))
            "removeOnScrollEnd" ->
                SraRecyclerProtocolAction.Subscription(SraRecyclerSubscriptionCommand.Remove("SCROLL_END"))
            "removeOnOverScrollTop" ->
                SraRecyclerProtocolAction.Subscription(
                    SraRecyclerSubscriptionCommand.Remove("OVER_SCROLL_TOP"),
                )
            "removeOnOverScrollBottom" -> SraRecyclerProtocolAction.Subscription(
                SraRecyclerSubscriptionCommand.Remove("OVER_SCROLL_BOTTOM"),
            )
            "registerActionDelegate" -> SraRecyclerProtocolAction.ActionDelegate(
                ref = args.string(0),
                action = args.string(1),
                actionTarget = args.string(2),
                callback = args.callback(3),
            )

            "cleanTrackingRecords" ->
                SraRecyclerProtocolAction.Tracker(SraRecyclerTrackerCommand.ClearPageWideRecords)
            "setUbtImpressionDelay" -> {
                SraRecyclerProtocolAction.Impression(
                    SraRecyclerImpressionCommand.SetDelay(
                        delayMs = intent.long(0).coerceAtLeast(0L),
                    ),
                )
            }
            "triggerCompensationImpressionTracker" ->
                SraRecyclerProtocolAction.Impression(SraRecyclerImpressionCommand.TriggerCompensation)
            "setImageBizId" -> SraRecyclerProtocolAction.Page(
                SraRecyclerPageCommand.SetImageBizId(args.string(0)),
            )
            "setForbiddenAreaConfig" -> SraRecyclerProtocolAction.Config(
                SraRecyclerConfigCommand.SetForbiddenAreaSpec(
                    ForbiddenAreaConfigParser.parse(args.string(0)),
                ),
            )
            else -> error("${intent.methodName} has no compiled action")
        }
    }

    /**
     * Any non-null argument is stringified with toString. An index past the end yields null
     * instead of throwing.
     */
    private fun List<Any?>.string(index: Int): String? = args(index)?.toString()

    private fun List<Any?>.args(index: Int): Any? = getOrNull(index)

    private fun Int.coerceAtLeast(minimum: Int): Int = if (this < minimum) minimum else this

    private fun Long.coerceAtLeast(minimum: Long): Long = if (this < minimum) minimum else this

    /**
     * Numbers are truncated, so 2.9 gives 2. Strings must be plain integers, so "2.9" throws
     * NumberFormatException. Null or other types throw IllegalStateException.
     */
    private fun Intent.int(index: Int): Int = when (val value = arguments.args(index)) {
        is Number -> value.toInt()
        is String -> value.toInt()
        else -> error("$methodName argument[$index] must be an integer")
    }

    private fun Intent.long(index: Int): Long = when (val value = arguments.args(index)) {
        is Number -> value.toLong()
        is String -> value.toLong()
        else -> error("$methodName argument[$index] must be a long")
    }

    /**
     * Numbers count as true when their integer part is non-zero, so 0.5 gives false. Strings are
     * true only for "true", ignoring case. Null gives false.
     */
    private fun List<Any?>.boolean(index: Int): Boolean = when (val value = args(index)) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        else -> value?.toString().toBoolean()
    }

    /**
     * A JSCallback is wrapped so that every callback reaches the protocol as an IVVCallback. Any
     * other value, or a missing argument, gives null.
     */
    private fun List<Any?>.callback(index: Int): IVVCallback? = when (val value = args(index)) {
        is IVVCallback -> value
        is JSCallback -> VVCallBackWrapper(value)
        else -> null
    }

    data class AnimatedSpliceConfig(
        val durationMs: Int,
        val replaceFade: Boolean,
        val insertFade: Boolean,
    )

    /**
     * Used only by insertOrReplaceItemsWithAnimation, so its failures carry a short cause string.
     */
    private fun compileReject(cause: String): Nothing {
        throw SraRecyclerItemSpliceRejection(cause)
    }

    private fun animatedSpliceConfig(animationJson: String?): AnimatedSpliceConfig {
        val config = animationJson
            ?.takeIf { it.isNotEmpty() }
            ?.let { JSON.parseObject(it) as JSONObject? }
            ?: JSONObject()
        return AnimatedSpliceConfig(
            durationMs = config.getInteger("durationMs") ?: DEFAULT_FADE_DURATION_MS,
            replaceFade = config.getJSONObject("replaceAnimation")?.getString("type") == "fade",
            insertFade = config.getJSONObject("insertAnimation")?.getString("type") == "fade",
        )
    }

    private fun replaceAnimationDurations(animationJson: String?): Pair<Int?, Int?> {
        val animation = animationJson
            ?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { JSON.parseObject(it) as JSONObject? }.getOrNull() }
            ?.getJSONObject("animation")
        val fade = animation?.getJSONObject("fade") ?: return null to null
        val duration = fade.getInteger("duration")
        return (duration ?: DEFAULT_FADE_DURATION_MS) to duration
    }

    /**
     * Every name in the registration branch of compileAction must appear here. The keys must also
     * match the strings used by the remove branches, for example "TOP_VISIBLE" and "DRAG_END".
     */
    private fun toSubscriptionKey(methodName: String): String = when (methodName) {
        "registerPullToRefreshAction" -> "PULL_TO_REFRESH"
        "registerTopVisibleIndexChangeAction" -> "TOP_VISIBLE"
        "handleBeginDrag" -> "BEGIN_DRAG"
        "registerOnDragEnd" -> "DRAG_END"
        "registerOnScrollEnd" -> "SCROLL_END"
        "registerOnOverScrollTop" -> "OVER_SCROLL_TOP"
        "registerOnOverScrollBottom" -> "OVER_SCROLL_BOTTOM"
        "registerPagingAction" -> "PAGING"
        else -> error("$methodName is not a subscription registration method")
    }

    /**
     * Used both for animated splices without durationMs and for replace animations whose fade
     * object has no duration.
     */
    private const val DEFAULT_FADE_DURATION_MS = 300

    /**
     * Returns a copy, so callers cannot change the registry.
     */
    internal fun allCapabilities(): Map<String, Capability> = capabilities.toMap()

    internal fun allPropertyCapabilities(): Map<String, PropertyCapability> =
        propertyCapabilities.toMap()
}
