/*
 * Builds the find-house request form: a set of tag checkboxes loaded from a cached JSON list and
 * then refreshed from the network, plus a free-text field. Checking a box records its index and
 * text in checkedMap, and setSum rebuilds the comma-joined string sf from it after every change.
 * The submit button sends sf and the text when the user is logged in; otherwise it opens the login
 * screen with sf and the text as extras. A successful submit broadcasts a notice, opens the
 * find-house list and closes this screen.
 */
package com.dordenor.app.activity.findhouse;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.findhouse.adapter.GridAdaper;
import com.dordenor.app.activity.findhouse.entity.FindHouseGetTagST;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交找房委托
 *
 */
public class SubmitFindHouseActivity extends BaseActivity3 {

    private Layout gv_direction1;
    private TextView tv_my_pitch;
    private TextView tv_pagetitle;
    private ImageButton ib_back;
    private TextView fh_loginTv;
    private TextView tj_fhTv;
    /**
     * Tags currently rendered, held in the same order as the checkboxes so a checkbox's tag value
     * is its index here.
     */
    private List<FindHouseGetTagST> tags = new ArrayList<FindHouseGetTagST>();
    private String[] str1;
    private String[] getnum;
    private List<String> getTagST;
    private EditText contentEt;
    /**
     * Static reference set in loadViewLayout to the latest instance, so other classes can reach
     * this screen.
     */
    public static SubmitFindHouseActivity instance = null;
    private LinearLayout sub_msg;
    private GridAdaper adaper;
    /**
     * Comma-joined text of the checked tags, rebuilt by setSum; an empty value blocks submission.
     */
    private String sf = "";
    /**
     * Trimmed free text, read on each submit press and also forwarded by startIntent to the login
     * screen.
     */
    private String othercontentString = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_submit_findhouse);
        instance = this;

    }

    @Override
    protected void findAllViewById() {
        this.tv_my_pitch = (TextView) findViewById(R.id.tv_my_pitch);
        this.tv_pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
        this.ib_back = (ImageButton) findViewById(R.id.ib_back);
        this.gv_direction1 = (Layout) findViewById(R.id.gv_direction1);
        this.fh_loginTv = (TextView) findViewById(R.id.tv_login_fh);
        this.tj_fhTv = (TextView) findViewById(R.id.tv_tj_fh);
        this.contentEt = (EditText) findViewById(R.id.ed_fh_content);
        this.sub_msg = (LinearLayout) findViewById(R.id.sub_msg);

    }

    @Override
    protected void initData() {

        String moneyStr = "立即登录";
        String no = "温馨提示：当前您尚未登录，提交找房委托后将无法接收找房报告,";
        String money = context.getResources().getString(
                R.string.find_house_ts9, moneyStr);
        // The span covers only the "立即登录" part: it starts after as many characters as the prefix
        // string no has, 30, and ends 4 characters later at 34. This relies on the formatted
        // string starting with text of that same length.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.COLOR_RED_LIGHT));
        SpannableString spannableString = new SpannableString(money);
        int moneyInt = moneyStr.length();
        int noInt = no.length();
        spannableString.setSpan(colorSpan, noInt, (noInt + moneyInt),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, noInt, (noInt + moneyInt),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.fh_loginTv.setText(spannableString);

        this.tv_my_pitch.setVisibility(View.INVISIBLE);
        this.tv_pagetitle.setText(R.string.find_house_ts8);

        // checkedMap is created here, so any checkbox listener that runs before this would find it
        // null.
        checkedMap = new HashMap<Integer, String>();
    }

    @Override
    protected void setListener() {
        this.ib_back.setOnClickListener(this);
        this.fh_loginTv.setOnClickListener(this);
        this.tj_fhTv.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // 活动进来首先读取缓存文件，若文件已经存在，则显示；不存在，不显示
        String jsonpathString = this.context.getCacheDir()
                + Constants.APP_CACHE_PATH + "submitfindhouse.json";
        if (JsonUtil.getFile(jsonpathString)) {
            String dataString = JsonUtil.readJson(jsonpathString);
            Type MyCommentsType = new TypeToken<List<FindHouseGetTagST>>() {
            }.getType();
            List<FindHouseGetTagST> tags = new Gson().fromJson(dataString,
                    MyCommentsType);
            showView(tags);
        }
        // Unlike the cache read, the network request is made on every entry, and its result
        // replaces the cached tags through showView.
        getHttpData();

    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_login_fh:
                startIntent(LoginActivity.class, "housemanagent", "");
                break;
            case R.id.tv_tj_fh:
                MobclickAgent.onEvent(context, "findhouse_add");
                // The text is captured before the login check so it can be passed to the login
                // screen as well as to the submit call.
                othercontentString = contentEt.getText().toString().trim();
                if (PublicHelper.isUserLogined()) {

                    if (!sf.equals("")) {
                        addHttpData(sf, othercontentString);
                    } else {
                        Toast.makeText(context, "请选择意向标签", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    // When not logged in, the chosen tags and the text are handed to the login
                    // screen, and no request is sent from here.
                    startIntent(LoginActivity.class, "housemanagent", sf);
                }
                break;

        }

    }


    @Override
    protected void onResume() {
        // Checked on each resume, so coming back from the login screen hides the login prompt
        // without rebuilding the screen.
        if (PublicHelper.isUserLogined()) {
            sub_msg.setVisibility(View.GONE);
        } else {
            sub_msg.setVisibility(View.VISIBLE);
        }
        super.onResume();
        MobclickAgent.onPageStart("提交找房委托页面"); // 统计页面
        MobclickAgent.onResume(context);
    }

    /**
     * Concatenates the map's values with a trailing comma and then strips it; for checked entries
     * {0:"A", 3:"B"} it gives "A,B,", then "A,B". The order follows HashMap iteration over the
     * keys, not the order in which boxes were checked, and an empty map leaves sf empty.
     */
    public void setSum() {
        sf = "";
        if (checkedMap != null) {
            for (int key : checkedMap.keySet()) {
                sf += checkedMap.get(key) + ",";
            }
        }
        if (sf.endsWith(",")) {
            sf = sf.substring(0, sf.length() - 1);
        }
    }

    public void getHttpData() {
        loadingDialog.show();
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        // Sent with a null parameter list; the success response is saved under the file name
        // processLogic reads before it is parsed and shown.
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/findhouse/gettags",
                null, new HttpCallBack() {

                    @Override
                    public void onSuccess(String data) {
                        JsonUtil.saveJson(data, "submitfindhouse.json",
                                context);
                        Type MyCommentsType = new TypeToken<List<FindHouseGetTagST>>() {
                        }.getType();
                        List<FindHouseGetTagST> tags = new Gson().fromJson(
                                data, MyCommentsType);
                        showView(tags);

                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onFailure() {
                        loadingDialog.dismiss();
                        super.onFailure();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        super.onFinish();
                    }

                });

    }

    public void showView(List<FindHouseGetTagST> tags1) {
        // A second call, such as the network result after the cached one, clears both the list and
        // the old checkboxes so tags are not duplicated.
        if (tags.size() > 0) {
            tags.clear();
            gv_direction1.removeAllViews();

        }
        tags.addAll(tags1);

        System.out.println("tags" + tags.size());

        for (int i = 0; i < tags.size(); i++) {
            inflater = LayoutInflater.from(context);
            // The shared view, gridCheck and inflater fields are overwritten on each pass, so the
            // listener below works on buttonView rather than gridCheck.
            view = inflater.inflate(R.layout.gride, null);
            gridCheck = (CheckBox) view.findViewById(R.id.tv_grid);
            // The index stored as the view tag is what the listener parses back into the
            // checkedMap key.
            gridCheck.setTag(i);
            gridCheck.setText(tags.get(i).getTags());
            gv_direction1.addView(view);
            gridCheck
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {

                            if (isChecked) {
                                // At eight checked tags a ninth is refused: setChecked(false) runs
                                // this listener again with isChecked false, which finds no key to
                                // remove and just calls setSum.
                                if (checkedMap.size() >= 8) {
                                    buttonView.setChecked(false);
                                    ToastUtil.TextToast(context, "最多只能选8个标签");
                                } else {
                                    checkedMap.put(Integer.parseInt(buttonView
                                            .getTag().toString()), buttonView
                                            .getText().toString());

                                }

                            } else {
                                if (checkedMap.containsKey(Integer
                                        .parseInt(buttonView.getTag()
                                                .toString()))) {
                                    checkedMap.remove(Integer
                                            .parseInt(buttonView.getTag()
                                                    .toString()));
                                }
                            }

                            // setSum runs after every change, so sf always matches the current
                            // checked set.
                            setSum();

                        }
                    });

        }
        // The container is hidden when StringUtil.isEmptyList reports no tags.
        if (StringUtil.isEmptyList(tags)) {
            gv_direction1.setVisibility(View.GONE);

        }

    }

    public void addHttpData(String tags, String otherneeds) {
        loadingDialog.show();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // sf is sent as the tags value, together with the free text and a fixed apptype of "1".
        nameValuePairs.add(new BasicNameValuePair("tags", tags));
        nameValuePairs.add(new BasicNameValuePair("otherneeds", otherneeds));
        nameValuePairs.add(new BasicNameValuePair("apptype", "1"));

        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/findhouse/submit",
                nameValuePairs, new HttpCallBack() {

                    @Override
                    public void onFailure() {
                        // Only the failure toast is shown here; the dialog is dismissed in
                        // onFinish.
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                        super.onFailure();
                    }


                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        super.onFinish();
                    }


                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT)
                                .show();
                        // The broadcast action "housemanagentmsg" with extra
                        // housemanagent=submitfind tells any registered receiver that a request
                        // was submitted; afterwards the find-house list opens and this screen
                        // closes.
                        Intent mIntent = new Intent("housemanagentmsg");
                        mIntent.putExtra("housemanagent", "submitfind");
                        sendBroadcast(mIntent);
                        startIntent(FindHouseActivity.class, "", "");
                        finish();
                    }
                });

    }

    /**
     * Every launch carries the same three extras: the given code as "code", the given message as
     * "submitfindmsg", and the current free text.
     */
    public void startIntent(Class class1, String code, String msg) {
        Intent intent = new Intent(context, class1);
        intent.putExtra("code", code);
        intent.putExtra("submitfindmsg", msg);
        intent.putExtra("othercontentString", othercontentString);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page session opened in onResume under the same page name.
        MobclickAgent.onPageEnd("提交找房委托页面");
        MobclickAgent.onPause(context);
    }
    /**
     * Maps a checkbox's index to its tag text; it holds at most eight entries because the listener
     * refuses a ninth.
     */
    public HashMap<Integer, String> checkedMap;
    View view;
    private CheckBox gridCheck;
    LayoutInflater inflater;
}
