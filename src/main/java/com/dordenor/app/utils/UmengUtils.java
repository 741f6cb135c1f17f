/*
 * Names analytics event ids as string constants grouped by screen area, and sends one with event,
 * which passes it to MobclickAgent.onEvent. Callers choose a constant and call event(context,
 * constant) at the point the action happens.
 */
package com.dordenor.app.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Most values mirror their constant names, so the name seen in code is the id recorded in
 * analytics. Because these are compile-time String constants, Java inlines them into callers, so
 * changing a value means recompiling every class that uses it.
 */
public class UmengUtils {
    // ** -------------------------- Index ------------------------- **
   //顶部banner点击
    public static final String index_top_banner                             = "index_top_banner";
    //新房专区
    public static final String index_new_house                              = "index_new_house";
    //二手房点
    public static final String index_wei_fang                               = "index_wei_fang";
    //找商铺点击量
    public static final String index_commercial                             = "index_commercial";
    //我要委托点击量
    public static final String index_delegate                               = "index_delegate";
    //红包点击量
    public static final String index_redbag                                 = "index_redbag";
    //活动弹出点击量
    public static final String index_activity_banner                        = "index_activity_banner";
    //点搜索框量
    public static final String index_search                                 = "index_search";
    //新房691得现金点击
    public static final String index_coupons                                = "index_coupons";
    //预约看盘点击量
    public static final String index_subscription                           = "index_subscription";
    //联系汽车点击量
    public static final String index_contact_car                            = "index_contact_car";
    //更多优惠
    public static final String index_more_coupons                           = "index_more_coupons";
    //更多热点
    public static final String index_more_news                              = "index_more_news";

    // ** -------------------------- Butler ------------------------- **
    //预约看盘
    public static final String butler_fund_register                         = "butler_fund_register";
    //邀请朋友
    public static final String butler_fund_invite_friend                    = "butler_fund_invite_friend";
    //联系汽车
    public static final String butler_fund_contact_car                      = "butler_fund_contact_car";
    // 提交委托
    public static final String butler_fund_submit_delegate                  = "butler_fund_submit_delegate";
    //提交委托
    public static final String butler_delegate_submit                       = "butler_delegate_submit";
    //分享
    public static final String butler_delegate_share                        = "butler_delegate_share";
    //红包首次申请
    public static final String butler_redbag_apply                          = "butler_redbag_apply";
    // 分享到微博
    public static final String butler_redbag_share                          = "butler_redbag_share";
    //提交心愿池
    public static final String butler_wish_add                              = "butler_wish_add";
    //提交评估
    public static final String butler_evaluation_submit                     = "butler_evaluation_submit";
    //选择小区
    public static final String butler_evaluation_select_estate              = "butler_evaluation_select_estate";
    //分享到微博
    public static final String butler_evaluation_share                      = "butler_evaluation_share";
    // ** -------------------------- Product ------------------------- **

    public static final String product_detail_book                          = "product_detail_book";
    // ** -------------------------- User ------------------------- **

    public static final String user_register_obtain_sms_code                = "user_register_obtain_sms_code";
    
    /**
     * The User group has only two ids, one for requesting the SMS code and one for submitting the
     * password during registration.
     */
    public static final String user_register_submit_password                = "user_register_submit_password";
    // ** -------------------------- House ------------------------- **
    
    public static final String house_detail_block                           = "house_detail_block";  // 楼盘详情-楼栋列表
    /**
     * The house_detail_ ids share a prefix and are told apart only by their suffix. The trailing
     * comments name the building-detail control each one counts.
     */
    public static final String house_detail_wish                            = "house_detail_wish";   // 楼盘详情-心愿单
    public static final String house_detail_evaluate                        = "house_detail_evaluate";   // 楼盘详情-评估按钮
    public static final String house_detail_obtain_coupon                   = "house_detail_obtain_coupon";   // 楼盘详情-领红包
    public static final String house_detail_apartment                       = "house_detail_apartment";   // 楼盘详情-在售户型
    public static final String house_detail_contact_car                     = "house_detail_contact_car"; // 楼盘详情-联系购车
    public static final String house_detail_contact_sales                   = "house_detail_contact_sales"; // 楼盘详情-联系销售

    /**
     * The house_list_ ids cover the new-house list screen. Their suffixes reuse ones from the
     * detail group (contact_car, delegate), so the prefix is what separates list clicks from
     * detail clicks.
     */
    public static final String house_list_tag                               = "house_list_tag";    // 新房列表-标签面板
    public static final String house_list_delegate                          = "house_list_delegate";    // 新房列表-征集委托
    public static final String house_list_contact_car                       = "house_list_contact_car"; // 新房列表-联系购车

    // ** -------------------------- Commercial ------------------------- **

    public static final String commercial_list_tag                          = "commercial_list_tag";

    // ** ----------------------- DordeNor App Source --------------------- **

    public static final String dordenor_app_launching                          = "dordenor_app_launching";

    //** --------------------微方---------------------**  
    
    /*
     * 新浪微博/我的微方/微方事件fragment
     */
    /** 微博列表 - 微方事件 */
    public static final String weibo_home_visible                           = "weibo_home_visible";
    /**
     * The weibo_home_ ids belong to the event list fragment named in the block comment above. They
     * cover the actions on a list item: repost, comment, like, posting, favoriting, unfavoriting
     * and unfollowing.
     */
    public static final String weibo_home_repost                            = "weibo_home_repost";
    public static final String weibo_home_comment                           = "weibo_home_comment";
    public static final String weibo_home_like                              = "weibo_home_like";
    public static final String weibo_home_post                              = "weibo_home_post";
    public static final String weibo_home_add_to_favor                      = "weibo_home_add_to_favor";
    public static final String weibo_home_unfavorite                        = "define weibo_home_unfavorite";
    public static final String weibo_home_unfollow                          = "weibo_home_unfollow";
    // ↓点击头像 ；右上角↓，“微方楼栋” ；
    public static final String weibo_home_block                             = "weibo_home_block";
    /**
     * weibo_home_block and weibo_home_live sit together under the comment about the avatar and
     * top-right entries.
     */
    public static final String weibo_home_live                              = "weibo_home_live";
    // 右上角"我要提问"
    public static final String weibo_home_ask                               = "weibo_home_ask";
    // 点击"匿名信"
    public static final String weibo_home_anonymous                         = "weibo_home_anonymous";
    /**
     * Search and the avatar and nickname taps are separate ids, so each counts on its own even
     * when the same user is tapped.
     */
    public static final String weibo_home_search                            = "weibo_home_search";
    //  点击列表"微方用户"头像
    public static final String weibo_home_click_avatar                      = "weibo_home_click_avatar";
    // 点击列表"微方用户"名称"
    public static final String weibo_home_click_nick_name                   = "weibo_home_click_nick_name";

    // 点击"推荐关注"，微方关注
    public static final String weibo_home_recommend_follow                  = "weibo_home_recommend_follow";
    // 点击"推荐关注"，微方取消关注
    public static final String weibo_home_recommend_unfollow                = "weibo_home_recommend_unfollow";
    /**
     * The recommend-follow pair above records follow and unfollow from the recommendation row
     * apart from the item-level weibo_home_unfollow. weibo_home_delete has no label.
     */
    public static final String weibo_home_delete                            = "weibo_home_delete";

    /*
     * 新浪微博/我的微方/关注微方fragment
     */
    // 点击"推荐微方" 切换已关注、非关注状态
    public static final String weibo_recommend_switch                       = "weibo_recommend_switch";
    // 点击"推荐微方" 添加
    public static final String weibo_recommend_add                          = "weibo_recommend_add";
    // 点击"推荐微方" 筛选
    public static final String weibo_recommend_filter                       = "weibo_recommend_filter";
    // 点击"选中的标签名"
    public static final String weibo_recommend_filter_select_tag            = "weibo_recommend_filter_select_tag";
    // 点击"未选中的标签名"
    public static final String weibo_recommend_filter_unselect_tag          = "weibo_recommend_filter_unselect_tag";
    // 点击"完成"
    public static final String weibo_recommend_filter_done                  = "weibo_recommend_filter_done";

    /*
     * 新浪微博/当前楼栋/微方事件
     */
    public static final String weibo_start_switch                           = "weibo_start_switch";
    // 点击开始右上角"关注微方"
    public static final String weibo_start_follow                           = "weibo_start_follow";

    /**
     * Has no screen prefix beyond weibo_ and no label, so its group is set only by where callers
     * fire it.
     */
    public static final String weibo_comment_and_repost                     = "weibo_comment_and_repost";

    /** 微博列表-微博详情 */
    public static final String weibo_detail_comment                         = "weibo_detail_comment";
    /**
     * The weibo_detail_ ids repeat comment, like, favor and post from the list group under a
     * different prefix. The same action on the detail page is then counted apart from the list.
     */
    public static final String weibo_detail_like                            = "weibo_detail_like";
    public static final String weibo_detail_add_to_favor                    = "weibo_detail_add_to_favor";
    public static final String weibo_detail_post                            = "weibo_detail_post";
    public static final String weibo_detail_share                           = "weibo_detail_share";

    /** 写动态-发送 */
    public static final String weibo_post_subject                           = "weibo_post_subject";
    /**
     * One weibo_post_ id per control on the compose screen, from attaching an image or @ mention
     * to cancelling or sending. A single post can fire several of these.
     */
    public static final String weibo_post_image                             = "weibo_post_image";
    public static final String weibo_post_at                                = "weibo_post_at";
    public static final String weibo_post_at_estate                         = "weibo_post_at_estate";
    public static final String weibo_post_label                             = "weibo_post_label";
    public static final String weibo_post_title                             = "weibo_post_title";
    public static final String weibo_post_cancel                            = "weibo_post_cancel";
    public static final String weibo_post_select_address                    = "weibo_post_select_address";
    public static final String weibo_post_send                              = "weibo_post_send";

    /** 微博列表-其他用户 */
    public static final String weibo_user_follow                            = "weibo_user_follow";
    /**
     * Follow and unfollow on another user's page use the weibo_user_ prefix, apart from the home
     * and fans variants.
     */
    public static final String weibo_user_unfollow                          = "weibo_user_unfollow";
    /** 微博列表-话题 */
    public static final String weibo_topic_share                            = "weibo_topic_share";

    /** 微博列表-楼盘详情 */
    public static final String weibo_estate_follow                          = "weibo_estate_follow";
    /**
     * The weibo_estate_ ids cover the estate detail reached from the list: following, posting,
     * opening details, calling the seller, booking a car and consulting.
     */
    public static final String weibo_estate_post                            = "weibo_estate_post";
    public static final String weibo_estate_click_detail                    = "weibo_estate_click_detail";
    public static final String weibo_estate_call_seller                     = "weibo_estate_call_seller";
    public static final String weibo_estate_car_appointment                 = "weibo_estate_car_appointment";
    public static final String weibo_estate_consult_analyzer                = "weibo_estate_consult_analyzer";

    /** 微博列表-个人中心 */
    public static final String weibo_fans_follow                            = "weibo_fans_follow";
    /**
     * The fans and footprint ids belong to the personal center block. The footprint ids split
     * subject, visible and estate taps.
     */
    public static final String weibo_fans_unfollow                          = "weibo_fans_unfollow";
    public static final String weibo_footprint_subject                      = "weibo_footprint_subject";
    public static final String weibo_footprint_visible                      = "weibo_footprint_visible";
    public static final String weibo_footprint_estate                       = "weibo_footprint_estate";

    /** 微博列表-热门推荐 */
    public static final String weibo_hot_recommend_click                    = "weibo_hot_recommend_click";

    /**
     * Takes two contexts and has an empty body, so a call records nothing.
     */
    public static void umengActions(Context context, Context applicationContext) {
    }

    /**
     * Sends umengValue as a custom event id for context. Any string is accepted, and the constants
     * above are the ids used in this class.
     */
    public static void event(Context context, String umengValue) {
        MobclickAgent.onEvent(context, umengValue);
    }
}
