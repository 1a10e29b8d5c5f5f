/*
 * Lists reward amounts, one row per RewardConfignfo, each showing its money followed by 元.
 */
package com.weltario.pingtu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltario.pingtu.R;
import com.weltario.pingtu.entity.RewardConfignfo;

import java.util.List;

/**
 * The preset reward amounts; a tap hands the amount to the listener.
 */
public class RewardConfigRvAdapter extends BaseQuickAdapter<RewardConfignfo, BaseViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public RewardConfigRvAdapter(Context context, List<RewardConfignfo> data) {
        super(R.layout.item_reward_config, data);
    }

    public void setonItemClickListener(OnItemClickListener<RewardConfignfo> listener) {
        // Adapts the base adapter's click callback so it hands over the tapped item and its
        // position; calling this again replaces the earlier listener.
        setOnItemClickListener((adapter, view, position) -> listener.onItemClick(getItem(position), position));
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardConfignfo item) {
        // The amount is appended as it is, without rounding.
        holder.setText(R.id.item_reward_config_tvMoney, item.money + "元");
    }
}
