package com.dordenor.app.model;

import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.WBUserEntity;
import com.dordenor.app.model.used.UsedHouseItemEntity;

import java.io.Serializable;

/**
 * 首页咨询信息
 */
public class HomeInfoItem implements Serializable {
    /*信息类型*/
    public static final int TYPE_ACTIVITY = 0;/*活动*/
    /**
     * The TYPE_ constants are compile-time constants, so their values are copied into calling
     * classes. Changing one requires recompiling every user, and each value must stay distinct to
     * tell the kinds apart.
     */
    public static final int TYPE_ESTATE = 1;/*楼盘*/
    public static final int TYPE_ARTICLE = 2;/*资讯*/
    public static final int TYPE_HOUSE = 3;/*品牌二手房*/
    public static final int TYPE_MATTER = 4;
    public static final int TYPE_LIVE = 5;/*直播*/
    public static final int TYPE_TOPIC = 6;
    public static final int TYPE_WEIBOUSER = 7;

    /**
     * Matches the TYPE_ constants, which run from 0 to 7. An unset item reads 0, which is
     * TYPE_ACTIVITY. Nothing here checks the value or ties it to which payload field below is
     * filled.
     */
    private int InfoType; // 0：活动信息1：楼盘信息2：文章信息
    private String LinkUrl;
    /**
     * ActivityModel and EstateModel here are the package-level classes, not the inner classes of
     * FavorableModel or FavorableDetail. Each payload field is independent and stays null unless
     * set.
     */
    private ActivityModel Activity;
    private EstateModel Estate;
    private ArticleInfoItem Article;
    private ItemListEntity Weibo;//封装微吧微博内容
    /**
     * Title, Summary and ThumbnailImage sit beside the payloads and are stored separately from any
     * title or image inside them.
     */
    private String Title;
    private String Summary;
    private String ThumbnailImage;
    private UsedHouseItemEntity House; //二手房信息
    private TopicModel Topic;
    private WBUserEntity WeiboUser; //微博用户

    /**
     * 获取 微播用户信息
     * @return WeiboUser 微播用户信息
     */
    public WBUserEntity getWeiboUser() {
        return WeiboUser;
    }

    /**
     * 设置 微播用户信息
     * @param WeiboUser
     *     微播用户信息
     */
    public void setWeiboUser(WBUserEntity WeiboUser) {
        this.WeiboUser = WeiboUser;
    }

    /**
     * 获取 微吧信息
     * @return Topic 微吧信息
     */
    public TopicModel getTopic() {
        return Topic;
    }

    /**
     * 设置 微吧信息
     * @param Topic
     *     微吧信息
     */
    public void setTopic(TopicModel Topic) {
        this.Topic = Topic;
    }

    /**
     * 获取 微播信息
     * @return Weibo 微播信息
     */
    public ItemListEntity getWeibo() {
        return Weibo;
    }

    /**
     * 设置 微播信息
     * @param Weibo
     *     微播信息
     */
    public void setWeibo(ItemListEntity Weibo) {
        this.Weibo = Weibo;
    }

    /**
     * 获取 二手房信息
     * @return House 二手房信息
     */
    public UsedHouseItemEntity getHouse() {
        return House;
    }

    /**
     * 设置 二手房信息
     * @param House
     *     二手房信息
     */
    public void setHouse(UsedHouseItemEntity House) {
        this.House = House;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    /**
     * 获取 活动信息（实体）
     * 
     * @return Activity 活动信息（实体）
     */
    public ActivityModel getActivity() {
        return Activity;
    }

    /**
     * 设置 活动信息（实体）
     * 
     * @param Activity
     *            活动信息（实体）
     */
    public void setActivity(ActivityModel Activity) {
        this.Activity = Activity;
    }

    /**
     * 获取 楼盘信息（实体）
     * 
     * @return Estate 楼盘信息（实体）
     */
    public EstateModel getEstate() {
        return Estate;
    }

    /**
     * 设置 楼盘信息（实体）
     * 
     * @param Estate
     *            楼盘信息（实体）
     */
    public void setEstate(EstateModel Estate) {
        this.Estate = Estate;
    }

    /**
     * 获取 文章信息（实体）
     * 
     * @return Article 文章信息（实体）
     */
    public ArticleInfoItem getArticle() {
        return Article;
    }

    /**
     * 设置 文章信息（实体）
     * 
     * @param Article
     *            文章信息（实体）
     */
    public void setArticle(ArticleInfoItem Article) {
        this.Article = Article;
    }

    /**
     * 获取
     * 
     * @return Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * 设置
     * 
     * @param Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * 获取
     * 
     * @return Summary
     */
    public String getSummary() {
        return Summary;
    }

    /**
     * 设置
     * 
     * @param Summary
     */
    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    /**
     * 获取
     * 
     * @return ThumbnailImage
     */
    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    /**
     * 设置
     * 
     * @param ThumbnailImage
     */
    public void setThumbnailImage(String ThumbnailImage) {
        this.ThumbnailImage = ThumbnailImage;
    }
}
