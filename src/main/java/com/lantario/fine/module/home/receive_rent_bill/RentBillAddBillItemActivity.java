/*
 * Builds a form for one bill line item, either a fixed amount or a meter-reading charge whose
 * usage and amount are computed from a unit price and two readings. Fee names already on the bill
 * arrive in the launching intent and are removed from a preset list, which a grid popup offers; a
 * second popup switches the charge mode, which toggles between the amount row and the
 * meter-reading block. Three text watchers recompute usage and amount into shared fields whenever
 * all three numeric inputs are filled. On save the mode is read back from the charge-type label,
 * the inputs are validated, and a RentBillDetailBean is returned under the extra "item" with
 * result code 2.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.adapter.AddFiexdChargeChooseItemAdapter;
import com.lantario.fine.module.home.entity.RentBillDetailBean;
import com.lantario.fine.ui.customview.dialog.ChooseReadUnitPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.OwerToastShow;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * description：新增账单明细
 */

public class RentBillAddBillItemActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Names already present on the bill, taken from the "item_names" extra; stays null when the
     * extra is absent, and then no preset names are filtered out.
     */
    private ArrayList<String> itemNames;
    private ShowInfoPopu popu;
    /**
     * Starting charge mode read by initEntry: 1 shows the meter-reading block, 2 the fixed amount
     * row, so this initial 2 opens the form in fixed-charge mode.
     */
    private int chargesType = 2;
    private InputMethodManager imm;
    // 收费方式的弹框
    private PopupWindow addViewPopu;
    /**
     * Inflated once and reused on every later showChargesTypePopu call, so the same buttons get
     * fresh listeners each time the popup opens.
     */
    private View addView;

    /**
     * Created during activity construction, so it posts to the main thread's queue; handleMessage
     * adds nothing, and the handler only carries the recalculation runnables posted by the text
     * watchers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // 固定收费列表
    private ArrayList<String> show_add_list = new ArrayList<>();
    /**
     * Fee-name grid popup, created on the first showSelectType call and kept for reuse together
     * with fixedView.
     */
    private PopupWindow fixedPopu;
    private View fixedView;
    // 加载固定收费费用类型的适配器
    private AddFiexdChargeChooseItemAdapter chargeChooseItemAdapter;
    /**
     * Grid position picked in the fee-name popup, shared by the adapter, the item click listener
     * and the confirm button; -1 means nothing picked yet, and positions index show_add_list as it
     * stands after filtering.
     */
    private int selectedPosition = -1;


    // 控件
    // 费用名称
    private EditText inputItemName;
    // 收费方式
    private TextView tvChargesType;
    // 金额
    private EditText inputFixedMoney;
    // 单位
    private TextView tvUnit;
    // 单价
    private EditText inputUnitNum;
    // 上期读数
    private EditText inputLastMonthReadingNum;
    // 本期读数
    private EditText inputThisMonthReadingNum;
    // 使用量
    private TextView tvReadingUseNum;
    // 实际用量金额
    private TextView tvActualUseMoney;

    // 保存上次的选择项
    private int selectPosint = 2;
    // 选择的收费方式
    private int index = 2;
    // 计算实际用量
    private double minusNum;
    // 实际使用量金额
    private double multiplyMount;
    // 乘法的量
    private BigDecimal dPrice;
    // 上月读数
    private BigDecimal dStartN;
    // 本月读数
    private BigDecimal dEndN;


    /**
     * Order matters: itemNames must be read before initTypeNameList filters against it, and
     * initView must bind the views before initEntry sets their text and visibility.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rent_bill_add_bill_item);

        // A missing extra leaves itemNames null, which initTypeNameList checks for.
        if (getIntent()!=null){
            if (getIntent().getStringArrayListExtra("item_names")!=null){
                itemNames = getIntent().getStringArrayListExtra("item_names") ;
            }
        }

        // One info popup serves every validation message and the empty-list notice; onDestroy
        // closes it.
        popu = new ShowInfoPopu(this) ;

        initView();
        initEntry() ;
        initTypeNameList();
    }


    // <editor-fold desc="InitView">
    private void initView() {
        // The back arrow goes through onClick, which finishes without setting a result.
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_topTitle);
        tvTopTitle.setText("新增费用");

        findViewById(R.id.add_hasItem).setOnClickListener(this);
        findViewById(R.id.keep_sure).setOnClickListener(this);
        inputItemName = (EditText) findViewById(R.id.input_itemName);
        // 选择收费方式
        findViewById(R.id.choose_chargesType).setOnClickListener(this);
        tvChargesType = (TextView) findViewById(R.id.tv_chargeType);
        inputFixedMoney = (EditText) findViewById(R.id.inputMoney);
        // 收费单位
        findViewById(R.id.choose_unit).setOnClickListener(this);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        inputUnitNum = (EditText) findViewById(R.id.input_unitNum);
        inputLastMonthReadingNum = (EditText) findViewById(R.id.inputLastMonthNum);
        inputThisMonthReadingNum = (EditText) findViewById(R.id.inputThisMonthNum);
        tvReadingUseNum = (TextView) findViewById(R.id.use_num);
        tvActualUseMoney = (TextView) findViewById(R.id.actual_useMoney);

        // 单价、上期读数、本期读数都填写后计算用量和金额
        inputUnitNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-blank price schedules a recalculation; clearing the field schedules
                // nothing, so the usage and amount views keep what they showed.
                if (inputUnitNum.getText().toString().trim().length() > 0) {
                    // A zero delay still queues the run after this callback returns, so it reads
                    // the field texts once the current edit is complete.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // All three inputs must be non-blank; the other two watchers test the
                            // same condition before calculating.
                            if (inputUnitNum.getText().toString().trim().length() > 0 && inputLastMonthReadingNum.getText().toString().trim().length() > 0 && inputThisMonthReadingNum.getText().toString().trim().length() > 0) {
                                // Text such as "." or "-" makes BigDecimal throw
                                // NumberFormatException; the run then returns, the values parsed
                                // before the failure keep their new contents, and minusNum and the
                                // shown results stay as they were.
                                try {
                                    dPrice = new BigDecimal(inputUnitNum.getText().toString());
                                    dStartN = new BigDecimal(inputLastMonthReadingNum.getText().toString());
                                    dEndN = new BigDecimal(inputThisMonthReadingNum.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Usage is current minus previous reading, e.g. 135 and 120.5 give
                                // 14.5; a lower current reading gives a negative value, which save
                                // rejects through minusNum.
                                minusNum = dEndN.subtract(dStartN).doubleValue();
                                tvReadingUseNum.setText(minusNum + "");

                                // minusNum is passed through Double.toString so BigDecimal
                                // receives its short decimal text rather than the exact binary
                                // double; e.g. price 2.5 times 14.5 gives 36.25, shown as "36.25".
                                multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                tvActualUseMoney.setText(multiplyMount + "");
                            }
                        }
                    }, 0);

                }
            }
        });
        // Same recalculation as the price watcher, triggered by edits to the previous reading.
        inputLastMonthReadingNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputLastMonthReadingNum.getText().toString().trim().length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (inputUnitNum.getText().toString().trim().length() > 0 && inputLastMonthReadingNum.getText().toString().trim().length() > 0 && inputThisMonthReadingNum.getText().toString().trim().length() > 0) {
                                try {
                                    dPrice = new BigDecimal(inputUnitNum.getText().toString());
                                    dStartN = new BigDecimal(inputLastMonthReadingNum.getText().toString());
                                    dEndN = new BigDecimal(inputThisMonthReadingNum.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                minusNum = dEndN.subtract(dStartN).doubleValue();
                                tvReadingUseNum.setText(minusNum + "");

                                multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                tvActualUseMoney.setText(multiplyMount + "");
                            }
                        }
                    }, 0);

                }
            }
        });
        // Same again for the current reading; whichever of the three fields is filled last
        // triggers the first full calculation.
        inputThisMonthReadingNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputThisMonthReadingNum.getText().toString().trim().length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (inputUnitNum.getText().toString().trim().length() > 0 && inputLastMonthReadingNum.getText().toString().trim().length() > 0 && inputThisMonthReadingNum.getText().toString().trim().length() > 0) {
                                try {
                                    dPrice = new BigDecimal(inputUnitNum.getText().toString());
                                    dStartN = new BigDecimal(inputLastMonthReadingNum.getText().toString());
                                    dEndN = new BigDecimal(inputThisMonthReadingNum.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                minusNum = dEndN.subtract(dStartN).doubleValue();
                                tvReadingUseNum.setText(minusNum + "");

                                multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                tvActualUseMoney.setText(multiplyMount + "");
                            }
                        }
                    }, 0);

                }
            }
        });
    }
    // </editor-fold>


    // <editor-fold desc="不同类型收费方式入口">
    private void initEntry() {
        // Runs once from onCreateView with chargesType at its initial 2, so the fixed-amount row
        // shows and the label gets the fixed-charge text that save later compares against; values
        // other than 1 and 2 leave the layout untouched.
        if (chargesType == 1) {
            tvChargesType.setText("抄表收费");
            findViewById(R.id.rl_money).setVisibility(View.GONE);
            findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.VISIBLE);
        } else if (chargesType == 2) {
            tvChargesType.setText("固定收费");
            findViewById(R.id.rl_money).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.GONE);
        }
    }
    // </editor-fold>

    // <editor-fold desc="获取固定费用列表">

    /**
     * 获取列表
     */
    private void initTypeNameList() {
        // Preset fee names offered in the grid popup, in this order; grid positions index into
        // this list after filtering.
        show_add_list.add("水费");
        show_add_list.add("电费");
        show_add_list.add("物业费");
        show_add_list.add("卫生费");
        show_add_list.add("电视费");
        show_add_list.add("宽带费");
        show_add_list.add("车位费");
        show_add_list.add("空调费");
        show_add_list.add("供暖费");
        show_add_list.add("燃气费");

        // Without names from the intent, all ten presets stay on offer.
        if (itemNames == null) {
            return;
        }
        // Presets that exactly equal a name already on the bill are removed; if this empties the
        // list, onClick shows a notice asking for a typed name instead of opening the grid.
        for (int i = 0; i < itemNames.size(); i++) {
            for (int j = 0; j < show_add_list.size(); j++) {
                if (itemNames.get(i).equals(show_add_list.get(j))) {
                    show_add_list.remove(j);
                }
            }
        }
    }

    /**
     * 显示添加费用选择类型
     */
    private void showChargesTypePopu() {
        // The view and popup are created on the first call and reused afterwards.
        if (addView == null) {
            addView = LayoutInflater.from(this).inflate(R.layout.popupwindows_importtenant_adddespoint_item, null);
        }
        // The two option buttons get the meter-reading label (mode 1) and the fixed-charge label
        // (mode 2); the title and both action buttons come from the same inflated view.
        final Button btn_doorCard = (Button) addView.findViewById(R.id.doorCard);
        final Button btn_keysCard = (Button) addView.findViewById(R.id.keysCard);
        TextView tv_title = (TextView) addView.findViewById(R.id.title);
        tv_title.setText("请选择收费方式");
        Button cancelBtn = (Button) addView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) addView.findViewById(R.id.sureBtn);

        if (addViewPopu == null) {
            addViewPopu = new PopupWindow(addView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }


        btn_doorCard.setText("抄表收费");
        btn_keysCard.setText("固定收费");


        addViewPopu.setFocusable(true);
        addViewPopu.setTouchable(true);
        // Setting a background drawable lets outside touches close the popup, which then runs the
        // dismiss listener set below.
        addViewPopu.setBackgroundDrawable(new BitmapDrawable());
        addViewPopu.setOutsideTouchable(true);
        // Dims the activity window to half alpha while the popup shows; the cancel, confirm and
        // dismiss paths all set it back to 1.
        SetPopuBgAlpha.set(0.5f, this);


        // The highlight and index start from the last confirmed mode, so reopening shows the
        // current choice and taps inside the popup only change index until confirm.
        if (selectPosint == 1) {
            btn_doorCard.setSelected(true);
            btn_keysCard.setSelected(false);
            index = 1;
        } else if (selectPosint == 2) {
            btn_doorCard.setSelected(false);
            btn_keysCard.setSelected(true);
            index = 2;
        }

        // Tapping an option updates only the highlight and index; the form changes when confirm is
        // pressed.
        btn_doorCard.setOnClickListener(new View.OnClickListener() {//抄表收费
            @Override
            public void onClick(View v) {
                btn_doorCard.setSelected(true);
                btn_keysCard.setSelected(false);
                index = 1;
            }
        });
        btn_keysCard.setOnClickListener(new View.OnClickListener() {//固定收费
            @Override
            public void onClick(View v) {
                btn_doorCard.setSelected(false);
                btn_keysCard.setSelected(true);
                index = 2;
            }
        });

        // Runs on any dismissal, including outside taps and the back key; by then the popup is no
        // longer showing, so dissAddViewPopu does nothing and the next line restores the alpha.
        addViewPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dissAddViewPopu();
                SetPopuBgAlpha.set(1f, RentBillAddBillItemActivity.this);

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dissAddViewPopu();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // Confirm applies the mode to the form the same way initEntry does; the last
                // branch forces meter reading if index holds any value other than 1 or 2.
                if (index == 1) {// 使用抄表计费
                    tvChargesType.setText("抄表收费");
                    findViewById(R.id.rl_money).setVisibility(View.GONE);
                    findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.VISIBLE);

                } else if (index == 2) {// 使用固定计费
                    tvChargesType.setText("固定收费");
                    findViewById(R.id.rl_money).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.GONE);
                } else if (index != 1 && index != 2) {// 默认选择抄表收费
                    index = 1;
                    tvChargesType.setText("抄表收费");
                    findViewById(R.id.rl_money).setVisibility(View.GONE);
                    findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.VISIBLE);
                }
                dissAddViewPopu();

                // selectPosint changes only here, so cancelling or tapping outside keeps the
                // previously confirmed mode for the next opening.
                selectPosint = index;
            }
        });
        addViewPopu.showAtLocation(inputItemName, Gravity.CENTER, 0, 0);
    }

    /**
     * Closes the mode popup and restores full window alpha; when the popup is not showing it does
     * nothing, so repeated calls have no effect.
     */
    private void dissAddViewPopu() {
        if (addViewPopu != null && addViewPopu.isShowing()) {
            addViewPopu.dismiss();
            SetPopuBgAlpha.set(1f, this);

        }
    }

    /**
     * 固定费用 新增项目 选择框
     */
    private void showSelectType() {
        // The view and popup are built once and reused, like the charge-mode popup.
        if (fixedView == null) {
            fixedView = LayoutInflater.from(this).inflate(R.layout.popupwindow_addfixeditem_layout, null);
        }
        GridView gv_item = (GridView) fixedView.findViewById(R.id.gv_item);
        Button cancelBtn = (Button) fixedView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) fixedView.findViewById(R.id.sureBtn);

        if (fixedPopu == null) {
            fixedPopu = new PopupWindow(fixedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A new adapter is built on every opening over the current list and the remembered
        // selectedPosition, so the last pick is highlighted again when the popup reopens.
        chargeChooseItemAdapter = new AddFiexdChargeChooseItemAdapter(this, show_add_list, selectedPosition);
        gv_item.setAdapter(chargeChooseItemAdapter);
        gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves to the tapped cell; the name is written to the form only
                // when confirm is pressed.
                chargeChooseItemAdapter.setSeclection(position);
                chargeChooseItemAdapter.notifyDataSetChanged();
                selectedPosition = position;
            }
        });

        fixedPopu.setFocusable(true);
        fixedPopu.setTouchable(true);
        fixedPopu.setBackgroundDrawable(new BitmapDrawable());
        fixedPopu.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissFixedPopu();
            }
        });

        // Outside taps and the back key end here; after dismissal isShowing is false, so only the
        // alpha reset takes effect.
        fixedPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fixedPopu != null && fixedPopu.isShowing()) {
                    fixedPopu.dismiss();
                }
                SetPopuBgAlpha.set(1f, RentBillAddBillItemActivity.this);

            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes in both outcomes; with a pick, the chosen preset fills the name
                // field in the darker text colour, otherwise a toast asks for a selection.
                dissFixedPopu();
                if (selectedPosition == -1) {
                    // 没有选择收费项
                    OwerToastShow.show("您还没选择收费项");
                } else {
                    inputItemName.setText(show_add_list.get(selectedPosition));
                    inputItemName.setTextColor(getResources().getColor(R.color.black_303132));
                }
            }
        });
        fixedPopu.showAtLocation(inputItemName, Gravity.CENTER, 0, 0);
    }

    /**
     * Same pattern as dissAddViewPopu for the fee-name popup.
     */
    private void dissFixedPopu() {
        if (fixedPopu != null && fixedPopu.isShowing()) {
            fixedPopu.dismiss();
            SetPopuBgAlpha.set(1f, this);
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack:
                finish();
                break;

            // Hides the keyboard through the amount field's window token, which belongs to the
            // same window as the other inputs, then opens the fee-name grid if any preset is left.
            case R.id.add_hasItem:
                imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }
                // An empty list means every preset was already on the bill, so the user is told to
                // type the name.
                if (show_add_list.size() == 0) {
                    popu.show("请直接输入费用名称!");
                } else {
                    showSelectType();
                }
                break;

            case R.id.choose_chargesType:// 收费方式
                imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }
                showChargesTypePopu();
                break;
            // The picked unit only fills tvUnit; it is stored on the item only in meter-reading
            // mode.
            case R.id.choose_unit:// 收费单位
                imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }

                new ChooseReadUnitPopu(RentBillAddBillItemActivity.this).setSelectReadUintListener(new ChooseReadUnitPopu.SelectReadUnitListener() {
                    @Override
                    public void selectReadUnitResult(String selectReadUnit) {
                        tvUnit.setText(selectReadUnit);
                    }
                });

                break;

            case R.id.keep_sure:// 保存
                String input_itemName = inputItemName.getText().toString().trim();
                // The mode comes from the label text, not from index, and this local hides the
                // chargesType field; a label matching neither branch leaves the screen open.
                String chargesType = tvChargesType.getText().toString().trim();
                String input_inputFixedMoney = inputFixedMoney.getText().toString().trim();

                String input_unitNum = inputUnitNum.getText().toString().trim();
                String input_inputLastMonthNum = inputLastMonthReadingNum.getText().toString().trim();
                String input_inputThisMonthNum = inputThisMonthReadingNum.getText().toString().trim();
                String input_unit = tvUnit.getText().toString().trim();
                String input_use_num = tvReadingUseNum.getText().toString().trim();
                String input_actual_useMoney = tvActualUseMoney.getText().toString().trim();

                if ("固定收费".equals(chargesType)) {
                    if (TextUtils.isEmpty(input_itemName) || TextUtils.isEmpty(chargesType) || TextUtils.isEmpty(input_inputFixedMoney)) {
                        popu.show("您的新增信息填写不完整！");
                    } else if (parseAmount(input_inputFixedMoney) == 0) {
                        popu.show("金额不能为0");
                    }else{
                        // Fixed items carry charge_type "2", the same code as the mode, with the
                        // amount string as typed; the is_edit, type and status values are the same
                        // in both modes.
                        RentBillDetailBean item = new RentBillDetailBean();
                        item.setItem_name(input_itemName);
                        item.setCharge_type("2");
                        item.setItem_amount(input_inputFixedMoney);
                        item.setItem_is_edit("1");
                        item.setItem_type("0");
                        item.setItem_status("1");
                        Intent intent = new Intent() ;
                        intent.putExtra("item",item) ;
                        // Both modes return result code 2, so the mode travels in the bean's
                        // charge_type rather than in the code.
                        setResult(2,intent);
                        finish();
                    }
                } else if ("抄表收费".equals(chargesType)) {
                    if (TextUtils.isEmpty(input_itemName) || TextUtils.isEmpty(chargesType) || TextUtils.isEmpty(input_unitNum) || TextUtils.isEmpty(input_inputLastMonthNum) || TextUtils.isEmpty(input_inputThisMonthNum)) {
                        popu.show("您的新增信息填写不完整！");
                    } else if (minusNum < 0) {
                        popu.show("本期读数不能小于上期读数！");
                    } else if (!(parseAmount(input_unitNum) > 0)) {
                        popu.show("单价不能为0！");
                    } else {
                        // Usage and amount are saved as the text shown in the computed views, e.g.
                        // "14.5" and "36.25", alongside the raw price and reading strings.
                        RentBillDetailBean item = new RentBillDetailBean();
                        item.setItem_name(input_itemName);
                        item.setCharge_type("1");
                        item.setCharge_unit(input_unit);
                        item.setStart_num(input_inputLastMonthNum);
                        item.setEnd_num(input_inputThisMonthNum);
                        item.setItem_is_edit("1");
                        item.setItem_type("0");
                        item.setItem_status("1");
                        item.setPrice(input_unitNum);
                        item.setActual_num(input_use_num);
                        item.setItem_amount(input_actual_useMoney);

                        Intent intent = new Intent() ;
                        intent.putExtra("item",item) ;
                        setResult(2,intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Lenient parse used only by the save checks: any text Double.parseDouble rejects counts as 0,
     * so it fails the non-zero tests instead of throwing.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared info popup when the activity is destroyed; popu is set in
        // onCreateView, and the null check covers a teardown before that.
        if (popu != null){
            popu.dissPopu();
        }
    }
}
