package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.PojoGroupBasicAdapter;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.vlayout.Range;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the leego (Tangram-style) rendering engine (the engine is not in the tree): it lays
 * the cells of its cards ({"id", "type", "items": [cell JSON with its "type"]}) out one after
 * another in the list it is bound to, each in a view of the class registered for its type (cells
 * of other types are not shown), and tells a view of its cell (ITangramViewLifeCycle). It keeps the
 * services the host registers.
 */
public class TangramEngine extends BaseTangramEngine implements ServiceManager {
    private final Context context;
    private final Map<String, Class<? extends View>> cellTypes = new HashMap<>();
    private final List<String> typeIds = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<BaseCell<?>> cells = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private RecyclerView contentView;

    public TangramEngine(Context context) {
        this.context = context;
    }

    public void registerCell(String type, Class<? extends View> viewClass) {
        cellTypes.put(type, viewClass);
    }

    public void bindView(RecyclerView recyclerView) {
        contentView = recyclerView;
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getContentView() {
        return contentView;
    }

    /** Keeps that many cells bound beyond the screen. */
    public void setPreLoadNumber(int number) {
        if (contentView != null) {
            contentView.setItemViewCacheSize(number);
        }
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setData(JSONArray data) {
        cards.clear();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            if (json != null) {
                cards.add((Card) parseSingleData(json));
            }
        }
        notifyCardsChanged();
    }

    @Override
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    private final class Adapter extends PojoGroupBasicAdapter {
        @Override
        protected List<Card> getGroups() {
            return cards;
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        @Override
        public int getItemViewType(int position) {
            String type = cells.get(position).stringType;
            if (!typeIds.contains(type)) {
                typeIds.add(type);
            }
            return typeIds.indexOf(type);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            try {
                view = cellTypes.get(typeIds.get(viewType)).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // A one-column card: each cell is as wide as the list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new com.dalveren.leego.core.adapter.BinderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseCell<?> cell = cells.get(position);
            holder.itemView.setTag(cell);
            cell.mIsActivated = true;
            if (holder.itemView instanceof ITangramViewLifeCycle) {
                ITangramViewLifeCycle lifeCycle = (ITangramViewLifeCycle) holder.itemView;
                lifeCycle.cellInited(cell);
                lifeCycle.postBindView(cell);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            Object tag = holder.itemView.getTag();
            if (tag instanceof BaseCell) {
                ((BaseCell<?>) tag).mIsActivated = false;
                if (holder.itemView instanceof ITangramViewLifeCycle) {
                    ((ITangramViewLifeCycle) holder.itemView).postUnBindView((BaseCell<?>) tag);
                }
            }
        }
    }

    // The group adapter's members (the home feed): cards by id and their positions, cards parsed,
    // added and replaced, cell classes by type, and the component factory that makes them.
    private final Map<String, Class<? extends BaseCell>> cellClasses = new HashMap<>();
    private final ComponentFactory componentFactory = new ComponentFactory();

    public void registerCell(String type, Class<? extends BaseCell> cellClass, Class<? extends View> viewClass) {
        cellClasses.put(type, cellClass);
        registerCell(type, viewClass);
    }

    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    public PojoGroupBasicAdapter getGroupBasicAdapter() {
        return adapter;
    }

    public List<Card> getAllGroups() {
        return cards;
    }

    public Card getCardById(String id) {
        return adapter.getCardById(id);
    }

    public Range<Integer> getCardRange(Card card) {
        return adapter.getCardRange(card);
    }

    @Override
    public Range<Integer> getCardRange(String cardId) {
        Card card = getCardById(cardId);
        return card == null ? null : getCardRange(card);
    }

    /** A card of the JSON ({"id", "type", "items"}), not yet shown. */
    public Object parseSingleData(JSONObject json) {
        Card card = newCard(json);
        card.addAll(json.optJSONArray("items"));
        return card;
    }

    /** The cells of the JSON items (cells of unknown types left out), in no card yet. */
    public List<BaseCell> parseComponent(JSONArray items) {
        List<BaseCell> parsed = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            BaseCell<?> cell = parseCell(null, items.optJSONObject(i));
            if (cell != null) {
                parsed.add(cell);
            }
        }
        return parsed;
    }

    public void addCard(Card card, int index) {
        cards.add(Math.max(0, Math.min(index, cards.size())), card);
        notifyCardsChanged();
    }

    public void replaceCard(Card oldCard, Card newCard) {
        int index = cards.indexOf(oldCard);
        if (index >= 0) {
            cards.set(index, newCard);
            notifyCardsChanged();
        }
    }

    /** Puts the new cell in the old one's place in its card. */
    public void replace(BaseCell oldCell, BaseCell newCell) {
        Card card = oldCell.parent;
        int index = card == null ? -1 : card.cells.indexOf(oldCell);
        if (index >= 0) {
            newCell.parent = card;
            newCell.parentId = card.id;
            card.cells.set(index, newCell);
            notifyCardsChanged();
        }
    }

    /** Lays the cards' cells out again. */
    public void notifyCardsChanged() {
        cells.clear();
        for (Card card : cards) {
            cells.addAll(card.cells);
        }
        adapter.notifyDataSetChanged();
    }

    private Card newCard(JSONObject json) {
        Card card = new Card();
        card.id = json.optString("id");
        card.stringType = json.optString("type");
        card.engine = this;
        card.adapter = adapter;
        return card;
    }

    /** The cell of the item in the card, of the class registered for its type, or null for an unknown type. */
    public BaseCell<?> parseCell(Card card, JSONObject item) {
        if (item == null || !cellTypes.containsKey(item.optString("type"))) {
            return null;
        }
        BaseCell<?> cell = componentFactory.getCell(item.optString("type"));
        cell.parentId = card == null ? null : card.id;
        cell.parent = card;
        cell.extras = item;
        cell.style = Style.parse(item.optJSONObject("style"));
        return cell;
    }

    /** Makes the cell of a type: of its registered cell class, else a plain cell. */
    public final class ComponentFactory {
        public BaseCell<?> getCell(String type) {
            BaseCell<?> cell;
            try {
                Class<? extends BaseCell> cellClass = cellClasses.get(type);
                cell = cellClass == null ? new BaseCell<>() : cellClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            cell.stringType = type;
            cell.serviceManager = TangramEngine.this;
            return cell;
        }
    }
    // The home JS actions' members (js/RemoveItemAction, ReplaceItemAction): a cell taken out of
    // its card, and the card of a cell replaced by other cards, by the cell's list position.
    /** Takes the cell at that list position out of its card; the list is told at once when notify is set. */
    @Override
    public void removeData(int position, boolean notify) {
        BaseCell<?> cell = cells.get(position);
        if (cell.parent != null) {
            cell.parent.cells.remove(cell);
        }
        relayout(notify);
    }

    /** Puts the cards in the place of the card that holds the cell at that list position. */
    @Override
    public void replaceData(int position, List<Card> data, boolean notify) {
        int index = cards.indexOf(cells.get(position).parent);
        if (index >= 0) {
            cards.remove(index);
            cards.addAll(index, data);
        }
        relayout(notify);
    }

    private void relayout(boolean notify) {
        cells.clear();
        for (Card card : cards) {
            cells.addAll(card.cells);
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }
}
