package com.viterbi.common.base;

import android.app.*;
import android.view.*;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Replacement for the vendor base library's activity: binds the layout to the binding class of the first type
 * argument (made from the root view), keeps the presenter, shows a loading dialog.
 */
public abstract class BaseActivity<B, P extends b_2> extends FragmentActivity {
    protected B binding;
    protected P presenter;
    protected Activity mContext = this;
    private ProgressDialog loadingDialog;

    protected void setDataBindingLayout(int layout) {
        setContentView(layout);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        try {
            binding = (B) ((Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public void onClickCallback(View view) {
    }

    protected void showLoadingDialog(String text) {
        hideLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, text, true, false);
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
