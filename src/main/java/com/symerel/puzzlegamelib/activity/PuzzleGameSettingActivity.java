/*
 * Shows the puzzle settings layout and closes it with the back arrow; the game rereads its grid
 * size when it resumes.
 */
package com.symerel.puzzlegamelib.activity;

import android.os.Bundle;

import com.symerel.puzzlegamelib.databinding.PgActivityPuzzleGameSettingBinding;
import com.symerel.utillib.activity.BaseActivity;

/**
 * 拼图游戏设置页面
 */
public class PuzzleGameSettingActivity extends BaseActivity<PgActivityPuzzleGameSettingBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.ivBack.setOnClickListener(view -> onBackPressed());
    }
}
