/*
 * Drives a car appointment list with two row kinds. When the item list is empty it shows a single
 * make-appointment form; otherwise it shows one tracking row per CarInfoItem. The form reads
 * adapter state (start address, coordinates, destination estate name, time, and whether the
 * location spinner is hidden) that the host pushes in through setAddress, setAppointEstate,
 * setAppointTime and hideProgress, each of which redraws the list. User actions on the form go
 * back out through MakeAppointListener. Tracking rows show times, estate, a status progress image
 * and optional review and call-driver actions.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dordenor.app.R;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.model.CarInfoItem;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;

import java.util.Date;
import java.util.List;

public class CarInfoAdapter extends PagingBaseAdapter<CarInfoItem> {
    /**
     * View type of the single form row shown when there are no items.
     */
    public static final int ITEM_TYPE_MAKE_APPOINTMENT = 0;
    /**
     * View type of every row bound from a CarInfoItem.
     */
    public static final int ITEM_TYPE_TRACK_APPOINTMENT = 1;
    private Context mContext;

    private String mTime;
    /**
     * True shows the location button and hides the spinner; tapping the location button sets it
     * false, and hideProgress sets it back to true.
     */
    private boolean mNeedHide = true;
    /**
     * Start address shown in the form; it is also updated from the field as the user types
     * non-empty text.
     */
    private String mAddress;
    private String mEstateName;
    /**
     * Coordinates stored by setAddress and passed to onMakeClick.
     */
    private LatLng mLatLng;

    private MakeAppointListener mListener;

    public CarInfoAdapter(Context context, List<CarInfoItem> items, MakeAppointListener listener) {
        super(items);
        this.mListener = listener;
        this.mContext = context;
        mListener = listener;
    }

    @Override
    public List<CarInfoItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null or empty list still yields one row, the form: 0 items gives a count of 1, while 3
        // items gives 3.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public CarInfoItem getItem(int position) {
        // Returns null for the placeholder form row.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    public void setAddress(String mAddress, LatLng point) {
        this.mAddress = mAddress;
        this.mLatLng = point;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which fields are bound below;
        // getViewTypeCount of 2 lets the list view recycle each kind separately.
        int type = this.getItemViewType(position);
        ViewHolder holder;
        // Because recycling is keyed by view type, a tagged view reaching this point was built for
        // the same type and its holder fields match.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            switch (type) {
                case ITEM_TYPE_MAKE_APPOINTMENT: {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_car_info_cell_make_appointment, parent, false);
                    holder.appointProgressBar = (ProgressBar) convertView
                            .findViewById(R.id.car_info_list_start_location_progressbar);
                    holder.appointMsgTime = (TextView) convertView.findViewById(R.id.appoint_msg_time);
                    holder.appointStart = (EditText) convertView.findViewById(R.id.car_info_list_start_place);
                    holder.locationBtn = (TextView) convertView.findViewById(R.id.car_info_list_start_location_btn);
                    holder.appointDest = (TextView) convertView.findViewById(R.id.car_info_list_cell_dest);
                    holder.appointWhen = (TextView) convertView.findViewById(R.id.car_info_list_cell_when);
                    holder.appointMakeAppointment = (TextView) convertView
                            .findViewById(R.id.car_info_list_cell_make_appointment);
                }
                break;
                default: {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_car_info_cell_track_appointment, parent, false);
                    holder.appointmentTitle = (TextView) convertView.findViewById(R.id.appointment_msg_title);
                    holder.appointmentMsgTime = (TextView) convertView.findViewById(R.id.appointment_msg_time);
                    holder.appointmentTime = (TextView) convertView.findViewById(R.id.track_appoint_appointment_time);
                    holder.appointmentEstate = (TextView) convertView
                            .findViewById(R.id.track_appoint_appointment_estate);
                    holder.appointmentProgressImage = (ImageView) convertView
                            .findViewById(R.id.track_appoint_appointment_progress_image);
                    holder.appointmentCallDriver = (TextView) convertView
                            .findViewById(R.id.track_appoint_appointment_call_driver);
                    holder.appointmentReviewDriver = (TextView) convertView
                            .findViewById(R.id.track_appoint_appointment_review_driver);
                }
                break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case ITEM_TYPE_MAKE_APPOINTMENT: {
                // The form header shows the current time, formatted as month-day hour:minute, each
                // time it is bound.
                holder.appointMsgTime.setText(DateUtil.formatMillionSeconds(new Date().getTime(), "MM-dd HH:mm"));
                bindMakeAppoint(holder);
            }
            break;
            case ITEM_TYPE_TRACK_APPOINTMENT: {
                // The list is non-empty here, since this type is returned only in that case.
                final CarInfoItem item = items.get(position);
                // The last-edit time is written only when the item has one.
                if (!StringUtil.isEmpty(item.getLastEditDate())) {
                    holder.appointmentMsgTime.setText(DateUtil.formatStandardDateStr(item.getLastEditDate(), "MM-dd HH:mm"));
                }
                // The subscribe time is formatted as month, day and time, with literal month and
                // day characters between the numbers.
                holder.appointmentTime.setText(DateUtil.formatStandardDateStr(item.getSubscribeTime(), "M'月'dd'日' HH:mm"));
                holder.appointmentEstate.setText(item.getSubscribeEstateName());
                // Status 0, 1 and 2 select the first, second and third progress image; any other
                // value leaves the image as it was.
                switch (item.getStatus()) {
                    case 0: {
                        holder.appointmentProgressImage.setImageResource(R.drawable.progress_first);
                    }
                    break;
                    case 1: {
                        holder.appointmentProgressImage.setImageResource(R.drawable.progress_second);
                    }
                    break;
                    case 2: {
                        holder.appointmentProgressImage.setImageResource(R.drawable.progress_third);
                    }
                    break;
                    default:
                        break;
                }
                // Both action buttons are hidden first and shown again only when their data
                // exists, so a recycled row does not keep an earlier item's buttons.
                holder.appointmentCallDriver.setVisibility(View.GONE);
                holder.appointmentReviewDriver.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(item.getEvaluateWebPageUrl())) {
                    holder.appointmentReviewDriver.setVisibility(View.VISIBLE);
                    holder.appointmentReviewDriver.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            // Opens the review page in NewsDetailActivity with a fixed title and
                            // sharing turned off, passing the extras under string keys.
                            intent.putExtra("PARAM_NEWS_TITLE",
                                    mContext.getString(R.string.page_title_review_driver));
                            intent.putExtra("PARAM_NO_SHARE", true);
                            intent.putExtra("PARAM_NEWS_URL", item.getEvaluateWebPageUrl());
                            mContext.startActivity(intent);
                        }
                    });

                }
                if (!StringUtil.isEmpty(item.getDriverTelephone())) {
                    holder.appointmentCallDriver.setVisibility(View.VISIBLE);
                    holder.appointmentCallDriver.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Dialing is preferred. ACTION_CALL is tried only when no activity
                            // handles ACTION_DIAL, and if neither resolves, the tap does nothing.
                            // Resolution is checked before the tel: data is attached.
                            final Intent intentDial = new Intent(Intent.ACTION_DIAL);
                            final Intent intentCall = new Intent(Intent.ACTION_CALL);
                            if (intentDial.resolveActivity(mContext.getPackageManager()) != null) {
                                intentDial.setData(Uri.parse("tel:" + item.getDriverTelephone()));
                                mContext.startActivity(intentDial);
                            } else if (intentCall.resolveActivity(mContext.getPackageManager()) != null) {
                                intentCall.setData(Uri.parse("tel:" + item.getDriverTelephone()));
                                mContext.startActivity(intentCall);
                            }
                        }
                    });
                }
            }
            break;
        }

        return convertView;
    }

    private void bindMakeAppoint(final ViewHolder holder) {
        // mAddress is replaced by "" whenever StringUtil.isEmpty reports it empty, so later code
        // sees a non-null string.
        mAddress = !StringUtil.isEmpty(mAddress) ? mAddress : "";
        holder.appointProgressBar.setVisibility(mNeedHide ? View.GONE : View.VISIBLE);
        holder.locationBtn.setVisibility(mNeedHide ? View.VISIBLE : View.GONE);

        // The field text and watcher are set only when an address is known. Typed edits then
        // update mAddress, but clearing the field does not, so the last non-empty text is kept.
        if (!StringUtil.isEmpty(mAddress)) {
            holder.appointStart.setText(mAddress);
            holder.appointStart.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && !StringUtil.isEmpty(s.toString())) {
                        mAddress = s.toString();
                    }
                }
            });
        }
        holder.locationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Redraws to swap the button for the spinner before the host starts locating;
                    // hideProgress reverses this. Nothing changes when no listener is set.
                    mNeedHide = false;
                    notifyDataSetChanged();
                    mListener.onLocationClick();
                }
            }
        });
        holder.appointDest.setText(mEstateName);
        holder.appointWhen.setText(mTime);
        holder.appointDest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDestClick();
                }
            }
        });
        holder.appointWhen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWhenClick();
                }
            }
        });
        holder.appointMakeAppointment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the start field itself rather than its text, together with the
                    // coordinates last given to setAddress, or null if there were none.
                    mListener.onMakeClick(holder.appointStart, mLatLng);
                }
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setAppointEstate(String estateName) {
        this.mEstateName = estateName;
        notifyDataSetChanged();
    }

    public void setAppointTime(String time) {
        this.mTime = time;
        notifyDataSetChanged();
    }

    /**
     * Holds the fields of both layouts; only the set matching the view's type is filled, and the
     * others stay null.
     */
    private static class ViewHolder {

        TextView appointMsgTime;
        TextView appointDest;
        TextView appointWhen;
        EditText appointStart;
        TextView appointMakeAppointment;
        TextView locationBtn;
        ProgressBar appointProgressBar;

        TextView appointmentTitle;
        TextView appointmentCallDriver;
        TextView appointmentReviewDriver;
        TextView appointmentMsgTime;
        TextView appointmentTime;
        TextView appointmentEstate;
        ImageView appointmentProgressImage;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-empty list makes every row a tracking row; the form appears only when the list
        // is empty.
        return items != null && items.size() > 0 ? ITEM_TYPE_TRACK_APPOINTMENT : ITEM_TYPE_MAKE_APPOINTMENT;
    }

    /**
     * Form callbacks for locating the start point, choosing the destination, choosing the time and
     * submitting. The form then shows whatever is passed to setAddress, setAppointEstate and
     * setAppointTime.
     */
    public interface MakeAppointListener {
        public void onLocationClick();

        public void onDestClick();

        public void onWhenClick();

        public void onMakeClick(EditText address, LatLng point);
    }

    /**
     * Shows the location button again and hides the spinner.
     */
    public void hideProgress() {
        mNeedHide = true;
        notifyDataSetChanged();
    }
}
