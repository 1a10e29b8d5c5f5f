/*
 * Sets up a fragment's view: the child layout is inflated, ButterKnife binds it, isInit is set and
 * initData runs before the view is returned. lazyLoad is called on every onStart and every hidden
 * change, after isVisible is refreshed, so the subclass can test isInit and isVisible itself.
 * onDestroyView resets isInit, cancels subscriptions and unbinds.
 */
package cn.frank.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Inflates the child's layout, binds it with ButterKnife and calls initData; lazyLoad runs once
 * the view exists and the fragment is visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected final CompositeDisposable mSubscriptions = new CompositeDisposable();
    protected boolean isInit;
    protected boolean isVisible;
    protected boolean isLoad;
    private Unbinder unbinder;

    protected abstract int getChildViewLayoutRes();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getChildViewLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isInit = true;
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that starts while hidden counts as not visible.
        isVisible = !isHidden();
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        mSubscriptions.clear();
        unbinder.unbind();
    }
}
