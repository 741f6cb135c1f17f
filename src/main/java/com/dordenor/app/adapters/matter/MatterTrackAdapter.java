/*
 * Renders a two-section track list. Row 0 is a cloud of topic tags, and every later row is a user
 * entry with an avatar, a name and message counts. The indexer supplies the section titles, which
 * are shown above rows 0 and 1 only, and it also supplies the state of the pinned header. The
 * content of the pinned header is left to a PinHeaderListener. Topic tags open MatterTopicActivity
 * and user rows open PersonalHomeActivity, and both log an event through UmengUtils first. The tag
 * cloud is limited to 140dp when it is taller than that, and an expand button animates its height
 * between the two sizes.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dordenor.app.R;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.model.matter.EstateUsersEntity;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;
import com.dordenor.lib.views.grouping.PinnedHeaderListView;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

public class MatterTrackAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    List<EstateUsersEntity> mEstateUsersEntities;
    private GroupingSectionIndexer mIndexer;
    private Context mContext;
    private int mLocationPosition = -1;
    private LayoutInflater mInflater;
    /**
     * May be null; in that case configurePinnedHeader leaves the header as it is.
     */
    private PinHeaderListener mListener;

    public MatterTrackAdapter(Context context, List<EstateUsersEntity> estateUsersEntities, GroupingSectionIndexer indexer, PinHeaderListener listener) {

        mEstateUsersEntities = estateUsersEntities;
        mListener = listener;
        mIndexer = indexer;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return mEstateUsersEntities != null ? mEstateUsersEntities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a tagged view is reused; anything else is inflated fresh and given a new holder.
        if (null != convertView && null != convertView.getTag()) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.view_track_info_cell, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        onBindData(holder, position);
        return convertView;
    }

    /**
     * Lets the owner fill in the pinned header view for a position; the adapter writes nothing
     * into the header itself.
     */
    public interface PinHeaderListener {
        void onSetPinHeader(View header, int position);
    }

    public class ViewHolder {
        public FlowLayout flowLayout;
        public RelativeLayout estateUserLayout;
        public LinearLayout estateUserInfoLayout;
        public ImageView estateHeader;
        public TextView estateName;
        public TextView messageCount;

        public TextView groupTitle;
        public LinearLayout attentionTopLly;

        public TextView trackNewActivityCount;
        public View expandBtn;

        /**
         * Looks up every child view once per inflated row, so that binding never has to search the
         * view tree.
         */
        public ViewHolder(View convertView) {
            flowLayout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
            estateUserLayout = (RelativeLayout) convertView.findViewById(R.id.estate_user_layout);
            estateUserInfoLayout = (LinearLayout) convertView.findViewById(R.id.estate_user_info_layout);
            estateHeader = (ImageView) convertView.findViewById(R.id.estate_header);
            estateName = (TextView) convertView.findViewById(R.id.estate_name);
            messageCount = (TextView) convertView.findViewById(R.id.new_message_count);

            groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            attentionTopLly = (LinearLayout) convertView.findViewById(R.id.attention_top_lly);

            trackNewActivityCount = (TextView) convertView.findViewById(R.id.track_new_activity_count);
            expandBtn = convertView.findViewById(R.id.hd_expand_button);
        }
    }

    private void onBindData(final ViewHolder holder, int position) {
        final EstateUsersEntity usersEntity = mEstateUsersEntities.get(position);
        // Rows 0 and 1 start the two sections, so the section index equals the position here.
        // Example: row 1 shows getSections()[1]. This needs at least two section titles whenever
        // there are two or more rows.
        if (position == 0 || position == 1) {
            String title = (String) mIndexer.getSections()[position];
            holder.groupTitle.setText(title);
            holder.attentionTopLly.setVisibility(View.VISIBLE);
        } else {
            holder.attentionTopLly.setVisibility(View.GONE);
        }
        if (position == 0) {
            List<String> topics = usersEntity.getTopics();
            if (topics != null && topics.size() > 0) {
                holder.flowLayout.setVisibility(View.VISIBLE);
                // The holder may come from a recycled row, so old tags are removed before new ones
                // are added; otherwise tags would pile up.
                holder.flowLayout.removeAllViews();
                for (int i = 0; i < topics.size(); i++) {
                    // A final copy is kept for the click listener, so each tag opens its own
                    // topic.
                    final String topicStr = topics.get(i);
                    // Each topic becomes a RadioButton inflated into the FlowLayout, with its
                    // label formatted through ma_topic_name.
                    RadioButton btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_matter_tags_info_cell_button, holder.flowLayout, false);
                    btn.setTextColor(mContext.getResources().getColor(R.color.blue_light));
                    btn.setText(String.format(mContext.getString(R.string.ma_topic_name), topicStr));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UmengUtils.event(mContext, "weibo_footprint_subject");
                            Intent intent = new Intent(mContext, MatterTopicActivity.class);
                            intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR, topicStr);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.flowLayout.addView(btn);
                }
            } else {
                holder.flowLayout.setVisibility(View.GONE);
            }
            holder.estateUserLayout.setVisibility(View.GONE);
            holder.estateUserInfoLayout.setVisibility(View.GONE);
            holder.trackNewActivityCount.setVisibility(View.GONE);
            holder.expandBtn.setVisibility(View.VISIBLE);
            // Runs after the tags are added, because it measures the filled FlowLayout to decide
            // whether to clamp it.
            setExpandAnimation(holder);
        } else {
            holder.estateUserLayout.setVisibility(View.VISIBLE);
            holder.estateUserInfoLayout.setVisibility(View.VISIBLE);
            holder.flowLayout.setVisibility(View.GONE);
            holder.expandBtn.setVisibility(View.GONE);
            // The count badge is hidden when the count is 0, but its text is still set for every
            // row.
            holder.messageCount.setVisibility(usersEntity.getMsgCount() == 0 ? View.GONE : View.VISIBLE);
            holder.messageCount.setText(String.format(mContext.getString(R.string.ma_track_new_message_count), usersEntity.getMsgCount()));
            holder.estateName.setText(usersEntity.getUserName());
            ImageLoaderUtil.load(mContext, usersEntity.getAvatar(), 50, 50, holder.estateHeader, true);
            holder.estateUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtils.event(mContext, "weibo_footprint_estate");
                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                    // Passes the user name under the "PARAM_USER_NAME" key.
                    intent.putExtra("PARAM_USER_NAME", usersEntity.getUserName());
                    mContext.startActivity(intent);
                }
            });
            // The visibility of this view follows getNewMsgCount, while its text is cleared on
            // every bind.
            holder.trackNewActivityCount.setVisibility(usersEntity.getNewMsgCount() == 0 ? View.GONE : View.VISIBLE);
            holder.trackNewActivityCount.setText("");
        }
    }


    /**
     * 固定字母头部
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Uses the same state codes as the other pinned-header adapters: 0 for a negative or
        // recorded position, 2 for the last row of a section, and 1 otherwise.
        if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
            return 0;
        }
        mLocationPosition = -1;
        int section = mIndexer.getSectionForPosition(position);
        int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;

    }


    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Without a listener the header keeps its current content.
        if (mListener != null)
            mListener.onSetPinHeader(header, position);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told which row is first visible, so that it can place its
        // header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Swaps the indexer and the list together so that positions and sections stay matched, then
     * refreshes the visible rows.
     */
    public void updateView(GroupingSectionIndexer groupingSectionIndexer, List<EstateUsersEntity> estateUsersEntities) {
        mIndexer = groupingSectionIndexer;
        mEstateUsersEntities = estateUsersEntities;
        notifyDataSetChanged();
    }

    /**
     * Measures the tag cloud at full screen width. If it fits within 140dp, the cloud keeps its
     * natural height and the expand button is hidden. Otherwise its height is fixed at 140dp and
     * the button toggles between that height and the full one.
     */
    private void setExpandAnimation(final ViewHolder holder) {
        //測量tags的高度
        holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (holder.flowLayout.getMeasuredHeight() <= ScreenUtil.getPxByDp(140, mContext)) {
            holder.expandBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.flowLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.getPxByDp(140, mContext));
            holder.flowLayout.setLayoutParams(params);
            holder.expandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int startHeight;
                    int endHeight;
                    int drawableId;
                    // Takes the current measured height as the state. Above 150dp the cloud counts
                    // as expanded and shrinks to 140dp; otherwise it grows from 140dp to its full
                    // height. Example with 300dp of tags: a first click animates 140 to 300 and
                    // shows the up arrow, and a second click sees 300 > 150 and animates back to
                    // 140.
                    if (holder.flowLayout.getMeasuredHeight() > ScreenUtil.getPxByDp(150, mContext)) {
                        // Re-measures with wrap content to get the full height of the tags,
                        // whatever height is currently applied.
                        holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        startHeight = holder.flowLayout.getMeasuredHeight();
                        endHeight = ScreenUtil.getPxByDp(140, mContext);
                        drawableId = R.drawable.icon_down_arrow;
                    } else {
                        holder.flowLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        startHeight = ScreenUtil.getPxByDp(140, mContext);
                        endHeight = holder.flowLayout.getMeasuredHeight();
                        drawableId = R.drawable.icon_up_arrow;
                    }

                    ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each animation frame writes the animated value into the layout
                            // height, which resizes the cloud step by step.
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.flowLayout.getLayoutParams();
                            layoutParams.height = val;
                            holder.flowLayout.setLayoutParams(layoutParams);
                        }
                    });

                    final int finalDrawableId = drawableId;
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The arrow icon changes only when the animation ends, so it points
                            // the way the next click will go.
                            ImageView expandImageView = (ImageView) holder.expandBtn.findViewById(R.id.hd_expand_image_view);
                            expandImageView.setImageDrawable(mContext.getResources().getDrawable(finalDrawableId));
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    // The resize takes 200 milliseconds.
                    animator.setDuration(200);
                    animator.start();
                }
            });
        }
    }
}
