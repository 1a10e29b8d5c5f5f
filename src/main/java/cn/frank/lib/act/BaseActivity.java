/*
 * Gives subclass screens a fixed startup order: the layout from getChildContentLayoutRes is set,
 * ButterKnife binds the annotated fields, then initView and initData run, so both hooks can use
 * bound views. mSubscriptions and the single load dialog are shared state that onDestroy releases.
 */
package cn.frank.lib.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: sets the child's layout, binds its views with ButterKnife, then calls
 * initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected final CompositeDisposable mSubscriptions = new CompositeDisposable();
    private Unbinder unbinder;
    private ProgressDialog loadDialog;

    protected abstract int getChildContentLayoutRes();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getChildContentLayoutRes());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that is now inflated.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    public void showLoadDialog() {
        showLoadDialog(null);
    }

    public void showLoadDialog(String message) {
        // Dismissing first keeps at most one dialog, so a second show never loses the handle to an
        // earlier dialog that is still open.
        hideLoadDialog();
        loadDialog = ProgressDialog.show(this, null, message);
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadDialog();
        // clear disposes any pending requests, so their callbacks no longer reach this screen.
        mSubscriptions.clear();
        // unbind clears the bound view fields.
        unbinder.unbind();
        super.onDestroy();
    }
}
