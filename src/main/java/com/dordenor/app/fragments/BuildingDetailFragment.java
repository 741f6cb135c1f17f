/*
 * Shows the details of one building block passed in the fragment arguments, inside a
 * BuildingDetailActivity host. onCreateView injects the views and reads the Block. bindData then
 * fills the text rows with "--" fallbacks and suffixed counts, shows the optional elevator and
 * house-type rows, and sets up a choose-apartment button that opens ChooseApartmentActivity with
 * the same arguments. When the host holds a BlockInfo, setBuilding loads its layout-plan image.
 * Once the image has loaded, bindBuildings overlays one clickable marker per block, placed by
 * scaling positions from the image's original size to the screen width.
 */
package com.dordenor.app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.app.R;
import com.dordenor.app.activities.BuildingDetailActivity;
import com.dordenor.app.activities.ChooseApartmentActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.model.Block;
import com.dordenor.app.model.BlockInfo;
import com.dordenor.app.model.HouseTypeDetail;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 
 * Description  : 楼盘中的楼栋的单个详情页
 */
public class BuildingDetailFragment extends BaseFragment {
	/**
	 * The argument key under which the Serializable Block for this page is expected.
	 */
	public final static String PARAM_BUILDING_INFO = "PARAM_BUILDING_INFO";
	@InjectView(R.id.bd_choose_apartment)
	Button mChooseApartmentBtn;
	@InjectView(R.id.bd_phase)
	TextView phaseTextView;
	@InjectView(R.id.bd_selling_time)
	TextView sellingTextView;
	@InjectView(R.id.bd_unit)
	TextView unitTextView;
	@InjectView(R.id.bd_move_in_time)
	TextView moveInTimeTextView;
	@InjectView(R.id.bd_floor_count)
	TextView floorCountTextView;
	@InjectView(R.id.bd_apartment_count)
	TextView apartmentCountTextView;
	@InjectView(R.id.bd_apartment_elevator_ratio_layout)
	View elevatorRatioLayout;
	@InjectView(R.id.bd_apartment_elevator_ratio)
	TextView elevatorRadioTextView;
	@InjectView(R.id.bd_apartment_house_type_layout)
	LinearLayout houseTypeLayout;
	@InjectView(R.id.bd_apartment_house_type_container)
	FlowLayout houseTypeContainer;
	@InjectView(R.id.bd_build_image)
	ImageView buildImageTextView;
	@InjectView(R.id.bd_image_container)
	RelativeLayout container;

	private BuildingDetailActivity mActivity;
	private Block mBlock;
	/**
	 * Backing values for the title and icon getters and setters that BaseFragment declares.
	 */
	private String title;
	private int iconId;

	@Override
	public int getIconId() {
		return iconId;
	}

	@Override
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, leaving that to the fragment
		// machinery.
		View rootView = inflater.inflate(R.layout.fragment_building_detail,
				container, false);
		ButterKnife.inject(this, rootView);
		// The host must be a BuildingDetailActivity, or this cast throws; its mCommonInfo,
		// mBlockInfo and setCurrentItem are used below.
		mActivity = (BuildingDetailActivity) getActivity();
		// The arguments must contain a Block under PARAM_BUILDING_INFO, because bindData reads it
		// without a null check.
		mBlock = (Block) getArguments().getSerializable(PARAM_BUILDING_INFO);
		bindData(mBlock);
		mChooseApartmentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						ChooseApartmentActivity.class);
				// The whole argument bundle is forwarded, so the next screen receives the same
				// Block under the same key.
				intent.putExtras(getArguments());
				startActivity(intent);
			}
		});
		return rootView;
	}

	private void bindData(Block block) {
		// Empty or missing text is shown as "--" so that the row is never blank.
		if (StringUtil.isEmpty(block.getTerm()))
			phaseTextView.setText("--");
		else
			phaseTextView.setText(block.getTerm());
		if (StringUtil.isEmpty(block.getOpeningDate()))
			sellingTextView.setText("--");
		else
			sellingTextView.setText(block.getOpeningDate());
		if (StringUtil.isEmpty(block.getEnterDate()))
			moveInTimeTextView.setText("--");
		else
			moveInTimeTextView.setText(block.getEnterDate());
		// Counts are joined with a localised suffix; a total of 3 units, for example, is shown as
		// 3 followed by the bd_unit_suffix string.
		unitTextView.setText(block.getTotalUnitQuantity()
				+ getString(R.string.bd_unit_suffix));
		floorCountTextView.setText(block.getTotalFloorQuantity()
				+ getString(R.string.bd_floor_suffix));
		apartmentCountTextView.setText(block.getTotalFamilyQuantity()
				+ getString(R.string.bd_apartment_suffix));
		// The elevator ratio row appears only when the block supplies a value.
		if (!StringUtil.isEmpty(block.getLiftFamily())) {
			elevatorRatioLayout.setVisibility(View.VISIBLE);
			elevatorRadioTextView.setText(block.getLiftFamily());
		} else
			elevatorRatioLayout.setVisibility(View.GONE);

		List<HouseTypeDetail> houseTypes = block.getHouseTypes();
		// With a product quantity of 5, for example, the button reads the bd_choose_apartment
		// label followed by "(5)"; with 0 or less the button is hidden.
		if (block.getProductQty() > 0) {

			mChooseApartmentBtn.setVisibility(View.VISIBLE);
			mChooseApartmentBtn.setEnabled(true);
			mChooseApartmentBtn.setText(getString(R.string.bd_choose_apartment)
					+ "(" + block.getProductQty() + ")");
		} else
			mChooseApartmentBtn.setVisibility(View.GONE);
		// Only major house types whose property type ID equals the host's mCommonInfo property
		// type add a cell, and the first match makes the row visible. If the list is non-empty but
		// nothing matches, the row keeps its layout default visibility.
		if (houseTypes != null && houseTypes.size() > 0) {
			for (HouseTypeDetail type : houseTypes) {
				if (type.isMajor()) {
					// intValue() unboxes the host's ID, so mCommonInfo and its property type ID
					// must be non-null here.
					if (type.getPropertyTypeID() == mActivity.mCommonInfo
							.getPropertyTypeID().intValue()) {
						TextView view = (TextView) mActivity.getLayoutInflater()
								.inflate(R.layout.view_bd_house_type_cell,
										houseTypeContainer, false);
						view.setText(type.getHouseTypeForDisplay());
						houseTypeLayout.setVisibility(View.VISIBLE);
						houseTypeContainer.addView(view);
					}
				}
			}
		} else
			houseTypeLayout.setVisibility(View.GONE);

		// Building markers are drawn only when the host already holds the BlockInfo for the whole
		// site.
		if (mActivity != null && mActivity.mBlockInfo != null) {
			BlockInfo info = mActivity.mBlockInfo;
			setBuilding(info);
		}
	}

	/**
	 * 设置楼栋视图
	 * 
	 * @Title: setBuilding
	 * @param blocks
	 */
	private void setBuilding(final BlockInfo blocks) {
		// When the original image size is unknown, the image is requested with only the single 320
		// argument. In the other branch, the request is sized to fit the screen width.
		if (blocks.getImageHeight() == 0 || blocks.getImageWidth() == 0) {
			ImageLoaderUtil.load(mActivity, ImageUrlFormatter.format(mActivity,
					blocks.getLayoutPlanImageName(), 320), buildImageTextView,
					0, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Markers are added only if a bitmap arrived and the fragment is still
							// attached, because bindBuildings uses getResources and the host
							// activity.
							if (loadedImage != null && mActivity != null
									&& isAdded()) {
								bindBuildings(blocks);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		} else {

			// With an 800x600 image, for example, the ratio is 0.75, so a 1080 px wide screen
			// requests 1080 by 810 px, each value converted to dp.
			float ratio = (float) blocks.getImageHeight()
					/ (float) blocks.getImageWidth();

			ImageLoaderUtil.load(

					mActivity, ImageUrlFormatter.format(mActivity,
							blocks.getLayoutPlanImageName(),
							ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth,
									mActivity), ScreenUtil.getDpByPx(
									(int) (ScreenUtil.sScreenWidth * ratio),
									mActivity)), buildImageTextView, 0,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (loadedImage != null && mActivity != null
									&& isAdded()) {
								bindBuildings(blocks);
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}

	}

	private void bindBuildings(BlockInfo blocks) {
		int[] originSize = new int[] { blocks.getImageWidth(),
				blocks.getImageHeight() };
		// Without both original dimensions, marker positions cannot be scaled, so no markers are
		// added.
		if (originSize[0] == 0 || originSize[1] == 0)
			return;

		// Adds one marker for each block in the site, and uses the list index as the host's page
		// index.
		for (int i = 0; i < blocks.getBlocks().size(); i++) {
			Block block = blocks.getBlocks().get(i);

			int locationX = block.getImageXLocation();
			int locationY = block.getImageYLocation();
			// Each block's pixel position is turned into a fraction of the original image. For
			// example, (400, 300) on an 800x600 image gives 0.5 and 0.5.
			float widthPercent = (float) locationX / (float) originSize[0];
			float heightPercent = (float) locationY / (float) originSize[1];

			float layoutWidth = ScreenUtil.sScreenWidth;
			// The displayed image is assumed to span the screen width, with its height kept in the
			// original ratio; for example, a width of 1080 gives a height of 810.
			float layoutHeight = (layoutWidth * (float) originSize[1]) / originSize[0];

			TextView tag = new TextView(mActivity);
			tag.setLines(1);
			// The block this page shows gets the red marker, and every other block gets green.
			if (mBlock.getBlockID().equals(block.getBlockID()))
				tag.setBackgroundResource(R.drawable.selector_location_red);
			else
				tag.setBackgroundResource(R.drawable.selector_location_green);
			tag.setText(block.getBlock());
			tag.setTextSize(10);
			tag.setGravity(Gravity.CENTER);
			tag.setTextColor(getResources().getColor(R.color.white));
			// A copy of the loop index is captured so that each marker switches the host to its
			// own block.
			final int finalIndex = i;
			tag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mActivity != null) {
						mActivity.setCurrentItem(finalIndex);
					}
				}
			});

			// 楼栋图标底部居中对准楼栋位置
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ScreenUtil.getPxByDp(25, mActivity),
					ScreenUtil.getPxByDp(23, mActivity));
			// With the example above, a 25 dp marker that is 50 px wide has its left edge at 540
			// minus 25, or 515 px. A 23 dp marker that is 46 px high has its top edge at 405 minus
			// 46, or 359 px.
			params.leftMargin = (int) (layoutWidth * widthPercent)
					- ScreenUtil.getPxByDp(25, mActivity) / 2;
			params.topMargin = (int) (layoutHeight * heightPercent)
					- ScreenUtil.getPxByDp(23, mActivity);
			// Negative margins are clamped to 0, so markers near the top or left edge stay inside
			// the container.
			if (params.leftMargin < 0)
				params.leftMargin = 0;
			if (params.topMargin < 0)
				params.topMargin = 0;
			container.addView(tag, params);
		}
	}
}
