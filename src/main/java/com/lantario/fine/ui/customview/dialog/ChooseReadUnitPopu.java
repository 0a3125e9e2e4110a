/*
 * Lets the user pick one of three unit labels from a radio group in a centered PopupWindow and
 * hands the choice to a listener. The constructor shows the popup at once and dims the activity to
 * half alpha. The radio listener keeps unitName in step with the checked button. The confirm
 * button dismisses the popup, restores full alpha and then reports unitName. The listener is read
 * only on confirm, so setting it right after construction is enough.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.lantario.fine.R;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;

public class ChooseReadUnitPopu implements View.OnClickListener {

    private View unitView;
    private PopupWindow unitPopu;
    /**
     * This default matches the label for rb1, so confirming without touching the radio group
     * reports this value.
     */
    private String unitName = "元/度";
    private Activity activity;
    private SelectReadUnitListener impl;

    public interface SelectReadUnitListener {
        void selectReadUnitResult(String unitname);
    }

    public ChooseReadUnitPopu(Activity activity) {
        this.activity = activity;
        showPopu();
    }

    /**
     * The isShowing guard means a call on an already dismissed popup does nothing, not even the
     * alpha reset.
     */
    private void dissPopu() {
        if (unitPopu != null && unitPopu.isShowing()) {
            unitPopu.dismiss();
            SetPopuBgAlpha.set(1f, activity);

        }
    }

    private void showPopu() {
        if (unitView == null) {
            unitView = LayoutInflater.from(activity).inflate(R.layout.popupwindows_impornttenant_choosereadunit_layout, null);
        }
        RadioGroup gv_unit = (RadioGroup) unitView.findViewById(R.id.gv_unit);
        Button cancelbtn = (Button) unitView.findViewById(R.id.cancelBtn);
        Button surebtn = (Button) unitView.findViewById(R.id.sureBtn);

        if (unitPopu == null) {
            unitPopu = new PopupWindow(unitView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        gv_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        unitName = "元/度";
                        break;
                    case R.id.rb2:
                        unitName = "元/吨";
                        break;
                    case R.id.rb3:
                        unitName = "元/立方";
                        break;
                    default:
                        break;
                }
            }
        });
        unitPopu.setFocusable(true);
        unitPopu.setTouchable(true);
        // An empty background drawable together with outside-touchable lets taps outside the popup
        // dismiss it.
        unitPopu.setBackgroundDrawable(new BitmapDrawable());
        unitPopu.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, activity);
        // Restoring alpha here covers dismissals that skip dissPopu, such as a tap outside or the
        // back key, so the activity does not stay dimmed after them.
        unitPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (unitPopu != null && unitPopu.isShowing()) {
                    unitPopu.dismiss();
                }
                SetPopuBgAlpha.set(1f, activity);
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dissPopu();
            }
        });
        surebtn.setOnClickListener(this);
        unitPopu.showAtLocation(unitView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sureBtn:
                // Dismiss comes first, so the popup is closed and the screen undimmed before the
                // listener runs. With no listener set, the choice is dropped.
                dissPopu();
                if (impl != null) {
                    impl.selectReadUnitResult(unitName);
                }
                break;

            default:
                break;
        }
    }

    public void setSelectReadUintListener(SelectReadUnitListener impl) {
        this.impl = impl;
    }
}
