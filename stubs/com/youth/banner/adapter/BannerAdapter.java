package com.youth.banner.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ClickHandler;

/**
 * Stand-in for the banner library's adapter (its click step is called under a shrunk name, b): binds
 * each item, and a tap on a row reaches the banner listener with the item and its position.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnBannerListener<T> {
        void OnBannerClick(T data, int position);
    }

    protected final List<T> mDatas;
    private OnBannerListener<T> listener;

    public BannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    public abstract void onBindView(VH holder, T data, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindView(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new ClickHandler(2, this, holder));
    }

    @Override
    public int getItemCount() {
        // Only the items themselves, unlike the library, which adds two extra items for looping
        // when there is more than one.
        return mDatas.size();
    }

    @SuppressWarnings("unchecked")
    public static void b(BannerAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.OnBannerClick(adapter.mDatas.get(position), position);
        }
    }
}
