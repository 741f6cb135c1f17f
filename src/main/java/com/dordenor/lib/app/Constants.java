/*
 * Defines integer codes for listing modes, recommendation kinds, page identifiers and app modules.
 * Values repeat across groups, so a code means something only together with its group.
 */
package com.dordenor.lib.app;

public class Constants {

    public static final int USED_HOUSE_LIST_TYPE = 1;
    public static final int USED_HOUSE_MAP_TYPE = 2;
    public static final int USED_HOUSE_XQ_TYPE = 3;
    public static final int USED_HOUSE_KEYOWRD_TYPE = 4;

    /**
     * Reuses the values 1 to 4 from the used-house group; only context tells the two groups apart.
     */
    public static final int ZF_LIST_TYPE = 1;
    public static final int ZF_LIST_MAP_TYPE = 2;
    public static final int ZF_XQ_TYPE = 3;
    public static final int ZF_KEYOWRD_TYPE = 4;

    public static final int RECOMMEND_ESTATE = 4;
    public static final int RECOMMEND_ANALYST = 3;
    public static final int RECOMMEND_V_USER = 2;

    public static final int MATTER_RANK_PAGE = 2;
    public static final int MATTER_ESTATE_PAGE = 3;
    public static final int MATTER_ESTATE_FAVORITE = 4;
    public static final int MATTER_HOME_PAGE = 5;
    /**
     * Shares the value 5 with MATTER_HOME_PAGE.
     */
    public static final int HOT_TOPIC = 5;
    /**
     * Module codes begin at 200, apart from the small page codes above.
     */
    public static final int APP_REGISTER_MODULE = 200;
    public static final int APP_RESET_MODULE = 201;
    public static final int APP_COUPONS_REGISTRATION = 202;

}
