/*
 * Lets the user pick a deposit count and a payment period on two scroll wheels in a dialog that
 * slides in from the bottom, then reports both to a listener on confirm. initData fills the value
 * lists, and the constructor seeds the wheels from the numbers passed in. setCustomView positions
 * the wheels and reads depositNum and payNum back from them. Scroll listeners keep both fields in
 * step whenever a wheel stops, and confirm dismisses the dialog before handing the current pair to
 * the listener.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.ui.customview.wheelview.AbstractWheelAdapter;
import com.lantario.fine.ui.customview.wheelview.OnWheelScrollListener;
import com.lantario.fine.ui.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源资源-选择租赁信息对话框
 */
public class HouseResoure_DepositPayTypeSelectDialog extends Dialog implements
    View.OnClickListener {
    private Context context;

    private DepositPayTypeSelectListener impl;
    private WheelView wv_selectDeposit, wv_selectPay;
    private ArrayList<Integer> deList, payList;
    private TypeAdapter deAdapter, payAdapter;
    private int depositNum;// 押金月数
    private int payNum;// 付租周期

    public HouseResoure_DepositPayTypeSelectDialog(Context context,
                                                   int depositNum, int payNum) {
        super(context, R.style.dialog_public_style);
        this.context = context;

        // initData must run before setCustomView because the adapters and the initial read-back
        // index into deList and payList.
        initData();// 初始化数据
        this.depositNum = depositNum;
        this.payNum = payNum;

        setCustomView();
    }

    /**
     * 销毁对话框
     */
    private void cancelDialog() {
        this.dismiss();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        deList = new ArrayList<Integer>();
        // Deposit values are 0 through 12, so each value equals its index in deList.
        for (int i = 0; i < 13; i++) {
            deList.add(i);
        }
        payList = new ArrayList<Integer>();
        // Payment values are 1 through 36, one ahead of their index, which setCustomView relies on
        // when it subtracts 1.
        for (int i = 1; i < 37; i++) {
            payList.add(i);
        }
    }

    /**
     * 滚轮改变与滚轮滚动监听器
     */
    private void setChangingAndScrollingListener() {
        wv_selectDeposit.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Values update only when a scroll finishes. If a wheel is never scrolled, confirm
                // reports the item the wheel showed when the dialog was built.
                depositNum = deList.get(wheel.getCurrentItem());
            }
        });
        wv_selectPay.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Maps the wheel index back to a value; for example, index 2 gives a payment value
                // of 3.
                payNum = payList.get(wheel.getCurrentItem());
            }
        });
    }

    /**
     * 设置自定义View
     */
    private void setCustomView() {
        View view = getLayoutInflater().inflate(
            R.layout.dialog_houseresoure_depositpaytypeselect, null);
        this.setContentView(view, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        wv_selectDeposit = (WheelView) view.findViewById(R.id.wv_selectDeposit);
        deAdapter = new TypeAdapter(deList);
        wv_selectDeposit.setVisibleItems(5);
        wv_selectDeposit.setViewAdapter(deAdapter);
        // Because deposit values equal their indices, depositNum is used as the index directly,
        // and 0 or less starts at index 0.
        if (depositNum > 0) {
            wv_selectDeposit.setCurrentItem(depositNum);
        } else {
            wv_selectDeposit.setCurrentItem(0);
        }

        wv_selectPay = (WheelView) view.findViewById(R.id.wv_selectPay);
        payAdapter = new TypeAdapter(payList);
        wv_selectPay.setVisibleItems(5);
        wv_selectPay.setViewAdapter(payAdapter);
        // payNum is shifted down by one to reach its index, so 3 selects index 2; 0 or less starts
        // at the first value, 1.
        if (payNum > 0) {
            wv_selectPay.setCurrentItem(payNum - 1);
        } else {
            wv_selectPay.setCurrentItem(0);
        }

        // Reading the values back from the wheels replaces out-of-range inputs; for example,
        // depositNum -1 becomes 0 and payNum 0 becomes 1.
        depositNum = deList.get(wv_selectDeposit.getCurrentItem());
        payNum = payList.get(wv_selectPay.getCurrentItem());

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        setChangingAndScrollingListener();
        windowDeploy();

        setCanceledOnTouchOutside(true);// 外部可取消
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Dismiss happens before the listener call, so the listener runs with the dialog
                // already closed.
                cancelDialog();// 销毁对话框
                if (impl != null) {
                    impl.depositPayTypeSelectResult(depositNum, payNum);
                }
                break;
            default:
                break;
        }
    }

    // 数据适配器

    private class TypeAdapter extends AbstractWheelAdapter {
        /**
         * The adapter holds the list passed in, so it displays the same values that the scroll
         * listeners read by index.
         */
        private List<Integer> list;

        public TypeAdapter(List<Integer> list) {
            super();
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ViewHolder holder;
            // A null cachedView means the wheel has no view to recycle, so one is inflated and its
            // TextView is stored as the tag. Recycled views reuse that holder and only get new
            // text.
            if (cachedView == null) {
                holder = new ViewHolder();
                cachedView = LayoutInflater.from(context).inflate(
                    R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) cachedView
                    .findViewById(R.id.tv_content);

                cachedView.setTag(holder);
            } else {
                holder = (ViewHolder) cachedView.getTag();
            }
            holder.tv_content.setText("" + String.valueOf(list.get(index)));// 内容
            return cachedView;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        private class ViewHolder {
            private TextView tv_content;
        }
    }

    /**
     * 设置对话框选择结果监听器接口
     */
    public static interface DepositPayTypeSelectListener {
        public void depositPayTypeSelectResult(int depositNum, int payNum);
    }

    /**
     * 设置对话框选择结果监听器
     *
     * @param impl
     */
    public void setDepositPayTypeSelectListener(
        DepositPayTypeSelectListener impl) {
        this.impl = impl;
    }

    public void windowDeploy() {
        Window window = this.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.anim_dialogshow_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The cast requires the context passed to the constructor to be an Activity; otherwise a
        // ClassCastException is thrown while the dialog is being built.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay()
            .getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
    }
}
