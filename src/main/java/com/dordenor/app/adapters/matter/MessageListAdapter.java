/*
 * Shows a paged list of message entries using the comment item layout. The shared comment fields
 * are filled by CommentDataUtil.bindCommentView in no-reply mode. The adapter itself hides the top
 * message block and the group item block. It also wires a click on the row's container that opens
 * live detail, message detail or the sender's home page, depending on which ids the entry carries.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.dordenor.app.R;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.CommentView;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.utils.CommentDataUtil;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

public class MessageListAdapter extends PagingBaseAdapter<ItemListEntity> {

    private Context mContext;

    public MessageListAdapter(Context context) {

        mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A tagged view is reused with its holder; otherwise the row is inflated and every field
        // is looked up once.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.matter_details_comment_item, parent, false);
            viewHolder.matterCommentName = (TextView) convertView.findViewById(R.id.matter_comment_name);
            viewHolder.matterCommentV = (TextView) convertView.findViewById(R.id.matter_comment_v);
            viewHolder.matterCommentTime = (TextView) convertView.findViewById(R.id.matter_comment_time);
            viewHolder.matterCommentPhone = (TextView) convertView.findViewById(R.id.matter_comment_phone);
            viewHolder.matterDetailsContent = (EmojiconTextView) convertView.findViewById(R.id.matter_details_comment_message);
            viewHolder.matterDetailsContent1 = (TextViewFixTouch) convertView.findViewById(R.id.matter_details_comment_message1);
            viewHolder.matterCommentHead = (ImageView) convertView.findViewById(R.id.matter_comment_head);
            viewHolder.ivMatterCommentLevel = (ImageView) convertView.findViewById(R.id.iv_matter_comment_level);
            viewHolder.message_top = (LinearLayout) convertView.findViewById(R.id.message_top);
            viewHolder.commentMessageIv = (ImageView) convertView.findViewById(R.id.iv_matter_details_comment_message);
            viewHolder.md_cell_group_item = convertView.findViewById(R.id.md_cell_group_item);
            viewHolder.md_container = convertView.findViewById(R.id.md_container);
            convertView.setTag(viewHolder);
        }
        final ItemListEntity listEntity = items.get(position);
        // These blocks are hidden on every bind because a recycled row may come from a layout
        // state where they were visible.
        viewHolder.message_top.setVisibility(View.GONE);
        viewHolder.md_cell_group_item.setVisibility(View.GONE);
        // A null entry skips both the click wiring and the comment binding.
        if (listEntity != null) {
            viewHolder.md_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing rules: an original id together with a live id opens
                    // LiveDetailActivity, and an original id alone opens MatterDetailsActivity.
                    // With neither id, the sender's home page opens only if it is enabled. A live
                    // id without an original id does nothing.
                    String originalId = listEntity.getOriginalMsgID();
                    String liveID = listEntity.getLiveID();
                    if (!StringUtil.isEmpty(originalId)) {
                        if (!StringUtil.isEmpty(liveID)) {
                            Intent intent = new Intent(mContext, LiveDetailActivity.class);
                            // Live-detail entries request a scroll to the live item and others a
                            // scroll to the comment; in both cases the flag is false for backend
                            // activities.
                            if (listEntity.isLiveDetail()){
                                intent.putExtra("PARAM_IS_SCROLL_TO_LIVE", listEntity.isBackendActivity() ? false : true);
                            }else{
                                intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", listEntity.isBackendActivity() ? false : true);
                            }
                            intent.putExtra("PARAM_LIVE_MSG_ID", listEntity.getMsgLiveID());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MatterDetailsActivity.class);
                            intent.putExtra("MESSAGE_ID_KEY", listEntity.getMsgOriginalID());
                            mContext.startActivity(intent);
                        }
                    } else if (StringUtil.isEmpty(originalId) && StringUtil.isEmpty(liveID) && listEntity.getWBUser().isEnableHome()) {
                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", listEntity.getWBUser().getUserID());
                        mContext.startActivity(intent);
                    }
                }
            });

            // The holder extends CommentView, which is why the shared binder can fill the common
            // comment fields directly.
            CommentDataUtil.getInstance().bindCommentView(viewHolder, listEntity, CommentDataUtil.COMMENT_TYPE_NO_REPLY, null, mContext);
        }
        return convertView;
    }


    /**
     * Adds the three views that only this adapter controls to the common comment holder.
     */
    public static class ViewHolder extends CommentView{
        LinearLayout message_top;
        View md_cell_group_item;
        View md_container;
    }


}
