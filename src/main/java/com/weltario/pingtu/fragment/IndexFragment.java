/*
 * Index screen showing the cached user's avatar and a crown that matches the membership tag. It
 * also loads an ad banner and routes taps to the user page or to an image screen for one of four
 * categories. Ads load once, through lazyLoad, when the fragment is both initialised and visible.
 * showView runs again on every resume, so the avatar and crown follow login and membership
 * changes. The fragment registers with RxBus in initData and unregisters in onDestroy.
 */
package com.weltario.pingtu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.lib.fragment.BaseFragment;
import cn.frank.lib.imageloader.CommonImageLoader;
import cn.frank.lib.widget.CircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.youth.banner.Banner;
import com.weltario.pingtu.MApp;
import com.weltario.pingtu.R;
import com.weltario.pingtu.activity.UserMainActivity;
import com.weltario.pingtu.activity.user.PingTuImageActivity;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.UserInfo;
import com.weltario.pingtu.entity.UserMemberInfo;
import com.weltario.pingtu.utils.CustomerAdUtils;

public class IndexFragment extends BaseFragment {
    /**
     * IndexFragment_ViewBinding fills these fields and clears them on unbind, so they are null
     * before binding and after release.
     */
    @BindView(R.id.frag_index_iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.frag_index_iv_huangGuan)
    ImageView ivHuangGuan;
    @BindView(R.id.ad_banner)
    Banner adBanner;

    /**
     * Paired with the unregister in onDestroy. Removing either one leaves the bus holding this
     * fragment or leaves the fragment off the bus.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        RxBus.get().register(this);
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_index;
    }

    /**
     * Each category tile opens PingTuImageActivity with a folder-style path and a title, and the
     * header image opens UserMainActivity. A new tile needs both its id in this annotation and a
     * case below.
     */
    @OnClick({R.id.layout_ren, R.id.layout_chong, R.id.layout_mei, R.id.layout_chang, R.id.frag_index_fl_headImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_index_fl_headImg:
                UserMainActivity.startAct(mContext);
                break;
            case R.id.layout_ren:
                PingTuImageActivity.startActivity(mContext, "symerel/pintu/人物", "人物系列");
                break;
            case R.id.layout_chong:
                PingTuImageActivity.startActivity(mContext, "symerel/pintu/宠物", "宠物系列");
                break;
            case R.id.layout_mei:
                PingTuImageActivity.startActivity(mContext, "symerel/pintu/美食", "美食系列");
                break;
            case R.id.layout_chang:
                PingTuImageActivity.startActivity(mContext, "symerel/pintu/场景", "场景系列");
                break;
        }
    }


    /**
     * The body runs once. isLoad is set after the first pass that sees isInit and isVisible, so
     * later visibility changes reload neither the banner nor the loadChaPing ad.
     */
    @Override
    protected void lazyLoad() {
        if (isInit && isVisible) {
            if (!isLoad) {
                CustomerAdUtils.loadBanner(adBanner, mContext, mSubscriptions);
                if (!MApp.getInstance().isCanAd(true) && !UserDataCacheManager.getInstance().isReward()) {
                    CustomerAdUtils.loadChaPing(mContext, mSubscriptions);
                }
                // When no user is logged in, the header is left as it is here.
                if (UserDataCacheManager.getInstance().isLogin()) {//已登录
                    showView();
                }
            }
            isLoad = true;
        }
    }


    /**
     * Loads the avatar from the cached UserInfo, falling back to the default head image when the
     * URL is empty or the load fails, then sets the crown from the member tag. It returns early if
     * the user is missing, and a missing member info stops it after the avatar is already updated.
     */
    public void showView() {
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        if (userInfo == null) return;
        if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
            CommonImageLoader.getInstance().load(userInfo.avatarUrl)
                    .error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head)
                    .into(ivHeadImg);
        } else {
            ivHeadImg.setImageResource(R.mipmap.icon_defaut_head);
        }
        UserMemberInfo userMemberInfo = MApp.getInstance().getUserMemberInfo();
        if (userMemberInfo == null) return;

        // Each of the five fixed tag strings makes the crown visible with its own image. Any other
        // tag leaves the crown's visibility and image as they were.
        if ("打赏会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_dashang);
        } else if ("体验会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_tiyan);
        } else if ("月费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_yue);
        } else if ("年费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_nian);
        } else if ("永久会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_yongjiu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the header on every resume, including the first. showView handles a logged-out
     * state through its null checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        showView();
    }

}
