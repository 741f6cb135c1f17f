/*
 * Wraps another paging adapter and, when an EmptyListener says that adapter is empty, appends one
 * extra row at the end that shows a loading spinner or an empty-hint text. Every other position,
 * as well as view types and pinned-header queries, is forwarded to the wrapped adapter; the extra
 * row uses a type one past the wrapped adapter's range. addMoreItems, removeAllItems and
 * setIsLoading change state and then notify both this adapter and the wrapped one. With no
 * listener set, no extra row is added.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.List;

public class MatterCommonEmptyAdapter<T extends PagingBaseAdapter> extends
		PagingBaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

	public final static int MIN_EMPTY_HEIGHT_IN_DP = 44;

	private Context mContext;
	T mInternalAdapter;
	private EmptyListener mListener;
	private boolean mIsLoading;
	private String mEmptyHint;
	/**
	 * 最小高度，默认为44dp*getPxByDp
	 */
	private int mMinHeightInPx;
	/**
	 * 0 means no background was set, in which case the empty row falls back to white.
	 */
	private int mColorRes;

	public MatterCommonEmptyAdapter(Context context, T internalAdapter,
			String emptyHint) {
		super();
		mContext = context;
		mInternalAdapter = internalAdapter;
		mEmptyHint = emptyHint;
		mMinHeightInPx = ScreenUtil.getPxByDp(MIN_EMPTY_HEIGHT_IN_DP, mContext);
	}

	public void setEmptyListener(EmptyListener listener) {
		this.mListener = listener;
	}

	private boolean needShowEmpty() {
		// Without a listener this is false, so count and types pass through unchanged.
		return mListener != null ? mListener.isEmpty(mInternalAdapter) : false;
	}

	@Override
	public int getCount() {
		// For example, a wrapped count of 1 with the listener reporting empty gives 2, and
		// position 1 becomes the empty row.
		return needShowEmpty() ? (this.mInternalAdapter.getCount() + 1)
				: this.mInternalAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The extra type id equals the wrapped type count: a wrapped adapter with types 0 and 1
		// puts the empty row at type 2.
		return mInternalAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (needShowEmpty() && position == getCount() - 1) {
			return mInternalAdapter.getViewTypeCount();
		}
		return this.mInternalAdapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (needShowEmpty() && position == getCount() - 1) {
			// The empty row is inflated fresh on each call and convertView is ignored, so it is
			// never recycled.
			ViewHolder mHolder = new ViewHolder();
			mHolder.layout = LayoutInflater.from(mContext).inflate(
					R.layout.view_listview_empty, parent, false);
			if (mColorRes != 0) {
				mHolder.layout.setBackgroundResource(mColorRes);
			}else{
				mHolder.layout.setBackgroundResource(R.color.white);
			}
			mHolder.emptyView = (TextView) mHolder.layout
					.findViewById(R.id.empty_text);
			mHolder.loadingView = (ProgressBar) mHolder.layout
					.findViewById(R.id.loading_text);
			if (mListener != null) {
				int globalHeight = mListener.getEmptyHeight();
				// The height is clamped from below: with a minimum of 132px, a request of 20
				// becomes 132.
				if (globalHeight < mMinHeightInPx) {
					globalHeight = mMinHeightInPx;
				}
				// Layout params are present because the view was inflated against parent.
				mHolder.layout.getLayoutParams().height = globalHeight;
			}

			// When the wrapped list has entries, the row stays in place but invisible, still
			// taking its height.
			if (mInternalAdapter.getItems() == null
					|| mInternalAdapter.getItems().size() == 0) {
				mHolder.layout.setVisibility(View.VISIBLE);
				if (mIsLoading) {
					mHolder.emptyView.setVisibility(View.GONE);
					mHolder.loadingView.setVisibility(View.VISIBLE);
				} else {
					mHolder.emptyView.setVisibility(View.VISIBLE);
					mHolder.loadingView.setVisibility(View.GONE);
					// A blank hint is replaced by the string resource and stored, so later calls
					// reuse it.
					if (StringUtil.isEmpty(mEmptyHint)) {
						mEmptyHint = mContext.getString(R.string.empty);
					}
					mHolder.emptyView.setText(mEmptyHint);
				}
			} else {
				mHolder.layout.setVisibility(View.INVISIBLE);
				mHolder.emptyView.setVisibility(View.GONE);
				mHolder.loadingView.setVisibility(View.GONE);
			}
			return mHolder.layout;
		}

		return mInternalAdapter.getView(position, convertView, parent);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (mInternalAdapter instanceof PinnedHeaderListView.PinnedHeaderAdapter) {
			PinnedHeaderListView.PinnedHeaderAdapter adapter = (PinnedHeaderListView.PinnedHeaderAdapter) mInternalAdapter;
			return adapter.getPinnedHeaderState(position);
		}
		// 内部adapter不支持时不显示Header
		return 0;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		if (mInternalAdapter instanceof PinnedHeaderListView.PinnedHeaderAdapter) {
			PinnedHeaderListView.PinnedHeaderAdapter adapter = (PinnedHeaderListView.PinnedHeaderAdapter) mInternalAdapter;
			adapter.configurePinnedHeader(header, position, alpha);
		}
	}

	public void setIsLoading(boolean isLoading) {
		this.mIsLoading = isLoading;
		// Redraws so the empty row switches between spinner and hint.
		this.notifyDataSetChanged();
	}

	// 转型方法委托给internaladapter
	@SuppressWarnings("unchecked")
	@Override
	public void addMoreItems(List newItems) {
		// Items go to the wrapped adapter only; this adapter's own base list is not touched.
		this.mInternalAdapter.addMoreItems(newItems);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void removeAllItems() {
		this.mInternalAdapter.removeAllItems();
		notifyDataSetChanged();
	}

	public T getInternalAdapter() {
		return mInternalAdapter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The wrapped adapter is notified too, so its own refresh logic runs, such as rebuilding
		// its item list.
		this.mInternalAdapter.notifyDataSetChanged();
	}

	/**
	 * isEmpty decides whether the extra row is appended; getEmptyHeight gives its requested height
	 * before clamping.
	 */
	public static interface EmptyListener<T> {
		/**
		 * 
		 * @return 是否是空数据
		 */
		public boolean isEmpty(T adapter);

		/**
		 * 
		 * @return 空白的高度,包括px和dp 是否需转换屏幕，视需求而定
		 */
		public int getEmptyHeight();
	}

	/**
	 * 设置空状态背景色
	 * 
	 * @param colorRes
	 */
	public void setEmptyBackgroundRes(int colorRes) {
		// Takes effect the next time the empty row is drawn; no refresh is triggered here.
		this.mColorRes = colorRes;
	}

	private static class ViewHolder {
		public View layout;
		public TextView emptyView;
		public ProgressBar loadingView;
	}
}
