package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonFingerprint
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerRenderDataSnapshot
import java.util.Locale

internal class SraRecyclerCompositeCompiler {
    /**
     * The plugin registry is frozen before this compiler parses any card, so every card it parses
     * is matched against the same set of plugins.
     */
    init { NativeCardPluginRegistry.freeze() }

    /**
     * A parse failure or a null top-level array gives null rather than an exception.
     */
    fun compile(json: String, sourceVersion: Long): SraRecyclerModel.Composition? = runCatching {
        JSON.parseArray(json) ?: error("layout model must be an array")
    }.getOrNull()?.let { compile(it, sourceVersion) }

    /**
     * Everything runs inside runCatching, so one bad card turns the whole composition into null.
     * This covers a missing type, a non-object entry, a duplicate cell key or a bad ONE_PLUS_N
     * shape.
     */
    fun compile(array: JSONArray, sourceVersion: Long): SraRecyclerModel.Composition? = runCatching {
        val sources = array.mapIndexed { index, value -> parseCard(value as? JSONObject ?: error("card[$index] is not a JSON object (actual=${value?.javaClass?.simpleName ?: "null"})"), index) }
        val sourceById = HashMap<String, SraRecyclerModel.CardSpec>()
        sources.forEach { source ->
            sourceById[source.cardId] = source
            // The cardId, id and dreKey of a card all point to it. When two cards share a key, the
            // later card in array order wins.
            source.raw.getString("id")?.takeIf { it.isNotBlank() }?.let { sourceById[it] = source }
            source.raw.getString("dreKey")?.takeIf { it.isNotBlank() }?.let { sourceById[it] = source }
        }
        // A card whose forLabel target has no cells renders no cells itself.
        val cards = sources.map { source ->
            val forLabel = source.style.extras.getString("forLabel")?.takeIf { it.isNotBlank() }
            // Targets are looked up among the unmodified sources, so clearing does not chain. If
            // card A points at B and B points at an empty C, B is cleared but A still sees B's
            // original cells.
            val target = forLabel?.let(sourceById::get)?.takeIf { it.cells.isEmpty() }
            if (target != null) source.copy(cells = emptyList()) else source
        }
        // Render items keep scan order; duplicate cell keys anywhere are rejected.
        val scanned = ArrayList<Pair<SraRecyclerModel.CardSpec, SraRecyclerModel.CellSpec>>()
        cards.forEach { card -> card.cells.forEach { cell -> scanned += card to cell } }
        // The uniqueness check runs after forLabel clearing, so cells dropped there cannot cause a
        // conflict. The renderDataSnapshot map keyed by stableKey depends on this rule.
        val duplicates = scanned.groupBy { (_, cell) -> cell.stableKey }
            .filterValues { it.size > 1 }.keys
        require(duplicates.isEmpty()) {
            "Cell dreKey must be globally unique: duplicates=$duplicates offenders=[${
                scanned.filter { (_, cell) -> cell.stableKey in duplicates }.joinToString { (card, cell) ->
                    "cardId=${card.cardId} cardKind=${card.kind} cellKey=${cell.stableKey}"
                }
            }]"
        }
        val items = ArrayList<SraRecyclerModel.RenderItem>()
        val plans = ArrayList<SraRecyclerModel.SectionPlan>()
        // Sections get half-open adapter ranges over the flat item list. For cards with 3, 0 and 2
        // cells the ranges are [0,3), [3,3) and [3,5). An empty card still gets a section.
        var adapterStart = 0
        cards.forEach { card ->
            val presentation = presentationFor(card.kind)
            val start = adapterStart
            card.cells.forEach { cell -> items += toRenderItem(cell, presentation, card.kind) }
            adapterStart += card.cells.size
            plans += SraRecyclerModel.SectionPlan(card, start, adapterStart, presentation)
        }
        SraRecyclerModel.Composition(
            SraRecyclerModel.RecyclerDocument(array, sourceVersion, cards),
            items,
            plans,
            cards.filter { it.kind.isOverlay },
        )
    }.getOrNull()

    private fun parseCard(json: JSONObject, index: Int): SraRecyclerModel.CardSpec {
        val type = json["type"]?.toString()
            ?: error("card[$index] is missing a type (dreKey=${json.getString("dreKey")} id=${json.getString("id")})")
        val raw = RawCard(json, index)
        val plugin = NativeCardPluginRegistry.pluginFor(type) ?: return parseBuiltInCard(raw)
        val card = plugin.parse(raw, CardParseContext(SraRecyclerCompositeCompilerParseCardParsedClosure(this)))
        // Typed custom-geometry plugins keep the kind they set. For other plugins the kind is
        // always replaced by the mapped built-in layout.
        return if (plugin is TypedCustomGeometryCardPlugin) card
        else card.copy(kind = plugin.resolveLayout(card).toCardKind())
    }

    internal fun parseBuiltInCard(raw: RawCard): SraRecyclerModel.CardSpec {
        val json = raw.value
        val index = raw.index
        val type = json["type"]?.toString()
            ?: error("card[$index] is missing a type (dreKey=${json.getString("dreKey")} id=${json.getString("id")})")
        // An unidentified type never fails. The raw card object becomes its only cell, with key
        // "$index-0", and its own style is ignored.
        val kind = SraRecyclerV1AliasManifest.resolve(type) ?: run {
            // Unknown type: the whole card becomes a single cell in a one-column container.
            val cell = parseCell(json, "$index-0", SraRecyclerModel.CellRole.CONTENT)
            return SraRecyclerModel.CardSpec(
                cardId = json.getString("dreKey")?.takeIf { it.isNotBlank() }
                    ?: json.getString("id")?.takeIf { it.isNotBlank() }
                    ?: "v2-card-$index",
                dreKey = json.getString("dreKey")?.takeIf { it.isNotBlank() },
                legacyType = type,
                kind = SraRecyclerModel.CardKind.UNIDENTIFIED,
                raw = json,
                style = parseStyle(JSONObject(), "container-oneColumn"),
                cells = listOf(cell),
                diagnostic = "unidentified_wrapped_one_column:$type",
            )
        }
        // A missing or non-array "items" gives no content cells. A non-object entry is fatal.
        val items = (json["items"] as? JSONArray ?: JSONArray()).mapIndexed { i, it ->
            (it as? JSONObject ?: error("card[$index] cardKind=${kind} cell[$i] is not a JSON object (actual=${it?.javaClass?.simpleName ?: "null"})"))
                .let { parseCell(it, "$index-$i", SraRecyclerModel.CellRole.CONTENT) }
        }
        // Cell order is the header, then the items, then the footer. This order is the adapter
        // order inside the section.
        val cells = buildList {
            (json["header"] as? JSONObject)?.let { add(parseCell(it, "$index-header", SraRecyclerModel.CellRole.HEADER)) }
            addAll(items)
            (json["footer"] as? JSONObject)?.let { add(parseCell(it, "$index-footer", SraRecyclerModel.CellRole.FOOTER)) }
        }
        // Only content items count toward the 1..5 limit. Header and footer are excluded.
        require(kind != SraRecyclerModel.CardKind.ONE_PLUS_N || items.size in 1..5) {
            "unsupported_one_plus_n_shape: card[$index] dreKey=${json.getString("dreKey")} itemCount=${items.size} (must be 1..5)"
        }
        return SraRecyclerModel.CardSpec(
            json.getString("dreKey")?.takeIf { it.isNotBlank() }
                ?: json.getString("id")?.takeIf { it.isNotBlank() }
                ?: "v2-card-$index",
            json.getString("dreKey")?.takeIf { it.isNotBlank() },
            type,
            kind,
            json,
            parseStyle(json["style"] as? JSONObject ?: JSONObject(), type),
            cells,
            null,
        )
    }

    /** Cell data falls back to the cell object itself; a missing type is fatal. */
    private fun parseCell(json: JSONObject, defaultKey: String, role: SraRecyclerModel.CellRole): SraRecyclerModel.CellSpec {
        val cellStyle = json["style"] as? JSONObject ?: JSONObject()
        // When "data" is absent or not an object, the whole cell object is the render data,
        // including style and type.
        val data = json["data"] as? JSONObject ?: json // per-cell data unwrap with root fallback
        // The column span comes from style colspan, then root colspan, then 1. It is truncated and
        // floored at 1, so 2.7 becomes 2 and 0 becomes 1.
        return SraRecyclerModel.CellSpec(
            json.getString("dreKey")?.takeIf { it.isNotBlank() } ?: defaultKey,
            resolveCellType(json),
            json,
            data,
            SraRecyclerJsonFingerprint.hash(json),
            SraRecyclerJsonFingerprint.hash(cellStyle),
            number(cellStyle, "width"),
            number(cellStyle, "height"),
            dimension(cellStyle, "width"),
            dimension(cellStyle, "height"),
            role,
            (number(cellStyle, "colspan") ?: number(json, "colspan") ?: 1f).toInt().coerceAtLeast(1),
            number(cellStyle, "aspectRatio") ?: number(cellStyle, "ratio"),
            insets(cellStyle, "margin"),
        )
    }

    /**
     * The column count comes from a numeric "cols", then "column", then the type name, and is
     * clamped to 1..5. When "cols" is an array, number() returns null and the array is used only
     * as column weights. For example, cols [1,2] with type "container-threecolumn" gives 3
     * columns. When only "gap" is set, it applies to both directions.
     */
    private fun parseStyle(json: JSONObject, type: String): SraRecyclerModel.CardStyle {
        // Padding and margin arrays are ordered top, right, bottom, left. Arguments are passed as
        // left (3), top (0), right (1), bottom (2).
        val padding = json["padding"] as? JSONArray
        return SraRecyclerModel.CardStyle(
            (number(json, "cols") ?: number(json, "column") ?: when (type.lowercase(Locale.ROOT)) {
                "2", "container-twocolumn" -> 2
                "3", "1033", "container-threecolumn" -> 3
                "4", "container-fourcolumn" -> 4
                "9" -> 5
                "container-fivecolumn" -> 5
                else -> 1
            }).toInt().coerceIn(1, 5), // clamped to 1..5
            floatArray(json, "cols"),
            floatArray(json, "rows").firstOrNull(),
            insets(json, "margin"),
            number(json, "width"),
            dimension(json, "width"),
            number(json, "height"),
            dimension(json, "height"),
            number(json, "aspectRatio") ?: number(json, "ratio"),
            (number(json, "hGap") ?: number(json, "gap"))?.toFloat() ?: 0f,
            (number(json, "vGap") ?: number(json, "gap"))?.toFloat() ?: 0f,
            v1EdgeAt(padding, 3),
            v1EdgeAt(padding, 0),
            v1EdgeAt(padding, 1),
            v1EdgeAt(padding, 2),
            json,
        )
    }

    private fun toRenderItem(cell: SraRecyclerModel.CellSpec, presentation: SraRecyclerModel.PresentationKind, cardKind: SraRecyclerModel.CardKind) = SraRecyclerModel.RenderItem(
        cell.stableKey, cell.templateType, cell.raw, cell.renderData,
        cell.contentHash, cell.layoutHash,
        cell.widthDp, cell.heightDp, cell.widthSpec, cell.heightSpec, presentation, cell.role, cell.columnSpan, cell.aspectRatio, cardKind,
    )

    /**
     * Presentation is computed again from the card kind, so it matches the value used at compile
     * time.
     */
    fun layoutPlan(composition: SraRecyclerModel.Composition) = SraRecyclerLayoutPlan(
        composition.document.sourceVersion,
        composition.sections.map { section ->
            val style = section.card.style
            SraRecyclerLayoutPlan.Section(
                section.card.cardId, section.card.dreKey, section.card.legacyType,
                section.adapterStart, section.adapterEndExclusive,
                section.card.kind, presentationFor(section.card.kind).occupiesFlowSpace,
                SraRecyclerLayoutPlan.LayoutStyle(
                    style.widthDp, style.widthSpec, style.heightDp, style.heightSpec,
                    style.margin, SraRecyclerModel.InsetsDp(style.paddingLeftDp, style.paddingTopDp, style.paddingRightDp, style.paddingBottomDp),
                    style.horizontalGapDp, style.verticalGapDp, style.columns, style.columnWeights, style.firstRowWeightPercent, style.aspectRatio,
                    style.extras["background-color"]?.toString() ?: style.extras["bgColor"]?.toString(),
                    style.extras["background-image"]?.toString() ?: style.extras["bgImage"]?.toString() ?: style.extras["bgImgUrl"]?.toString(),
                ),
                section.card.cells.map { item ->
                    SraRecyclerLayoutPlan.Item(
                        item.stableKey, item.templateType, item.contentHash, item.layoutHash,
                        SraRecyclerLayoutPlan.ItemStyle(item.widthDp, item.widthSpec, item.heightDp, item.heightSpec, item.margin, item.aspectRatio, item.columnSpan),
                        item.role,
                    )
                },
            )
        },
    )

    /**
     * Only normal items are included. Keys cannot collide because compile rejects duplicate stable
     * keys.
     */
    fun renderDataSnapshot(composition: SraRecyclerModel.Composition) = SraRecyclerRenderDataSnapshot(
        composition.document.sourceVersion,
        composition.normalItems.associateBy { it.stableKey },
    )

    /**
     * An explicit non-empty type wins. Otherwise both template fields are required: templateId "a"
     * with templateVersion "3" gives "a#3".
     */
    private fun resolveCellType(json: JSONObject): String {
        json.getString("type")?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = json.getString("templateId")?.takeIf { it.isNotEmpty() }
        val version = json.getString("templateVersion")?.takeIf { it.isNotEmpty() }
        if (id != null && version != null) return "$id#$version"
        // Cells without a type fail fast.
        error("cell type missing")
    }

    private fun BuiltInSectionLayout.toCardKind(): SraRecyclerModel.CardKind = when (this) {
        BuiltInSectionLayout.LINEAR -> SraRecyclerModel.CardKind.LINEAR
        BuiltInSectionLayout.GRID -> SraRecyclerModel.CardKind.GRID
        BuiltInSectionLayout.FLOW -> SraRecyclerModel.CardKind.FLOW
        BuiltInSectionLayout.WATERFALL -> SraRecyclerModel.CardKind.WATERFALL
        BuiltInSectionLayout.ONE_PLUS_N -> SraRecyclerModel.CardKind.ONE_PLUS_N
    }

    /**
     * Numeric strings are accepted, so "12" and 12 both give 12f. Unparsable strings and other
     * types give null.
     */
    private fun number(json: JSONObject, key: String): Float? = when (val raw = json[key]) {
        is Number -> raw.toFloat()
        is String -> raw.toFloatOrNull()
        else -> null
    }

    /**
     * The raw value is kept as text, so 12 gives "12" and blank strings give null.
     */
    private fun dimension(json: JSONObject, key: String): String? = when (val raw = json[key]) {
        is Number -> raw.toString(); is String -> raw.trim().takeIf { it.isNotEmpty() }; else -> null
    }

    /**
     * Entries that are not numeric are dropped rather than zeroed, which shifts later weights to
     * lower positions.
     */
    private fun floatArray(json: JSONObject, key: String): List<Float> = (json[key] as? JSONArray)?.mapNotNull {
        when (it) { is Number -> it.toFloat(); is String -> it.toFloatOrNull(); else -> null }
    } ?: emptyList()

    private fun insets(json: JSONObject, key: String): SraRecyclerModel.InsetsDp {
        val value = json[key] as? JSONArray
        return SraRecyclerModel.InsetsDp(
            v1EdgeAt(value, 3), v1EdgeAt(value, 0), v1EdgeAt(value, 1), v1EdgeAt(value, 2),
        )
    }

    /**
     * Indexes past the end reuse the last entry. [8] gives 8 on every edge. [4,8] gives top 4 and
     * right, bottom and left 8. A null or empty array gives 0 on every edge.
     */
    private fun v1EdgeAt(value: JSONArray?, index: Int): Float {
        if (value == null || value.isEmpty()) return 0f
        return numberAt(value, index.coerceAtMost(value.size - 1))
    }

    /**
     * Entries that are not numeric or cannot be parsed count as 0 here, unlike number(), which
     * returns null.
     */
    private fun numberAt(value: JSONArray?, index: Int) = when (val e = value?.getOrNull(index)) { is Number -> e.toFloat(); is String -> e.toFloatOrNull() ?: 0f; else -> 0f }

    /**
     * UNSUPPORTED and the fixed or floating kinds become viewport placeholders. All other kinds
     * take part in the normal flow.
     */
    private fun presentationFor(kind: SraRecyclerModel.CardKind) = when (kind) {
        SraRecyclerModel.CardKind.UNSUPPORTED -> SraRecyclerModel.PresentationKind.VIEWPORT_PLACEHOLDER
        SraRecyclerModel.CardKind.FIX, SraRecyclerModel.CardKind.SCROLL_FIX,
        SraRecyclerModel.CardKind.FLOAT -> SraRecyclerModel.PresentationKind.VIEWPORT_PLACEHOLDER
        // Sticky kinds stay in the normal flow.
        SraRecyclerModel.CardKind.STICKY, SraRecyclerModel.CardKind.TOP_STICKY,
        SraRecyclerModel.CardKind.PARALLAX_STICKY -> SraRecyclerModel.PresentationKind.NORMAL
        else -> SraRecyclerModel.PresentationKind.NORMAL
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun describeCardCell(pair: Pair<SraRecyclerModel.CardSpec, SraRecyclerModel.CellSpec>): String =
            "cardId=${pair.first.cardId} cardKind=${pair.first.kind} cellKey=${pair.second.stableKey}"
    }
}
