/*
 * An Android screen that either adds a new charge item (type 1, with its name picked from a list
 * sent by the caller) or edits a default one (type 2, a FixedChargeItemNum sent in serialized
 * form), then hands the result back. onCreateView reads the intent extras, binds the views, sets
 * the save button state and then runs initEnty, which shows the fixed-charge layout and attaches
 * the text listeners. Two popups let the user pick the charge mode and the item name; they write
 * to chargesType, index and selectedPosition. Every edit re-runs setBtnCanCheck, which turns the
 * save button grey or green. keepDateToBack fills a FixedChargeItemNum with the fields for the
 * current mode, returns it through setResult and finishes.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.lantario.fine.module.resources.entity.FixedChargeItemNum;
import com.lantario.fine.ui.customview.dialog.ChooseReadUnitPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;

import java.util.ArrayList;

/**
 *导入租客===》新增费项页面
 *
 */

public class Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity extends BasicActivity implements TextWatcher, View.OnClickListener, ChooseReadUnitPopu.SelectReadUnitListener {
    private TextView tvItemName,tvChargesType,tvUnit;//添加项目名称;选择收费方式;选择计量单位
    private EditText inputFixedMoney,inputUnitNum,inputStartReadNum;//固定收费输入金额;输入收费单价;输入收费开始读数
    private Button keep_sure;//保存按钮
    private InputMethodManager imm;
    /**
     * Holds the launching intent at first; keepDateToBack replaces it with a new intent that
     * carries the result.
     */
    private Intent intent;//通过意图获取传递数据
    /**
     * Only filled in type 2 mode; in type 1 keepDateToBack builds a local object instead, so this
     * field stays null.
     */
    private FixedChargeItemNum fixedChargeItemNum;//默认费项   type==2
    /**
     * Read in both modes with a default of 0, and passed back as the result code of setResult
     * rather than as a request code.
     */
    private int requestCode;
    /**
     * Each popup and its view is inflated once on first use and reused on later openings; only the
     * listeners are attached again.
     */
    private PopupWindow addViewPopu,fixedPopu;
    private View addView,fixedView;
    /**
     * The committed mode, which decides the layout on screen. index holds the pending choice
     * inside the mode popup, and only the confirm button copies index into chargesType.
     */
    private int chargesType=2;//1抄表收费2固定收费
    /**
     * 默认值为-1，用来标记用户是否选择了某个数据。
     */
    private int type,selectedPosition=-1;//0没传值、1新增2默认
    /**
     * 供popupwindow使用的数组列表
     */
    private ArrayList<String> show_add_list;
    /**
     * setBtnCanCheck and keepDateToBack branch on index, not on chargesType; outside the mode
     * popup the two hold the same value.
     */
    private int index = 2;//收费方式 1抄表收费  2固定收费
    private AddFiexdChargeChooseItemAdapter chargeChooseItemAdapter;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The order matters: the extras must be read before initEnty uses fixedChargeItemNum for
        // the title, and initView must bind the views before setBtnCanCheck reads the inputs and
        // keep_sure.
        setContentView(R.layout.activity_landlord__house_resouce__import_tenant__add_fixed_charges_item);
        MLogUtils.e("书记","onCreateView00000000000");
        intent = getIntent();
        // With type 0, every check that tests for type 2 takes the add-mode path, but
        // keepDateToBack matches neither branch, so saving does nothing.
        type = intent.getIntExtra("type",0);
        if (type == 1) {//新增
            requestCode = intent.getIntExtra("requestCode",0);
            show_add_list = intent.getStringArrayListExtra("show_add_list");
        } else if (type == 2) {//默认
            requestCode = intent.getIntExtra("requestCode",0);
            //恢复数据
            fixedChargeItemNum= (FixedChargeItemNum) intent.getSerializableExtra("FixedChargeItemNum");
        }
        initView();
        setBtnCanCheck();
        initEnty();
    }

    @Override
    public void onClick(View v) {

        // Each picker first hides the soft keyboard, using the money input's window token, so the
        // keyboard does not cover the popup.
        switch (v.getId()){
            case R.id.iv_topTitleBack:
                finish();
                break;
            case R.id.add_hasItem://选择项目名称
                imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //强制隐藏软键盘
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }
                // The name can only be picked in add mode; in edit mode the name comes from the
                // item that was passed in and appears only in the title.
                if (type == 1) {
                    showChooseFixedPopu();
                }
                break;
            case R.id.choose_chargesType://选择收费方式
                imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //强制隐藏软键盘
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }

                showChargesTypePopu();
                break;
            case R.id.choose_unit://选择计量单位
                imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //强制隐藏软键盘
                    imm.hideSoftInputFromWindow(inputFixedMoney.getWindowToken(), 0);
                }
                // The unit popup reports the chosen unit through selectReadUnitResult, which is
                // registered here as the listener.
                new ChooseReadUnitPopu(this).setSelectReadUintListener(this);
                break;
            case R.id.keep_sure:
                // This branch is reached only while setBtnCanCheck has left the button clickable.
                keepDateToBack();
                break;
        }
    }

    /**
     * 保存数据并返回
     */
    private void keepDateToBack() {
        // Edit mode changes the received object in place and overwrites only the fields of the
        // current mode. For example, switching to fixed charging keeps any earlier unit and
        // start_num.
        if (type == 2) {
            // chargeType mirrors index, so 1 gives "1" and 2 gives "2"; any other index leaves it
            // as the empty string.
            String chargeType = "";
            if (index == 1) {
                chargeType = "1";
            } else if (index == 2) {
                chargeType = "2";
            }
            if (index == 2) {
                String itemPrice = inputFixedMoney.getText().toString();
                fixedChargeItemNum.setPrice(itemPrice);
                fixedChargeItemNum.setCharge_type(chargeType);
            } else if (index == 1) {
                String itemPrice = inputUnitNum.getText().toString();
                String start_num = inputStartReadNum.getText().toString();
                String unit = tvUnit.getText().toString();
                fixedChargeItemNum.setUnit(unit);
                fixedChargeItemNum.setStart_num(start_num);
                fixedChargeItemNum.setPrice(itemPrice);
                fixedChargeItemNum.setCharge_type(chargeType);
            }


            // The result extra key starts with a lowercase "f", unlike the "FixedChargeItemNum"
            // key read in onCreateView, so the caller must read this spelling.
            intent = new Intent();
            intent.putExtra("fixedChargeItemNum",fixedChargeItemNum);
            this.setResult(requestCode, intent);
            this.finish();
        } else if (type == 1) {
            // This local object hides the field; in add mode the name is taken from tvItemName,
            // which setBtnCanCheck requires to be something other than the placeholder.
            FixedChargeItemNum fixedChargeItemNum=new FixedChargeItemNum();
            String itemName = tvItemName.getText().toString();
            String chargeType = "";
            if (index == 1) {
                chargeType = "1";
            } else if (index == 2) {
                chargeType = "2";
            }
            fixedChargeItemNum.setCharge_type(chargeType);
            fixedChargeItemNum.setName(itemName);
            if (index == 2) {
                String itemPrice = inputFixedMoney.getText().toString();
                fixedChargeItemNum.setPrice(itemPrice);
            } else if (index == 1) {
                String itemPrice = inputUnitNum.getText().toString();
                String start_num = inputStartReadNum.getText().toString();
                String unit = tvUnit.getText().toString();
                fixedChargeItemNum.setUnit(unit);
                fixedChargeItemNum.setStart_num(start_num);
                fixedChargeItemNum.setPrice(itemPrice);
            }


            intent = new Intent();
            intent.putExtra("fixedChargeItemNum",fixedChargeItemNum);
            this.setResult(requestCode, intent);
            MLogUtils.e("书记","onActivityResult2=="+requestCode);

            this.finish();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setBtnCanCheck();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    private void initView(){
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        findViewById(R.id.add_hasItem).setOnClickListener(this);
        findViewById(R.id.keep_sure).setOnClickListener(this);
        tvItemName = (TextView)findViewById(R.id.choose_itemName);
        findViewById(R.id.choose_chargesType).setOnClickListener(this);
        tvChargesType = (TextView)findViewById(R.id.tv_chargeType);
        inputFixedMoney = (EditText)findViewById(R.id.inputMoney);
        findViewById(R.id.choose_unit).setOnClickListener(this);
        tvUnit = (TextView)findViewById(R.id.tv_unit);
        inputUnitNum = (EditText)findViewById(R.id.input_unitNum);
        inputStartReadNum = (EditText)findViewById(R.id.inputStartReadNum);
        keep_sure = (Button)findViewById(R.id.keep_sure);
        keep_sure.setOnClickListener(this);
    }

    /**
     * 设置保存按钮状态
     */
    private void setBtnCanCheck(){
        // The button is enabled only when every required input for the current index is non-empty;
        // add mode also requires a chosen name. The unit text is never checked.
        if (type == 2) {
            if (index == 2) {
                if (TextUtils.isEmpty(inputFixedMoney.getText().toString())) {
                    keep_sure.setClickable(false);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    keep_sure.setClickable(true);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
                }
            } else if (index == 1) {
                // Meter mode needs both the unit price and the start reading. For example, unit
                // price "5" with an empty start reading leaves the button grey and not clickable.
                if (TextUtils.isEmpty(inputUnitNum.getText().toString()) ||
                        TextUtils.isEmpty(inputStartReadNum.getText().toString())) {
                    keep_sure.setClickable(false);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    keep_sure.setClickable(true);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
                }
            }

        } else {
            String itemName = tvItemName.getText().toString();
            if (index == 2) {
                // A name equal to this placeholder text counts as no name chosen.
                if ("请选择费用名称".equals(itemName) || TextUtils.isEmpty(inputFixedMoney.getText().toString())) {
                    keep_sure.setClickable(false);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    keep_sure.setClickable(true);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
                }
            } else if (index == 1) {
                if ("请选择费用名称".equals(itemName) || TextUtils.isEmpty(inputUnitNum.getText().toString())
                        ||TextUtils.isEmpty(inputStartReadNum.getText().toString())) {
                    keep_sure.setClickable(false);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    keep_sure.setClickable(true);
                    keep_sure.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
                }
            }


        }


    }

    /*
     * 初始化实体类；
     * **/
    private void initEnty(){
        // Both price inputs get the same EditUtils treatment before the listeners are attached.
        EditUtils.setPricePoint(inputFixedMoney);
        EditUtils.setPricePoint(inputUnitNum);
        // chargesType is always 2 when this runs, because only the mode popup's confirm button
        // changes it, so the screen opens in fixed-charge layout.
        if (chargesType == 1) {
            tvChargesType.setText("抄表收费");
            findViewById(R.id.rl_money).setVisibility(View.GONE);
            findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.VISIBLE);
        } else if (chargesType == 2) {
            tvChargesType.setText("固定收费");
            findViewById(R.id.rl_money).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.GONE);
        }

        //设置titleName
        if (type == 2) {
            ((TextView) findViewById(R.id.tv_topTitle)).setText(fixedChargeItemNum.getName() + "设置");
            findViewById(R.id.ll_show).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_topTitle)).setText("新增费用");
            findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
        }

        // From here on every keystroke in the three inputs calls onTextChanged, which calls
        // setBtnCanCheck again.
        inputStartReadNum.addTextChangedListener(this);
        inputFixedMoney.addTextChangedListener(this);
        inputUnitNum.addTextChangedListener(this);


        // The placeholder is drawn in a lighter colour; the confirm button of the name popup
        // switches it to the dark colour once a real name is set.
        if ("请选择费用名称".equals(tvItemName.getText().toString())) {
            tvItemName.setTextColor(getResources().getColor(R.color.black_959aa0));
        } else {
            tvItemName.setTextColor(getResources().getColor(R.color.black_303132));
        }

    }

    /**
     * 选择收费方式
     * */
    private void showChargesTypePopu(){
        // Only the inflate and the PopupWindow are created once; the button texts, selection and
        // listeners are set again on each opening, and the new listeners replace the old ones.
        if (addView == null) {
            addView = LayoutInflater.from(this).inflate(R.layout.popupwindows_importtenant_adddespoint_item,null);
        }
        final Button btn_doorCard = (Button)addView.findViewById(R.id.doorCard);
        final Button btn_keysCard = (Button)addView.findViewById(R.id.keysCard);
        TextView tv_title = (TextView)addView.findViewById(R.id.title);
        tv_title.setText("请选择收费方式");
        Button cancelBtn = (Button)addView.findViewById(R.id.cancelBtn);
        Button sureBtn  = (Button)addView.findViewById(R.id.sureBtn);
        if (addViewPopu == null) {
            addViewPopu = new PopupWindow(addView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        }


        btn_doorCard.setText("抄表收费");
        btn_keysCard.setText("固定收费");
        addViewPopu.setFocusable(true);
        addViewPopu.setTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older Android versions,
        // and setOutsideTouchable relies on it.
        addViewPopu.setBackgroundDrawable(new BitmapDrawable());
        addViewPopu.setOutsideTouchable(true);

        // The window is dimmed to 0.5 while the popup is shown; the dismiss listener and
        // dissAddViewPopu set it back to 1.0.
        SetPopuBgAlpha.set(0.5f,this);

        // Each opening preselects the committed mode and resets index to it, so an earlier choice
        // that was cancelled does not carry over.
        if (chargesType == 1) {
            btn_doorCard.setSelected(true);
            btn_keysCard.setSelected(false);
            index = 1;
        } else if (chargesType == 2) {
            btn_doorCard.setSelected(false);
            btn_keysCard.setSelected(true);
            index = 2;
        }
        btn_doorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_doorCard.setSelected(true);
                btn_keysCard.setSelected(false);
                index = 1;
            }
        });

        btn_keysCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_doorCard.setSelected(false);
                btn_keysCard.setSelected(true);
                index = 2;
            }
        });


        // Cancelling, tapping outside or confirming all end here. Setting index back to
        // chargesType throws away a pending choice unless confirm has already stored it.
        addViewPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                index = chargesType;
                SetPopuBgAlpha.set(1.0f, Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity.this);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissAddViewPopu();
            }
        });

        // chargesType is set before dissAddViewPopu, so the revert in the dismiss listener keeps
        // the new value. For example, with committed mode 2, the user taps meter (index 1) and
        // confirms: the meter layout appears, chargesType becomes 1, and setBtnCanCheck then
        // requires the unit price and start reading.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1) {
                    tvChargesType.setText("抄表收费");
                    findViewById(R.id.rl_money).setVisibility(View.GONE);
                    findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.VISIBLE);
                } else if (index == 2){
                    tvChargesType.setText("固定收费");
                    findViewById(R.id.rl_money).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_MeterReadingCharges).setVisibility(View.GONE);
                }


                chargesType = index;
                dissAddViewPopu();
                setBtnCanCheck();
            }
        });

        addViewPopu.showAtLocation(tvItemName, Gravity.CENTER,0, 0);
    }

    /**
     * 隐藏收费方式选择popupwindow
     * **/
    private void dissAddViewPopu(){
        // Calling this when the popup is hidden or was never created does nothing; dismissing also
        // triggers the dismiss listener, which restores the alpha as well.
        if (addViewPopu != null && addViewPopu.isShowing()) {
            addViewPopu.dismiss();
            SetPopuBgAlpha.set(1.0f,this);

        }
    }

    /**
     * 选择项目名称
     * */
    private void showChooseFixedPopu(){
        if (fixedView == null) {
            fixedView = LayoutInflater.from(this).inflate(R.layout.popupwindow_addfixeditem_layout,null);
        }
        GridView gridView = (GridView)fixedView.findViewById(R.id.gv_item);
        Button cancelBtn = (Button)fixedView.findViewById(R.id.cancelBtn);
        Button sureBtn  = (Button)fixedView.findViewById(R.id.sureBtn);
        if (fixedPopu == null) {
            fixedPopu = new PopupWindow(fixedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        }

        // A new adapter is built on each opening with the current selectedPosition, so the
        // previous pick is highlighted.
        chargeChooseItemAdapter = new AddFiexdChargeChooseItemAdapter(this,show_add_list,selectedPosition);
        gridView.setAdapter(chargeChooseItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chargeChooseItemAdapter.setSeclection(position);
                chargeChooseItemAdapter.notifyDataSetChanged();
                // The position is stored as soon as an item is tapped. If the popup is then
                // cancelled, tvItemName stays unchanged, but a later confirm still uses this
                // stored position.
                selectedPosition = position;
            }
        });
        fixedPopu.setFocusable(true);
        fixedPopu.setTouchable(true);
        fixedPopu.setBackgroundDrawable(new BitmapDrawable());
        fixedPopu.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f,this);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissFixedPopu();
            }
        });


        // This listener restores the window alpha when the popup closes by an outside touch, which
        // skips dissFixedPopu.
        fixedPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fixedPopu != null && fixedPopu.isShowing()) {
                    fixedPopu.dismiss();
                }

                SetPopuBgAlpha.set(1.0f, Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity.this);

            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first. A position of -1 shows a toast and changes nothing; any
                // other position copies that list entry into tvItemName and checks the button
                // again.
                dissFixedPopu();
                if (selectedPosition == -1) {//未做选择
                    OwerToastShow.show("您还没选择收费项");
                } else {//做了选择
                    tvItemName.setText(show_add_list.get(selectedPosition));
                    setBtnCanCheck();
                    tvItemName.setTextColor(getResources().getColor(R.color.black_303132));
                }
            }
        });

        fixedPopu.showAtLocation(tvItemName, Gravity.CENTER,0, 0);
    }

    /**
     * 隐藏项目名称选择popupwindow
     * **/
    private void dissFixedPopu(){
        // This is safe to call when the popup is hidden or was never created, and it mirrors
        // dissAddViewPopu.
        if (fixedPopu != null && fixedPopu.isShowing()) {
            fixedPopu.dismiss();
            SetPopuBgAlpha.set(1.0f,this);

        }
    }


    @Override
    public void selectReadUnitResult(String unit) {
        // Callback from ChooseReadUnitPopu; the unit is not part of the button rule, but the state
        // is checked again to stay consistent with the other inputs.
        tvUnit.setText(unit);
        setBtnCanCheck();
    }
}
