/*
 * Binds a list of QuestionAnswersMan entries to rows that show an avatar, a name, a bracketed
 * title and a checkbox, which a tap anywhere on the row layout toggles. Selection state lives in
 * two public maps keyed by row position. isSelected holds a flag for every row, and mCheckedMap
 * holds the user name of each checked row, so callers can read the chosen names from it. Each time
 * getView binds a row, it restores the checkbox from isSelected, so a recycled view shows the
 * right mark for its new position.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.QuestionAnswersMan;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class QuestionAnswersManAdapter extends BaseAdapter {

	private Context mContext;
	private List<QuestionAnswersMan> mQuestion;
	/**
	 * Per-position checked flag, seeded false for every row in the constructor so that getView can
	 * unbox isSelected.get(position) without meeting null.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Maps a position to the user name of each currently checked row; unchecking removes the
	 * entry, so its size equals the number of checked rows.
	 */
	public HashMap<Integer, String> mCheckedMap;

	public QuestionAnswersManAdapter(Context context,
			List<QuestionAnswersMan> data) {
		this.mContext = context;
		this.mQuestion = data;
		mCheckedMap = new HashMap<Integer, String>();
		// The constructor calls data.size() here, so data must be non-null.
		for (int i = 0; i < data.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mQuestion.size();
	}

	@Override
	public Object getItem(int position) {
		return mQuestion.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parentView) {
		final ViewHolder holder;

		// A view with no tag is inflated afresh, so holder is always set after this branch.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.question_answers_man_item, parentView, false);
			holder.name = (TextView) convertView
					.findViewById(R.id.q_a_man_name);
			holder.level = (TextView) convertView
					.findViewById(R.id.q_a_man_level);
			holder.head = (ImageView) convertView
					.findViewById(R.id.q_a_man_head);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.lly_close_man);
			holder.cloesMan = (CheckBox) convertView
					.findViewById(R.id.close_check);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final QuestionAnswersMan question = mQuestion.get(position);
		if (question != null) {
			final String userName = question.getUserName();
			String userTitle = question.getUserTitle();

			ImageLoaderUtil.load(mContext, question.getAvatar(), 40, 40,
					holder.head, R.drawable.default_header, true);

			// Refills false flags for every row if the public map has been emptied, for example by
			// a caller clearing it.
			if (isSelected.size() == 0) {
				for (int i = 0; i < mQuestion.size(); i++) {
					isSelected.put(i, false);
				}
			}
			// The listener is replaced on every bind and captures this bind's position, holder and
			// userName. For example, tapping unchecked row 3 stores 3→true and 3→userName, and a
			// second tap removes both.
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (holder.cloesMan.isChecked()) {
						isSelected.put(position, false);
						mCheckedMap.remove(position);
						holder.cloesMan.setChecked(false);
					} else {
						isSelected.put(position, true);
						mCheckedMap.put(position, userName);
						holder.cloesMan.setChecked(true);
					}
				}
			});

			// Reapplies the stored flag so that a recycled view does not keep the previous row's
			// check mark.
			if (isSelected.size() > 0) {
				holder.cloesMan.setChecked(isSelected.get(position)
						.booleanValue());
			}

			// When the name or title is empty, the TextView keeps whatever text it already had.
			if (!StringUtil.isEmpty(userName)) {
				holder.name.setText(userName);
			}
			if (!StringUtil.isEmpty(userTitle)) {
				// The title is wrapped in parentheses, so "Expert" is shown as "(Expert)".
				holder.level.setText("(" + userTitle + ")");
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the row tag, so findViewById runs only when a row is
	 * inflated.
	 */
	private class ViewHolder {
		TextView name;
		TextView level;
		ImageView head;
		CheckBox cloesMan;
		LinearLayout layout;
	}
}
