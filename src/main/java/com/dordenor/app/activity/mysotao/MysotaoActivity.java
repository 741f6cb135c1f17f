/*
 * Drives the personal account screen: it inflates the layout, looks up its views, registers click
 * handlers, and on each resume switches between a logged-out panel and a logged-in panel that
 * shows the stored nickname and an avatar fetched in the background. Clicks are dispatched by view
 * id in onClick(int). Many destinations require a logged-in user and otherwise only show a
 * login-prompt toast, while login, settings and profile editing are opened for a result. Two popup
 * helpers offer a header menu anchored to a view and a bottom sheet for taking a photo or opening
 * a picture screen. onResume and onPause bracket an analytics page session under the same page
 * name.
 */
package com.dordenor.app.activity.mysotao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.AssistantHouseListActivity;
import com.dordenor.app.activity.home.contrast.AddpropertyActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.MoreActivity;
import com.dordenor.app.activity.more.RegistActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mysotao.account.SetPersonalInfoActivity;
import com.dordenor.app.activity.mysotao.img.TestPicActivity;
import com.dordenor.app.activity.mysotao.mywallet.BillShareActivity;
import com.dordenor.app.activity.mysotao.mywallet.MyBillActivity;
import com.dordenor.app.activity.mysotao.mywallet.MyWalletActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.AllMarketingActivity;
import com.dordenor.app.activity.mysotao.order.OrderActivity;
import com.dordenor.app.activity.mytrain.MyTrainActivity;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.view.DampView;
import com.dordenor.app.view.ScaleButtonRelativeLayout;
import com.dordenor.app.view.ScaleButtonView;
import com.dordenor.imclient.activity.im.STChatListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Fills in the base activity's layout, view-lookup, listener and click hooks; initData and
 * processLogic are left empty.
 */
public class MysotaoActivity extends BaseActivity3 {

    private DampView mysotaoDv;

    private ImageView headerbgIv;
    private ImageView headerRiv;

    private GridView noScrollgridview;
    private LinearLayout preloginLlyt;
    private Button loginBtn;
    private Button registBtn;

    private RelativeLayout loginedRlyt;
    private LinearLayout mypointsLlyt;
    private TextView mypointsTv;
    private TextView usernameTv;

    private Button chatBtn;
    private Button callBtn;
    private LinearLayout bodyLlyt;

    /**
     * Shown in the confirmation prompt and dialled through a tel: URI once that prompt is
     * confirmed.
     */
    private String callNumber = "400-000-0000";

    /**
     * Holds the most recent popup built by showPro; each call replaces it with a new window.
     */
    PopupWindow popupWindow;

    private ScaleButtonRelativeLayout allmarketSbrlyt;
    private ScaleButtonView throughcarSbv;
    private ScaleButtonView walletSbv;
    private ScaleButtonView commentSbv;

    private ScaleButtonView collectSbv;

    private ScaleButtonView historySbv;

    private ScaleButtonView calculatorSbv;

    private TextView iv_bill;
    private TextView iv_duibi;
    private TextView iv_header_personset;
    private TextView iv_history;

    private TextView iv_im_message;
    private TextView iv_my_order;
    private TextView iv_my_sc;

    private TextView iv_qumingyingxiao;

    private TextView iv_setting;

    private TextView iv_share;

    private LinearLayout lv_nouserlogin;
    private LinearLayout lv_yesuserlogin;

    private TextView loginusername;

    private ScaleButtonView orderSbv;
    /**
     * Request code 0 for the camera intent started by photo(); it differs from the codes 100 and
     * 200 used for the login, profile and settings screens.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private String path = "";

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_mysotao);
    }

    @Override
    protected void findAllViewById() {
        mysotaoDv = (DampView) this.findViewById(R.id.dv_mysotao);
        headerbgIv = (ImageView) this.findViewById(R.id.iv_headerbg);

        headerRiv = (ImageView) this.findViewById(R.id.img_header);

        preloginLlyt = (LinearLayout) this.findViewById(R.id.llyt_prelogin);
        loginBtn = (Button) this.findViewById(R.id.btn_login);
        registBtn = (Button) this.findViewById(R.id.btn_regist);

        loginedRlyt = (RelativeLayout) this.findViewById(R.id.rlyt_logined);
        mypointsLlyt = (LinearLayout) this.findViewById(R.id.llyt_mypoints);
        mypointsTv = (TextView) this.findViewById(R.id.tv_mypoints);
        usernameTv = (TextView) this.findViewById(R.id.tv_username);

        chatBtn = (Button) this.findViewById(R.id.btn_chat);
        callBtn = (Button) this.findViewById(R.id.btn_call);

        iv_header_personset =
                (TextView) this.findViewById(R.id.iv_header_personset);
        iv_duibi = (TextView) this.findViewById(R.id.iv_duibi);
        // lv_nouserlogin and lv_yesuserlogin are the two panels that setLoginedState toggles so
        // that exactly one of them is visible.
        lv_yesuserlogin =
                (LinearLayout) this.findViewById(R.id.lv_yesuserlogin);
        lv_nouserlogin = (LinearLayout) this.findViewById(R.id.lv_nouserlogin);
        loginusername = (TextView) this.findViewById(R.id.login_username);
        iv_qumingyingxiao =
                (TextView) this.findViewById(R.id.iv_qumingyingxiao);
        iv_im_message = (TextView) this.findViewById(R.id.iv_im_message);
        iv_my_sc = (TextView) this.findViewById(R.id.iv_my_sc);
        iv_my_order = (TextView) this.findViewById(R.id.iv_my_order);
        iv_bill = (TextView) this.findViewById(R.id.iv_bill);
        iv_share = (TextView) this.findViewById(R.id.iv_share);
        iv_history = (TextView) this.findViewById(R.id.iv_history);
        iv_setting = (TextView) this.findViewById(R.id.iv_setting);
    }

    @Override
    protected void initData() {
    }

    @SuppressLint({"ResourceAsColor", "InlinedApi"})
    @Override
    protected void setListener() {
        // Registers the activity itself as listener for the login and register buttons, the menu
        // entries, the name label, the avatar and the comparison entry; onClick(int) below
        // switches on the clicked view's id.
        loginBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);

        iv_qumingyingxiao.setOnClickListener(this);
        iv_im_message.setOnClickListener(this);
        iv_my_sc.setOnClickListener(this);
        iv_my_order.setOnClickListener(this);
        iv_bill.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        loginusername.setOnClickListener(this);
        headerRiv.setOnClickListener(this);
        iv_duibi.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onClick(int id) {
        // Gated entries check PublicHelper.isUserLogined() and, when it is false, only show a
        // short toast asking the user to log in first, without opening the login screen.
        switch (id) {
            case R.id.riv_header:
                // For the header id nothing is opened either way; a logged-out user just gets the
                // login-prompt toast.
                if (!PublicHelper.isUserLogined())
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_login:
                MobclickAgent.onEvent(context, "my_dordenor_login");
                // Login is started for a result with request code 100; when the user comes back,
                // onResume re-reads the login state and switches the panels.
                startActivityForResult(new Intent(context, LoginActivity.class),
                        100);
                break;
            case R.id.btn_regist:
                MobclickAgent.onEvent(context, "my_dordenor_reg");
                startActivity(new Intent(context, RegistActivity.class));
                break;
            case R.id.btn_chat:
                // Unlike the other gated entries, this check is isUserLoginedAndToLogin, called
                // with the context; the chat list opens only when it returns true.
                if (PublicHelper.isUserLoginedAndToLogin(context)) {
                    startActivity(new Intent(context, STChatListActivity.class));
                }
                break;
            case R.id.btn_call:
                // The number is dialled only after the user confirms; ACTION_CALL places the call
                // directly instead of opening the dialler, which Android allows only when the
                // call-phone permission is granted.
                DialogHelper.showVerifyDialog(context, "是否拨打" + callNumber + "？",
                        null, null, new DialogSelectedListener() {

                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + callNumber));
                                startActivity(intent);
                                super.onConfirm();
                            }
                        });
                break;
            case R.id.login_username:
                // Tapping the shown nickname opens profile editing for a result with request code
                // 200, the same code the settings entry uses below.
                startActivityForResult(new Intent(context,
                        SetPersonalInfoActivity.class), 200);
                break;
            case R.id.iv_qumingyingxiao:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context,
                            AllMarketingActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_im_message:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context,
                            STChatListActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_my_sc:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context,
                            AssistantHouseListActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_my_order:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, OrderActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_bill:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, MyBillActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, BillShareActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            // History, house comparison and the calculator open without any login check.
            case R.id.iv_history:
                startActivity(new Intent(context, HistoryActivity.class));
                break;
            case R.id.iv_duibi:
                // The analytics event is recorded after the comparison screen has been started.
                startActivity(new Intent(this, AddpropertyActivity.class));
                MobclickAgent.onEvent(context, "sotaoapp_fangwuduibi");
                break;
            case R.id.iv_setting:
                // Settings is opened for a result with code 200; any change to the login state
                // made there shows once this screen resumes and setLoginedState runs again.
                startActivityForResult(
                        new Intent(context, MoreActivity.class), 200);
                break;
            case R.id.sbv_throughcar:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, MyTrainActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sbv_wallet:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, MyWalletActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sbv_calculator:
                startActivity(new Intent(context, CalculatorActivity.class));
                break;
            case R.id.sbv_comment:
                if (PublicHelper.isUserLogined()) {
                    startActivity(new Intent(context, MyCommentsActivity.class));
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    public void showPro(View v, int x, int y) {

        // Inflated with the application context and a null parent, so the root layout's own layout
        // parameters are not applied and the popup sizes to its content.
        View vi =
                LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.view_setheader_img_pop, null);
        final TextView news_dynamic_pop_query =
                (TextView) vi.findViewById(R.id.news_dynamic_pop_query);
        final TextView news_dynamic_pop_add =
                (TextView) vi.findViewById(R.id.news_dynamic_pop_add);

        news_dynamic_pop_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        news_dynamic_pop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(vi);
        // A grey background at alpha 50 of 255, together with outside-touchable and focusable,
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .argb(50, 52, 53, 55)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // x and y are pixel offsets from the anchor's bottom-left corner; for example (0, 10)
        // places the popup 10 pixels below v, left-aligned with it.
        popupWindow.showAsDropDown(v, x, y);
    }

    public void photo() {
        // Starts the system camera without an output URI, so the result for TAKE_PICTURE carries
        // at most a small thumbnail in its extras.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, TAKE_PICTURE);
    }

    /**
     * Full-screen bottom sheet that displays itself from its constructor, so creating an instance
     * is enough to show it; its three buttons take a photo, open TestPicActivity, or just close
     * the sheet.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view =
                    View.inflate(mContext, R.layout.item_popupwindows, null);
            // The whole view runs fade_ins while the inner ll_popup panel runs its own
            // push_bottom_in_2 animation, so the two animate independently.
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup =
                    (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // An empty BitmapDrawable background is set so that outside touches and back presses
            // can dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown before the buttons are wired; touches are delivered on the main thread only
            // after this constructor returns, by which time all three listeners are set.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 =
                    (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 =
                    (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 =
                    (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Launches the camera through the outer activity, then closes the sheet.
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // MysotaoActivity.this is needed because this inside the listener refers to
                    // the anonymous listener, not to a Context.
                    Intent intent = new Intent(MysotaoActivity.this,
                            TestPicActivity.class);
                    MysotaoActivity.this.startActivity(intent);

                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    @Override
    protected void onResume() {
        // Login state is re-read on every resume, before the base onResume runs, so returning from
        // login, profile or settings updates the panels.
        this.setLoginedState(PublicHelper.isUserLogined());
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the two calls to
        // pair up.
        MobclickAgent.onPageStart("我的页面"); // 统计页面
        MobclickAgent.onResume(context); // 统计时长
    }

    private void setLoginedState(boolean isLogined) {
        if (isLogined) {
            lv_nouserlogin.setVisibility(View.GONE);
            lv_yesuserlogin.setVisibility(View.VISIBLE);

            // Both values are read from the user_info store with "" passed as the default value.
            String username =
                    (String) SpfHelper.getParam(context, "user_info",
                            "nickname", "");
            String headimg =
                    (String) SpfHelper.getParam(context, "user_info",
                            "headimg", "");
            // A null or empty nickname both fall back to the set-nickname prompt; any other value
            // is shown as it is.
            if (username != null) {
                if (username.equals(""))
                    loginusername.setText("请设置昵称");
                else
                    loginusername.setText(username);
            } else {
                loginusername.setText("请设置昵称");
            }
            // The avatar is fetched only when a URL is stored; otherwise headerRiv keeps whatever
            // image it already had, such as the default set while logged out.
            if (!TextUtils.isEmpty(headimg)) {
                // The download runs off the main thread in doInBackground; onPostExecute runs on
                // the main thread, so it may set the image view directly.
                new AsyncTask<String, Integer, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        Bitmap bitmap =
                                ImageDownloadUtil.getImgByUrl(params[0]);
                        return bitmap;
                    }

                    protected void onPostExecute(Bitmap result) {
                        // A null bitmap leaves the current header image unchanged.
                        if (result != null) {
                            headerRiv.setImageBitmap(result);
                        }
                        super.onPostExecute(result);
                    }
                }.execute(headimg);
            }
        } else {
            // When logged out, the login panel is shown, the name label is cleared and the avatar
            // is reset to the bundled default, so a previous user's picture does not stay on
            // screen.
            lv_nouserlogin.setVisibility(View.VISIBLE);
            lv_yesuserlogin.setVisibility(View.GONE);
            loginusername.setText("");
            headerRiv.setImageResource(R.drawable.default_headernew);
        }

    }

    @Override
    protected void onPause() {

        // Ends the analytics page and duration session opened in onResume, using the same page
        // name.
        super.onPause();
        MobclickAgent.onPageEnd("我的页面");
        MobclickAgent.onPause(context);
    }
}
