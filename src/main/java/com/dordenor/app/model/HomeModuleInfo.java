/*
 * Describes one service entry shown on the home screen and turns its numeric service type into the
 * page to open and the icon to draw. Text, image and link fields are plain stored values.
 * getClassByType and getImage both switch on ServiceType, and getClassByType also reads the
 * current login state from DataUtil. Callers set the type first, then ask for the page and the
 * icon. The two mappings are kept separately, so a type can have a page but only the default icon.
 */
package com.dordenor.app.model;

import com.dordenor.app.R;
import com.dordenor.app.activities.BuyGiftListActivity;
import com.dordenor.app.activities.EstateEvaluationListActivity;
import com.dordenor.app.activities.FocusEstateInfoListActivity;
import com.dordenor.app.activities.FoundationActivity;
import com.dordenor.app.activities.HouseSelectedActivity;
import com.dordenor.app.activities.SeekEstateListActivity;
import com.dordenor.app.activities.SeekEstateSubActivity;
import com.dordenor.app.activities.WebCarAppointmentActivity;
import com.dordenor.app.model.used.LinkUrlsModel;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

import java.io.Serializable;
import java.util.List;

public class HomeModuleInfo implements Serializable {

    private String Title;
    private String Description;
    private String ImageUrl;
    private String LinkUrl;
    /**
     * NewMessageCount is held as text, not a number, so any counting or comparison needs the
     * caller to parse it first.
     */
    private String NewMessageCount;
    private int ServiceType;
    /**
     * BannerID starts at 0. ServiceType also starts at 0, which equals SERVICE_TYPE_CUSTOM, so a
     * fresh instance maps to no page and the default icon.
     */
    private int BannerID = 0;

    private String Tag;

    public int getBannerID() {
        return BannerID;
    }

    public void setBannerID(int bannerID) {
        BannerID = bannerID;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    private List<LinkUrlsModel> LinkUrls;

    /**
     * Service type codes run from 0 to 19. Only some of them have cases in getClassByType and
     * getImage, and every other code falls through to those methods' defaults.
     */
    public static final int SERVICE_TYPE_CUSTOM = 0;
    public static final int SERVICE_TYPE_DELEGATE = 1;
    public static final int SERVICE_TYPE_CAR = 2;
    public static final int SERVICE_TYPE_EVALUATION = 3;
    public static final int SERVICE_TYPE_CHOOSE_APARTMENT = 4;
    public static final int SERVICE_TYPE_FOCUS_ESTATE = 5;
    public static final int SERVICE_TYPE_RED_BAG = 6;
    public static final int SERVICE_TYPE_TRIPLE_SIX = 7;
    public static final int SERVICE_TYPE_ENTRUST = 8;
    public static final int SERVICE_TYPE_SCHEDULE = 9; // 日程安排
    //new moudle
    public static final int SERVICE_TYPE_SALES_HOUSE = 10; // 买房
    public static final int SERVICE_TYPE_RENTED = 11; // 租房
    public static final int SERVICE_TYPE_NEWHOUSE = 12; // 新房
    public static final int SERVICE_TYPE_LASTHOUSE = 13;
    public static final int SERVICE_TYPE_BUSINESS = 14; //商业地产
    public static final int SERVICE_TYPE_GETDISCOUNT = 15;

    //找房
    public static final int SERVICE_TYPE_SECONDHOUSE = 16; //快速获取原二手房
    public static final int SERVICE_TYPE_RENTAL = 17; //快速获取原租房
    public static final int SERVICE_TYPE_MAP_FINDHOUSE = 18; //快速获取原地图找房
    public static final int SERVICE_TYPE_FINDHOUSE = 19; //快速获取原找房

    public int getServiceType() {
        return ServiceType;
    }

    // 按服务类型返回要打开的页面，未知类型返回 null
    public Class<?> getClassByType() {
        // Starts as null and stays null for SERVICE_TYPE_CUSTOM, SERVICE_TYPE_FINDHOUSE and every
        // code without its own case, such as 9, 10 or 16, so callers must check the result before
        // starting a page.
        Class<?> clazz = null;
        // The user is read on each call, whatever the type. Only the delegate case uses it: it
        // opens SeekEstateListActivity when someone is logged in and SeekEstateSubActivity when
        // getUser returns null.
        LoginUser user = DataUtil.getUser();
        switch (getServiceType()) {
            case SERVICE_TYPE_CUSTOM:
                break;
            case SERVICE_TYPE_DELEGATE:
                clazz = user != null ? SeekEstateListActivity.class : SeekEstateSubActivity.class;
                break;
            case SERVICE_TYPE_CAR:
                clazz = WebCarAppointmentActivity.class;
                break;
            case SERVICE_TYPE_EVALUATION:
                clazz = EstateEvaluationListActivity.class;
                break;
            case SERVICE_TYPE_CHOOSE_APARTMENT:
                clazz = HouseSelectedActivity.class;
                break;
            case SERVICE_TYPE_FOCUS_ESTATE:
                clazz = FocusEstateInfoListActivity.class;
                break;
            case SERVICE_TYPE_RED_BAG:
                clazz = BuyGiftListActivity.class;
                break;
            case SERVICE_TYPE_TRIPLE_SIX:
                clazz = FoundationActivity.class;
                break;
            // Type 12 opens the same FoundationActivity as type 7, but getImage has no case for
            // 12, so it draws the default keeper_find_house icon.
            case SERVICE_TYPE_NEWHOUSE: {
                //新房
                clazz = FoundationActivity.class;
                break;
            }
            case SERVICE_TYPE_FINDHOUSE:
                break;
            default:
                break;
        }
        return clazz;
    }

    public int getImage() {
        // Starts from keeper_find_house, which the delegate, custom and default branches all leave
        // in place. For example, type 16 returns keeper_find_house.
        int resid = R.drawable.keeper_find_house;
        switch (getServiceType()) {
            case SERVICE_TYPE_CUSTOM:
                break;
            case SERVICE_TYPE_DELEGATE:
                resid = R.drawable.keeper_find_house;
                break;
            case SERVICE_TYPE_CAR:
                resid = R.drawable.keeper_car;
                break;
            case SERVICE_TYPE_EVALUATION:
                resid = R.drawable.keeper_evaluation;
                break;
            // Choose-apartment and focus-estate share the keeper_attention drawable, so the icon
            // alone cannot tell those two entries apart.
            case SERVICE_TYPE_CHOOSE_APARTMENT:
                resid = R.drawable.keeper_attention;
                break;
            case SERVICE_TYPE_FOCUS_ESTATE:
                resid = R.drawable.keeper_attention;
                break;
            case SERVICE_TYPE_RED_BAG:
                resid = R.drawable.keeper_civility;
                break;
            case SERVICE_TYPE_TRIPLE_SIX:
                resid = R.drawable.keeper_foundation;
                break;
            default:
                resid = R.drawable.keeper_find_house;
                break;
        }
        return resid;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getNewMessageCount() {
        return NewMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        NewMessageCount = newMessageCount;
    }

    public List<LinkUrlsModel> getLinkUrls() {
        return LinkUrls;
    }

    public void setLinkUrls(List<LinkUrlsModel> linkUrls) {
        LinkUrls = linkUrls;
    }

}
