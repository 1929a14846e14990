/*
 * Binds IssueEntranceDialog's four menu buttons and its close button from the inflated layout.
 * Each menu button is looked up, cast to Button and stored in its matching field, then given a
 * debounced listener that calls onClickMenuView. The close button only gets a listener, which
 * calls onClickView. unbind clears the four fields and all five listeners, and it throws if it is
 * called a second time.
 */
package com.lanrolix.li.ds.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;

public class IssueEntranceDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind checks it and clears it so it can run only
     * once.
     */
    private IssueEntranceDialog target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View yuYueView;
    private View exampleView;
    private View strategyView;
    private View goodsView;
    private View closeView;

    public IssueEntranceDialog_ViewBinding(IssueEntranceDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks the id, and the cast throws if the view is not a
        // Button, so a layout change surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.bt_free_subscribe, "field 'yuYueBtn' and method 'onClickMenuView'");
        target.yuYueBtn = Utils.castView(view, R.id.bt_free_subscribe, "field 'yuYueBtn'", Button.class);
        yuYueView = view;
        // All four menu listeners forward to the same onClickMenuView, which switches on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_example, "field 'exampleBtn' and method 'onClickMenuView'");
        target.exampleBtn = Utils.castView(view, R.id.bt_issue_example, "field 'exampleBtn'", Button.class);
        exampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_strategy, "field 'strategyBtn' and method 'onClickMenuView'");
        target.strategyBtn = Utils.castView(view, R.id.bt_issue_strategy, "field 'strategyBtn'", Button.class);
        strategyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_issue_video, "field 'goodsBtn' and method 'onClickMenuView'");
        target.goodsBtn = Utils.castView(view, R.id.bt_issue_video, "field 'goodsBtn'", Button.class);
        goodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuView(p0);
            }
        });
        // The close button has no field; it is bound for clicks only and routed to onClickView.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is checked and cleared before anything else, so a repeat call throws
        // IllegalStateException.
        IssueEntranceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.yuYueBtn = null;
        target.exampleBtn = null;
        target.strategyBtn = null;
        target.goodsBtn = null;

        // Detaching the listeners releases the anonymous listeners that capture the dialog.
        yuYueView.setOnClickListener(null);
        yuYueView = null;
        exampleView.setOnClickListener(null);
        exampleView = null;
        strategyView.setOnClickListener(null);
        strategyView = null;
        goodsView.setOnClickListener(null);
        goodsView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
