/*
 * Shows the logged-in user's profile and lets them replace the avatar. bindData fills name, phone
 * and avatar from the user stored in DataUtil, on create and again on every resume. Tapping the
 * photo opens a source dialog; the camera and album intents write into a file made by ImageUtil,
 * and onActivityResult routes each result, sending camera shots through a crop step first.
 * uploadImage posts the image as Base64, keeps the returned file name in mUploadPath, and then
 * updateInfo sends it with the nickname, stores the returned user and broadcasts "update_view".
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.model.UpdateUserInfoRequest;
import com.dordenor.app.model.UploadRequest;
import com.dordenor.app.model.UploadResult;
import com.dordenor.app.utils.ImageUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import java.io.File;

public class PersonActivity extends BaseActivity{
	
	/**
	 * Request codes are distinct so onActivityResult can tell whether the camera, the cropper or
	 * the album picker returned.
	 */
	private static final int REQUEST_TAKE_PHOTO = 2;
	private static final int REQUEST_CROP_PHOTO = 4;
	private static final int REQUEST_CHOOSE_PHOTO = 3;
	public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";
	
	@InjectView(R.id.mdPassword)
	TextView mdPassword;
	
	@InjectView(R.id.phoneNumber)
	TextView mPhoneNumber;
	
	@InjectView(R.id.userName)
	TextView mUserName;
	
	@InjectView(R.id.oc_upload_layout)
	View mUploadLayout;
	
	@InjectView(R.id.oc_upload_info_layout)
	View mUploadInfoLayout;
	
	@InjectView(R.id.oc_upload_progress_bar)
	ProgressBar mUploadProgressBar;
	
	@InjectView(R.id.oc_upload_info_text)
	TextView mUploadInfoText;
	
	@InjectView(R.id.ps_upload_photo)
	ImageView mUploadPhoto;
	
	/**
	 * Set only from a successful upload response, and read by updateInfo, which is called right
	 * after it is set.
	 */
	private String mUploadPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person, true, true);
		// Must follow setContentView, because the generated injector looks the views up in the
		// content; until then every view field is null and bindData would fail.
		ButterKnife.inject(this);
		bindData();
	}
	
	@SuppressWarnings("deprecation")
	public void bindData() {
		LoginUser user = DataUtil.getUser();
		if(user != null) {
			// A null nickname is shown as an empty string, while the cellphone is passed through
			// as it is.
			mUserName.setText(user.getNickName() == null ? "" : user.getNickName());
			mPhoneNumber.setText(user.getCellphone());
			ImageLoaderUtil.load(this, user.getAvatarImageUrl(),
					160, mUploadPhoto, R.drawable.default_header, true);
		}
	}
	
	@OnClick(R.id.mdPassword)
	public void mdOnclick() {
		Intent intent = new Intent(this, UpdatePwdActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 用户头像上传
	 */
	@OnClick(R.id.ps_upload_photo)
	void onImageUploadClick(View view) {
		// The dialog's two callbacks choose between the album picker and the camera.
		DialogHelper.showPicDialog(this, new DialogHelper.OnPicChooseListener() {
			@Override
			public void fromAlbum() {
				dispatchChoosePictureIntent();
			}

			@Override
			public void takePic() {
				dispatchTakePictureIntent();
			}
		});
	}
	
	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = ImageUtil.createImageFile(this);
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// onActivityResult reads the photo back through ImageUtil.getCurrentPhotoFile
				// rather than from the returned intent.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	private void dispatchChoosePictureIntent() {
		// If createImageFile returns null, nothing is launched and no message is shown.
		Intent intent = new Intent(Intent.ACTION_PICK, null);

		File photoFile = ImageUtil.createImageFile(this);
		if (photoFile != null) {
			intent.setType("image/*");
			// With return-data false and EXTRA_OUTPUT set, the cropped result is read from the
			// file, not from the returned intent.
			intent.putExtra("return-data", false);
			// 裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX，outputY 是裁剪图片宽高
			intent.putExtra("outputX", 800);
			intent.putExtra("outputY", 800);
			// scale and scaleUpIfNeeded let a smaller pick be enlarged to the 800 by 800 square.
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
		}
	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera shot is not uploaded directly. It goes to crop at 800 by 800 under
		// REQUEST_CROP_PHOTO, so the flow is camera (2), then crop (4), then uploadImage.
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
			File photoFile = ImageUtil.getCurrentPhotoFile();
			if (photoFile != null) {
				// startActivityForResult handler will upload the image
				ImageUtil.cropImageUri(this, Uri.fromFile(photoFile), 800, 800, REQUEST_CROP_PHOTO);
			} else {
				ToastUtil.show(PersonActivity.this,
						getString(R.string.create_image_failed));
			}
		}

		// Album picks were already cropped by the picker, so code 3 uploads directly; a cancelled
		// result from any step does nothing.
		if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO)
				&& resultCode == RESULT_OK) {
			uploadImage();
		}
	}

	/**
	 * Uploads whatever ImageUtil.getCurrentPhotoFile returns; a null file stops with the
	 * create_image_failed toast before any UI changes.
	 */
	private void uploadImage() {
		File imageFile = ImageUtil.getCurrentPhotoFile();
		if (imageFile == null) {
			ToastUtil.show(PersonActivity.this,
					getString(R.string.create_image_failed));
			return;
		}
		// Disables the upload area and shows progress before sending; both the response and error
		// listeners re-enable it.
		mUploadLayout.setEnabled(false);
		mUploadInfoLayout.setVisibility(View.VISIBLE);
		mUploadProgressBar.setVisibility(View.VISIBLE);
		mUploadInfoText.setText(R.string.uploading);

		// A missing file or an empty Base64 string falls through to the image_size_error toast at
		// the end.
		if (imageFile.exists()) {
			String value = ImageUtil.convertToBase64(imageFile.getAbsolutePath());
			if (!StringUtil.isEmpty(value)) {
				UploadRequest request = new UploadRequest();
				request.setContent(value);
				request.setFileName(imageFile.getName());
				request.setType("userface");

				new WrappedRequest.Builder<>(
						this, new TypeReference<BaseModel<UploadResult>>() {
						}, HttpConfig.UPLOAD_IMG).setMethod(Request.Method.POST)
						.setRequestInfo(request)
						.setListener(new WrappedRequest.Listener<UploadResult>() {
							@Override
							public void onResponse(BaseModel<UploadResult> responseInfo) {
								mUploadLayout.setEnabled(true);
								// Success needs non-null data with a non-empty ossFile; anything
								// else takes the failure branch, which hides the spinner and shows
								// retry text.
								if (responseInfo.getData() != null
												&& !StringUtil.isEmpty(responseInfo.getData()
														.getOssFile())) {
									mUploadPath = responseInfo.getData().getOssFile();
									// The preview loads the local file path, not a server URL.
									ImageLoaderUtil.load(
											PersonActivity.this,
											ImageUtil.getCurrentPhotoPath(),
											mUploadPhoto);

									ToastUtil.show(PersonActivity.this,
											getString(R.string.upload_success));
									mUploadInfoLayout.setVisibility(View.GONE);
									// updateInfo runs only here, after mUploadPath has been set.
									updateInfo();
								} else {
									ToastUtil.show(PersonActivity.this,
											getString(R.string.upload_failed));
									mUploadInfoLayout.setVisibility(View.VISIBLE);
									mUploadProgressBar.setVisibility(View.GONE);
									mUploadInfoText.setText(R.string.upload_failed_retry);
								}
							}
						}).setErrorListener(new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								mUploadLayout.setEnabled(true);
								
								ToastUtil.show(PersonActivity.this,
										getString(R.string.upload_failed));
								mUploadInfoLayout.setVisibility(View.VISIBLE);
								mUploadProgressBar.setVisibility(View.GONE);
								mUploadInfoText.setText(R.string.upload_failed_retry);
							}
						}).execute();
				// Returns so the size error toast is skipped; the request completes asynchronously
				// through the listeners.
				return;
			}
		}
		
		ToastUtil.show(this, getString(R.string.image_size_error));
	}
	
	private void updateInfo() {
		UpdateUserInfoRequest request = new UpdateUserInfoRequest();
		// With no stored user, no update request is sent.
		if(DataUtil.getUser() != null) {
			
			// The current nickname is sent alongside the new avatar name from mUploadPath.
			request.setNickName(DataUtil.getUser().getNickName());
			request.setAvatarImageName(mUploadPath);
			
			new WrappedRequest.Builder<>
								(PersonActivity.this,
									new TypeReference<BaseModel<LoginUser>>(){},
									HttpConfig.ACCOUNT_UPDATE_USER_INFO
							)
							.setMethod(Request.Method.POST).setRequestInfo(request)
							.setListener(new WrappedRequest.Listener<LoginUser>() {
								@Override
								public void onResponse(BaseModel<LoginUser> responseInfo) {
									if(responseInfo.getData() != null) {
										// The stored user is replaced with the server's copy, and
										// the "update_view" broadcast lets receivers refresh; null
										// data shows no toast.
										DataUtil.setUser(responseInfo.getData());
										Intent i = new Intent("update_view");
										sendBroadcast(i);
										ToastUtil.show(PersonActivity.this, responseInfo.getMessage());
									}
								}
							})
							.setErrorListener(new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// The toast shows the Volley error message, which may be
									// empty.
									ToastUtil.show(PersonActivity.this, error.getMessage());
								}
							}).execute();
		}
	}
	
	@OnClick(R.id.userNameLayout)
	void nameClick(View v) {
		Intent i = new Intent(PersonActivity.this, SettingNameActivity.class);
		startActivity(i);
	}
	
	
	@Override
	protected void onResume() {
		// Rebinding on every resume picks up changes made elsewhere, such as in
		// SettingNameActivity; on first display it runs twice, after onCreate's call.
		bindData();
		super.onResume();
	}
}
