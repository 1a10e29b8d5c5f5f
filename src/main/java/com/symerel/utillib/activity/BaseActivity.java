/*
 * Inflates a view binding by reflection: onCreate finds the binding class from the subclass's type
 * argument, calls its static inflate method and shows its root, so binding is ready for subclasses
 * after super.onCreate. compositeDisposable and the loading dialog are released in onDestroy.
 */
package com.symerel.utillib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the library's screens: inflates the binding class named by the type argument and sets
 * its root as the content.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends Activity {
    protected VB binding;
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ProgressDialog loading;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> type = getClass();
        // Climbs to the first ancestor declared with a type argument; the subclass chain must
        // supply one, or the climb goes past Object and fails.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Class<VB> bindingClass = (Class<VB>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so it is invoked with a null receiver and the activity's
            // LayoutInflater.
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(binding.getRoot());
    }

    public void showLoading() {
        cancelLoading();
        loading = ProgressDialog.show(this, null, null);
    }

    public void cancelLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        cancelLoading();
        // dispose, unlike clear, also makes the container dispose anything that is added to it
        // later.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
