/*
 * Binds each ranking entry to a row; setChangedData swaps in a whole new list rather than
 * appending.
 */
package com.weltario.pingtu.adapter;

import android.content.Context;

import cn.frank.lib.imageloader.CommonImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltario.pingtu.R;
import com.weltario.pingtu.entity.RewardRankingInfo;

import java.util.List;

/**
 * The reward ranking: the payer's head image, name, amount and time on each row.
 */
public class RewardRankingRvAdapter extends BaseQuickAdapter<RewardRankingInfo, BaseViewHolder> {

    public RewardRankingRvAdapter(Context context) {
        super(R.layout.item_reward_ranking);
    }

    public void setChangedData(List<RewardRankingInfo> data) {
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardRankingInfo item) {
        // The default head image shows while loading and replaces any failed load. Because into
        // cancels the earlier request on that view, a recycled row doesn't show a stale image.
        CommonImageLoader.getInstance().load(item.headImg).error(R.mipmap.icon_defaut_head)
                .placeholder(R.mipmap.icon_defaut_head).into(holder.getView(R.id.item_ranking_ivHead));
        // money is followed by 元, and dateTime is shown as received.
        holder.setText(R.id.item_ranking_tvName, item.name)
                .setText(R.id.item_ranking_tvMoney, item.money + "元")
                .setText(R.id.item_ranking_tvTime, item.dateTime);
    }
}
