/*
 * Builds every server endpoint address the app uses as static strings, fixed once when the class
 * is initialized. A static block picks a ServiceType, sets the three host prefixes from it, and
 * then lets a "dordenor.server" system property replace them. The endpoint fields below are then
 * concatenated from those prefixes, in the order they appear in the file. Templates with
 * positional %n$s slots are filled through getFormatUrl, which URL-encodes each argument before
 * calling String.format. Because the endpoint strings are computed during class initialization,
 * assigning HOST or the other prefixes later does not change any of them.
 */
package com.dordenor.app.base;

import com.dordenor.lib.util.DataUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 网络接口地址配置：服务器接口地址及各个接口地址
 */
public class HttpConfig {
	/**
	 * HOST is not final, so the strings built from it are not compile-time constants and are
	 * evaluated during class initialization, after the static block has set HOST; an endpoint
	 * declared above the static block would capture the empty prefix instead.
	 */
	public static String HOST = ""; // 接口地址前缀
	public static String BAIDU_STATIC_MAP_HOST = ""; // 地图接口前缀
	public static String HTML_HOST = "";// html地址前缀
	/**
	 * Set only in the static block, where its only use in this class is to select a switch branch.
	 */
	public static ServiceType type; // 接口服务类型

	//服务类型
	public enum ServiceType{
		Local, // 本地环境
		Prd // 生产环境
	}

	/**
	 * 此处配置网络接口地址的请求前缀
	 */
	static {
		// Local is chosen only when both operands are true; the first operand compares two fixed
		// literals and is false, so && short-circuits, DataUtil.getDebugMenuValue() is not called,
		// and type becomes Prd.
		if ("release".equalsIgnoreCase("debug") && DataUtil.getDebugMenuValue())
			type = ServiceType.Local;
		else
			type = ServiceType.Prd;

		// The two branches differ only in HOST; the map prefix and the HTML prefix are identical
		// in both.
		switch (type) {
			case Local:
				HOST = "http://10.3.0.14:4000/";
				BAIDU_STATIC_MAP_HOST = "http://api.map.baidu.com/staticimage";
				HTML_HOST = "http://api.mobile.service.example/app/html";
				break;
			case Prd:
				HOST = "http://api.service.example/";
				BAIDU_STATIC_MAP_HOST = "http://api.map.baidu.com/staticimage";
				HTML_HOST = "http://api.mobile.service.example/app/html";
				break;
		}
		// Runs after the switch, so a set property overrides all three prefixes whatever type is.
		// The other two prefixes are derived by plain concatenation, so the value must end in "/":
		// base plus "/" yields base/app/html and base/staticimage, while a value without the slash
		// would fuse its last segment with those suffixes.
		if (System.getProperty("dordenor.server") != null) { // a base URL ending in "/"
			HOST = System.getProperty("dordenor.server");
			HTML_HOST = HOST + "app/html";
			BAIDU_STATIC_MAP_HOST = HOST + "staticimage";
		}
	}

	/**
	 * 获取http服务器接口地址
	 */
	// APP 的各项配置信息接口
	public final static String CONFIG_INFO =  HOST+"v1/config";
	// 首页信息接口
	public final static String HOME_INFO =  HOST+"v1/home?esf=1&weibo=1"; //获取首页、搜成交数据接口
	// 楼盘详情接口
	public final static String HOUSE_DETAIL =  HOST+"v1/estates/%1$s?propertyTypeId=%2$s";
	// 楼盘搜索结果列表接口
	public final static String HOUSE_SEARCH =  HOST+"v1/search";
	/*基于字符串的模糊查询*/
	public final static String HOUSE_SEARCH_SUGGEST = HOST+"v1/search/suggest"; //关键字模糊查询
	public final static String HOUSE_SEARCH_BYHOTKEYWORD = HOST+"v1/search/byHotKeyword"; //根据热门关键字查询楼盘
	// APP 优惠活动列表接口
	public final static String HOUSE_ACTIVITY =  HOST+"v1/activities/search";
	// APP 楼盘的优惠活动详情接口
	public final static String ACTIVITY_DEATIL =  HOST+"v1/activities/%1$s";
	// APP 楼盘评论列表，分页格式
	public final static String HOUSE_REVIEW_LIST =  HOST+"v1/estates/%1$s/reviews?page=%2$s&pagesize=%3$s";
	// APP 楼盘资讯列表，分页格式
	public final static String ARTICLE_INFO_LIST =  HOST+"v1/articles/estate/%1$s?page=%2$s&pagesize=%3$s&categoryid=0";
	/**
	 * 资讯列表，按分类分页
	 */
	public final static String ARTICLE_LIST =  HOST+"v1/articles?page=%1$s&&pagesize=%2$s&&categoryid=%3$s&";
	/**
	 * 评测列表
	 */
	public final static String EVALUATION_LIST =  HOST+"v1/evaluations?page=%1$s&pagesize=%2$s";
	/**
	 * 资讯详情
	 */
	public final static String ARTICLE_INFO_DETAIL =  HOST+"v1/articles/%1$s";
	/**
	 * Two slots, page then pagesize, filled in that order through getFormatUrl.
	 */
	public final static String DELEGATE_LIST =  HOST+"v1/delegates?page=%1$s&pagesize=%2$s"; //代办列表
	public final static String DELEGATE_TAGS =  HOST+"v1/delegates/tags"; //代办标签
	/**
	 * Three slots: the evaluation id in the path, then page and pagesize.
	 */
	public final static String EVALUATION_INFO_LIST =  HOST+"v1/evaluations/%1$s?page=%2$s&pagesize=%3$s";
	/**
	 * 我的相关统计信息接口
	 */
	public final static String STATISTICS_INFO =  HOST+"v1/butler?grouped=true";
	/**
	 * 搜索指定楼盘的楼栋号
	 */
	public final static String CHOOSE_HOUSE_BY_BUILDING =  HOST+"v1/products/search";
	/**
	 * 查询楼盘户型详情
	 */
	public final static String GET_HOUSE_TYPE_DETAIL =  HOST+"v1/estates/%1$s/type/%3$s?propertyTypeId=%2$s";
	/**
	 *获取热门关注楼盘列表
	 */
	public final static String GET_HOT_ESTATE_INFO_LIST =  HOST+"v1/wishlist/news?page=%1$s&pagesize=%2$s";
	/**
	 *我关注的楼盘列表
	 */
	public final static String GET_FOCUS_ESTATE_LIST =  HOST+"v1/wishlist?page=%1$s&pagesize=%2$s";
	/**
	 * 提交楼盘委托
	 * */
	public final static String DELEGATE_REQUEST = HOST + "v1/delegates/request";
	/**
	 * 获取看房车列表
	 */
	public final static String CAR_INFO_LIST = HOST + "v1/directcars?page=%1$s&pagesize=%2$s";
	/**
	 * 楼盘委托评价接口
	 * */
	public final static String DELEGATE_REPORT_REVIEW = HOST + "v1/delegates/report/%1$s/review";
	/**
	 * 提交楼盘评测
	 * */
	public final static String EVALUATION_REQUEST = HOST + "v1/evaluations/request";
	/*获取分析师列表*/
	public final static String ANALYSER_LIST = HOST + "v1/analysers";
	/*获取顾问列表*/
	public final static String CONSULTANTS_LIST = HOST + "v1/consultants";
	/*获取分析师信息，需要分析师id*/
	public final static String ANALYSER_INFO = HOST + "v1/analysers/%1$s/info";
	/*获取楼盘区域信息，参数为楼盘ID及物业类型ID*/
	public final static String HOUSE_BLOCKS_INFO = HOST + "v1/blocks/estate/%1$s?propertyTypeID=%2$s";
	/*与分析师的对话记录*/
	public static final String ANALYSERS_CONVERSATION = HOST + "v1/analysers/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s";
	/**
	 * 与顾问的对话记录
	 */
	public static final String CONSULTANT_CONVERSATION = HOST + "v1/consultants/%1$s/conversation?page=%2$s&pagesize=%3$s&minid=%4$s&maxid=%5$s";
	/*向顾问发送消息*/
	public static final String CONSULTANT_CONVERSATION_SEND = HOST + "v1/consultants/%1$s/conversation/send";
	/**
	 * One slot, the analyser id, the same shape as CONSULTANT_CONVERSATION_SEND.
	 */
	public static final String ANALYSERS_CONVERSATION_SEND = HOST + "v1/analysers/%1$s/conversation/send";
	/**
	 * 提交看房车信息
	 */
	public final static String CAR_INFO_REQUEST = HOST + "v1/directcars/request";
	/**
	 * 关注楼盘
	 */
	public final static String WISHLIST_CREATE = HOST + "v1/wishlist/create";
	/*取消关注 APP*/
	public final static String WISHLIST_DESTROY = HOST + "v1/wishlist/destroy";
	/**
	 * 提交楼盘体验评论 POST http://xxxxx/v1/estates/review 提交到服务端，包含楼盘评论信息
	 */
	public final static String POST_REVIEW = HOST + "v1/estates/review";
	/*发送短信验证码 APP*/
	public final static String SMS_CAPTCHA_SEND = HOST + "v1/sms_captcha/send";
	/*校验短信验证码 APP*/
	public final static String SMS_CAPTCHA_VALIDATE = HOST + "v1/sms_captcha/validate";
	/**
	 * No slots; like the other plain endpoints, it is used as-is without formatting.
	 */
	public final static String MINE_REGISTER = HOST + "v1/register";
	/*登陆 APP*/
	public final static String MINE_LOGIN = HOST + "v1/login";
	/*APP 优惠券列表接口*/
	public final static String ORDER_COUPONS = HOST + "v1/orders/coupons";
	public final static String ORDERS_SEARCH = HOST + "v1/orders/search";
	/*APP 下单接口*/
	public final static String ORDER_APARTMENT = HOST + "v1/orders/product";
	/*APP 订单详情接口*/
	public final static String ORDERS_DETAIL = HOST + "v1/orders/%1$s/%2$s";
	/*APP 取消订单接口*/
	public final static String ORDERS_CANCEL = HOST + "v1/orders/cancel";
	/**
	 * Two path slots filled in argument order.
	 */
	public static final String ORDER_APARTMENT_PROMOTE = HOST + "v1/orders/product/promotion/%1$s/%2$s";
	/*APP 上传图片*/
	public static final String UPLOAD_IMG = HOST + "v1/upload";
	/*APP 获取红包列表结果*/
	public final static String RED_BAG = HOST + "v1/redbag?page=%1$s&pagesize=%2$s";
	/*APP 资金接口*/
	public final static String FUND = HOST + "v1/fund";
	/*申请提现*/
	public final static String FUND_REQUEST = HOST + "v1/fund/request";
	/*更新用户信息*/
	public final static String ACCOUNT_UPDATE_USER_INFO = HOST + "v1/account/update_user_info";
	/*APP 修改密码接口*/
	public final static String ACCOUNT_UPDATE_PASSWORD = HOST + "v1/account/update_password";
	/*忘记密码*/
	public final static String ACCOUNT_RESET_PASSWORD = HOST + "v1/account/reset_password";
	/*查看获得红包列表*/
	public final static String REDBAG_MYREDBAG = HOST + "v1/redbag/myredbag?page=%1$s&pagesize=%2$s";
	/*APP 绑定接口*/
	public final static String APP_BINDING = HOST + "v1/app/binding";
	/*提交意见反馈接口*/
	public final static String APP_FEEDBACK = HOST + "v1/app/feedback";
	/*绑定用户*/
	public final static String BIND_USER = HOST + "v1/account/create_user_relation";
	/*创建邀请好友返回信息*/
	public final static String INVITATIONS = HOST + "v1/invitations";
	/*邀请码*/
	public final static String INVITATIONS_CODE = HOST + "v1/invitations/code";
	/*获取用户信息*/
	public final static String ACCOUNT_GET_USER_INFO = HOST + "v1/account/get_user_info";
	public final static String LOGGING = HOST + "v1/log";//记日志
	public final static String SEARCH_SUGGEST_FULL = HOST + "v1/search/suggest_full";//完整搜索联想
	/*报名成功日志上报*/
	public static final String ORDERS_COUPONS_REGISTRATION = HOST + "v1/orders/coupons/registration";
	/*楼盘外部信息接口*/
	public static final String EXTERNAL_ESTATES = HOST + "v1/estates/%1$s/external/%2$s/%3$s";
	/*Banner统计接口*/
	public static final String BANNER_SERVICE = HOST + "v1/banner/log";
	public static final String DORDENOR_MAP = HOST + "v1/search/byMap";

	/*------------ 搜房圈----------------*/
	/**
	 * 搜房圈 首页列表
	 */
	public static final String WEIBO_MSG = HOST + "v1/weibo/msg/%1$s?page=%2$s&pagesize=%3$s&start=%4$s";
	// 搜房圈首页动态列表
	public static final String WEIBO_MSG_INDEX = HOST + "v1/weibo/msg/index?pagesize=%1$s&page=%2$s&start=%3$s&useTags=true";
	// 个人相关动态
	public static final String WEIBO_TRACK_INDEX = HOST + "v1/weibo/track/index";
	// 搜房圈达人榜
	public static final String WEIBO_COMMON_RANKING = HOST + "v1/weibo/common/ranking?pagesize=%1$s&page=%2$s&start=%3$s";
	// 单一楼盘动态列表
	public static final String WEIBO_MSG_ESTATE = HOST + "v1/weibo/msg/estate/%1$s?pagesize=%2$s&page=%3$s&start=%4$s";
	// 话题列表
	public static final String WEIBO_MSG_TOPIC = HOST + "v1/weibo/msg/topic/%1$s?page=%2$s&pageSize=%3$s&start=%4$s";
	/**
	 * 收藏列表
	 */
	public static final String WEIBO_FAVORITE_INDEX = HOST + "v1/weibo/favorite/index?page=%1$s&pageSize=%2$s&start=%3$s";
	/**
	 * 发布动态
	 */
	public static final String WEIBO_ISSUE_MATTER = HOST + "v1/weibo/msg/post";
	/*Live 直播详情*/
	public static final String WEIBO_GET_LIVE_DETAIL = HOST + "v1/weibo/live/%1$s?pageSize=%2$s&page=%3$s&start=%4$s";
	/**
	 * Arguments are message id, pageSize, page, start. Several weibo templates put pageSize before
	 * page while others put page first, so each call must follow its own template's order.
	 */
	public static final String WEIBO_GET_COMMENT_BY_MSG_ID = HOST + "v1/weibo/comment/%1$s?pageSize=%2$s&page=%3$s&start=%4$s";
	/*转发动态*/
	public static final String WEIBO_REPOST = HOST + "v1/weibo/msg/repost";
	public static final String WEIBO_COMMENT = HOST + "v1/weibo/comment"; //评论动态
	public static final String WEIBO_COMMON_EXPERTS = HOST + "v1/weibo/common/experts"; //获取达人信息
	//用户主页动态列表
	public static final String WEIBO_USER_HOME = HOST + "v1/weibo/user/%1$s/home?pageSize=%2$s&page=%3$s&start=%4$s&name=%5$s";
	//用户活动列表
	public static final String WEIBO_COMMON_ACTIVITY = HOST + "v1/weibo/user/activity?page=%1$s&pageSize=%2$s&start=%3$s";
	//提交认证申请
	public static final String WEIBO_USER_AUTH_REQUEST = HOST + "v1/weibo/user/auth/request";
	//发布直播
	public static final String WEIBO_POST_LIVE = HOST + "v1/weibo/live";
	//发布直播详情
	public static final String WEIBO_POST_LIVE_DETAIL = HOST + "v1/weibo/live/detail";
	/**
	 * Built from BAIDU_STATIC_MAP_HOST after the static block has set it. %1$s appears twice, so
	 * one argument fills both center and markers, and the arguments are center, width, height.
	 * Because getFormatUrl encodes every argument, a comma inside the center value is sent as %2C.
	 */
	public final static String BAIDU_STATIC_MAP =  BAIDU_STATIC_MAP_HOST+"?width=%2$s&height=%3$s&center=%1$s&markers=%1$s&zoom=14&markerStyles=l,1,0xff0000"; //百度静态地图
	/**
	 * Unlike the endpoints these page URLs are not final and can be reassigned at runtime.
	 * HTML_HOST never ends in "/", which is why each page path here starts with one.
	 */
	public static String DORDENOR_ABOUTS_URL = HTML_HOST + "/abouts.html";
	/*注册协议*/
	public static String DORDENOR_REGIST_RULE_URL = HTML_HOST + "/regist-rule.html";
	public static String DORDENOR_BUY_RULE_URL = HTML_HOST + "/buy-rule.html";
	public static String DORDENOR_FAVOUR_RULE_URL = HTML_HOST + "/favour-rule.html";
	/**
	 * 搜房圈通讯录接口
	 */
	public static final String MATTER_CONTACTS_LIST = HOST + "v1/weibo/user/contacts";
	/**
	 * 提及楼盘列表接口
	 */
	public static final String MATTER_AT_BULID_LIST = HOST + "v1/weibo/user/follow/estate";
	/**
	 * 搜索
	 */
	public static final String MATTER_SEARCH = HOST + "v1/weibo/search?type=%1$s&k=%2$s&pageSize=%3$s&page=%4$s&start=%5$s";
	/**
	 * 楼盘搜索
	 */
	public static final String MATTER_BUILD_SEARCH = HOST + "v1/weibo/search/estate?k=%2$s&pageSize=%3$s&page=%4$s&start=%5$s";
	/**
	 * 粉丝列表
	 */
	public static final String MATTER_FANS_LIST = HOST + "v1/weibo/user/fans";
	/**
	 * 我的关注列表
	 */
	public static final String MATTER_FOLLOWS = HOST + "v1/weibo/user/follows";
	/**
	 * 推荐用户标签
	 */
	public static final String MATTER_RECOMMEND_FILTER = HOST + "v1/weibo/common/recommend/filter";
	/**
	 * 推荐用户
	 */
	public static final String MATTER_RECOMMEND_SEARCH = HOST + "v1/weibo/common/recommend";
	/**
	 * 获取楼盘相关行情
	 */
	public static final String WEIBO_COMMON_STATISTICS = HOST + "v1/weibo/common/statistics/estate/%1$s/%2$s";
	/**
	 * 批量关注
	 */
	public static final String MATTER_FOLLOW_BATCH = HOST + "v1/weibo/user/follow/batch";
	/**
	 * 推荐用户
	 */
	public static final String WEIBO_USER_RECOMMEND = HOST + "v1/weibo/user/recommend/%1$s?pageSize=%2$s&page=%3$s";
	/**
	 * 热门话题列表
	 */
	public static final String WEIBO_TOPIC_HOT = HOST + "v1/weibo/topic/hot?page=%1$s&pageSize=%2$s";
	/**
	 * 关注话题
	 */
	public static final String WEIBO_USER_FOLLOW_TAG = HOST + "v1/weibo/user/follow/tag";
	/**
	 * Delete and block take no slots.
	 */
	public static final String WEIBO_MSG_DELETE = HOST + "v1/weibo/msg/delete";
	public static final String WEIBO_MSG_BLOCK = HOST + "v1/weibo/msg/block";
	//关注用户
	public static final String WEIBO_USER_FOLLOW = HOST + "v1/weibo/user/follow";
	//用户点赞
	public static final String WEIBO_MSG_PRAISE = HOST + "v1/weibo/msg/praise";
	//获取提及好友，话题，楼盘的列表
	public static final String WEIBO_REMIND = HOST + "v1/weibo/remind";
	//热门推荐列表
	public static final String WEIBO_RECOMMEND_HOT = HOST + "v1/weibo/msg/recommend/hot?page=%1$s&pageSize=%2$s";
	//添加收藏
	public static final String WEIBO_FAVORITE = HOST + "v1/weibo/favorite";
	public static final String WEIBO_FAVORITE_DELETE = HOST + "v1/weibo/favorite/delete";

	/**
	 * 获取启动页，分享内容等配置信息
	 */
	public final static String SETTINGS = HOST + "v1/app/settings?bindtype=0&platform=Android";

	/**
	 * 二手房搜索
	 * */
	public static final String USED_HOUSE_SEARCH = HOST + "v1/esf/search";
	/**
	 * 租房的搜索
	 */
	public static final String ZF_SEARCH = HOST + "v1/zf/search";
	/**
	 * 二手房根据地图加载内容
	 * */
	public static final String USED_HOUSE_SEARCH_BY_MAP = HOST + "v1/esf/search/byMap";
	/**
	 * 租房根据地图加载内容
	 * */
	public static final String RENT_HOUSE_SEARCH_BY_MAP = HOST + "v1/zf/search/byMap";

	/**
	 * 二手房我的房源收藏列表
	 */
	public static final String ESF_MY_HOUSE_FAVORITE = HOST + "v1/esf/myhouse/favorite?houseType=%1$s&pageSize=%2$s&page=%3$s";
	/**
	 * 二手房我的房源收藏
	 */
	public static final String ESF_MY_MYHOSE_CREATEFAVORITE = HOST + "v1/esf/myhouse/createfavorite";
	/**
	 * 二手房取消收藏
	 */
	public static final String ESF_MYHOSE_DELETEFAVORITE = HOST + "v1/esf/myhouse/deletefavorite";
	/**
	 * 二手房模糊查询接口
	 */
	public static final String ESF_SEARCH_SUGGEST = HOST + "v1/esf/search/suggest";
	/**
	 * Rent counterpart of ESF_SEARCH_SUGGEST, with no slots.
	 */
	public static final String ZF_SEARCH_SUGGEST = HOST + "v1/zf/search/suggest";

	/**
	 * 格式化url，参数经URL编码（空格编码为%20）后按位置填入格式串
	 */
	public static String getFormatUrl(String url,String... params){
		// A null varargs array is treated as no arguments, and String.format then throws
		// MissingFormatArgumentException if url has any %n$s slot. Arguments beyond the highest
		// slot number are ignored.
		Object[] outParams = new Object[(params == null) ? 0 : params.length];
		for (int i = 0; i < outParams.length; i++) {
			try {
				// Null elements become "" so encoding does not fail. This writes into the passed
				// array, which the caller sees if it passed an array explicitly.
				if(params[i] == null) params[i] = "";
				// URLEncoder applies form encoding: a space becomes "+", "+" becomes "%2B" and "/"
				// becomes "%2F", so an argument placed in a path cannot add extra path segments.
				outParams[i] = URLEncoder.encode(params[i],"UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this fallback to the raw
				// value is not reached in practice.
				outParams[i] = params[i];
			}
			if (outParams[i]!=null){
				// A literal "+" was already encoded as %2B, so every "+" left here came from a
				// space. For example, "a b+c" encodes to "a+b%2Bc" and becomes "a%20b%2Bc".
				// replaceAll takes a regex, hence the escaped plus.
				outParams[i] = ((String)outParams[i]).replaceAll("\\+","%20");
			}
		}

		// Each %n$s selects its argument by position, so a template may reorder or reuse
		// arguments; a template with no slots comes back unchanged apart from format processing.
		return String.format(url,outParams);
	}
}
