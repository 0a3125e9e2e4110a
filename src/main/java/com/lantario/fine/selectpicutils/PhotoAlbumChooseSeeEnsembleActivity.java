/*
 * Shows one picture full screen with a checkbox for selecting it, then reports the outcome back to
 * the grid screen. onCreate takes the path, whether it is already selected, the current count and
 * the limit from the Intent, and the checkbox listener keeps a local count and isSelected in step.
 * The image, the back button and the submit button each finish with result code 33 carrying
 * picPath and isSelect. Submit also sets isSubmit, so the caller returns the whole selection at
 * once.
 */
package com.lantario.fine.selectpicutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lantario.fine.R;
import com.lantario.fine.utils.OwerToastShow;

public class PhotoAlbumChooseSeeEnsembleActivity extends Activity implements
		View.OnClickListener {
	private boolean isSelected; // 初始化复选框的状态
	private int selectNum; // 已选择的图片数量
	private CheckBox selectCheck; // 复选框
	private int maxPicNum; // 可选择的最多图片数
	private ImageView previewImage;// 全屏预览的ImageView
	private String picPath; // 预览图片路径
	private Intent resultIntent;// 返回数据Intent
	private NativeImageLoader imageLoader; // 图片加载工具类

	/**
	 * The image and the back button return the same data; only the submit button adds isSubmit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ensemblephoto:
			resultIntent = new Intent();
			resultIntent.putExtra("picPath", picPath);
			resultIntent.putExtra("isSelect", isSelected);
			setResult(33, resultIntent);
			PhotoAlbumChooseSeeEnsembleActivity.this.finish();
			PhotoAlbumChooseSeeEnsembleActivity.this.overridePendingTransition(
					R.anim.activitychange_enter, R.anim.activitychange_exit);
			break;
		case R.id.btn_photoalbumensembleback:
			resultIntent = new Intent();
			resultIntent.putExtra("picPath", picPath);
			resultIntent.putExtra("isSelect", isSelected);
			setResult(33, resultIntent);
			PhotoAlbumChooseSeeEnsembleActivity.this.finish();
			PhotoAlbumChooseSeeEnsembleActivity.this.overridePendingTransition(
					R.anim.activitychange_enter, R.anim.activitychange_exit);
			break;
		case R.id.btn_seeensemblesubmit:
			resultIntent = new Intent();
			resultIntent.putExtra("picPath", picPath);
			resultIntent.putExtra("isSelect", isSelected);
			resultIntent.putExtra("isSubmit", true);
			setResult(33, resultIntent);
			PhotoAlbumChooseSeeEnsembleActivity.this.finish();
			PhotoAlbumChooseSeeEnsembleActivity.this.overridePendingTransition(
					R.anim.activitychange_enter, R.anim.activitychange_exit);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoalbumchooseseeensemble_main);
		Intent intent = getIntent();
		picPath = intent.getStringExtra("picPath");
		// Absent values fall back to a count of 100 and a limit of 1, so checking the box would
		// then be refused.
		selectNum = intent.getIntExtra("selectNum", 100);
		maxPicNum = intent.getIntExtra("maxPicNum", 1);
		isSelected = intent.getBooleanExtra("isSelect", false);
		previewImage = (ImageView) findViewById(R.id.iv_ensemblephoto);
		previewImage.setOnClickListener(this);
		findViewById(R.id.btn_photoalbumensembleback).setOnClickListener(this);
		Button submitButton = (Button) findViewById(R.id.btn_seeensemblesubmit);
		submitButton.setOnClickListener(this);
		selectCheck = (CheckBox) findViewById(R.id.cb_select);
		imageLoader = new NativeImageLoader();
		selectCheck.setText("选择(" + selectNum + "/" + maxPicNum + ")");
		// This runs before the listener is attached, so an already selected picture does not raise
		// the count again.
		if (isSelected) {
			selectCheck.setChecked(true);
		}
		selectCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// setChecked(false) from inside this listener does not fire it again
							// (CompoundButton skips nested calls), so selectNum stays as it is.
							if (selectNum >= maxPicNum) {
								// E.g. limit 3 with 3 selected: the toast shows, the box is
								// unchecked again and the label reads 选择(3/3).
								OwerToastShow.show("你已经选择了" + maxPicNum + "张!");
								selectCheck.setChecked(false);
								selectCheck.setText("选择(" + maxPicNum + "/"
										+ maxPicNum + ")");
							} else {
								if (selectNum<maxPicNum) {
									// E.g. limit 3 with 1 selected: checking raises the label to
									// 选择(2/3).
									selectNum++;
								}
								isSelected = true;
								selectCheck.setText("选择(" + selectNum + "/"
										+ maxPicNum + ")");
							}
						} else {
							// The count never drops below zero.
							if (selectNum>0) {
								selectNum--;
							}
							isSelected = false;
							selectCheck.setText("选择(" + selectNum + "/"
									+ maxPicNum + ")");
						}
					}
				});
		if (picPath != null) {
			imageLoader.loadImage(picPath, previewImage);
		}
	}

	@Override
	protected void onDestroy() {
		if (null != imageLoader) {
			imageLoader.destroy();
		}
		super.onDestroy();
	}
}
