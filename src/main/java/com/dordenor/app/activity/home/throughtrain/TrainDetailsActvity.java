/*
 * Loads one house-viewing bus activity and lets the user sign up for it. processLogic posts the id
 * from the launching Intent as castid, and the JSON reply fills the feature tags, time, area,
 * hotline, the red-highlighted count, discount and price, and appends the activity's houses to
 * myComent. myComent is shared by the list adapter, by item clicks that open building details, and
 * by the map link that hands the whole list to TrainMapActivity. The submit button opens a sign-up
 * panel whose form posts an application using the castId saved from the last reply. The
 * isLoadingData flag and the list footer are switched together by addFooter and removeFooter so
 * that loads do not overlap.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.content.Intent;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;
import com.dordenor.app.activity.mytrain.ActiveProcessActivity;
import com.dordenor.app.adapter.TrainMinuteAdapter;
import com.dordenor.app.entity.TrainMinuteST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动主页
 */
public class TrainDetailsActvity extends BaseActivity2 {

    private ImageView backTv;
    private TextView feature1Tv, feature2Tv, feature3Tv, timeTv, numberTv, favorableTv, priceTv, lookHouseTv, areaTv;
    private TextView mapTv, bmTv;
    //分时集合人表单测试
    private TextView submitTv1;
    private EditText nameEt, phoneEt, userNumEt;
    private String nameStr, phoneStr, userNumStr;//分时姓名，手机，团队人数
    private ListView listView;
    private LinearLayout activeProcessLlyt, sumbitLlyt;
    private View footerView;

    /**
     * Backing list of the adapter and of the map Intent; each successful reply appends to it, and
     * nothing shown ever clears it.
     */
    private List<CommentHousesST> myComent;
    private TrainMinuteST throughtrainSTs;
    private TrainMinuteAdapter adapter;
    private ImageHelper imageHelper;
    /**
     * Starts true so a scroll event cannot start a load before the first request has finished or
     * failed.
     */
    private boolean isLoadingData = true;//是否正在加载更多数据
    /**
     * Advances only when a reply carries houses; onScroll compares (pageIndex - 1) * PAGE_SIZE
     * against count to decide whether more rows remain.
     */
    private int pageIndex = 1;//当前页
    private int count = -1;
    private static final int PAGE_SIZE = 10;

    /**
     * Copied from each reply and sent as castid by the sign-up request, so submitting only works
     * after a reply has arrived.
     */
    private String castId;//分时活动id
    private String name;
    /**
     * Id from the launching Intent's "id" extra (null if absent); it is sent as castid by the
     * detail request and forwarded to ActiveProcessActivity.
     */
    private String Wvid;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_train_minute);
    }

    @Override
    protected void findAllViewById() {
        backTv= (ImageView) findViewById(R.id.iv_back);
        feature1Tv = (TextView) findViewById(R.id.tv_feature1);
        feature2Tv = (TextView) findViewById(R.id.tv_feature2);
        feature3Tv = (TextView) findViewById(R.id.tv_feature3);
        timeTv = (TextView) findViewById(R.id.tv_time);
        numberTv = (TextView) findViewById(R.id.tv_sum);
        favorableTv = (TextView) findViewById(R.id.tv_Preferential);
        priceTv = (TextView) findViewById(R.id.tv_Price);
        areaTv = (TextView) findViewById(R.id.tv_area);
        lookHouseTv = (TextView) findViewById(R.id.tv_phone);
        listView = (ListView) findViewById(R.id.lv_minute);
        // Inflated once and reused, so addFooter and removeFooter always add and remove the same
        // view instance.
        footerView = getLayoutInflater().inflate(R.layout.list_floor_loading, null);
        activeProcessLlyt = (LinearLayout) findViewById(R.id.llyt_activity_process);
        sumbitLlyt = (LinearLayout) findViewById(R.id.ll_submit);
        bmTv = (TextView) findViewById(R.id.tv_submit);
        submitTv1 = (TextView) findViewById(R.id.tv_tijiao);
        nameEt = (EditText) findViewById(R.id.tv_train_dialog_user);
        phoneEt = (EditText) findViewById(R.id.tv_train_dialog_call);
        userNumEt = (EditText) findViewById(R.id.tv_train_sum);
        mapTv = (TextView) findViewById(R.id.tv_map);
    }

    @Override
    protected void initData() {
        myComent = new ArrayList<CommentHousesST>();
        imageHelper = new ImageHelper(context);
        // The adapter holds myComent itself, which is why addAll followed by notifyDataSetChanged
        // is enough to refresh the rows.
        adapter = new TrainMinuteAdapter(getApplicationContext(), myComent, imageHelper);
        Wvid = this.getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        activeProcessLlyt.setOnClickListener(this);
        mapTv.setOnClickListener(this);
        bmTv.setOnClickListener(this);
        // Wraps the inner listener with the image helper's utils so image loading pauses during
        // flings but not during ordinary scrolling, while scroll events still reach the code
        // below.
        listView.setOnScrollListener(new PauseOnScrollListener(imageHelper.getUtils(), false, true, new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more only when idle, when the last visible row reaches the end, and when
                // count exceeds the rows already requested; for example, after two pages pageIndex
                // is 3, so count must be above 20.
                if (!isLoadingData && firstVisibleItem + visibleItemCount >= totalItemCount && count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
                    addFooter();
                    getMyCommentsInfo();
                }
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                // Positions at or past the data size belong to the footer row and open nothing.
                if (position >= myComent.size()) {
                    return;
                }
                // Passes the clicked house's id, type, name and three Htypes flags; getHtypes()
                // must be non-null here.
                Intent intent = new Intent(context, BuildingDetailsActivity.class);
                CommentHousesST hoDetailsST = myComent.get(position);
                intent.putExtra("hid", hoDetailsST.getHid());
                intent.putExtra("htype", hoDetailsST.getHtype());
                intent.putExtra("name", hoDetailsST.getName());
                intent.putExtra("hasdwell", hoDetailsST.getHtypes().isHasdwell());
                intent.putExtra("hasshop", hoDetailsST.getHtypes().isHasshop());
                intent.putExtra("hasoffice", hoDetailsST.getHtypes().isHasoffice());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void processLogic() {
        // The footer is added before setAdapter because older ListView versions accept
        // addFooterView only before an adapter is set.
        addFooter();
        listView.setAdapter(adapter);
        getMyCommentsInfo();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.tv_submit:
                // Shows the sign-up panel and greys the button; submitting or pressing back hides
                // the panel and restores the red background and white text.
                sumbitLlyt.setVisibility(View.VISIBLE);
                bmTv.setBackgroundColor(0xffededed);
                bmTv.setTextColor(0xff000000);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.llyt_activity_process:
                // Opens the activity-process screen for the same id that the detail request used.
                Intent intent = new Intent(context, ActiveProcessActivity.class);
                intent.putExtra("id", Wvid);
                startActivity(intent);
                break;
            case R.id.tv_map:
                Intent intent2 = new Intent(context, TrainMapActivity.class);
                intent2.putExtra("name", name);
                // The cast holds because myComent is the ArrayList created in initData; its
                // elements are put into the Intent as Parcelables.
                intent2.putParcelableArrayListExtra("commentHousesSTs", (ArrayList<? extends Parcelable>) myComent);
                System.out.println("列表数量：" + myComent.size());
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    /**
     * Keeps the flag and the footer in step: a load in progress always shows the footer.
     */
    private void addFooter() {
        isLoadingData = true;
        listView.addFooterView(footerView);
    }

    /**
     * Clearing the flag here re-enables scroll-triggered loads.
     */
    private void removeFooter() {
        isLoadingData = false;
        listView.removeFooterView(footerView);
    }

    private void getMyCommentsInfo() {
        //正在加载更多数据...
        isLoadingData = true;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The only parameter is castid; every call requests the same detail, so each reply appends
        // its whole house list again.
        nameValuePairs.add(new BasicNameValuePair("castid", Wvid));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.fangtour.example/app/v1/newhouse/housebus/show",
                nameValuePairs, new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) {
                        // The TypeToken has no generic arguments, so it resolves to TrainMinuteST
                        // itself.
                        Type MyCommentsType = new TypeToken<TrainMinuteST>() {
                        }.getType();
                        TrainMinuteST infoList = new Gson().fromJson(data, MyCommentsType);
                        // Gson returns null for an empty body; the footer is then removed and no
                        // view is touched.
                        if (infoList == null) {
                            removeFooter();
                            return;
                        }

                        if (infoList != null) {
                            // The features arrive as one comma-separated string, and at most the
                            // first three parts are shown.
                            String pattern = ",";
                            Pattern pat;
                            pat = Pattern.compile(pattern);
                            String feature = null;
                            feature = infoList.getFeature();
                            if (feature == null) {
                                if (null == null) {
                                    feature1Tv.setVisibility(View.GONE);
                                    feature2Tv.setVisibility(View.GONE);
                                    feature3Tv.setVisibility(View.GONE);
                                }
                            } else {
                                // Splitting "A,B" gives two parts, so the third tag is hidden;
                                // "A,B,C,D" shows A, B and C and drops D; an empty string splits
                                // to one empty part.
                                String[] featureStr = pat.split(feature);
                                if (featureStr.length == 1) {
                                    feature1Tv.setText(featureStr[0]);
                                    feature2Tv.setVisibility(View.GONE);
                                    feature3Tv.setVisibility(View.GONE);
                                } else if (featureStr.length == 2) {
                                    feature1Tv.setText(featureStr[0]);
                                    feature2Tv.setText(featureStr[1]);
                                    feature3Tv.setVisibility(View.GONE);
                                } else {
                                    feature1Tv.setText(featureStr[0]);
                                    feature2Tv.setText(featureStr[1]);
                                    feature3Tv.setText(featureStr[2]);
                                }
                            }
                        }
                        // The title is kept in name so the map screen can build its own title from
                        // it.
                        name = infoList.getTitle();
                        titleTv.setText(name);
                        timeTv.setText("时间集合：" + StringUtil.getTimeMinute(infoList.getGathertime()));
                        areaTv.setText("所在区域：" + infoList.getArea());
                        lookHouseTv.setText("看房热线" + infoList.getPhone());
                        //人数、优惠和价格用红色突出显示
                        String numberStr = infoList.getNumber();
                        // The train_sum resource formats the count into the text, and the span
                        // below assumes the value starts at index 5.
                        String number = context.getResources().getString(R.string.train_sum, numberStr);
                        String favorableStr = infoList.getFavorable() + "";
                        String favorable = context.getResources().getString(R.string.train_Preferential, favorableStr);
                        // One span instance is attached to all three SpannableStrings, each of
                        // which is a separate text.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(
                                R.color.COLOR_RED_LIGHT));
                        SpannableString numberString = new SpannableString(number);
                        // For numberStr "30", characters 5 to 7 of the formatted text are coloured
                        // red.
                        numberString.setSpan(colorSpan, 5, 5 + numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        numberTv.setText(numberString);
                        SpannableString favorableString = new SpannableString(favorable);
                        favorableString.setSpan(colorSpan, 5, 5 + favorableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        favorableTv.setText(favorableString);

                        int money = infoList.getAverage();
                        // An average of 0 is shown as the pending wording instead of a price.
                        if (money != 0) {
                            // For money 12000 the text is "12000元/平起", and the span covers its
                            // length starting at index 3 of the train_price text.
                            String priceStr = money + "元/平起";
                            String price = context.getResources().getString(R.string.train_price, priceStr);
                            SpannableString priceString = new SpannableString(price);
                            priceString.setSpan(colorSpan, 3, 3 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            priceTv.setText(priceString);
                        } else {
                            String daiding = "待定";
                            String price = context.getResources().getString(R.string.train_price, daiding);
                            SpannableString pricedd = new SpannableString(price);
                            pricedd.setSpan(colorSpan, 3, 3 + daiding.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            priceTv.setText(pricedd);
                        }
                        // Saved for the sign-up request, which reads the field when submit is
                        // clicked rather than capturing it now.
                        castId = infoList.getCastid();

                        //点击提交
                        submitTv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nameStr = nameEt.getText().toString().trim();
                                phoneStr = phoneEt.getText().toString().trim();
                                userNumStr = userNumEt.getText().toString().trim();
                                // Checks run in order (name, then empty phone, then phone format)
                                // and only the first failure shows a toast; the team size is sent
                                // without any check.
                                if (TextUtils.isEmpty(nameStr)) {
                                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                                } else if(TextUtils.isEmpty(phoneStr)){
                                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                                } else if(!StringUtil.isMobileNO(phoneStr)){
                                    Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                                } else{
                                    // The dialog is dismissed in onFinish, so it closes whether
                                    // the post succeeds or fails.
                                    loadingDialog.show();
                                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                    nameValuePairs.add(new BasicNameValuePair("name",nameStr));
                                    nameValuePairs.add(new BasicNameValuePair("tel",phoneStr));
                                    nameValuePairs.add(new BasicNameValuePair("number",userNumStr));
                                    System.out.println("castId="+castId);
                                    nameValuePairs.add(new BasicNameValuePair("castid",castId));
                                    HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
                                    httpApi.sendHttpRequest("http://api.mobile.fangtour.example/app/v1/newhouse/housebus/apply",
                                            nameValuePairs, new HttpCallBack() {

                                                @Override
                                                public void onSuccess(String data) {
                                                    Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onFinish() {
                                                    loadingDialog.dismiss();
                                                    super.onFinish();
                                                }
                                            });
                                    // The panel is hidden, the fields are cleared and the button
                                    // is restored right after sending, without waiting for the
                                    // reply; only a success shows a toast.
                                    sumbitLlyt.setVisibility(View.GONE);
                                    nameEt.getText().clear();
                                    phoneEt.getText().clear();
                                    userNumEt.getText().clear();
                                    bmTv.setBackgroundResource(R.drawable.btn_red_bg);
                                    bmTv.setTextColor(0xffffffff);
                                }
                            }
                        });

                        List<CommentHousesST> myBillDatail = infoList.getHouse();
                        // pageIndex advances only when the reply has houses, so an empty reply
                        // leaves the paging state unchanged.
                        if (!StringUtil.isEmptyList(myBillDatail)) {
                            myComent.addAll(myBillDatail);
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                        }
                        // Measures every row with unspecified size and sets the ListView tall
                        // enough to show all rows at once; for example, 3 rows of 120px with a 2px
                        // divider give 364. adapter.getCount() counts data rows only, not the
                        // footer.
                        int totalHeight = 0;
                        for (int i = 0; i < adapter.getCount(); i++) {
                            View listItem = adapter.getView(i, null, listView);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        params.height = totalHeight + ((listView.getDividerHeight()) * (adapter.getCount() - 1));

                        listView.setLayoutParams(params);

                        // Success, failure and cancellation all clear the flag and the footer, so
                        // a later scroll can retry.
                        isLoadingData = false;
                        removeFooter(); // 移除正在加载更多数据
                    }

                    @Override
                    public void onFailure() {
                        isLoadingData = false;
                        removeFooter();
                        super.onFailure();
                    }

                    @Override
                    public void onCancelled() {
                        isLoadingData = false;
                        removeFooter();
                        super.onCancelled();
                    }


                });
    }

    //点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the sign-up panel is open, back closes it and restores the button without leaving;
        // otherwise back finishes the activity. Both branches return without calling super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (sumbitLlyt.getVisibility() == View.VISIBLE) {
                sumbitLlyt.setVisibility(View.GONE);
                bmTv.setBackgroundResource(R.drawable.btn_red_bg);
                bmTv.setTextColor(0xffffffff);
                Toast.makeText(context, "取消报名", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                finish();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
