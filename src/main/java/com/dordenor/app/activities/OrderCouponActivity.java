/*
 * Runs the coupon order form: it makes sure a user is logged in, fills the form from the coupon in
 * the launching intent, uploads an optional ID photo, and posts the order. The created order is
 * then handed to OrderCouponPayActivity. onCreate either binds data at once or starts
 * LoginActivity, and onActivityResult resumes the flow for login, camera, crop and gallery
 * results. A successful upload leaves the server file name in mUploadPath, which placeOrder copies
 * into the request, so the photo is included only if its upload finished first.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.app.model.CouponOrderInfo;
import com.dordenor.app.model.CouponOrderRequest;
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
import com.dordenor.lib.util.ValidateUtil;

import java.io.File;
import java.util.UUID;

public class OrderCouponActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put a Serializable CouponBasicInfo; bindData
     * casts it without a null check.
     */
    public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";

    /**
     * Request codes that onActivityResult uses to tell which started activity is returning, so
     * they must stay distinct.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CROP_PHOTO = 4;

    @InjectView(R.id.oc_buy)
    TextView mBuyBtn;

    @InjectView(R.id.oc_name)
    EditText mNameEt;
    @InjectView(R.id.oc_phone)
    EditText mPhoneEt;
    @InjectView(R.id.oc_citizen_id_num)
    EditText mCitizenIDNumEt;
    @InjectView(R.id.oc_product_name)
    TextView mProductNameTv;
    @InjectView(R.id.oc_estate)
    TextView mEstateTv;
    @InjectView(R.id.oc_quantity)
    TextView mQuantityTv;
    @InjectView(R.id.oc_price)
    TextView mPriceTv;
    @InjectView(R.id.oc_license)
    CheckBox mLicenseCb;
    @InjectView(R.id.oc_upload_layout)
    View mUploadLayout;
    @InjectView(R.id.oc_upload_info_layout)
    View mUploadInfoLayout;
    @InjectView(R.id.oc_upload_progress_bar)
    ProgressBar mUploadProgressBar;
    @InjectView(R.id.oc_upload_info_text)
    TextView mUploadInfoText;
    @InjectView(R.id.oc_upload_photo)
    ImageView mUploadPhoto;

    /**
     * Server file name from the last successful upload. It is null until an upload succeeds and is
     * sent as the order's ID image name either way.
     */
    private String mUploadPath;

    /**
     * Holds the order being built; placeOrder rewrites all of its other fields on every attempt.
     */
    private CouponOrderRequest mRequest;
    private CouponBasicInfo mBasic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon, true, true);

        mRequest = new CouponOrderRequest();
        // The UUID is set once here rather than in placeOrder, so every submit from this screen,
        // including retries after an error, carries the same serial number.
        mRequest.setSerialNumber(UUID.randomUUID().toString());

        // bindData reads the logged-in user's card number, so without a user, binding waits until
        // LoginActivity returns to onActivityResult.
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            bindData();
        }
    }

    private void bindData() {
        // Name and phone come from the coupon record, while the ID number comes from the logged-in
        // user. Quantity is always shown as 1, and the price is the order amount with the yuan
        // suffix: 199.0 becomes "199.0元".
        mBasic = (CouponBasicInfo) getIntent().getSerializableExtra(
                PARAM_COUPON_BASIC_INFO);
        LoginUser user = DataUtil.getUser();
        mNameEt.setText(mBasic.getCustomerName());
        mPhoneEt.setText(mBasic.getCallName());
        mCitizenIDNumEt.setText(user.getCardNumber());
        mProductNameTv.setText(mBasic.getCouponsTitle());
        mEstateTv.setText(mBasic.getEstateName());
        mQuantityTv.setText("1");
        mPriceTv.setText(mBasic.getOrderAmount() + "元");
    }

    @OnClick(R.id.oc_license_link)
    void onLicenseClick(View view) {
        // Opening the rules also ticks the acceptance box, which placeOrder requires before it
        // continues.
        mLicenseCb.setChecked(true);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // Extras are read by NewsDetailActivity under these literal keys: the page title, the
        // no-share flag set to true, and the rules page URL.
        intent.putExtra("PARAM_NEWS_TITLE",
                this.getString(R.string.page_title_favour_rule));
        intent.putExtra("PARAM_NO_SHARE", true);
        intent.putExtra("PARAM_NEWS_URL",
                HttpConfig.DORDENOR_FAVOUR_RULE_URL);
        startActivity(intent);
    }

    @OnClick(R.id.oc_upload_layout)
    void onImageUploadClick(View view) {
        // The dialog only chooses the image source; both paths return through onActivityResult,
        // which ends in uploadImage.
        DialogHelper.showPicDialog(this, new DialogHelper.OnPicChooseListener() {

            @Override
            public void takePic() {
                dispatchTakePictureIntent();
            }

            @Override
            public void fromAlbum() {
                dispatchChoosePictureIntent();
            }
        });
    }

    @OnClick(R.id.oc_buy)
    void onBuyClick(View view) {
        placeOrder(mBasic);
    }

    private void placeOrder(CouponBasicInfo coupon) {
        // Checks run top to bottom and stop at the first failure, in this order: empty name, empty
        // phone, invalid phone, invalid ID number, license not accepted.
        if (ValidateUtil.isEmptyEditText(this, mNameEt, R.string.oc_no_name)) {
            return;
        }
        if (ValidateUtil.isEmptyEditText(this, mPhoneEt, R.string.oc_no_phone)) {
            return;
        }
        String phoneNum = mPhoneEt.getText().toString();
        String citizenIDNum = mCitizenIDNumEt.getText().toString();
        if (!ValidateUtil.isValidPhone(phoneNum)) {
            ToastUtil.show(this, this.getString(R.string.oc_invalid_phone));
            return;
        }
        if (!ValidateUtil.isValidCitizenID(citizenIDNum)) {
            ToastUtil.show(this,
                    this.getString(R.string.oc_invalid_citizen_id_num));
            return;
        }
        if (!mLicenseCb.isChecked()) {
            ToastUtil.show(this, this.getString(R.string.oc_license_not_accept));
            return;
        }

        // The button stays disabled while the request is in flight. Only the error listener
        // re-enables it, because on success the activity finishes.
        mBuyBtn.setEnabled(false);

        showLoadingDialog();

        // Every field is rewritten from the coupon and the current form on each attempt, so only
        // the serial number carries over from an earlier failed attempt.
        mRequest.setEstateID(coupon.getEstateID());
        mRequest.setActivityID(coupon.getActivityID());
        mRequest.setBuyerName(mNameEt.getText().toString());
        mRequest.setCellphone(phoneNum);
        mRequest.setIDNumber(citizenIDNum);
        // Null unless an upload has succeeded; nothing here requires a photo before ordering.
        mRequest.setIDImageName(mUploadPath);
        mRequest.setCouponsTitle(coupon.getCouponsTitle());
        mRequest.setOrderAmount(coupon.getOrderAmount());
        mRequest.setReduceAmount(coupon.getReduceAmount());
        mRequest.setReduceRate(coupon.getReduceRate());
        mRequest.setUserID(DataUtil.getUser().getUserID());
        // Concatenating with an empty string turns the registration ID into text, so 42 becomes
        // "42".
        mRequest.setRegistrationID(coupon.getRegistrationID() + "");

        // The anonymous TypeReference keeps the full generic type BaseModel<CouponOrderInfo> so
        // the response can be parsed into it. The request is a POST to HttpConfig.ORDER_COUPONS
        // with mRequest as its request info.
        new WrappedRequest.Builder<>(
                this, new TypeReference<BaseModel<CouponOrderInfo>>() {
                }, HttpConfig.ORDER_COUPONS).setMethod(Request.Method.POST)
                .setRequestInfo(mRequest)
                .setListener(new WrappedRequest.Listener<CouponOrderInfo>() {

                    @Override
                    public void onResponse(BaseModel<CouponOrderInfo> response) {
                        dismissLoadingDialog();
                        ToastUtil
                                .show(OrderCouponActivity.this,
                                        OrderCouponActivity.this
                                                .getString(R.string.oc_order_successful));
                        Intent intent = new Intent(OrderCouponActivity.this,
                                OrderCouponPayActivity.class);
                        // The created order goes to the payment screen as a Serializable extra.
                        // Finishing here means Back from payment does not return to this form.
                        intent.putExtra(
                                OrderCouponPayActivity.PARAM_ORDER_COUPON_INFO,
                                response.getData());
                        startActivity(intent);
                        finish();
                    }
                }).setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only non-empty error messages are shown; a failure without a message
                        // just closes the loading dialog and re-enables buying.
                        if (!StringUtil.isEmpty(error.getMessage())) {
                            ToastUtil.show(OrderCouponActivity.this,
                                    error.getMessage());
                        }
                        dismissLoadingDialog();
                        mBuyBtn.setEnabled(true);
                    }
                }).execute();
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera starts only when some app handles the capture intent and an output file could
        // be created; otherwise the choice does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = ImageUtil.createImageFile(this);
            if (photoFile != null) {
                // With EXTRA_OUTPUT set, the camera writes the image to this file, so
                // onActivityResult works from the file rather than the returned intent data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private void dispatchChoosePictureIntent() {
        // The pick intent carries crop extras that ask the picker to crop and write to photoFile
        // itself. That is why REQUEST_CHOOSE_PHOTO goes straight to upload without the separate
        // crop step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);

        if (photoFile != null) {
            intent.setType("image/*");
            intent.putExtra("return-data", false);

            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1604); // aspectX aspectY 是裁剪框宽高的比例
            intent.putExtra("aspectY", 1000);
            // 600 by 374 keeps the 1604:1000 crop ratio (600 × 1000 / 1604 ≈ 374.06). The camera
            // path crops to the same size.
            intent.putExtra("outputX", 600); // outputX outputY 是裁剪后生成图片的宽度和高度
            intent.putExtra("outputY", 374);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera output gets a separate crop step whose result returns under REQUEST_CROP_PHOTO;
        // cropped and gallery results both go to upload. Cancelled camera, crop or gallery results
        // match no branch and change nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            ImageUtil.cropImageUri(this,
                    Uri.fromFile(ImageUtil.getCurrentPhotoFile()), 600, 374,
                    REQUEST_CROP_PHOTO);
        } else if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO)
                && resultCode == RESULT_OK) {
            uploadImage();
        } else if (requestCode == REQUEST_LOGIN) {
            // Staying on this screen requires login: any result other than RESULT_OK with a stored
            // user closes the activity.
            if (resultCode == RESULT_OK && DataUtil.getUser() != null) {
                bindData();
            } else {
                finish();
            }
        }
    }

    private void uploadImage() {
        // The upload area is disabled and the progress row shown before any checks; both network
        // callbacks re-enable it.
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);

        File imageFile = ImageUtil.getCurrentPhotoFile();
        // The image from the last camera crop or gallery pick must exist on disk, or an error
        // toast is shown and nothing is sent.
        if (imageFile == null || !imageFile.exists()) {
            ToastUtil.show(OrderCouponActivity.this, getString(R.string.image_size_error));
            return;
        }

        // The whole image is sent inline as a Base64 string, and an empty conversion result is
        // treated like a missing file.
        String base64Str = ImageUtil.convertToBase64(imageFile.getAbsolutePath());

        if (StringUtil.isEmpty(base64Str)) {
            ToastUtil.show(OrderCouponActivity.this, getString(R.string.image_size_error));
            return;
        }

        UploadRequest request = new UploadRequest();
        request.setContent(base64Str);
        request.setFileName(imageFile.getName());
        // Uploads from this screen always use the type "identityCard".
        request.setType("identityCard");

        new WrappedRequest.Builder<>(
                this, new TypeReference<BaseModel<UploadResult>>() {
                }, HttpConfig.UPLOAD_IMG).setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<UploadResult>() {

                    @Override
                    public void onResponse(BaseModel<UploadResult> response) {
                        mUploadLayout.setEnabled(true);
                        // Success needs both a data object and a non-empty file name. On success
                        // the local file becomes the preview and the info row is hidden; otherwise
                        // the row swaps its spinner for a retry message.
                        if (response.getData() != null
                                && !StringUtil.isEmpty(response.getData()
                                .getOssFile())) {
                            mUploadPath = response.getData().getOssFile();
                            ImageLoaderUtil.load(OrderCouponActivity.this, ImageUtil.getCurrentPhotoPath(), mUploadPhoto);
                            ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_success));
                            mUploadInfoLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_failed));
                            mUploadInfoLayout.setVisibility(View.VISIBLE);
                            mUploadProgressBar.setVisibility(View.GONE);
                            mUploadInfoText.setText(R.string.upload_failed_retry);
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error gets the same retry state as an empty result,
                        // and any mUploadPath from an earlier success is kept.
                        mUploadLayout.setEnabled(true);
                        ToastUtil.show(OrderCouponActivity.this, getString(R.string.upload_failed));
                        mUploadInfoLayout.setVisibility(View.VISIBLE);
                        mUploadProgressBar.setVisibility(View.GONE);
                        mUploadInfoText.setText(R.string.upload_failed_retry);
                    }
                }).execute();
    }
}
