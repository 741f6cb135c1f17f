/*
 * Collects buyer details, an optional promotion or activity discount, a payment mode and an ID
 * photo, then posts an apartment subscription order and passes the server's order info to the
 * payment screen. onCreate either sends the user to log in or fetches promotions, and that
 * response (or its failure) drives bindData, which fills the form and builds mRequest. mRequest is
 * the one request object that resetPrice, setPrice, the payment listeners and placeOrder all
 * change. Coupon and activity rows are inflated at runtime and share two parallel lists, so
 * selecting one row deselects the others. Photo capture or picking returns through
 * onActivityResult, which crops when needed and uploads, keeping the returned server path for the
 * order.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.dordenor.app.model.ApartmentOrderActivityItem;
import com.dordenor.app.model.ApartmentOrderPromotes;
import com.dordenor.app.model.ApartmentOrderRequest;
import com.dordenor.app.model.CouponOrderInfo;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.OrderPaymentInfo;
import com.dordenor.app.model.Product;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OrderApartmentActivity extends BaseActivity {
    public static final String PARAM_PRODUCT_INFO = "PARAM_PRODUCT_INFO";
    public static final String PARAM_COMMON_INFO = "PARAM_COMMON_INFO";
    /**
     * These request codes tell the login, camera, picker and crop results apart in
     * onActivityResult, so each must stay distinct.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CROP_PHOTO = 4;
    /**
     * Key passed to execute for the promotion request.
     */
    private static final String REQUEST_KEY_PROMOTE = "REQUEST_KEY_PROMOTE";
    @InjectView(R.id.oa_scrollview)
    ScrollView mScrollView;
    @InjectView(R.id.oa_buy)
    TextView mBuyBtn;
    @InjectView(R.id.oa_name)
    EditText mNameEt;
    @InjectView(R.id.oa_phone)
    EditText mPhoneEt;
    @InjectView(R.id.oa_citizen_id_num)
    EditText mCitizenIDNumEt;
    @InjectView(R.id.oa_coupon_layout)
    LinearLayout mCouponLayout;
    @InjectView(R.id.oa_coupon_container)
    LinearLayout mCouponContainer;
    @InjectView(R.id.oa_product_name)
    TextView mProductNameTv;
    @InjectView(R.id.oa_estate)
    TextView mEstateTv;
    @InjectView(R.id.oa_total_price)
    TextView mTotalPriceTv;
    @InjectView(R.id.oa_subscribe_price)
    TextView mSubPriceTv;
    @InjectView(R.id.oa_deposit)
    TextView mDepositTv;
    @InjectView(R.id.oa_actual_deposit)
    TextView mActualPriceTv;
    @InjectView(R.id.oa_license)
    CheckBox mLicenseCb;
    @InjectView(R.id.oa_upload_layout)
    View mUploadLayout;
    @InjectView(R.id.oa_upload_info_layout)
    View mUploadInfoLayout;
    @InjectView(R.id.oa_upload_progress_bar)
    ProgressBar mUploadProgressBar;
    @InjectView(R.id.oa_upload_info_text)
    TextView mUploadInfoText;
    @InjectView(R.id.oa_upload_photo)
    ImageView mUploadPhoto;
    @InjectView(R.id.oa_choose_online_pay)
    LinearLayout mOnlineLayout;
    @InjectView(R.id.oa_online_checkbox)
    CheckBox mOnlineCheckbox;
    @InjectView(R.id.oap_choose_offline_pay)
    LinearLayout mOffflineLayout;
    @InjectView(R.id.oap_offline_address)
    TextView mOfflineTextView;
    @InjectView(R.id.oa_offline_checkbox)
    CheckBox mOfflineCheckbox;
    /**
     * Server file path from a successful photo upload. It stays null until an upload succeeds and
     * is sent as the order's ID image name either way.
     */
    private String mUploadPath;
    /**
     * Built in bindData once promotions load or fail. The price and payment handlers then edit it,
     * and placeOrder fills in the buyer fields just before posting it.
     */
    private ApartmentOrderRequest mRequest;
    private Product mProduct;
    private HouseDetailCommonInfo mCommonInfo;
    /**
     * Sales office address from the promotion response. It is copied into the order result so the
     * payment screen gets it, and stays null when the response has none.
     */
    private String mAddress;

    /**
     * Opening the purchase rules counts as accepting them, so the checkbox is ticked before the
     * rules page starts.
     */
    @OnClick(R.id.oa_license_link)
    void onLicenseClick(View v) {
        mLicenseCb.setChecked(true);
        Intent it = new Intent(this, NewsDetailActivity.class);
        it.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_buy_rule));
        it.putExtra("PARAM_NO_SHARE", true);
        it.putExtra("PARAM_NEWS_URL", HttpConfig.DORDENOR_BUY_RULE_URL);
        startActivity(it);
    }

    @OnClick(R.id.oa_upload_photo)
    void onImageUploadClick(View v) {
        // Both choices end in onActivityResult. The camera path is cropped there first, while the
        // album path asks the picker itself to crop and goes straight to upload.
        DialogHelper.showPicDialog(OrderApartmentActivity.this, new DialogHelper.OnPicChooseListener() {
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

    @OnClick(R.id.oa_buy)
    void onBuyClick(View v) {
        placeOrder();
    }

    /**
     * Both extras are read before the login check because the promotion request and bindData use
     * mCommonInfo and mProduct on either path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apartment, true, true);
        mProduct = (Product) getIntent().getSerializableExtra(PARAM_PRODUCT_INFO);
        mCommonInfo = (HouseDetailCommonInfo) getIntent().getSerializableExtra(PARAM_COMMON_INFO);
        // A logged-out user goes to login first. The promotion request then starts from
        // onActivityResult, or the screen closes if login did not succeed.
        if (DataUtil.getUser() == null) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, REQUEST_LOGIN);
        } else {
            requestPromote(mCommonInfo.getEstateID(), mCommonInfo.getPropertyTypeID());
        }
    }

    /**
     * Fetches promotions for the estate and property type, each turned into a string for the URL;
     * an Integer null would become the text "null". Both listeners reveal the form and hide the
     * loading view, so the form is shown whether or not promotions arrive.
     */
    private void requestPromote(Integer estateID, Integer propertyTypeID) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ApartmentOrderPromotes>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ORDER_APARTMENT_PROMOTE, "" + estateID, "" + propertyTypeID))
                .setListener(new WrappedRequest.Listener<ApartmentOrderPromotes>() {
                    @Override
                    public void onResponse(BaseModel<ApartmentOrderPromotes> response) {
                        mScrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        ApartmentOrderPromotes data = response.getData();
                        bindData(data);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mScrollView.setVisibility(View.VISIBLE);
                getLoadingView().setVisibility(View.GONE);
                // On failure the coupon section is made visible before bindData(null). That call
                // skips setCoupons, so the section shows with no rows.
                mCouponLayout.setVisibility(View.VISIBLE);
                bindData(null);
            }
        }).execute(REQUEST_KEY_PROMOTE);
    }

    /**
     * With a null response only the coupon, address and payment steps are skipped; the buyer and
     * product fields, the order request and the base prices are still set up. It reads the
     * logged-in user, whom onCreate and onActivityResult check for before the request starts.
     */
    private void bindData(ApartmentOrderPromotes apartmentOrderPromotes) {
        if (apartmentOrderPromotes != null) {
            setCoupons(apartmentOrderPromotes);
            setAddress(apartmentOrderPromotes);
            setPayment(apartmentOrderPromotes);
        }
        LoginUser user = DataUtil.getUser();
        mNameEt.setText(user.getRealName());
        mPhoneEt.setText(user.getCellphone());
        mCitizenIDNumEt.setText(user.getCardNumber());
        mProductNameTv.setText(mProduct.getProductName());
        mEstateTv.setText(mCommonInfo.getEstateName());
        // 起初 使用优惠券的request 不生效
        mRequest = new ApartmentOrderRequest();
        // Each call builds a fresh request with a new random serial number. The initial paid type
        // follows whatever the online checkbox shows at this point: 1 for online, 0 otherwise.
        mRequest.setSerialNumber(UUID.randomUUID().toString());
        mRequest.setEstateID(mCommonInfo.getEstateID());
        mRequest.setUserID(user.getUserID());
        mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
        mRequest.setProductID(mProduct.getProductID());
        // resetPrice writes the order amount and clears the promotion and activity IDs on
        // mRequest, so it has to run after the request is created above.
        resetPrice();
    }
    /**
     * Each unsupported mode's row is hidden and each supported one gets its click handlers. If the
     * payment info is absent, both rows stay visible with no handlers, and the paid type keeps the
     * value set in bindData. The handlers read mRequest only when clicked, so binding them before
     * bindData creates mRequest is fine once loading has finished.
     */
    private void setPayment(ApartmentOrderPromotes apartmentOrderPromotes) {
        OrderPaymentInfo orderPaymentInfo = apartmentOrderPromotes.getPaymentInfo();
        if (orderPaymentInfo != null) {
            // 显示线上支付
            if (orderPaymentInfo.isSupportOnlinePayment()) {
                bindOnlineClick();
            } else {
                mOnlineLayout.setVisibility(View.GONE);
            }
            if (orderPaymentInfo.isSupportOfflinePayment()) {
                bindOfflineClick();
            } else {
                mOffflineLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a non-empty address replaces the layout's own text and is remembered for the order
     * result.
     */
    private void setAddress(ApartmentOrderPromotes apartmentOrderPromotes) {
        if (apartmentOrderPromotes.getEstateInfo() != null) {
            if (!StringUtil.isEmpty(apartmentOrderPromotes.getEstateInfo().getSalesOfficeAddress())) {
                mOfflineTextView.setText(apartmentOrderPromotes.getEstateInfo().getSalesOfficeAddress());
                mAddress = apartmentOrderPromotes.getEstateInfo().getSalesOfficeAddress();
            }
        }

    }


    /**
     * Promotion codes take precedence: activities are shown only when there are no promotions, and
     * the section is hidden when neither list has entries. checkedTextViews holds each row's use
     * toggle and licenseCbs holds each activity row's rule checkbox. They are added in the same
     * order, so index i refers to the same row in both, while in promotion mode licenseCbs stays
     * empty.
     */
    private void setCoupons(ApartmentOrderPromotes apartmentOrderPromotes) {
        List<ApartmentOrderActivityItem> activities = apartmentOrderPromotes.getActivityList();
        List<ApartmentOrderActivityItem> promotes = apartmentOrderPromotes.getPromotionList();
        final List<CheckedTextView> checkedTextViews = new ArrayList<>();
        final List<CheckBox> licenseCbs = new ArrayList<>();
        // 如果 优惠卷不为空，施用优惠卷机制 否则 活动机制
        if (promotes != null && promotes.size() > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);
            for (final ApartmentOrderActivityItem promote : promotes) {
                final View couponView = getLayoutInflater().inflate(R.layout.view_order_apartment_coupon_item, mCouponContainer, false);
                TextView couponNameTv = (TextView) couponView.findViewById(R.id.oa_coupon_name);
                TextView couponPriceTv = (TextView) couponView.findViewById(R.id.oa_coupon_fee);
                final CheckedTextView couponUseCtv = (CheckedTextView) couponView.findViewById(R.id.oa_use_coupon);
                TextView couponCodeTv = (TextView) couponView.findViewById(R.id.oa_coupon_code);
                View couponCodeLayout = couponView.findViewById(R.id.oa_coupon_code_layout);
                View couponLicenseLayout = couponView.findViewById(R.id.oa_license_layout);
                couponNameTv.setText(promote.getDisplayTitle());
                couponPriceTv.setText(promote.getFormatSalesAmount());
                couponUseCtv.setText(R.string.oa_use);
                couponCodeTv.setText("" + promote.getPromotionCodeID());
                couponCodeLayout.setVisibility(View.VISIBLE);
                couponLicenseLayout.setVisibility(View.GONE);
                couponUseCtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle's state is read before it is flipped. Example with rows A
                        // (checked) and B: tapping B clears every toggle, prices B, then toggles B
                        // on. Tapping A again resets the price and toggles A off. This keeps at
                        // most one row checked at a time.
                        if (!couponUseCtv.isChecked()) {
                            for (int i = 0; i < checkedTextViews.size(); i++) {
                                checkedTextViews.get(i).setChecked(false);
                            }
                            setPrice(promote);
                        } else {
                            resetPrice();
                        }
                        ((CheckedTextView) v).toggle();
                    }
                });
                checkedTextViews.add(couponUseCtv);
                mCouponContainer.addView(couponView);
            }
        } else if (activities != null && activities.size() > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);
            for (final ApartmentOrderActivityItem activity : activities) {
                final View couponView = getLayoutInflater().inflate(R.layout.view_order_apartment_coupon_item, mCouponContainer, false);
                TextView couponNameTv = (TextView) couponView.findViewById(R.id.oa_coupon_name);
                TextView couponPriceTv = (TextView) couponView.findViewById(R.id.oa_coupon_fee);
                final CheckedTextView couponUseCtv = (CheckedTextView) couponView.findViewById(R.id.oa_use_coupon);
                View couponCodeLayout = couponView.findViewById(R.id.oa_coupon_code_layout);
                View couponLicenseLayout = couponView.findViewById(R.id.oa_license_layout);
                final CheckBox licenseCb = (CheckBox) couponView.findViewById(R.id.oa_coupon_license);
                TextView licenseLink = (TextView) couponView.findViewById(R.id.oa_coupon_license_link);
                // As with the main rules link, opening the discount rules ticks this row's rule
                // checkbox.
                licenseLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        licenseCb.setChecked(true);
                        Intent it = new Intent(OrderApartmentActivity.this, NewsDetailActivity.class);
                        it.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_favour_rule));
                        it.putExtra("PARAM_NO_SHARE", true);
                        it.putExtra("PARAM_NEWS_URL", HttpConfig.DORDENOR_FAVOUR_RULE_URL);
                        startActivity(it);
                    }
                });
                // Unchecking a row's rules finds that row by identity in licenseCbs, clears its
                // toggle at the same index and restores the base price, so a selected activity
                // cannot stay selected without accepted rules.
                licenseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            for (int i = 0; i < checkedTextViews.size(); i++) {
                                CheckBox cb = licenseCbs.get(i);
                                if (cb == licenseCb) {
                                    checkedTextViews.get(i).setChecked(false);
                                    resetPrice();
                                    return;
                                }
                            }
                        }
                    }
                });
                couponNameTv.setText(activity.getDisplayTitle());
                couponPriceTv.setText(activity.getFormatSalesAmount());
                couponUseCtv.setText(R.string.oa_take_part);
                couponUseCtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row can be joined only after its own rules are accepted; otherwise a
                        // toast explains and nothing changes.
                        if (!licenseCb.isChecked()) {
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.oc_license_not_accept));

                        } else {
                            // Unchecking any other row's ticked rule checkbox fires that row's
                            // listener, which calls resetPrice. setPrice therefore has to come
                            // after this loop, or its values would be overwritten. This row's own
                            // checkbox is skipped so its acceptance survives.
                            if (!couponUseCtv.isChecked()) {
                                for (int i = 0; i < checkedTextViews.size(); i++) {
                                    CheckedTextView ctv = checkedTextViews.get(i);
                                    ctv.setChecked(false);
                                    CheckBox cb = licenseCbs.get(i);
                                    if (cb != licenseCb) {
                                        cb.setChecked(false);
                                    }
                                }
                                setPrice(activity);
                                ((CheckedTextView) v).toggle();
                            } else {
                                // Unchecking this row's rules fires its listener, which clears the
                                // toggle and resets the price, so the toggle is not flipped here.
                                // The resetPrice call after it repeats the same reset.
                                licenseCb.setChecked(false);
                                resetPrice();
                            }
                        }
                    }
                });
                couponCodeLayout.setVisibility(View.GONE);
                couponLicenseLayout.setVisibility(View.VISIBLE);
                licenseCbs.add(licenseCb);
                checkedTextViews.add(couponUseCtv);
                mCouponContainer.addView(couponView);
            }
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A CheckBox flips its own state before its click listener runs. If offline is now checked,
     * online is cleared; if the tap unchecked it, it is checked again. As a result offline cannot
     * be deselected by tapping it, only by choosing online. The paid type is then recomputed from
     * the online box.
     */
    private void bindOfflineClick() {
        View.OnClickListener offlineClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOfflineCheckbox.isChecked()) {
                    mOnlineCheckbox.setChecked(false);
                } else {
                    mOfflineCheckbox.setChecked(true);
                }
                mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
            }
        };
        mOfflineCheckbox.setOnClickListener(offlineClick);
        mOffflineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick flips the checkbox and runs the listener above, so tapping the row
                // acts the same as tapping the box.
                mOfflineCheckbox.performClick();
            }
        });
    }

    /**
     * Mirror of bindOfflineClick for the online mode. Either listener leaves paid type 1 only when
     * online ends up checked.
     */
    private void bindOnlineClick () {
        View.OnClickListener onlineClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnlineCheckbox.isChecked()) {
                    mOfflineCheckbox.setChecked(false);
                } else {
                    mOnlineCheckbox.setChecked(true);
                }
                mRequest.setPaidType(mOnlineCheckbox.isChecked() ? 1 : 0);
            }
        };
        mOnlineCheckbox.setOnClickListener(onlineClick);
        mOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnlineCheckbox.performClick();
            }
        });
    }

    /**
     * Sets the base prices with no discount: both price lines show the list price and both deposit
     * lines the subscription amount, each with its unit string. The order amount goes back to the
     * subscription pay amount and both the promotion and activity IDs are cleared, so no discount
     * is sent.
     */
    private void resetPrice() {
        mTotalPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        mSubPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        mDepositTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        mActualPriceTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        mRequest.setOrderAmount(mProduct.getSubscribePayAmount());
        mRequest.setPromotionCodeID(null);
        mRequest.setActivityID(null);
    }

    /**
     * Shows the discounted price and records the chosen item on mRequest. Building the BigDecimals
     * from Double.toString strings keeps binary rounding out of the arithmetic. Dividing by 10000
     * always terminates, so divide with no scale cannot throw here.
     */
    private void setPrice(ApartmentOrderActivityItem promote) {
        mTotalPriceTv.setText(mProduct.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
        BigDecimal bd = new BigDecimal("10000");
        BigDecimal tmp;
        // A positive reduce rate takes precedence over a reduce amount. Example: a list price of
        // 1,000,000 with rate 0.02 gives (1,000,000 − 20,000) / 10000 = 98, shown as "98.00". With
        // rate 0 and amount 50,000 it gives 95.00.
        if (promote.getReduceRate() > 0) {
            BigDecimal orderAmount = new BigDecimal(Double.toString(mProduct.getListingPrice()));
            BigDecimal reduceRate = new BigDecimal(Double.toString(promote.getReduceRate()));
            tmp = orderAmount
                    .subtract(orderAmount.multiply(reduceRate)).divide(bd);
        } else {
            BigDecimal orderAmount = new BigDecimal(Double.toString(mProduct.getListingPrice()));
            BigDecimal rediceAmount = new BigDecimal(Double.toString(promote.getReduceAmount()));
            tmp = orderAmount
                    .subtract(rediceAmount).divide(bd);
        }
        String subscriptionPrice = tmp.setScale(2, RoundingMode.HALF_EVEN).toString();
        mSubPriceTv.setText(subscriptionPrice + getString(R.string.price_w_unit));
        mDepositTv.setText( mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        // A promotion code leaves the deposit unchanged and only records the code. An activity
        // instead adds its sales amount to the subscription pay amount. Example: 20,000 plus a
        // sales amount of 500 gives an order amount of 20500, shown as "20500.00".
        if (promote.getPromotionCodeID() != null && promote.getPromotionCodeID() != 0) {
            mRequest.setPromotionCodeID(promote.getPromotionCodeID() + "");
            mRequest.setOrderAmount(mProduct.getSubscribePayAmount());
            mActualPriceTv.setText(mProduct.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));
        } else {
            if (promote.getActivityID() != 0) {
                BigDecimal actualPayBd = new BigDecimal(Double.toString(mProduct.getSubscribePayAmount()));
                BigDecimal rediceAmount = new BigDecimal(Double.toString(promote.getSalesAmount()));
                BigDecimal tmpActualPay = actualPayBd.add(rediceAmount);
                mRequest.setActivityID(promote.getActivityID() + "");
                mRequest.setOrderAmount(tmpActualPay.doubleValue());
                String actualPay = tmpActualPay.setScale(2, RoundingMode.HALF_EVEN).toString();
                mActualPriceTv.setText(actualPay + getString(R.string.price_unit));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera photo is cropped to 600 by 374 first. The crop result and an album pick, which
        // the picker has already cropped, both go straight to upload. Photo results that are not
        // OK match no branch and do nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            ImageUtil.cropImageUri(this, Uri.fromFile(ImageUtil.getCurrentPhotoFile()), 600, 374, REQUEST_CROP_PHOTO);
        } else if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO) && resultCode == RESULT_OK) {
            uploadImage();
        } else if (requestCode == REQUEST_LOGIN) {
            // Login counts as successful only if the result is OK and a user is stored. Any other
            // outcome closes the screen, since the form needs the user.
            if (resultCode == RESULT_OK && DataUtil.getUser() != null) {
                requestPromote(mCommonInfo.getEstateID(), mCommonInfo.getPropertyTypeID());
            } else {
                finish();
            }

        }
    }

    /**
     * The camera intent is sent only when some app can handle it and an output file could be
     * created; otherwise the tap does nothing. The photo is written to that file and later read
     * back through ImageUtil.getCurrentPhotoFile rather than from the returned intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = ImageUtil.createImageFile(this);
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * The picker is asked to crop and save into the new file instead of returning a bitmap. The
     * aspect 1604:1000 is the ratio of the 600 by 374 output (600 / 374 ≈ 1.604), which matches
     * the crop applied to camera photos.
     */
    private void dispatchChoosePictureIntent() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);
        if (photoFile != null) {
            choosePictureIntent.setType("image/*");
            choosePictureIntent.putExtra("return-data", false);
            choosePictureIntent.putExtra("crop", "true");
            choosePictureIntent.putExtra("aspectX", 1604);
            choosePictureIntent.putExtra("aspectY", 1000);
            choosePictureIntent.putExtra("outputX", 600);
            choosePictureIntent.putExtra("outputY", 374);
            choosePictureIntent.putExtra("scale", true);
            choosePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            choosePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(choosePictureIntent, REQUEST_CHOOSE_PHOTO);
        }
    }

    /**
     * Checks run in order, and each failure returns before anything changes: name, phone presence,
     * phone format, ID number format and rules acceptance. An activity discount combined with
     * offline payment (paid type 0) is also refused. Only after all checks is the buy button
     * disabled, which blocks a second order while this one is pending.
     */
    private void placeOrder() {
        if (ValidateUtil.isEmptyEditText(this, mNameEt, R.string.oc_no_name)) {
            return;
        }
        if (ValidateUtil.isEmptyEditText(this, mPhoneEt, R.string.oc_no_phone)) {
            return;
        }
        final String phoneNum = mPhoneEt.getText().toString();
        final String citizenIDNum = mCitizenIDNumEt.getText().toString();
        if (!ValidateUtil.isValidPhone(phoneNum)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_phone));
            return;
        }
        if (!ValidateUtil.isValidCitizenID(citizenIDNum)) {
            ToastUtil.show(this, getString(R.string.oc_invalid_citizen_id_num));
            return;
        }
        if (!mLicenseCb.isChecked()) {
            ToastUtil.show(this, getString(R.string.oc_license_not_accept));
            return;
        }
        if (!StringUtil.isEmpty(mRequest.getActivityID()) && mRequest.getPaidType() == 0) {
            ToastUtil.show(this, getString(R.string.oa_apartment_coupon_not_support_offline));
            return;
        }
        mBuyBtn.setEnabled(false);
        showLoadingDialog();
        mRequest.setCellphone(phoneNum);
        mRequest.setIDNumber(citizenIDNum);
        // mUploadPath is null unless a photo upload has succeeded.
        mRequest.setIDImageName(mUploadPath);
        mRequest.setBuyerName(mNameEt.getText().toString());
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<CouponOrderInfo>>() {
        }, HttpConfig.ORDER_APARTMENT)
                .setMethod(Request.Method.POST)
                .setRequestInfo(mRequest)
                .setListener(new WrappedRequest.Listener<CouponOrderInfo>() {
                    @Override
                    public void onResponse(BaseModel<CouponOrderInfo> response) {
                        // A response with no data is treated as a failure, but silently: the
                        // dialog closes and the button comes back without a toast. On success the
                        // screen finishes, so the button stays disabled.
                        if (response != null && response.getData() != null) {
                            if (!StringUtil.isEmpty(mAddress)) {
                                response.getData().setSalesOfficeAddress(mAddress);
                            }
                            dismissLoadingDialog();
                            ToastUtil.show(OrderApartmentActivity.this, getString(R.string.oc_order_successful));
                            Intent it = new Intent(OrderApartmentActivity.this, OrderApartmentPayActivity.class);
                            it.putExtra("PARAM_PAY_TYPE", mRequest.getPaidType());
                            it.putExtra("PARAM_ORDER_APARTMENT_INFO", response.getData());
                            startActivity(it);
                            finish();
                        } else {
                            dismissLoadingDialog();
                            mBuyBtn.setEnabled(true);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error's message is shown only when it is non-empty; the dialog and
                        // button are restored in every case.
                        if (!StringUtil.isEmpty(error.getMessage())) {
                            ToastUtil.show(OrderApartmentActivity.this, error.getMessage());
                        }
                        dismissLoadingDialog();
                        mBuyBtn.setEnabled(true);
                    }
                })
                .execute();
    }

    /**
     * Shows upload progress and disables the upload row while the request runs; both listeners
     * enable it again. The photo comes from ImageUtil.getCurrentPhotoFile and is sent
     * base64-encoded with type "identityCard".
     */
    private void uploadImage() {
        mUploadLayout.setEnabled(false);
        mUploadInfoLayout.setVisibility(View.VISIBLE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);
        File file = ImageUtil.getCurrentPhotoFile();
        if (file != null && file.exists()) {
            String base64 = ImageUtil.convertToBase64(file.getAbsolutePath());
            if (!StringUtil.isEmpty(base64)) {
                UploadRequest uploadRequest = new UploadRequest();
                uploadRequest.setContent(base64);
                uploadRequest.setFileName(file.getName());
                uploadRequest.setType("identityCard");
                new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<UploadResult>>() {
                }, HttpConfig.UPLOAD_IMG)
                        .setMethod(Request.Method.POST)
                        .setRequestInfo(uploadRequest)
                        .setListener(new WrappedRequest.Listener<UploadResult>() {
                            @Override
                            public void onResponse(BaseModel<UploadResult> response) {
                                mUploadLayout.setEnabled(true);
                                // Success needs a non-empty server file path. Only then is
                                // mUploadPath set and the local photo shown in the preview;
                                // otherwise the info row switches to a retry message.
                                if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                                    mUploadPath = response.getData().getOssFile();
                                    ImageLoaderUtil.load(OrderApartmentActivity.this, ImageUtil.getCurrentPhotoPath(), mUploadPhoto);
                                    ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_success));
                                    mUploadInfoLayout.setVisibility(View.GONE);
                                } else {
                                    ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_failed));
                                    mUploadInfoLayout.setVisibility(View.VISIBLE);
                                    mUploadProgressBar.setVisibility(View.GONE);
                                    mUploadInfoText.setText(R.string.upload_failed_retry);
                                }

                            }
                        })
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mUploadLayout.setEnabled(true);
                                ToastUtil.show(OrderApartmentActivity.this, getString(R.string.upload_failed));
                                mUploadInfoLayout.setVisibility(View.VISIBLE);
                                mUploadProgressBar.setVisibility(View.GONE);
                                mUploadInfoText.setText(R.string.upload_failed_retry);
                            }
                        })
                        .execute();
                // Returning here leaves the fallback toast below for the cases where the file is
                // missing or encodes to an empty string.
                return;
            }
        }
        ToastUtil.show(OrderApartmentActivity.this, getString(R.string.image_size_error));
    }
}
