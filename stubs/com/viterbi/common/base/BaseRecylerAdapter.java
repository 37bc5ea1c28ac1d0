/*
 * The constructor copies the list, and addAllAndClear replaces it and redraws all rows. A click
 * reports the row's current adapter position and item, not the ones it was bound with.
 */
package com.viterbi.common.base;

import android.content.Context;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import java.util.*;

/** Replacement for the vendor base library's list adapter: rows of one layout, each filled by bind. */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface a_2 {
        void a(View view, int position, Object item);
    }

    private final List<T> items;
    private final int itemLayout;
    private a_2 onItemClickListener;

    public BaseRecylerAdapter(Context context, List<T> items, int itemLayout) {
        this.items = new ArrayList<>(items);
        this.itemLayout = itemLayout;
    }

    protected abstract void bind(View view, T item);

    public void addAllAndClear(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(a_2 listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.a(v, at, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
