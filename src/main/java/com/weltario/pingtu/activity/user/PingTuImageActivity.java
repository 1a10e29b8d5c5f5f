/*
 * Shows the image files of one assets folder as a two-column staggered grid, and opens the puzzle
 * game with whichever image is tapped. startActivity puts the folder path and a title into the
 * intent. initView reads both back, lists the folder's file names, prefixes each with the folder
 * path, and hands the list to the adapter. The adapter loads each entry through an android_asset
 * URL and passes the bare relative path on to PuzzleGameActivity when its item is tapped.
 */
package com.weltario.pingtu.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.lib.act.BaseActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.symerel.puzzlegamelib.activity.PuzzleGameActivity;
import com.symerel.utillib.util.MyUtil;
import com.weltario.pingtu.R;
import com.weltario.pingtu.utils.FStatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图的图片
 */


public class PingTuImageActivity extends BaseActivity {
    @BindView(R.id.pingtu_tv_title)
    TextView tvTitle;
    @BindView(R.id.pingtu_rv)
    RecyclerView recyclerView;
    /**
     * Holds asset-relative paths such as "folder/name.jpg" rather than full URLs; the prefix is
     * added only when loading.
     */
    private BaseQuickAdapter<String, BaseViewHolder> pinAdapter;

    /**
     * The extra keys "assets_path" and "title" must match the ones initView reads back; a mismatch
     * leaves the grid empty and the title blank.
     */
    public static void startActivity(Context mContext, String assetsPath, String title){
        Intent mIntent= new Intent(mContext, PingTuImageActivity.class);
        mIntent.putExtra("assets_path",assetsPath);
        mIntent.putExtra("title",title);
        mContext.startActivity(mIntent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @OnClick({R.id.pingtu_iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pingtu_iv_back) {
            finish();
        }
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.pintu_image_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Starts with no data; the list is supplied later by setNewInstance once the assets folder
        // has been read.
        pinAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.pintu_image_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, String itemString) {
                ImageView imageView=holder.getView(R.id.iv_image);
                Glide.with(getContext()).load("file:///android_asset/"+itemString).into(imageView);
            }
        };
        pinAdapter.setOnItemClickListener((adapter, view, position) -> {
           // Passes the relative path without the URL prefix, which is the same string that was
           // stored in the adapter.
           PuzzleGameActivity.start(PingTuImageActivity.this,pinAdapter.getItem(position));
        });

        recyclerView.setAdapter(pinAdapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Converted to pixels once here, so getItemOffsets reuses the value for every item instead
        // of recomputing it.
        int dp_20= MyUtil.dp2px(this,20);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index= parent.getChildAdapterPosition(view);
                // Adapter positions 0 and 1 get 20dp above and below; every later item gets 20dp
                // below only. For example, position 0 gets (0, 20dp, 0, 20dp) and position 5 gets
                // (0, 0, 0, 20dp).
                if(index<=1){
                    outRect.set(0,dp_20,0,dp_20);
                }else{
                    outRect.set(0,0,0,dp_20);
                }
            }
        });

        String path=getIntent().getStringExtra("assets_path");
        try {
            //获取assets目录下的图片文件
            String[] displayList = getAssets().list(path);
            List<String> stringsList = new ArrayList<>();
            for (String item : displayList) {
                // list() returns bare file names, so the folder is put back in front. For example,
                // path "animals" and item "cat.jpg" give "animals/cat.jpg".
                stringsList.add(path+"/"+item);
            }
            pinAdapter.setNewInstance(stringsList);
        } catch (IOException e) {
            // If the folder can't be listed, the grid stays empty, but the title below is still
            // set.
            e.printStackTrace();
        }
        String stringTitle= getIntent().getStringExtra("title");
        tvTitle.setText(stringTitle);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
