/*
 * Runs the personal-center screen. It shows either a login/register panel or a logged-in header
 * with nickname and avatar, and sends taps on its tiles to other screens, most of which require a
 * logged-in user. findAllViewById fills the view fields that initData, setListener, onClick and
 * onResume later use, so it must run before them. onResume recomputes the login state each time
 * the screen comes to the front. The helper popups let the user take a photo with the camera or
 * open a picture-picking screen.
 */
package com.dordenor.app.activity.mysotao;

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
import android.view.WindowManager;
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
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.RegistActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mysotao.account.AccountSafeActivity;
import com.dordenor.app.activity.mysotao.img.TestPicActivity;
import com.dordenor.app.activity.mysotao.mycollection.MyCollectionActivity;
import com.dordenor.app.activity.mysotao.mywallet.MyWalletActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.AllMarketingActivity;
import com.dordenor.app.activity.mysotao.order.OrderActivity;
import com.dordenor.app.activity.mytrain.MyTrainActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.UIHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.view.DampView;
import com.dordenor.app.view.RoundImageView;
import com.dordenor.app.view.ScaleButtonRelativeLayout;
import com.dordenor.app.view.ScaleButtonView;
import com.dordenor.imclient.activity.im.STChatListActivity;

/**
 * Fills in the hook methods of BaseActivity3 and registers itself as the click listener for its
 * views, so every tap is handled in onClick(int) by the view's id.
 */
public class MysotaoActivityOld extends BaseActivity3 {

	private DampView mysotaoDv;
	private ImageView headerbgIv;// 头像bg
	private RoundImageView headerRiv;// 头像
	private LinearLayout preloginLlyt;// 登录注册layout
	private Button loginBtn;
	private Button registBtn;
	private RelativeLayout loginedRlyt;// 已登录layout
	private LinearLayout mypointsLlyt;
	private TextView mypointsTv;
	private TextView usernameTv;
	private Button chatBtn;
	private Button callBtn;
	private TextView iv_header_personset;

	private LinearLayout bodyLlyt;
	private ScaleButtonRelativeLayout allmarketSbrlyt;// 全国营销中心
	private ScaleButtonView orderSbv;// 我的订单
	private ScaleButtonView collectSbv;// 我的收藏
	private ScaleButtonView throughcarSbv;// 睿智通行宝
	private ScaleButtonView walletSbv;// 我的钱包
	private ScaleButtonView calculatorSbv;// 购房计算器
	private ScaleButtonView commentSbv;// 搜淘评论
	private ScaleButtonView historySbv;// 浏览历史

	/**
	 * Used both in the confirmation prompt text and in the tel: URI that is dialed, so changing it
	 * here changes both.
	 */
	private String callNumber = "400-000-0000";// 联系我的拨打的电话号码

	/**
	 * Request code for the camera intent in photo(); the login screen uses the separate request
	 * code 100.
	 */
	private static final int TAKE_PICTURE = 0;
	private GridView noScrollgridview;

	private String path = "";// 图片路径

	/**
	 * Holds the popup most recently built by showPro; each call creates a new window and replaces
	 * this reference.
	 */
	PopupWindow popupWindow;

	@Override
	protected void loadViewLayout() {
		// The layout must be set before findAllViewById, because each findViewById call looks up
		// ids in this layout.
		setContentView(R.layout.activity_mysotao_old);
	}

	@Override
	protected void findAllViewById() {
		mysotaoDv = (DampView) findViewById(R.id.dv_mysotao);// 拖拽view
		headerbgIv = (ImageView) findViewById(R.id.iv_headerbg);// 头像bg
		headerRiv = (RoundImageView) findViewById(R.id.riv_header);// 头像
		preloginLlyt = (LinearLayout) findViewById(R.id.llyt_prelogin);// 登录注册layout
		loginBtn = (Button) findViewById(R.id.btn_login);// 登录
		registBtn = (Button) findViewById(R.id.btn_regist);// 注册
		loginedRlyt = (RelativeLayout) findViewById(R.id.rlyt_logined);// 已登录layout
		mypointsLlyt = (LinearLayout) findViewById(R.id.llyt_mypoints);
		mypointsTv = (TextView) findViewById(R.id.tv_mypoints);
		usernameTv = (TextView) findViewById(R.id.tv_username);// 用户名
		chatBtn = (Button) findViewById(R.id.btn_chat);// 聊天系统
		callBtn = (Button) findViewById(R.id.btn_call);// 联系我
		iv_header_personset = (TextView) findViewById(R.id.iv_header_personset);

		bodyLlyt = (LinearLayout) findViewById(R.id.llyt_body);// body layout
		allmarketSbrlyt = (ScaleButtonRelativeLayout) findViewById(R.id.sbrlyt_allmarket);
		orderSbv = (ScaleButtonView) findViewById(R.id.sbv_order);// 我的订单
		collectSbv = (ScaleButtonView) findViewById(R.id.sbv_collect);// 我的收藏
		throughcarSbv = (ScaleButtonView) findViewById(R.id.sbv_throughcar);// 睿智通行宝
		walletSbv = (ScaleButtonView) findViewById(R.id.sbv_wallet);// 我的钱包
		calculatorSbv = (ScaleButtonView) findViewById(R.id.sbv_calculator);// 购房计算器
		commentSbv = (ScaleButtonView) findViewById(R.id.sbv_comment);// 搜淘评论
		historySbv = (ScaleButtonView) findViewById(R.id.sbv_history);// 浏览历史

	}

	@Override
	protected void initData() {
		// Raises the settings view above the siblings it overlaps, so it is drawn on top and can
		// receive taps.
		iv_header_personset.bringToFront();
		// 设置拖拽view的imageview
		mysotaoDv.setImageView(headerbgIv);
		// 获得屏幕宽度
		int with = UIHelper.getScreenWidth(context);
		// 适应屏幕，设置body layout 高宽
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, with);
		// The body height is set to the screen width while its width is MATCH_PARENT, so the tile
		// area is roughly square; for example, a 1080 px wide screen gives a 1080 px tall body.
		bodyLlyt.setLayoutParams(params);

	}

	@Override
	protected void setListener() {
		// Each of these ids has a matching case in onClick(int); a view left out here would never
		// reach the switch.
		loginBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
		chatBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		allmarketSbrlyt.setOnClickListener(this);
		orderSbv.setOnClickListener(this);
		collectSbv.setOnClickListener(this);
		throughcarSbv.setOnClickListener(this);
		walletSbv.setOnClickListener(this);
		calculatorSbv.setOnClickListener(this);
		commentSbv.setOnClickListener(this);
		historySbv.setOnClickListener(this);
		headerRiv.setOnClickListener(this);
		iv_header_personset.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClick(int id) {
		// Most tiles check PublicHelper.isUserLogined and show a "please log in" toast when it is
		// false. Register and the calculator open without a check, and chat uses the
		// context-taking variant instead.
		switch (id) {
		// When logged in, tapping the avatar does nothing; only the logged-out case reacts.
		case R.id.riv_header:// 头像
			if (!PublicHelper.isUserLogined()) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_login:// 登录
			// Login starts for a result with request code 100. The header still updates on return
			// because onResume re-reads the login state.
			startActivityForResult(new Intent(context, LoginActivity.class),
					100);
			break;
		case R.id.btn_regist:// 注册
			startActivity(new Intent(context, RegistActivity.class));
			break;
		case R.id.btn_chat:// 聊天系统
			// Unlike isUserLogined, this variant receives the context, and the chat list opens
			// only when it returns true.
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				startActivity(new Intent(context, STChatListActivity.class));
			}
			break;
		case R.id.btn_call:// 联系我
			// The call is placed only from onConfirm, so dismissing the dialog dials nothing.
			DialogHelper.showVerifyDialog(context,
					"是否拨打" + callNumber + "？", null, null,
					new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							Intent intent = new Intent();
							// 指定intent的意图
							intent.setAction(Intent.ACTION_CALL);
							// 为intent设置数据
							intent.setData(Uri.parse("tel:" + callNumber));
							// ACTION_CALL dials directly without showing the dialer, which on
							// Android needs the CALL_PHONE permission.
							startActivity(intent);
							super.onConfirm();
						}
					});
			break;
		case R.id.iv_header_personset:// 个人设置按钮
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, AccountSafeActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbrlyt_allmarket:// 全国营销调度中心
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, AllMarketingActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_order:// 我的订单
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, OrderActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_collect:// 我的收藏
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, MyCollectionActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_throughcar:// 睿智通行宝
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, MyTrainActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_wallet:// 我的钱包
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, MyWalletActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_calculator:// 购房计算器
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.sbv_comment:// 搜淘评论
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, MyCommentsActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sbv_history:// 浏览历史
			if (PublicHelper.isUserLogined()) {
				startActivity(new Intent(context, HistoryActivity.class));
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Inflates the two-option popup layout and shows it below the anchor view v, shifted by x and
	 * y pixels. Focus plus outside-touchable lets taps outside the popup or the back key close it.
	 */
	public void showPro( View v,int x,int y) {
		View vi = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_setheader_img_pop, null);
		TextView news_dynamic_pop_query = (TextView) vi
				.findViewById(R.id.news_dynamic_pop_query);
		TextView news_dynamic_pop_add = (TextView) vi
				.findViewById(R.id.news_dynamic_pop_add);
		news_dynamic_pop_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		news_dynamic_pop_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		popupWindow = new PopupWindow(this);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(vi);
		// Translucent gray background with alpha 50 out of 255. A background drawable is also what
		// allows outside taps to dismiss the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52,
				53, 55)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v, x, y);
	}

	/**
	 * Starts the system camera with request code TAKE_PICTURE; it is triggered by the camera
	 * button in PopupWindows.
	 */
	public void photo() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(camera, TAKE_PICTURE);
	}
	

	@Override
	protected void onResume() {
		// 设置登录后显示隐藏界面
		setLoginedState(PublicHelper.isUserLogined());
		super.onResume();
	}

	/**
	 * 
	 * 描述：设置在登录情况下和未登录情况下的layout显示
	 * 
	 * @param isLogined
	 *            ，是否是登录状态
	 */
	private void setLoginedState(boolean isLogined) {
		// The logged-in branch shows the user panel and reads the nickname and avatar URL from the
		// "user_info" preferences, defaulting to empty strings.
		if (isLogined) {

			preloginLlyt.setVisibility(View.GONE);
			loginedRlyt.setVisibility(View.VISIBLE);
			// 从sp中获取昵称，头像
			String username = (String) SpfHelper.getParam(context,
					"user_info", "nickname", "");
			String headimg = (String) SpfHelper.getParam(context,
					"user_info", "headimg", "");

			// An empty stored nickname falls back to the application's username; for example, a
			// nickname of "" with username "u1" displays "u1".
			if (TextUtils.isEmpty(username)) {
				username = DordenorApplication.getInstance().getUsername();
			}
			usernameTv.setText(username);
			if (!TextUtils.isEmpty(headimg)) {
				// The avatar is downloaded off the main thread, and onPostExecute applies it on
				// the UI thread. A null result leaves the current image untouched, and with an
				// empty URL no download starts at all.
				new AsyncTask<String, Integer, Bitmap>() {
					@Override
					protected Bitmap doInBackground(String... params) {
						Bitmap bitmap = ImageDownloadUtil
								.getImgByUrl(params[0]);
						return bitmap;
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						if (result != null) {
							headerRiv.setImageBitmap(result);
						}
						super.onPostExecute(result);
					}

				}.execute(headimg);
			}
		} else {
			// 未登录
			preloginLlyt.setVisibility(View.VISIBLE);
			// Logging out hides the user panel, clears the name and resets the avatar, so nothing
			// from the previous user stays visible.
			loginedRlyt.setVisibility(View.GONE);
			usernameTv.setText("");
			headerRiv.setImageResource(R.drawable.default_header);
		}
	}

	/**
	 * A non-static inner class, so its buttons can call photo() and start activities through the
	 * enclosing activity. Building an instance shows it at once at the bottom of parent.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			// The whole view fades in while the inner panel slides in from the bottom.
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			// Fills the whole window, and the empty BitmapDrawable background lets taps outside
			// the panel and the back key dismiss it.
			setWidth(WindowManager.LayoutParams.FILL_PARENT);
			setHeight(WindowManager.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// The buttons are wired after showAtLocation, which is fine because this constructor
			// finishes before any tap can be handled.
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Camera: launches the capture intent, then closes the popup.
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					photo();
					dismiss();
				}

			});
			// Gallery: opens TestPicActivity with a plain startActivity rather than for a result,
			// then closes the popup.
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MysotaoActivityOld.this,
							TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}

			});
			// Cancel only dismisses the popup.
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}
}
