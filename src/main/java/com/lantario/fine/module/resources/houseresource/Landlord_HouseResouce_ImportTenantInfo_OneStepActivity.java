/*
 * Collects the first step of a tenant record: name, phone, an optional identity document type and
 * number, and document photos, then hands them to the second step. On creation it reads a
 * HouseResource from the launching intent, fetches its details to show the house name and address,
 * and builds a photo grid that ends with an add slot while room remains. Pressing next validates
 * the fields. If photos exist and are not yet uploaded, it starts a batch upload whose success
 * callback replaces the photo list and calls the same method again, which then joins the uploaded
 * paths and launches step two. The document-type popup holds a pending choice in CardIndex that
 * only its confirm button copies into idcard_type.
 */
package com.lantario.fine.module.resources.houseresource;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.CardTypeChooseAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_CardPhotoAdaptert;
import com.lantario.fine.module.resources.entity.CardType;
import com.lantario.fine.module.resources.entity.ImportTenantOneStepBean;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.ScorllViewGridView;
import com.lantario.fine.ui.customview.dialog.SelectAndTakePhotoDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.FillRentUploadManyPicAssist;
import com.lantario.fine.utils.GetHouseResourceDetailsAssist;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RegularUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录入租客信息,第一步
 */
public class Landlord_HouseResouce_ImportTenantInfo_OneStepActivity extends BasicActivity implements
        View.OnClickListener,
        AdapterItemOnClickListener,
        SelectAndTakePhotoDialog.OnSelectPhotoFromOnClickListener,
        FillRentUploadManyPicAssist.UploadPictureResultListener, GetHouseResourceDetailsAssist.GetHouseResourceDetailListener, HttpRequestUtil.HttpRequestResultInterface {

    private TextView title;
    private ScorllViewGridView gvChoosePhoto;
    private View cardTypeView;
    /**
     * Photo grid model shared with the adapter; an entry with picType 1 is the add slot, picType 2
     * is a picture picked here, and addPic appends the slot only while the list holds four or
     * fewer entries.
     */
    private ArrayList<PictureType> showPicList = new ArrayList<PictureType>();
    /**
     * Source picked in the photo dialog, 1 for the camera and anything else for the album; kept so
     * a permission grant can resume the same choice.
     */
    private int choosePhotoType;
    /**
     * Request codes for the three runtime permission requests, matched in
     * onRequestPermissionsResult.
     */
    private final int APPLAYPERMISSION_CAMERA_CODE = 877;
    private final int APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE = 878;
    private final int APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE = 879;
    private HouseResource_CardPhotoAdaptert adapter;
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;
    /**
     * Used as the album picker's request code, while onActivityResult matches the album's answer
     * by result code against this same value.
     */
    private final int GET_PHOTOIMAGE_RESULTCODE = 4;
    /**
     * Target file of the pending camera capture; saved in the instance state so the path survives
     * if the activity is recreated while the camera is open.
     */
    private String preparePicPath;
    private Button btnImportTenant;
    private EditText etTenantName;
    private EditText etTenantPhone;
    private EditText etCardType;
    /**
     * Switches between loading, error and normal views around the house details request.
     */
    private EasyLayerFrameLayout easyLayout;
    /**
     * Document names in selection order; entry i gets card index i + 1, so 身份证 is 1 and 临时身份证 is
     * 8, the two types validated as identity card numbers.
     */
    private String[] cardNameArray = {
            "身份证",
            "户口本",
            "护照",
            "军官证",
            "士兵证",
            "港澳居民往来内地通行证",
            "台湾居民往来内地通行证",
            "临时身份证",
            "外国人居留证",
            "警官证"};
    /**
     * Committed document type, 0 when none is chosen; only the popup's confirm button changes it.
     */
    private int idcard_type = 0;
    private TextView cardTypeName;
    private GetHouseResourceDetailsAssist resourceDetailsAssist;
    /**
     * Comes from the launching intent, is replaced by the fetched details and by step two's
     * result, and carries the step-one bean onward.
     */
    private HouseResource houseResource;
    private Intent intent;
    private InputMethodManager imm;
    private String room_id;
    private String house_id;
    /**
     * Set when the upload helper reports all pictures done; cleared when new pictures are added or
     * an upload fails, so the next press of next uploads again.
     */
    private boolean allPicUploadAccomplish;
    /**
     * Comma-joined server-relative paths of the uploaded pictures, passed to step two.
     */
    private String imgJsonStr = "";
    private CardTypeChooseAdapter cardAdapter;
    private PopupWindow cardTypePopu;
    private List<CardType> cardList = new ArrayList<CardType>();
    /**
     * Pending choice inside the document-type popup, 0 for none; it follows the 1-based card
     * indices.
     */
    private int CardIndex = 0;

    /**
     * 图片未满5张且末尾不是添加按钮时，追加添加图片按钮
     */
    private void addPic() {
        // E.g. four pictures give size 4, so a slot is appended for five entries; five pictures
        // give size 5 and no slot. The tail check stops a second slot when the list already ends
        // with one.
        if (showPicList == null || showPicList.size() <= 4) {
            if (showPicList == null || showPicList.size() <= 0 || !(showPicList.get(showPicList.size() - 1).getPicType() == 1)) {
                PictureType pictureType;
                pictureType = new PictureType();
                pictureType.setPicType(1);
                pictureType.setRes_id(R.drawable.icon_houseresouce_addphoto_card);
                showPicList.add(pictureType);
            }
        }
    }

    /**
     * 根据证件类型设置证件号长度限制
     */
    private void checkCardTypeEtLength() {
        // Indices 1 and 8 are the identity card types, capped at 18 characters; every other type,
        // and no type at all, allows 20. A new filter array replaces the previous cap.
        if (idcard_type == 1 || idcard_type == 8) {
            etCardType.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else {
            etCardType.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * 关闭证件类型选择框
     */
    private void dissCardTypePopu() {
        // Dismissing fires the dismiss listener set in showSelectCardTypePopu, which calls back
        // here; the isShowing guard keeps that re-entry from dismissing a second time.
        if (cardTypePopu != null && cardTypePopu.isShowing()) {
            cardTypePopu.dismiss();
            SetPopuBgAlpha.set(1.0f, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this);
        }
    }

    /**
     * 从服务端获取房源信息
     */
    private void getHouseDetailsFromService(HouseResource houseResource) {
        // The helper is created once and reused across retries. The house id takes priority; the
        // room id is used only when the house id is null, empty or "0".
        easyLayout.showLoadingView();
        if (resourceDetailsAssist == null) {
            resourceDetailsAssist = new GetHouseResourceDetailsAssist(this);
        }
        if (house_id != null && house_id.length() > 0 && !"0".equals(house_id)) {
            resourceDetailsAssist.getHouseResourceDetailByHouseId(house_id);
        } else if (room_id != null && room_id.length() > 0 && !"0".equals(room_id)) {
            resourceDetailsAssist.getHouseResourceDetailByRoomId(room_id);
        }
    }

    /**
     * 获取相机图片
     *
     */
    private void getPictureFromCamera() {
        try {
            // The file lives under the external storage root in hgy/images with a random
            // five-character name. Any file already at that path is deleted first, so
            // onActivityResult can take the file's existence as proof the camera wrote a new
            // picture.
            preparePicPath = Environment.getExternalStorageDirectory().getPath() + "/hgy/images/" + BasicUtil.getRandomCode(5) + ".jpg";
            File imgFile = new File(preparePicPath);
            if (imgFile.exists()) {
                imgFile.delete();
            }
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(imgFile));
            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // Builds the 1-based CardType list the popup adapter shows; index 0 stays free to mean no
        // type.
        for (int i = 0; i < cardNameArray.length; i++) {
            CardType cardType = new CardType();
            cardType.setCard_index(i + 1);
            cardType.setCard_name(cardNameArray[i]);
            cardList.add(cardType);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run before getHouseDetailsFromService, which uses easyLayout, and before the
        // adapter and button setup in onCreateView.
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_topTitle);
        title.setText("录入租客信息");

        easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout);

        btnImportTenant = (Button) findViewById(R.id.import_tenant_next);
        btnImportTenant.setOnClickListener(this);

        //租客姓名
        etTenantName = (EditText) findViewById(R.id.et_tenant_name);
        //租客手机号
        etTenantPhone = (EditText) findViewById(R.id.et_tenant_phone);

        //选择证件类型
        findViewById(R.id.go_choose_cardType).setOnClickListener(this);

        //证件号
        etCardType = (EditText) findViewById(R.id.et_card_num);

        gvChoosePhoto = (ScorllViewGridView) findViewById(R.id.choose_photo_gv);
        cardTypeName = (TextView) findViewById(R.id.choose_card_type);

        // The placeholder text gets the grey colour and any real type the dark one, the same pair
        // the confirm button applies later.
        if ("请选择证件类型".equals(cardTypeName.getText().toString())) {
            cardTypeName.setTextColor(getResources().getColor(R.color.black_858689));
        } else {
            cardTypeName.setTextColor(getResources().getColor(R.color.black_303132));
        }

        //edittext的监听
        etTenantPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-evaluates the next button on every edit of the phone.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnIsCanCheck();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The name field drives the same check, so the button follows both fields together.
        etTenantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnIsCanCheck();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both error views retry the details request; the data-error retry shows the loading view
        // first, and getHouseDetailsFromService shows it again.
        easyLayout.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyLayout.showLoadingView();
                getHouseDetailsFromService(houseResource);
            }
        });
        easyLayout.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHouseDetailsFromService(houseResource);
            }
        });
    }


    /**
     * 作用：若Edittext条件都满足则设置为可点击按钮
     */
    private void setBtnIsCanCheck() {
        // Only non-empty name and phone decide the state here; phone format, name characters,
        // document and photo rules are left to upDatePicAndTOTwoStepActivity.
        String tenantName = etTenantName.getText().toString();
        String tenantPhone = etTenantPhone.getText().toString();
        etCardType.getText().toString();

        if (!TextUtils.isEmpty(tenantName) && !TextUtils.isEmpty(tenantPhone)) {
            btnImportTenant.setClickable(true);
            btnImportTenant.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
            btnImportTenant.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnImportTenant.setClickable(false);
            btnImportTenant.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * 选择证件的popu
     */
    private void showSelectCardTypePopu() {
        // The popup view and window are built once and reused, while the list adapter and button
        // listeners are replaced on every opening.
        if (cardTypeView == null) {
            cardTypeView = LayoutInflater.from(this).inflate(R.layout.popu_cardtype_choose_layout, null);
        }
        ListView cardListView = (ListView) cardTypeView.findViewById(R.id.cardListView);
        Button cancelBtn = (Button) cardTypeView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) cardTypeView.findViewById(R.id.sureBtn);
        if (cardTypePopu == null) {
            cardTypePopu = new PopupWindow(cardTypeView, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A fresh adapter on each opening starts from the committed idcard_type, and the pending
        // CardIndex is reset to match it.
        CardIndex = idcard_type;
        cardAdapter = new CardTypeChooseAdapter(this, cardList, idcard_type, this);
        cardListView.setAdapter(cardAdapter);
        //设置POPUPWINDOW的背景
        cardTypePopu.setFocusable(true); // 设置PopupWindow可获得焦点
        cardTypePopu.setTouchable(true); // 设置PopupWindow可触摸
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        cardTypePopu.setBackgroundDrawable(new BitmapDrawable());
        //设置POPUPWINDOW外部区域是否可触摸
        cardTypePopu.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        // Dims the activity while the popup is open; every dismissal path restores full alpha.
        SetPopuBgAlpha.set(0.5f, this);

        // Fires for cancel, confirm, outside touch and back alike; only confirm commits, so the
        // other paths leave idcard_type unchanged and the pending CardIndex is dropped.
        cardTypePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dissCardTypePopu();
                SetPopuBgAlpha.set(1.0f, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissCardTypePopu();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissCardTypePopu();
                // CardIndex is 1-based, so index 3 shows cardList.get(2), 护照; 0 restores the
                // placeholder text and grey colour.
                if (CardIndex > 0) {
                    cardTypeName.setText(cardList.get(CardIndex - 1).getCard_name());
                    cardTypeName.setTextColor(getResources().getColor(R.color.black_303132));
                } else {
                    cardTypeName.setTextColor(getResources().getColor(R.color.black_858689));
                    cardTypeName.setText("请选择证件类型");
                }
                // Commits the pending choice and re-applies the length cap for the new type.
                idcard_type = CardIndex;
                checkCardTypeEtLength();
            }
        });
        // 显示PopupWindow
        cardTypePopu.showAtLocation(cardTypeName, Gravity.CENTER, 0, 0);
    }

    /**
     * 上传图片进入第二步界面
     */
    private void upDatePicAndTOTwoStepActivity() {
        //姓名
        String tenantName = etTenantName.getText().toString().trim();
        //手机号
        String tenantPhone = etTenantPhone.getText().toString().trim();
        //证件号
        String cardNum = etCardType.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast. Every call
        // re-runs all of them, including the second call made from uploadAllAccomplish after the
        // photos are uploaded.
        MLogUtils.e("姓名==", tenantName);

        if (TextUtils.isEmpty(tenantName)) {
            OwerToastShow.show("您还没有填写租客姓名");
            return;
        }
        if (TextUtils.isEmpty(tenantPhone)) {
            OwerToastShow.show("您还没有填写租客电话");
            return;
        }
        if (!BasicUtil.getVerifyPhoneResult(tenantPhone)) {
            OwerToastShow.show("请输入正确的手机号码！");
            return;
        }
        // A number without a type is rejected here and a type without a number further down; with
        // no photos, leaving both empty passes.
        if (!TextUtils.isEmpty(cardNum) && idcard_type == 0) {
            OwerToastShow.show("您还没有选择证件类型！");
            return;
        }
        if (!RegularUtils.isChinese(tenantName)) {
            OwerToastShow.show("真实姓名不能有特殊字符字母和数字！");
            return;
        }
        if (idcard_type > 0) {
            if (TextUtils.isEmpty(cardNum)) {
                OwerToastShow.show("请输入证件号码！");
                return;
            }
        }
        if (!TextUtils.isEmpty(cardNum) && idcard_type > 0) {
            // Types 1 and 8 must pass the identity card check; other types only reject Chinese and
            // special characters.
            switch (idcard_type) {
                case 1://  身份证
                    if (!RegularUtils.isIDCard(cardNum)) {
                        OwerToastShow.show("请输入正确的身份证号！");
                        return;
                    }
                    break;
                case 8://  临时身份证
                    if (!RegularUtils.isIDCard(cardNum)) {
                        OwerToastShow.show("请输入正确的身份证号！");
                        return;
                    }
                    break;
                default:
                    if (RegularUtils.isIncludeChinese(cardNum)) {
                        OwerToastShow.show("证件号不能有中文！");
                        return;
                    }
                    if (RegularUtils.compileExChar(cardNum)) {
                        OwerToastShow.show("证件号不能有特殊字符！");
                        return;
                    }
                    break;
            }

            // Applies to every chosen type after its own check; e.g. a five-character passport
            // number fails here.
            if (cardNum.length() < 6) {
                OwerToastShow.show("证件号位数太短！");
                return;
            }
        }
        // Size above 1 means at least one picture besides the add slot; with photos, both a
        // document type and a number become required.
        if (showPicList != null && showPicList.size() > 1) {
            if (idcard_type == 0) {
                OwerToastShow.show("请选择证件类型！");
                return;
            }
            if (TextUtils.isEmpty(cardNum)) {
                OwerToastShow.show("请选择输入证件号码！");
                return;
            }
        }

        if (showPicList != null && showPicList.size() > 1) {
            // First pass: start the batch upload and return; uploadAllAccomplish sets the flag,
            // swaps in the returned list and calls this method again, which then takes the other
            // branch.
            if (!allPicUploadAccomplish) {
                FillRentUploadManyPicAssist fillRentUploadManyPicAssist = new FillRentUploadManyPicAssist(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this);
                fillRentUploadManyPicAssist.setUploadPictureResultInterface(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this);
                fillRentUploadManyPicAssist.startUpLoadPic(showPicList);
                return;
            } else {
                // The add slot is skipped so only pictures enter the path list.
                ArrayList<PictureType> uploadPlist = new ArrayList<PictureType>();
                for (int i = 0; i < showPicList.size(); i++) {
                    if (showPicList.get(i).getPicType() != 1) {
                        uploadPlist.add(showPicList.get(i));
                    }
                }

                // Reset before joining so a repeated call does not append to an earlier result.
                // E.g. paths a.jpg and b.jpg give "a.jpg,b.jpg", with no trailing comma.
                imgJsonStr = "";
                for (int i = 0; i < uploadPlist.size(); i++) {
                    if (i == uploadPlist.size() - 1) {
                        imgJsonStr = imgJsonStr + uploadPlist.get(i).getImgPath_dbRelative();
                    } else {
                        imgJsonStr = imgJsonStr + uploadPlist.get(i).getImgPath_dbRelative() + ",";
                    }
                }
                OwerToastShow.show("上传成功");
                MLogUtils.e("图片地址 = ", imgJsonStr);
            }
        }

        //临时存入租客第一步信息
        ImportTenantOneStepBean importTenantBean = new ImportTenantOneStepBean();
        // The step-one data travels inside houseResource, which step two receives as a
        // serializable extra; the picture address is empty when no photo was added.
        importTenantBean.setTenantName(tenantName);
        importTenantBean.setTenantPhone(tenantPhone);
        importTenantBean.setCardType(idcard_type);
        importTenantBean.setCardNum(cardNum);
        importTenantBean.setPicAddress(showPicList != null && showPicList.size() > 1 ? imgJsonStr : "");
        houseResource.setTenantOneStepBean(importTenantBean);
        //进入二级界面
        intent = new Intent(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this, Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.class);
        intent.putExtra("houseResource", houseResource);
        intent.putExtra("requestCodeOne", GOIMPORTTOWSTEP);
        // Started for a result so onActivityResult can take back the HouseResource step two
        // returns.
        startActivityForResult(intent, GOIMPORTTOWSTEP);
    }
    /**
     * 选择图片的点击事件
     */
    @Override
    public void choosePhotoFromResult(int choosePhotoType) {
        // Stored so a permission callback can resume with the same source. On Android M and later,
        // write and then read storage permission are requested one at a time, each grant
        // re-entering this method to check the next; the camera permission is asked only for
        // source 1.
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this.choosePhotoType = choosePhotoType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE);
                return;
            }
            if (Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE);
                return;
            }
        }
        if (choosePhotoType == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, APPLAYPERMISSION_CAMERA_CODE);
                    return;
                } else {
                    getPictureFromCamera();
                }
            } else {
                getPictureFromCamera();
            }
        } else {
            // 去相册选择图片按钮
            Intent intent = new Intent();
            intent.setClass(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this, PhotoAlbumChoosePictureActivity.class);
            ArrayList<String> selectPicList = new ArrayList<String>();
            // Only local pictures not yet uploaded go to the album as its current selection;
            // onActivityResult later replaces them with whatever the album returns.
            for (PictureType pictureType : showPicList) {
                if (pictureType.getPicType() == 2) {
                    if (pictureType.getIsUpload() != 2) {
                        selectPicList.add(pictureType.getPicture_path());
                    }
                }
            }
            intent.putStringArrayListExtra("selectPicList", selectPicList);
            // Every other entry except the add slot is deducted from five. E.g. one uploaded
            // picture, one local pick and the add slot: size 3, selection 1, maxPicNum 5 - 1 = 4.
            int allPic = 5;
            int defectivity = showPicList.size() - selectPicList.size();
            if (!showPicList.isEmpty() && showPicList.get(showPicList.size() - 1).getPicType() == 1) {
                defectivity--;
            }
            allPic = allPic - defectivity;
            intent.putExtra("maxPicNum", allPic);
            startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);
        }
    }

    /**
     * A network failure shows the network error view and every other code the data error view;
     * both views retry through getHouseDetailsFromService.
     */
    @Override
    public void getHouseResourceDetailFail(RequestFailureCode failureCode) {
        switch (failureCode) {
            case NETWORK_CONNECT_FAILURE:
                easyLayout.showNetWorkErrorView();
                break;
            default:
                easyLayout.showGetDataErrorView();
                break;
        }
    }

    /**
     * Swaps in the loaded HouseResource, shows the house name followed by its number, and hides
     * the address row when the address is empty; a null result counts as a data error.
     */
    @Override
    public void getHouseResourceDetailSucceed(HouseResource houseResource) {
        if (houseResource != null) {
            // The listing status comes from the caller; the loaded details do not carry it.
            houseResource.setHouse_status(this.houseResource.getHouse_status());
            this.houseResource = houseResource;
            TextView houseName = (TextView) findViewById(R.id.house_name);
            houseName.setText(this.houseResource.getHouse_name() + this.houseResource.getHouse_number());
            String houseAddressStr = this.houseResource.getHouse_address();
            if (TextUtils.isEmpty(houseAddressStr)) {
                findViewById(R.id.ll_house_address).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_house_address).setVisibility(View.VISIBLE);
                TextView houseAddress = (TextView) findViewById(R.id.house_address);
                houseAddress.setText(houseAddressStr);
            }
            easyLayout.showNormalView();
        } else {
            easyLayout.showGetDataErrorView();
            OwerToastShow.show("获取房源信息失败！");
        }
    }

    /**
     * Album answers are matched by result code GET_PHOTOIMAGE_RESULTCODE, camera answers by
     * request code, and step two's by GOIMPORTTOWSTEP with data present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == GET_PHOTOIMAGE_RESULTCODE && data != null) {
            ArrayList<String> isUploadNewImgList = data.getStringArrayListExtra("selectPicList");
            Log.e("图片", "onActivityResult==数量: " + isUploadNewImgList.size());
            ArrayList<PictureType> dataList = new ArrayList<PictureType>();
            // Keeps picType 0 entries and uploaded picType 2 entries; a || b && c groups as a ||
            // (b && c). The add slot and local picks are dropped, since the album returns the full
            // local selection, including the picks handed to it.
            for (PictureType photo : showPicList) {
                if (photo.getPicType() == 0 || photo.getPicType() == 2 && photo.getIsUpload() == 2) {
                    dataList.add(photo);
                }
            }
            // Any returned path clears the upload flag; an empty return leaves the flag as it was.
            for (String picPath : isUploadNewImgList) {
                allPicUploadAccomplish = false;
                PictureType picture = new PictureType();
                picture.setPicType(2);
                picture.setPicture_path(picPath);
                dataList.add(picture);
            }
            // Refills showPicList in place, then addPic appends the add slot if room remains
            // before the grid is refreshed.
            if (showPicList != null && !showPicList.isEmpty()) {
                showPicList.clear();
            }
            showPicList.addAll(dataList);
            addPic();
            adapter.notifyDataSetChanged();
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            // A cancelled capture leaves no file at preparePicPath, because getPictureFromCamera
            // deleted it, so nothing is added; a null path is ignored as well.
            File imgFile = preparePicPath == null ? null : new File(preparePicPath);
            if (imgFile != null && imgFile.exists()) {
                allPicUploadAccomplish = false;
                PictureType picture = new PictureType();
                picture.setPicType(2);
                picture.setPicture_path(preparePicPath);
                // Takes off the add slot and appends the picture; addPic restores the slot while
                // fewer than five pictures exist.
                if (!showPicList.isEmpty() && showPicList.get(showPicList.size() - 1).getPicType() == 1) {
                    showPicList.remove(showPicList.size() - 1);
                }
                showPicList.add(picture);
                addPic();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == GOIMPORTTOWSTEP && data != null) {
            // Step two's copy replaces the held HouseResource, so a later press of next sends that
            // copy onward.
            houseResource = (HouseResource) data.getSerializableExtra("importTenantTwo");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片点击事件的回调
     */
    @Override
    public void onAdapterItemOnClick(int cmd, int position) {
        // Commands 0 to 2 come from the photo grid adapter and 4 from the card-type adapter, both
        // built with this activity as listener.
        switch (cmd) {
            case 0://选择图片
                SelectAndTakePhotoDialog dialogSelectPhoto = new SelectAndTakePhotoDialog(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this);
                dialogSelectPhoto.setOnSelectPhotoFromListener(this);
                dialogSelectPhoto.show();
                break;
            case 1://查看图片
                Intent intent = new Intent();
                ArrayList<PictureType> dataList = new ArrayList<PictureType>();
                // The add slot is filtered out; since addPic places it at the end, the clicked
                // position still points at the same picture in the filtered list.
                for (int i = 0; i < showPicList.size(); i++) {
                    if (showPicList.get(i).getPicType() != 1) {
                        dataList.add(showPicList.get(i));
                    }
                }
                intent.setClass(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this, LookPictureActivity.class);
                intent.putExtra("picList", dataList);
                intent.putExtra("onclickPos", position);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, 0);
                break;
            case 2://删除图片
                // E.g. removing one of five pictures leaves four entries, so addPic brings the add
                // slot back.
                showPicList.remove(position);
                addPic();
                adapter.notifyDataSetChanged();
                break;
            case 4://adapter的条目点击事件
                // Tapping the pending type again clears it to 0; tapping any other type makes that
                // one pending. Nothing is committed until confirm.
                if (cardList.get(position).getCard_index() == CardIndex) {
                    CardIndex = 0;
                } else {
                    CardIndex = cardList.get(position).getCard_index();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack://返回
                finish();
                break;
            case R.id.import_tenant_next: //下一步
                upDatePicAndTOTwoStepActivity();
                break;
            case R.id.go_choose_cardType://选择证件类型
                // Focus moves to the tapped row and the keyboard is hidden before the popup opens
                // over the form.
                v.requestFocus();
                imm = (InputMethodManager) Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etTenantName.getWindowToken(), 0);//强制隐藏键盘
                }
                showSelectCardTypePopu();
                break;
        }
    }

    /**
     * Order matters: the saved camera path is restored first, the ids come from the houseResource
     * extra, cardList and views exist before the details request, and addPic runs before the
     * adapter is built so the grid opens with one add slot. The final setBtnIsCanCheck sets the
     * next button for the starting field contents.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resouce__import_tenant_info__one_step);
        if (savedInstanceState != null) {
            preparePicPath = savedInstanceState.getString("preparePicPath");
        }
        intent = getIntent();
        houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
        house_id = houseResource.getHouse_id();
        room_id = houseResource.getRoom_id();
        Log.e("又崩溃了3", "onClick: " + room_id + "==" + house_id);
        initDate();
        initView();
        addPic();
        getHouseDetailsFromService(houseResource);
        adapter = new HouseResource_CardPhotoAdaptert(this, showPicList, this);
        gvChoosePhoto.setAdapter(adapter);
        setBtnIsCanCheck();
        MyApplication.activityListManage.add(this);
        MobclickAgent.onEvent(this, "enterthetenantinformationView");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera path; onCreateView reads it back so the capture result can
        // still be found after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("preparePicPath", preparePicPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.finishActivityWithClassName(getLocalClassName());
    }

    /**
     * A grant is taken as CheckPermissionUtils.isNeedAddPermission returning false. Camera grants
     * go straight to capture; storage grants re-run choosePhotoFromResult with the saved
     * choosePhotoType so the next permission request or the picker follows. Any refusal shows the
     * same settings hint.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case APPLAYPERMISSION_CAMERA_CODE://拍照
                    if (!CheckPermissionUtils.isNeedAddPermission(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this,
                            Manifest.permission.CAMERA)) {
                        getPictureFromCamera();
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
                case APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE://写SD卡权限
                    if (!CheckPermissionUtils.isNeedAddPermission(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePhotoFromResult(choosePhotoType);
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
                case APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE://读SD卡权限
                    if (!CheckPermissionUtils.isNeedAddPermission(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        choosePhotoFromResult(choosePhotoType);
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
            }
        }
    }

    @Override
    public void requestSucceedResult(String tag, String succeedResult) {

    }

    @Override
    public void requestFailureMessage(String failureMsg, RequestFailureCode failureCode) {

    }

    /**
     * Called by the upload helper once the pictures are done: sets the flag, replaces the grid
     * with the helper's list, re-adds the add slot and re-enters upDatePicAndTOTwoStepActivity to
     * finish navigation.
     */
    @Override
    public void uploadAllAccomplish(ArrayList<PictureType> pList) {
        MLogUtils.e("图片地址", "长度：" + pList.size());
        allPicUploadAccomplish = true;
        ArrayList<PictureType> dataList = new ArrayList<PictureType>();
        for (int i = 0; i < pList.size(); i++) {
            dataList.add(pList.get(i));
        }
        if (showPicList != null && !showPicList.isEmpty()) {
            showPicList.clear();
        }
        showPicList.addAll(dataList);
        addPic();
        adapter.notifyDataSetChanged();
        upDatePicAndTOTwoStepActivity();
    }

    /**
     * The flag stays false, so the next press of next starts a new upload; the grid shows the
     * helper's list with the add slot restored when there is room.
     */
    @Override
    public void uploadError(ArrayList<PictureType> pList) {
        allPicUploadAccomplish = false;
        ArrayList<PictureType> dataList = new ArrayList<PictureType>();
        for (int i = 0; i < pList.size(); i++) {
            dataList.add(pList.get(i));
        }
        if (showPicList != null && !showPicList.isEmpty()) {
            showPicList.clear();
        }
        showPicList.addAll(dataList);
        addPic();
        adapter.notifyDataSetChanged();
    }

    /**
     * Request code for step two, also sent to it as the requestCodeOne extra and matched in
     * onActivityResult.
     */
    public final int GOIMPORTTOWSTEP = 110;
}
