/*
 * Base dialog fragment with the same inflate, bind, initView and initData order as BaseFragment,
 * plus window styling. Width, height, dim amount and background from the setters are applied to
 * the window in onStart, so a value set after that point takes effect on the next start. The
 * defaults are full width, wrap-content height, half dim and a transparent background.
 * DialgCallback is only stored here, for subclasses and hosts to use.
 */
package com.lanrolix.li.ds.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lzy.okgo.model.Response;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragmentDialog extends DialogFragment {

    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float mDimAmount = 0.5f;
    private Drawable bgDrawable;
    private DialgCallback dialgCallback;
    private Unbinder unbinder;

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData(android.content.Context context);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gets getContext(), which is non-null here because the fragment is attached while its
        // view exists.
        initData(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window there is nothing to style, so the settings are skipped
        // rather than dereferencing null.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(mWidth, mHeight);
            window.setDimAmount(mDimAmount);
            // Without a drawable the window gets a transparent one, so the layout's own background
            // shows in place of the default dialog frame.
            window.setBackgroundDrawable(bgDrawable != null ? bgDrawable : new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void show(FragmentManager manager) {
        // The simple class name serves as the tag, so every instance of one dialog class shares a
        // tag.
        show(manager, getClass().getSimpleName());
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setmDimAmount(float mDimAmount) {
        this.mDimAmount = mDimAmount;
    }

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public DialgCallback getDialgCallback() {
        return dialgCallback;
    }

    public void setDialgCallback(DialgCallback dialgCallback) {
        this.dialgCallback = dialgCallback;
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void handleError(Response<?> response) {
        showToast(BaseActivity.errorMessage(response));
    }

    /** What the dialog's host hears when the user closes it. */
    public interface DialgCallback {
        void onClickCancel();
    }
}
