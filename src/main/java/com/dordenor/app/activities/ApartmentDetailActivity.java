/*
 * Shows one apartment listing: a photo header, a body of listing facts, a loan-calculator web
 * page, contact, test-drive and share actions, and an order button. onCreate needs both the
 * product and the common house info as serializable extras. It inflates the body into the scroll
 * view, finds its views, and then requests house-type detail. That detail supplies the photos and
 * the share link. Both success and failure then call bindData, so the product's own fields always
 * appear. mCommonInfo is shared state that the contact, car, share and order actions all read.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.app.model.HouseTypeProtoRoom;
import com.dordenor.app.model.Product;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 户型房源详情
 */
public class ApartmentDetailActivity extends PhotoScrollerActivity {

	/**
	 * Intent extra key for the Product being shown; onCreate does nothing unless it is present.
	 */
	public static final String PARAM_PRODUCT_INFO = "PARAM_PRODUCT_INFO";

	/**
	 * Intent extra key for the HouseDetailCommonInfo, which supplies the estate name, ids and
	 * sales phone.
	 */
	public static final String PARAM_HOUSE_COMMON_INFO = "PARAM_HOUSE_COMMON_INFO";

	private TextView mBuidingNum;

	private TextView mUnitNum;

	private TextView mFloor;

	private TextView mApartmentNum;

	private TextView mHouseType;

	private TextView mFacing;

	private TextView mBuildSize;

	private TextView mActualSize;

	private TextView mAuthPeriod;

	private TextView mDecorateType;

	private TextView mPrice;

	private TextView mDepositPrice; //定金额

	private WebView  mWebView;

	private TextView mBuyNow;
	
	private LinearLayout mBuyTimeLayout;
	
	private TextView mBuyTime;  //下次购买时间

	/**
	 * Unlike the fields above, which findViews fills from the inflated body, this view is bound by
	 * injection from the activity's root layout.
	 */
	@InjectView(R.id.apartment_detail_container)
	View mContainer;

	/**
	 * Stays null until a response carries a non-empty detail page URL; the share click reads it at
	 * click time.
	 */
	private String shareUrl;

	private HouseDetailCommonInfo mCommonInfo;

	@OnClick(R.id.ad_contact)
	public void onContact(View v) {
		final String mPhoneNum = mCommonInfo.getSalesPhoneNumber();
		setPhoneCall(mPhoneNum);
	}

	/**
	 * An empty number or the "--" placeholder gets a toast instead of a dialog. Otherwise the user
	 * confirms, and ACTION_CALL places the call directly; Android allows that only to apps holding
	 * the CALL_PHONE permission.
	 */
	private void setPhoneCall(final String phoneNum) {
		if (StringUtil.isEmpty(phoneNum) || "--".equals(phoneNum)) {
			ToastUtil.show(this, getString(R.string.hd_no_phone_number));
		} else {
		DialogHelper.showVerifyDialog(
				ApartmentDetailActivity.this,
				String.format(ApartmentDetailActivity.this
						.getString(R.string.call_hint), phoneNum),
				ApartmentDetailActivity.this.getString(R.string.cancel),
				ApartmentDetailActivity.this.getString(R.string.confirm),
				new DialogSelectedListener() {
					@Override
					public void onConfirm() {
						super.onConfirm();
						Intent i = new Intent(Intent.ACTION_CALL);
						i.setData(Uri.parse("tel:" + phoneNum));
						startActivity(i);

					}

					@Override
					public void onCancel() {
						super.onCancel();

					}

				});
		}
	}

	/**
	 * Passes only the estate id and name to the appointment screen, wrapped in a new EstateModel.
	 */
	@OnClick(R.id.ad_car)
	public void onCar(View v){

		Intent i=new Intent(ApartmentDetailActivity.this,CarAppointActivity.class);
		EstateModel model = new EstateModel();
		model.setEstateID(mCommonInfo.getEstateID());
		model.setEstateName(mCommonInfo.getEstateName());
		// The receiving activity has to read this same key.
		i.putExtra("PARAM_ESTATE_INFO", model);
		startActivity(i);
	}

	/**
	 * Without both extras, nothing is inflated, no request is made and no title is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null
				&& getIntent().getSerializableExtra(PARAM_PRODUCT_INFO) != null
				&& getIntent().getSerializableExtra(PARAM_HOUSE_COMMON_INFO) != null) {
			Product product = (Product) getIntent().getSerializableExtra(
					PARAM_PRODUCT_INFO);
			mCommonInfo = (HouseDetailCommonInfo) getIntent()
					.getSerializableExtra(PARAM_HOUSE_COMMON_INFO);
			setTitle(mCommonInfo.getEstateName());
			// attachToRoot is false, so the scroll view only supplies layout parameters;
			// setScrollContentView attaches the body.
			View contentView = this.getLayoutInflater().inflate(
					R.layout.view_apartment_detail_body, mScrollView, false);
			getScrollView().setScrollContentView(contentView);
			// findViews must run before requestData, because the callbacks call bindData, which
			// writes to these fields.
			findViews(contentView);
			requestData(product, mCommonInfo);
		}
	}

	/**
	 * The URL takes three ids in order: estate, property type and house type.
	 */
	private void requestData(final Product product,
			final HouseDetailCommonInfo commonInfo) {
		new WrappedRequest.Builder<HouseTypeDetail>(
				this,
				new TypeReference<BaseModel<HouseTypeDetail>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.GET_HOUSE_TYPE_DETAIL,
						commonInfo.getEstateID() + "",
						commonInfo.getPropertyTypeID() + "",
						product.getHouseTypeID() + ""))
				.setListener(new WrappedRequest.Listener<HouseTypeDetail>() {
					// The response code is not checked; only null data skips the photo and share
					// setup.
					public void onResponse(BaseModel<HouseTypeDetail> response) {
						HouseTypeDetail result = response.getData();
						// The house-type image comes first, then each proto room image. For
						// example, a detail with two proto rooms yields three photos.
						List<String> photoList = new ArrayList();
						if ( result != null) {
							photoList.add(result.getHouseTypeImage());
							List<HouseTypeProtoRoom> houseTypeProRoomList = result
									.getProtoRooms();
							if (houseTypeProRoomList != null
									&& houseTypeProRoomList.size() > 0) {
								for (HouseTypeProtoRoom pr : houseTypeProRoomList) {
									photoList.add(pr.getProtoRoomImage());
								}
							}
						
							// An empty URL leaves any earlier shareUrl untouched.
							if(!StringUtil.isEmpty(result.getHouseTypeDetailPageUrl())) {
								//获取户型详情页url
								shareUrl = result.getHouseTypeDetailPageUrl();
							}
							setPhotos(null, false, photoList);
							setShare(product, photoList);
						}
						// bindData reads only the Product from the intent, so the body fills even
						// when the detail is null.
						bindData(product);
						mContainer.setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).setErrorListener(new Response.ErrorListener() {
					// On failure there are no photos or share button setup, but the body still
					// shows.
					public void onErrorResponse(VolleyError error) {
						bindData(product);
						mContainer.setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).execute();

	}

	private void findViews(View root) {
		mBuidingNum = (TextView) root.findViewById(R.id.ad_build);
		mUnitNum = (TextView) root.findViewById(R.id.ad_unit);
		mFloor = (TextView) root.findViewById(R.id.ad_floor);
		mApartmentNum = (TextView) root.findViewById(R.id.ad_apartment_num);
		mHouseType = (TextView) root.findViewById(R.id.ad_house_type);
		mFacing = (TextView) root.findViewById(R.id.ad_facing);
		mBuildSize = (TextView) root.findViewById(R.id.ad_build_size);
		mActualSize = (TextView) root.findViewById(R.id.ad_actual_size);
		mAuthPeriod = (TextView) root.findViewById(R.id.ad_auth_period);
		mDecorateType = (TextView) root.findViewById(R.id.ad_decorate_type);
		mPrice = (TextView) root.findViewById(R.id.ad_price);
		mDepositPrice = (TextView) root.findViewById(R.id.ad_deposit_price);
		mBuyNow = (TextView) root.findViewById(R.id.buy_now);
		mWebView =(WebView) root.findViewById(R.id.ad_mortgage_plan);
		mBuyTimeLayout = (LinearLayout) root.findViewById(R.id.ad_buy_time_layout);
		mBuyTime = (TextView) root.findViewById(R.id.ad_time);

	}

	/**
	 * Fills the body from the product and picks the order button state.
	 */
	private void bindData(final Product product) {
		setEstateName(product.getHouseTypeForDisplay());
		// The block unit text is appended only when the block lacks it. For example, a block of
		// "3" gets the unit added, while a block that already contains the unit is shown as is.
		if(!StringUtil.isEmpty(product.getBlock())){
			if(product.getBlock().contains(getString(R.string.ad_block_unit))){
				mBuidingNum.setText(product.getBlock());
			}else{
			mBuidingNum.setText(product.getBlock()+getString(R.string.ad_block_unit));
			}
		}
		mUnitNum.setText(product.getUnit());
		mFloor.setText(product.getFloor());
		mApartmentNum.setText(product.getRoomNo());
		mHouseType.setText(product.getHouseTypeName());
		mFacing.setText(product.getAspect());
		mBuildSize.setText(product.getBuildArea()+getString(R.string.size_unit));
		// A null inside area shows "--", while the build area is always suffixed with the size
		// unit.
		if(product.getInsideArea()!=null){
			mActualSize.setText(product.getInsideArea()+ getString(R.string.size_unit));
		} else {
			mActualSize.setText("--");
		}
		mAuthPeriod.setText(product.getPropertyRightLimit());
		mDecorateType.setText(product.getDecorationSummary());
		mPrice.setText(product.getListingPriceForTenThousand() + getString(R.string.price_w_unit));
		mDepositPrice.setText(product.getSubscriptionAmountForTenThousand() + getString(R.string.price_unit));

		// There are three states. If ordering is allowed, the button is enabled and opens the
		// order screen with both the product and mCommonInfo. If not, a known subscribe-from date
		// replaces the button with that date. With no date, a disabled button is shown.
		if (product.isCanSubmitOrder()) {
			mBuyNow.setEnabled(true);
			mBuyNow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					UmengUtils.event(ApartmentDetailActivity.this, "product_detail_book");
					Intent intent = new Intent(ApartmentDetailActivity.this, OrderApartmentActivity.class);
					intent.putExtra("PARAM_PRODUCT_INFO", product);
					intent.putExtra("PARAM_COMMON_INFO", mCommonInfo);
					startActivity(intent);
				}
			});
		} else {
			if(!StringUtil.isEmpty(product.getSubscribeFromDate())) {
				mBuyTimeLayout.setVisibility(View.VISIBLE);
				mBuyNow.setVisibility(View.GONE);
				// The date is shown in "yyyy-MM-dd" form.
				mBuyTime.setText(DateUtil.formatStandardDateStr(product.getSubscribeFromDate()
						,"yyyy-MM-dd"));
			} else {
				mBuyTimeLayout.setVisibility(View.GONE);
				mBuyNow.setVisibility(View.VISIBLE);
				mBuyNow.setEnabled(false);
			}
		}
		
		initWebView(product.getLoanCalculatePageUrl());
	}

	/**
	 * Enables JavaScript and a UTF-8 default encoding, then loads the URL with the extra headers
	 * from DataUtil.
	 */
	public void initWebView(String url) {

		WebSettings web = mWebView.getSettings();

		// 设置默认编码
		web.setDefaultTextEncodingName("utf-8");
		// 设置支持javaScript
		web.setJavaScriptEnabled(true);

		Map<String, String> header = DataUtil
				.getWebViewHeader();

		mWebView.loadUrl(url, header);
	}

	/**
	 * Returns the screen's root layout; the body is inflated separately in onCreate.
	 */
	@Override
	protected int getRootViewLayoutId() {
		return R.layout.activity_apartment_detail;
	}

	/**
	 * Photo selection and the pull gestures need no handling on this screen.
	 */
	@Override
	protected void onPhotoSelected(int position) {

	}

	@Override
	protected void onPulling(int newScrollValue) {

	}

	@Override
	protected void onPullEnd(boolean toExpand) {

	}


	/**
	 * 设置分享按钮
	 * @param product
	 * @param photoList
	 */
	public void setShare(final Product product,  List<String> photoList) {
		// The first photo is used as the share image when it is non-empty; otherwise the image URL
		// is "".
		ImageButton imgBtn = (ImageButton) findViewById(R.id.share_button);
		String shareImageUrl="";
		if(photoList != null && photoList.size() > 0 && !StringUtil.isEmpty(photoList.get(0))) {
			shareImageUrl = photoList.get(0);
		}

		final String estateName = StringUtil.isEmpty(mCommonInfo.getEstateName()) ? "" : mCommonInfo.getEstateName();

		final String finalShareImageUrl=shareImageUrl;
		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is built at click time. For example, estate "A", area 89 and 2 bedrooms
				// give the title "A 89平米 2居". The summary is the house type name, a space, then
				// the display house type or "".
				String roomNo="";
				roomNo = StringUtil.isEmpty(product.getHouseTypeForDisplay()) ? "" : product.getHouseTypeForDisplay();
				showShare(estateName + " " + product.getBuildArea() + "平米 " + product.getBedRoomQuantity()+"居",
						product.getHouseTypeName() + " " + roomNo,
						shareUrl, finalShareImageUrl);
			}
		});
	}
}
