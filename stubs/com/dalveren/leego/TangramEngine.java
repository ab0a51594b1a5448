package com.dalveren.leego;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;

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
public class TangramEngine implements ServiceManager {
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
        cells.clear();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            if (json == null) {
                continue;
            }
            Card card = new Card();
            card.id = json.optString("id");
            card.stringType = json.optString("type");
            JSONArray items = json.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                if (item == null || !cellTypes.containsKey(item.optString("type"))) {
                    continue;
                }
                BaseCell<?> cell = new BaseCell<>();
                cell.stringType = item.optString("type");
                cell.parentId = card.id;
                cell.parent = card;
                cell.extras = item;
                cell.style = Style.parse(item.optJSONObject("style"));
                cell.serviceManager = this;
                card.cells.add(cell);
                cells.add(cell);
            }
            cards.add(card);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
            return new RecyclerView.ViewHolder(view) {
            };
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
}
