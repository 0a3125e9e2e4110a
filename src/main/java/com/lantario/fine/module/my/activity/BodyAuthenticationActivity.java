/*
 * Runs a four-section picture form for identity authentication, each section shown in a grid whose
 * adapter works directly on one of the activity's lists. On start it posts a request whose reply
 * fills the lists with server pictures and supplies a sample image URL. The user then adds
 * pictures from the camera or an album picker, after a chain of storage and camera permission
 * requests, and can preview or delete them. Submitting joins the four lists in a fixed order and
 * first uploads any pending local pictures through an upload helper. It then splits the helper's
 * result back into the lists by the sizes recorded at submit and posts comma-joined relative
 * paths. Each list keeps a trailing add placeholder (picture type 1) while it has room, and the
 * paths that change a list call addPic to restore it before refreshing the adapter.
 */
package com.lantario.fine.module.my.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.adapter.HouseResource_CardPhotoAdaptert_Authentication;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.module.resources.houseresource.LookPictureActivity;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;
import com.lantario.fine.service.PublishHouse_UploadManyPicService;
import com.lantario.fine.ui.customview.ScorllViewGridView;
import com.lantario.fine.ui.customview.dialog.SelectAndTakePhotoDialog_Authentication;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.FillRentUploadManyPicAuthAssist;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;
import com.lantario.fine.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the grid adapters, the photo-source dialog, the upload helper and
 * HTTP replies, so every callback lands in one of the methods below and they all share the fields
 * here.
 */
public class BodyAuthenticationActivity extends BasicActivity implements View.OnClickListener,
        HouseResource_CardPhotoAdaptert_Authentication.AdapterItemOnClickListener,
        SelectAndTakePhotoDialog_Authentication.OnSelectPhotoFromOnClickListener,
        FillRentUploadManyPicAuthAssist.UploadPictureResultListener, HttpRequestUtil.HttpRequestResultInterface {

    private LinearLayout btnBack;
    private TextView textHeadTitle;
    private LinearLayout submitView;
    /**
     * One grid per section; section index 0 to 3 follows zheng, deal, house, body, matching the
     * type passed to each adapter in initView and the useTp values tested throughout.
     */
    private ScorllViewGridView rv_addPic_zheng;
    private ScorllViewGridView rv_addPic_deal;
    private ScorllViewGridView rv_addPic_house;
    private ScorllViewGridView rv_addPic_body;
    private HouseResource_CardPhotoAdaptert_Authentication zheng_adapter;
    private HouseResource_CardPhotoAdaptert_Authentication deal_adapter;
    private HouseResource_CardPhotoAdaptert_Authentication house_adapter;
    private HouseResource_CardPhotoAdaptert_Authentication body_adapter;
    /**
     * Backing lists shared with the adapters by reference: in this class they are only cleared and
     * refilled in place, never reassigned, so notifyDataSetChanged keeps showing the same objects.
     */
    private ArrayList<PictureType> selectZhengList = new ArrayList<>();
    private ArrayList<PictureType> selectDealList = new ArrayList<>();
    private ArrayList<PictureType> selectHouseList = new ArrayList<>();
    private ArrayList<PictureType> selectBodyList = new ArrayList<>();
    /**
     * Submit-time concatenation of the four lists in zheng, deal, house, body order; the upload
     * callbacks depend on this order to split the result back.
     */
    private ArrayList<PictureType> allSelectList = new ArrayList<>();
    /**
     * Set by getPictureFromCamera before launching the camera and read in onActivityResult; when
     * it is null or no file exists there, the capture is ignored.
     */
    private String preparePicPath;//传入相机的照片保存地址
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume the interrupted action.
     */
    private final int APPLAYPERMISSION_CAMERA_CODE = 877;//获取相机权限
    private final int APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE = 878;//获取写存储权限
    private final int APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE = 879;//获取读存储权限
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;//调用系统照相机拍照后返回
    /**
     * Used as the request code for the album picker, but onActivityResult tests it against
     * resultCode, so the picker has to finish with result code 4 for its pictures to be taken.
     */
    private final int GET_PHOTOIMAGE_RESULTCODE = 4;//相册选择图片后返回
    private Intent intent;
    /**
     * Section of the last adapter click or dialog choice (0 to 3); onActivityResult and the
     * permission callbacks use it to pick the list, so it must be set before the camera or picker
     * is launched.
     */
    private int useTp;
    /**
     * 1 means camera and any other value means album; stored so that a permission grant can resume
     * the same choice.
     */
    private int choosePhotoType;
    /**
     * List sizes at submit, placeholders included; uploadAllAccomplish and uploadError cut the
     * helper's returned list at these offsets. Example: sizes 3, 1, 2 give zheng indices 0-2, deal
     * 3, house 4-5, and body 6 to the end.
     */
    private int zhengSize;
    private int dealSize;
    private int houseSize;
    private int bodySize;
    private TextView examplePic;
    /**
     * URL of the sample picture from the view reply; it stays null until that reply succeeds,
     * which is why the example button checks it before opening the dialog.
     */
    private String sample_img;
    /**
     * Comma-joined relative paths posted as room_rent_img, built from the list on each submit.
     */
    private String zheng_imgJsonStr = "";
    private String deal_imgJsonStr = "";
    private String house_imgJsonStr = "";
    private String body_imgJsonStr = "";
    private String Tag = "BodyAuthenticationActivity";
    /**
     * Replies come back to requestSucceedResult, which tells the view and submit endpoints apart
     * by URL.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    /**
     * Shows the failure text when a submit reply does not carry service code 2000.
     */
    ShowInfoPopu popu;
    private boolean ifIsUpdated = false;
    /**
     * Recomputed on each submit; true when any local picture still needs uploading, choosing
     * between uploading first and posting at once.
     */
    private boolean needUpdate;
    private PublishHouse_UploadManyPicService uploadManyPicService;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and the adapters must exist
        // before the view reply fills their lists and calls notifyDataSetChanged.
        setContentView(R.layout.activity_body_authentication);
        initView();
        initData();
    }

    private void initData() {
        getPicInfoFromService();
    }

    private void getPicInfoFromService() {
        // The reply is handled in the identityAddView branch of requestSucceedResult, which loads
        // existing pictures, placeholders and the sample image.
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/identityAddView.html"), params);
    }

    /**
     * 控件初始化方法
     */
    private void initView() {

        popu = new ShowInfoPopu(this);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        textHeadTitle.setText("认证");
        submitView = (LinearLayout) findViewById(R.id.submit_view);
        submitView.setOnClickListener(this);
        examplePic = (TextView) findViewById(R.id.example_pic);
        examplePic.setOnClickListener(this);

        //添加图片GridView
        rv_addPic_zheng = (ScorllViewGridView) findViewById(R.id.rv_addPic_zheng);
        rv_addPic_deal = (ScorllViewGridView) findViewById(R.id.rv_addPic_deal);
        rv_addPic_house = (ScorllViewGridView) findViewById(R.id.rv_addPic_house);
        rv_addPic_body = (ScorllViewGridView) findViewById(R.id.rv_addPic_body);
        // The last constructor argument is the section index the adapter reports back as type in
        // onAdapterItemOnClick; the lists start empty and receive their placeholders when the view
        // reply is handled.
        zheng_adapter = new HouseResource_CardPhotoAdaptert_Authentication(this, selectZhengList, this, 0);
        rv_addPic_zheng.setAdapter(zheng_adapter);
        deal_adapter = new HouseResource_CardPhotoAdaptert_Authentication(this, selectDealList, this, 1);
        rv_addPic_deal.setAdapter(deal_adapter);
        house_adapter = new HouseResource_CardPhotoAdaptert_Authentication(this, selectHouseList, this, 2);
        rv_addPic_house.setAdapter(house_adapter);
        body_adapter = new HouseResource_CardPhotoAdaptert_Authentication(this, selectBodyList, this, 3);
        rv_addPic_body.setAdapter(body_adapter);
    }

    /**
     * 展示示例图片
     */
    private void showExamplePic() {
        // Dims the activity background to half alpha while the dialog is up; the close, cancel and
        // dismiss paths each set it back to 1.0.
        SetPopuBgAlpha.set(0.5f, this);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View mview = LayoutInflater.from(this).inflate(R.layout.auth_example_pop_window, null);
        ImageView closeView = (ImageView) mview.findViewById(R.id.update_version_close_iv);
        SimpleDraweeView my_pic_iv = (SimpleDraweeView) mview.findViewById(R.id.example_pic_iv);
        // sample_img is non-empty here because onClick calls this method only after checking it.
        my_pic_iv.setImageURI(Uri.parse(sample_img));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SetPopuBgAlpha.set(1.0f, BodyAuthenticationActivity.this);
            }
        });
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                dialog.dismiss();
                SetPopuBgAlpha.set(1.0f, BodyAuthenticationActivity.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                dialog.dismiss();
                SetPopuBgAlpha.set(1.0f, BodyAuthenticationActivity.this);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mview);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.example_pic:
                if (!TextUtils.isEmpty(sample_img)) {
                    showExamplePic();
                }
                break;
            case R.id.submit_view:
                // Rebuilds the combined list from scratch in fixed section order and records each
                // section's size so the upload result can be split back into the right lists.
                if (allSelectList.size() > 0) {
                    allSelectList.clear();
                }
                allSelectList.addAll(selectZhengList);
                zhengSize = selectZhengList.size();
                allSelectList.addAll(selectDealList);
                dealSize = selectDealList.size();
                allSelectList.addAll(selectHouseList);
                houseSize = selectHouseList.size();
                allSelectList.addAll(selectBodyList);
                bodySize = selectBodyList.size();
                needUpdate = false;
                // Looks for a local picture (type 2) whose isUpload is not 2; one such picture is
                // enough to route the submit through the upload helper first.
                for (int i = 0; i < allSelectList.size(); i++) {
                    if (allSelectList.get(i).getPicType() == 2 && allSelectList.get(i).getIsUpload() != 2) {
                        needUpdate = true;
                        break;
                    }
                }
                if (needUpdate) {
                    MLogUtils.d("jk", "size:" + allSelectList.size());
                    // The 4 passed here comes back as useTp in uploadAllAccomplish and
                    // uploadError, which act only when it is 4; in this case the post happens from
                    // uploadAllAccomplish, not here.
                    FillRentUploadManyPicAuthAssist fillRentUploadManyPicAssist = new FillRentUploadManyPicAuthAssist(this, 4);
                    fillRentUploadManyPicAssist.setUploadPictureResultInterface(this);
                    fillRentUploadManyPicAssist.startUpLoadPic1(allSelectList);
                } else {
                    // Reached when nothing is pending upload. Four lists holding only their add
                    // placeholders add up to a combined size of 4, and that size shows the
                    // no-picture tip instead of posting.
                    if (allSelectList.size() == 4) {
                        ToastUtils.tip("您还没添加图片");
                    } else {
                        // Strings from an earlier round are cleared, so each is built from the
                        // current lists.
                        zheng_imgJsonStr = "";
                        deal_imgJsonStr = "";
                        house_imgJsonStr = "";
                        body_imgJsonStr = "";
                        if (TextUtils.isEmpty(zheng_imgJsonStr)) {
                            zheng_imgJsonStr = toPicListStrs(selectZhengList, zheng_imgJsonStr);
                        }
                        if (TextUtils.isEmpty(deal_imgJsonStr)) {
                            deal_imgJsonStr = toPicListStrs(selectDealList, deal_imgJsonStr);
                        }
                        if (TextUtils.isEmpty(house_imgJsonStr)) {
                            house_imgJsonStr = toPicListStrs(selectHouseList, house_imgJsonStr);
                        }
                        if (TextUtils.isEmpty(body_imgJsonStr)) {
                            body_imgJsonStr = toPicListStrs(selectBodyList, body_imgJsonStr);
                        }
                        // Section-to-field mapping: zheng to room_rent_img, deal to rent_img,
                        // house to room_img, body to idcard_img, the same pairing the view reply
                        // uses to fill the lists.
                        ArrayMap<String, Object> submitParams = new ArrayMap<String, Object>();
                        submitParams.put("access_token", ConfigUtils.getAccess_token());
                        submitParams.put("room_rent_img", zheng_imgJsonStr);
                        submitParams.put("rent_img", deal_imgJsonStr);
                        submitParams.put("room_img", house_imgJsonStr);
                        submitParams.put("idcard_img", body_imgJsonStr);
                        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/identityAdd.html"), submitParams);
                    }
                }
                break;
        }
    }

    /**
     * 将图片的相对路径用逗号拼接到传入的字符串后面，列表为空时返回空串
     */
    private String toPicListStrs(ArrayList<PictureType> pictures, String prefix) {
        // Placeholders (type 1) are left out so only real pictures are joined; a list holding just
        // a placeholder returns the prefix unchanged. Example: pictures with relative paths a.jpg
        // and b.jpg plus a placeholder, with an empty prefix, give a.jpg,b.jpg with no trailing
        // comma.
        String pic_path = prefix;
        if (pictures != null && pictures.size() > 0) {
            ArrayList<PictureType> selectList = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i).getPicType() != 1) {
                    selectList.add(pictures.get(i));
                }
            }
            for (int p = 0; p < selectList.size(); p++) {
                if (p == selectList.size() - 1) {
                    pic_path = pic_path + selectList.get(p).getImgPath_dbRelative();
                } else {
                    pic_path = pic_path + selectList.get(p).getImgPath_dbRelative() + ",";
                }
            }
        } else {
            pic_path = "";
        }
        return pic_path;
    }

    /**
     * 添加按钮
     */
    private void addPic(ArrayList<PictureType> listPic, int size) {
        // Appends one add placeholder only when the list has fewer than size entries and its last
        // entry is not already a placeholder, so repeated calls never stack placeholders. Example
        // with size 8: seven pictures get a placeholder as the eighth entry, while eight pictures
        // get none and the grid has no add entry.
        if ((listPic == null || listPic.size() < size) && !(listPic != null && 0 < listPic.size() && listPic.get(listPic.size() - 1).getPicType() == 1)) {
            PictureType mPictureType = new PictureType();
            mPictureType.setPicType(1);
            mPictureType.setRes_id(R.drawable.icon_houseresouce_addphoto_card);
            listPic.add(mPictureType);
        }
    }

    @Override
    public void onAdapterItemOnClick(int type, int op, int position) {
        // The section is stored before the switch so the dialog, permission and activity-result
        // callbacks that follow know which list to change.
        useTp = type;
        switch (op) {
            // op 0 is a click on the add placeholder, 1 a picture preview and 2 a delete, as the
            // adapter reports them with the section and position.
            case 0://点击添加按钮回调
                // The dialog reports the chosen source back through choosePhotoFromResult with
                // this section.
                SelectAndTakePhotoDialog_Authentication mSelectAndTakePhotoDialog = new SelectAndTakePhotoDialog_Authentication(this, type);
                mSelectAndTakePhotoDialog.setOnSelectPhotoFromListener(type, this);
                mSelectAndTakePhotoDialog.show();
                break;
            case 1:
                Intent intent = new Intent();
                // Placeholders are filtered out before the list goes to the viewer; since addPic
                // only ever appends the placeholder at the end, the clicked position still indexes
                // the same picture in the filtered list.
                ArrayList<PictureType> picList = new ArrayList<PictureType>();

                if (useTp == 0) {
                    for (int i = 0; i < selectZhengList.size(); i++) {
                        if (selectZhengList.get(i).getPicType() != 1) {
                            picList.add(selectZhengList.get(i));
                        }
                    }

                    intent.setClass(this, LookPictureActivity.class);

                    intent.putExtra("picList", picList);
                    intent.putExtra("onclickPos", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, 0);
                } else if (1 == useTp) {
                    for (int i = 0; i < selectDealList.size(); i++) {
                        if (selectDealList.get(i).getPicType() != 1) {
                            picList.add(selectDealList.get(i));
                        }
                    }
                    intent.setClass(this, LookPictureActivity.class);

                    intent.putExtra("picList", picList);
                    intent.putExtra("onclickPos", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, 0);
                } else if (2 == useTp) {
                    for (int i = 0; i < selectHouseList.size(); i++) {
                        if (selectHouseList.get(i).getPicType() != 1) {
                            picList.add(selectHouseList.get(i));
                        }
                    }

                    intent.setClass(this, LookPictureActivity.class);

                    intent.putExtra("picList", picList);
                    intent.putExtra("onclickPos", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, 0);
                } else if (3 == useTp) {
                    for (int i = 0; i < selectBodyList.size(); i++) {
                        if (selectBodyList.get(i).getPicType() != 1) {
                            picList.add(selectBodyList.get(i));
                        }
                    }

                    intent.setClass(this, LookPictureActivity.class);

                    intent.putExtra("picList", picList);
                    intent.putExtra("onclickPos", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, 0);
                }
                break;
            case 2://删除图片
                // Removes by adapter position, then addPic puts the placeholder back if the list
                // had been full. Example: a house list of eight pictures drops to seven and gains
                // a placeholder; the body section, with limit 1, gets its placeholder back once
                // its one picture is gone.
                if (useTp == 0) {
                    selectZhengList.remove(position);
                    addPic(selectZhengList, 8);
                    zheng_adapter.notifyDataSetChanged();
                } else if (1 == useTp) {
                    selectDealList.remove(position);
                    addPic(selectDealList, 8);
                    deal_adapter.notifyDataSetChanged();
                } else if (2 == useTp) {
                    selectHouseList.remove(position);
                    addPic(selectHouseList, 8);
                    house_adapter.notifyDataSetChanged();
                } else if (3 == useTp) {
                    selectBodyList.remove(position);
                    addPic(selectBodyList, 1);
                    body_adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == GET_PHOTOIMAGE_RESULTCODE && data != null) {
            ArrayList<String> selectPicList = data.getStringArrayListExtra("selectPicList");
            Log.e("图片", "onActivityResult==数量: " + selectPicList.size());
            // Each branch keeps server pictures (type 0) and local pictures with isUpload 2, drops
            // pending local pictures and placeholders, then appends every returned path as a new
            // type 2 entry, so the returned paths stand in for the pending ones sent to the
            // picker.
            ArrayList<PictureType> selectList = new ArrayList<>();
            if (useTp == 0) {
                for (PictureType pt : selectZhengList) {
                    if (pt.getPicType() == 0 || (pt.getPicType() == 2 && pt.getIsUpload() == 2)) {
                        selectList.add(pt);
                    }
                }

                PictureType mPictureType = null;
                for (String path : selectPicList) {
                    mPictureType = new PictureType();
                    mPictureType.setPicType(2);
                    mPictureType.setPicture_path(path);//存储选择图片的地址
                    selectList.add(mPictureType);
                }
                // Refilled in place rather than replaced, because the adapter holds this same list
                // object.
                if (selectZhengList != null && !selectZhengList.isEmpty()) {
                    selectZhengList.clear();
                }
                selectZhengList.addAll(selectList);
                // The placeholder was filtered out above, so addPic restores it when the section
                // still has room.
                addPic(selectZhengList, 8);
                zheng_adapter.notifyDataSetChanged();
            } else if (1 == useTp) {
                for (PictureType pt : selectDealList) {
                    if (pt.getPicType() == 0 || (pt.getPicType() == 2 && pt.getIsUpload() == 2)) {

                        selectList.add(pt);
                    }
                }

                PictureType mPictureType = null;
                for (String path : selectPicList) {
                    mPictureType = new PictureType();
                    mPictureType.setPicType(2);
                    mPictureType.setPicture_path(path);//存储选择图片的地址
                    selectList.add(mPictureType);
                }
                if (selectDealList != null && !selectDealList.isEmpty()) {
                    selectDealList.clear();
                }
                selectDealList.addAll(selectList);
                addPic(selectDealList, 8);
                deal_adapter.notifyDataSetChanged();
            } else if (2 == useTp) {
                for (PictureType pt : selectHouseList) {
                    if (pt.getPicType() == 0 || (pt.getPicType() == 2 && pt.getIsUpload() == 2)) {

                        selectList.add(pt);
                    }
                }

                PictureType mPictureType = null;
                for (String path : selectPicList) {

                    mPictureType = new PictureType();
                    mPictureType.setPicType(2);
                    mPictureType.setPicture_path(path);//存储选择图片的地址
                    selectList.add(mPictureType);
                }
                if (selectHouseList != null && !selectHouseList.isEmpty()) {
                    selectHouseList.clear();
                }
                selectHouseList.addAll(selectList);
                addPic(selectHouseList, 8);
                house_adapter.notifyDataSetChanged();
            } else if (3 == useTp) {
                for (PictureType pt : selectBodyList) {
                    if (pt.getPicType() == 0 || (pt.getPicType() == 2 && pt.getIsUpload() == 2)) {

                        selectList.add(pt);
                    }
                }

                PictureType mPictureType = null;
                for (String path : selectPicList) {

                    mPictureType = new PictureType();
                    mPictureType.setPicType(2);
                    mPictureType.setPicture_path(path);//存储选择图片的地址
                    selectList.add(mPictureType);
                }
                if (selectBodyList != null && !selectBodyList.isEmpty()) {
                    selectBodyList.clear();
                }
                selectBodyList.addAll(selectList);
                addPic(selectBodyList, 1);
                body_adapter.notifyDataSetChanged();
            }
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {//调用系统相机拍照后返回
            // The result code is not checked: a photo counts only if a file now exists at
            // preparePicPath, which was emptied before the camera started, so a cancelled capture
            // changes nothing.
            File file = preparePicPath == null ? null : new File(preparePicPath);
            if (file != null && file.exists()) {
                PictureType mPictureType = new PictureType();
                mPictureType.setPicType(2);
                mPictureType.setPicture_path(preparePicPath);//存储选择图片的地址
                if (useTp == 0) {
                    MLogUtils.e(Tag, "加前 size:" + selectZhengList.size());
                    // Inserted at size()-1, just before the last entry, which is the placeholder
                    // when one is present; this needs the list to hold at least one entry.
                    selectZhengList.add(selectZhengList.size() - 1, mPictureType);
                    MLogUtils.e(Tag, "加后 size:" + selectZhengList.size());
                    // Once the list passes 4 entries (8 for the house section, 1 for the body
                    // section) its last entry is removed, and addPic then decides whether a
                    // placeholder still fits.
                    if (selectZhengList.size() > 4) {
                        selectZhengList.remove(selectZhengList.size() - 1);
                    }
                    addPic(selectZhengList, 8);
                    zheng_adapter.notifyDataSetChanged();
                } else if (1 == useTp) {
                    selectDealList.add(selectDealList.size() - 1, mPictureType);
                    if (selectDealList.size() > 4) {
                        selectDealList.remove(selectDealList.size() - 1);
                    }
                    addPic(selectDealList, 8);
                    deal_adapter.notifyDataSetChanged();
                } else if (2 == useTp) {
                    selectHouseList.add(selectHouseList.size() - 1, mPictureType);
                    if (selectHouseList.size() > 8) {
                        selectHouseList.remove(selectHouseList.size() - 1);
                    }
                    addPic(selectHouseList, 8);
                    house_adapter.notifyDataSetChanged();
                } else if (3 == useTp) {
                    selectBodyList.add(selectBodyList.size() - 1, mPictureType);
                    // Example: [placeholder] becomes [photo, placeholder], size 2 exceeds 1 so the
                    // placeholder is removed, and addPic adds none because size 1 is not below 1.
                    if (selectBodyList.size() > 1) {
                        selectBodyList.remove(selectBodyList.size() - 1);
                    }
                    addPic(selectBodyList, 1);
                    body_adapter.notifyDataSetChanged();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the camera code resumes getPictureFromCamera directly, while either storage
        // code re-enters choosePhotoFromResult with the saved section and source, which re-runs
        // the checks and asks for the next missing permission: write, then read, then camera when
        // the camera was chosen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            switch (requestCode) {
                case APPLAYPERMISSION_CAMERA_CODE:
                    // Decides from the current permission state through the helper rather than
                    // from grantResults; a refusal only shows a tip and the pending action is
                    // dropped.
                    if (!CheckPermissionUtils.isNeedAddPermission(BodyAuthenticationActivity.this, Manifest.permission.CAMERA)) {
                        getPictureFromCamera();
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
                case APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE:
                    if (!CheckPermissionUtils.isNeedAddPermission(BodyAuthenticationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePhotoFromResult(useTp, choosePhotoType);
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
                case APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE:
                    if (!CheckPermissionUtils.isNeedAddPermission(BodyAuthenticationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        choosePhotoFromResult(useTp, choosePhotoType);
                    } else {
                        OwerToastShow.show("授权失败可能会导致部分功能无法使用,请重试或者请在-应用设置-权限-中进行设置！");
                    }
                    break;
            }
        }
    }

    @Override
    public void choosePhotoFromResult(int useType, int type) {

        // Saved so that a later permission result can repeat this same call.
        useTp = useType;
        choosePhotoType = type;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {


            // Storage permissions are requested one at a time and the method returns after each
            // request; onRequestPermissionsResult calls back here to continue.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLAYPERMISSION_WRITE_EXTERNAL_STORAGE_CODE);
                return;
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, APPLAYPERMISSION_READ_EXTERNAL_STORAGE_CODE);
                return;
            }
        }

        // Below API 23 no runtime check is made and the camera opens at once.
        if (type == 1) {//拍照
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, APPLAYPERMISSION_CAMERA_CODE);
                } else {
                    getPictureFromCamera();
                }
            } else {
                getPictureFromCamera();
            }
        } else {//调用系统图册图片选择
            Intent intent = new Intent();
            intent.setClass(this, PhotoAlbumChoosePictureActivity.class);
            ArrayList<String> pathList = new ArrayList<>();
            // The picker receives the paths of pending local pictures as its preselection and a
            // cap on how many it may return.
            if (useTp == 0) {
                for (PictureType pt : selectZhengList) {
                    if (pt.getPicType() == 2 && pt.getIsUpload() != 2) {
                        pathList.add(pt.getPicture_path());
                    }
                }


                intent.putStringArrayListExtra("selectPicList", pathList);
                // Everything that is not a pending local picture, placeholder included, is
                // subtracted from 9. Example: two server pictures, one pending local picture and a
                // placeholder give size 4 and one path, so maxPicNum is 9 - 3 = 6.
                intent.putExtra("maxPicNum", 9 - (selectZhengList.size() - pathList.size()));

                startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);
            } else if (1 == useTp) {

                for (PictureType pt : selectDealList) {
                    if (pt.getPicType() == 2 && pt.getIsUpload() != 2) {
                        pathList.add(pt.getPicture_path());
                    }
                }
                intent.putStringArrayListExtra("selectPicList", pathList);
                intent.putExtra("maxPicNum", 9 - (selectDealList.size() - pathList.size()));
                startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);
            } else if (2 == useTp) {
                for (PictureType pt : selectHouseList) {
                    if (pt.getPicType() == 2 && pt.getIsUpload() != 2) {
                        pathList.add(pt.getPicture_path());
                    }
                }
                intent.putStringArrayListExtra("selectPicList", pathList);
                intent.putExtra("maxPicNum", 9 - (selectHouseList.size() - pathList.size()));
                startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);
            } else if (3 == useTp) {
                for (PictureType pt : selectBodyList) {
                    if (pt.getPicType() == 2 && pt.getIsUpload() != 2) {
                        pathList.add(pt.getPicture_path());
                    }
                }
                intent.putStringArrayListExtra("selectPicList", pathList);
                // The body section starts from 2 instead; a body list holding only its placeholder
                // gives 2 - 1 = 1.
                intent.putExtra("maxPicNum", 2 - (selectBodyList.size() - pathList.size()));
                startActivityForResult(intent, GET_PHOTOIMAGE_RESULTCODE);
            }

        }

    }

    /**
     * 调用系统相机拍摄一张照片，保存到preparePicPath
     */
    private void getPictureFromCamera() {
        try {
            // A five-character random name under the external storage root's hgy/auth/images
            // folder; the path is kept in the field so onActivityResult can find the photo.
            preparePicPath = Environment.getExternalStorageDirectory().getPath() + "/hgy/auth/images/" + BasicUtil.getRandomCode(5) + ".jpg";

            File picture = new File(preparePicPath);
            // mkdirs on the full file path creates the missing parent folders plus an empty folder
            // named like the file; the delete that follows removes that empty folder, or an older
            // file of the same name, so the camera can write a fresh file there.
            if (!picture.exists()) {
                picture.mkdirs();
            }
            if (picture.exists()) {
                picture.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//ACTION_IMAGE_CAPTURE 图片请求指令
            // With EXTRA_OUTPUT the camera writes its full-size image to this file instead of
            // returning a thumbnail in the result intent.
            Uri fileUri = Uri.fromFile(picture);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFailureMessage(String uri, RequestFailureCode resultErrorMsg) {

    }

    @Override
    public void uploadAllAccomplish(ArrayList<PictureType> pictureTypeArrayList, int useTp) {
        // Acts only for the helper started from submit with 4. The returned list is cut at the
        // offsets recorded at submit, which assumes the helper returns as many entries as it was
        // given, in the same order, placeholders included.
        if (useTp == 4) {
            ArrayList<PictureType> zhengList = new ArrayList();
            for (int i = 0; i < zhengSize; i++) {
                zhengList.add(pictureTypeArrayList.get(i));
            }
            if (selectZhengList != null && !selectZhengList.isEmpty()) {
                selectZhengList.clear();
            }
            selectZhengList.addAll(zhengList);
            addPic(selectZhengList, 8);
            zheng_adapter.notifyDataSetChanged();
            // Built from the refilled list, so the post below uses whatever relative paths the
            // returned entries carry.
            zheng_imgJsonStr = toPicListStrs(selectZhengList, "");

            ArrayList<PictureType> dealList = new ArrayList();
            for (int i = zhengSize; i < zhengSize + dealSize; i++) {
                dealList.add(pictureTypeArrayList.get(i));
            }
            if (selectDealList != null && !selectDealList.isEmpty()) {
                selectDealList.clear();
            }
            selectDealList.addAll(dealList);
            addPic(selectDealList, 8);
            deal_adapter.notifyDataSetChanged();
            deal_imgJsonStr = toPicListStrs(selectDealList, "");

            ArrayList<PictureType> houseList = new ArrayList();
            for (int i = zhengSize + dealSize; i < zhengSize + dealSize + houseSize; i++) {
                houseList.add(pictureTypeArrayList.get(i));
            }
            if (selectHouseList != null && !selectHouseList.isEmpty()) {
                selectHouseList.clear();
            }
            selectHouseList.addAll(houseList);
            addPic(selectHouseList, 8);
            house_adapter.notifyDataSetChanged();
            house_imgJsonStr = toPicListStrs(selectHouseList, "");

            ArrayList<PictureType> bodyList = new ArrayList();
            // The body slice runs to the end of the returned list rather than to a recorded size,
            // so it takes every remaining entry.
            for (int i = zhengSize + dealSize + houseSize; i < pictureTypeArrayList.size(); i++) {
                bodyList.add(pictureTypeArrayList.get(i));
            }
            if (selectBodyList != null && !selectBodyList.isEmpty()) {
                selectBodyList.clear();
            }
            selectBodyList.addAll(bodyList);
            addPic(selectBodyList, 1);
            body_adapter.notifyDataSetChanged();
            body_imgJsonStr = toPicListStrs(selectBodyList, "");

            if (TextUtils.isEmpty(zheng_imgJsonStr)) {
                zheng_imgJsonStr = toPicListStrs(selectZhengList, zheng_imgJsonStr);
            }
            if (TextUtils.isEmpty(deal_imgJsonStr)) {
                deal_imgJsonStr = toPicListStrs(selectDealList, deal_imgJsonStr);
            }
            if (TextUtils.isEmpty(house_imgJsonStr)) {
                house_imgJsonStr = toPicListStrs(selectHouseList, house_imgJsonStr);
            }
            if (TextUtils.isEmpty(body_imgJsonStr)) {
                body_imgJsonStr = toPicListStrs(selectBodyList, body_imgJsonStr);
            }
            // Same post and field mapping as the direct submit in onClick; the reply goes to the
            // identityAdd branch of requestSucceedResult.
            ArrayMap<String, Object> submitParams = new ArrayMap<String, Object>();
            submitParams.put("access_token", ConfigUtils.getAccess_token());
            submitParams.put("room_rent_img", zheng_imgJsonStr);
            submitParams.put("rent_img", deal_imgJsonStr);
            submitParams.put("room_img", house_imgJsonStr);
            submitParams.put("idcard_img", body_imgJsonStr);
            httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/identityAdd.html"), submitParams);
        }
    }

    @Override
    public void uploadError(ArrayList<PictureType> pictureTypeArrayList, int useTp) {
        // Logs each returned entry's type, upload state and path before the lists are rebuilt.
        for (PictureType pt : pictureTypeArrayList) {
            LogTools.println("uploadError", pt.getPicType() + "----" + pt.getIsUpload() + "---" + pt.getPicture_path());
        }

        // Nothing is posted from here; the lists are refilled with the same offsets as
        // uploadAllAccomplish, so the grids show the returned entries and a later submit re-checks
        // their isUpload values.
        if (useTp == 4) {
            ArrayList<PictureType> zhengList = new ArrayList();
            for (int i = 0; i < zhengSize; i++) {
                zhengList.add(pictureTypeArrayList.get(i));
            }
            if (selectZhengList != null && !selectZhengList.isEmpty()) {
                selectZhengList.clear();
            }
            selectZhengList.addAll(zhengList);
            addPic(selectZhengList, 8);
            zheng_adapter.notifyDataSetChanged();

            ArrayList<PictureType> dealList = new ArrayList();
            for (int i = zhengSize; i < zhengSize + dealSize; i++) {
                dealList.add(pictureTypeArrayList.get(i));
            }
            if (selectDealList != null && !selectDealList.isEmpty()) {
                selectDealList.clear();
            }
            selectDealList.addAll(dealList);
            addPic(selectDealList, 8);
            deal_adapter.notifyDataSetChanged();

            ArrayList<PictureType> houseList = new ArrayList();
            for (int i = zhengSize + dealSize; i < zhengSize + dealSize + houseSize; i++) {
                houseList.add(pictureTypeArrayList.get(i));
            }
            if (selectHouseList != null && !selectHouseList.isEmpty()) {
                selectHouseList.clear();
            }
            selectHouseList.addAll(houseList);
            addPic(selectHouseList, 8);
            house_adapter.notifyDataSetChanged();

            ArrayList<PictureType> bodyList = new ArrayList();
            for (int i = zhengSize + dealSize + houseSize; i < pictureTypeArrayList.size(); i++) {
                bodyList.add(pictureTypeArrayList.get(i));
            }
            if (selectBodyList != null && !selectBodyList.isEmpty()) {
                selectBodyList.clear();
            }
            selectBodyList.addAll(bodyList);
            addPic(selectBodyList, 1);
            body_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestSucceedResult(String uri, String resultCallBackMsg) {
        // The view reply fills the four lists and the sample URL; the submit reply stores the
        // identity type and leaves the screen.
        if (uri.contains("/Bill/identityAddView.html")) {
            MLogUtils.e(Tag, "IDENTITYADDVIEW:" + resultCallBackMsg);
            JSONObject json = null;
            try {
                json = new JSONObject(resultCallBackMsg);
                String service_code = json.getString("service_code");
                String service_msg = json.getString("service_msg");
                JSONObject jsonObject = json.getJSONObject("service_extra");
                // service_extra is read before the code check, so a reply without it goes straight
                // to the catch; any code other than 2000 leaves the lists as they are.
                if ("2000".equals(service_code)) {
                    sample_img = jsonObject.getString("sample_img");
                    JSONArray room_rent_img = jsonObject.getJSONArray("room_rent_img");
                    JSONArray rent_img = jsonObject.getJSONArray("rent_img");
                    JSONArray room_img = jsonObject.getJSONArray("room_img");
                    JSONArray idcard_img = jsonObject.getJSONArray("idcard_img");
                    JSONArray room_rent_img_ch = jsonObject.getJSONArray("room_rent_img_ch");
                    JSONArray rent_img_ch = jsonObject.getJSONArray("rent_img_ch");
                    JSONArray room_img_ch = jsonObject.getJSONArray("room_img_ch");
                    JSONArray idcard_img_ch = jsonObject.getJSONArray("idcard_img_ch");
                    // Each _ch array holds the paths shown on screen, and its unsuffixed partner
                    // holds, at the same index, the relative path sent back on submit; entries
                    // with an empty display path are skipped. Entries are appended, so the lists
                    // are expected to be empty, as they are after onCreateView.
                    if (room_rent_img_ch.length() > 0) {
                        for (int i = 0; i < room_rent_img_ch.length(); i++) {
                            if (!TextUtils.isEmpty(room_rent_img_ch.getString(i))) {
                                PictureType mPictureType = new PictureType();
                                mPictureType.setPicture_path(room_rent_img_ch.getString(i));
                                mPictureType.setImgPath_dbRelative(room_rent_img.getString(i));
                                // Type 0 marks a server picture: kept across album picks and never
                                // counted as needing upload at submit.
                                mPictureType.setPicType(0);
                                selectZhengList.add(mPictureType);
                            }
                        }
                        // The filled and the empty case both end with addPic, so each section gets
                        // its add placeholder once the reply is parsed.
                        addPic(selectZhengList, 8);
                        zheng_adapter.notifyDataSetChanged();
                    } else if (room_rent_img_ch.length() == 0) {
                        addPic(selectZhengList, 8);
                        zheng_adapter.notifyDataSetChanged();
                    }
                    if (rent_img_ch.length() > 0) {
                        for (int i = 0; i < rent_img_ch.length(); i++) {
                            if (!TextUtils.isEmpty(rent_img_ch.getString(i))) {
                                PictureType mPictureType = new PictureType();
                                mPictureType.setPicture_path(rent_img_ch.getString(i));
                                mPictureType.setImgPath_dbRelative(rent_img.getString(i));
                                mPictureType.setPicType(0);
                                selectDealList.add(mPictureType);
                            }
                        }
                        addPic(selectDealList, 8);
                        deal_adapter.notifyDataSetChanged();
                    } else if (rent_img_ch.length() == 0) {
                        addPic(selectDealList, 8);
                        deal_adapter.notifyDataSetChanged();
                    }
                    if (room_img_ch.length() > 0) {
                        for (int i = 0; i < room_img_ch.length(); i++) {
                            if (!TextUtils.isEmpty(room_img_ch.getString(i))) {
                                PictureType mPictureType = new PictureType();
                                mPictureType.setPicture_path(room_img_ch.getString(i));
                                mPictureType.setImgPath_dbRelative(room_img.getString(i));
                                mPictureType.setPicType(0);
                                selectHouseList.add(mPictureType);
                            }
                        }
                        addPic(selectHouseList, 8);
                        house_adapter.notifyDataSetChanged();
                    } else if (room_img_ch.length() == 0) {
                        addPic(selectHouseList, 8);
                        house_adapter.notifyDataSetChanged();
                    }
                    if (idcard_img_ch.length() > 0) {
                        for (int i = 0; i < idcard_img_ch.length(); i++) {
                            if (!TextUtils.isEmpty(idcard_img_ch.getString(i))) {
                                PictureType mPictureType = new PictureType();
                                mPictureType.setPicture_path(idcard_img_ch.getString(i));
                                mPictureType.setImgPath_dbRelative(idcard_img.getString(i));
                                mPictureType.setPicType(0);
                                selectBodyList.add(mPictureType);
                            }
                        }
                        // With limit 1, a body section that already holds a server picture gets no
                        // placeholder.
                        addPic(selectBodyList, 1);
                        body_adapter.notifyDataSetChanged();
                    } else if (idcard_img_ch.length() == 0) {
                        addPic(selectBodyList, 1);
                        body_adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uri.contains("/Bill/identityAdd.html")) {
            JSONObject json = null;
            try {
                json = new JSONObject(resultCallBackMsg);
                String service_code = json.getString("service_code");
                String service_msg = json.getString("service_msg");
                // On success the returned identity_type is saved in ConfigUtils before the success
                // screen opens and this activity finishes.
                if ("2000".equals(service_code)) {
                    JSONObject jsonObject = json.getJSONObject("service_extra");
                    ConfigUtils.setIdentity_type(jsonObject.getInt("identity_type"));
                    MLogUtils.e("jk", "identity_type:" + ConfigUtils.getIdentity_type());
                    Intent mIntent = new Intent(this, BodyAuthSuccessActivity.class);
                    startActivity(mIntent);
                    this.finish();
                } else {
                    popu.show("认证资料提交失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
