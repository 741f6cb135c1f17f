/*
 * Carries the data for the home screen in one object: info items, top and middle banner lists, two
 * lists of service modules, the site list, and three separate hot keyword lists. Each field is
 * only stored and handed back by its getter and setter pair, with no checks or defaults, so every
 * field stays null until its setter runs.
 */
package com.dordenor.app.model;

import com.dordenor.lib.model.SiteList;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {
    /**
     * Each setter stores the given list reference itself, so later changes a caller makes to that
     * list show through the getter.
     */
    private List<HomeInfoItem> InfoItems;
    private List<HomeBannerInfo> middleBanners;
    private List<HomeBannerInfo> TopBanners;
    /**
     * Both serviceModules and menuServiceModules hold HomeModuleInfo entries, and each entry's
     * service type decides the page it opens and the icon it shows.
     */
    private List<HomeModuleInfo> serviceModules;
    private SiteList site;

    private List<HotKeyword> hotKeywords;
    private List<HomeModuleInfo> menuServiceModules;
    /**
     * ZFHotKeywords and ESFHotKeywords use the same HotKeyword type as hotKeywords, but each of
     * the three lists is kept and set on its own.
     */
    private List<HotKeyword> ZFHotKeywords;
    private List<HotKeyword> ESFHotKeywords;

    public List<HomeInfoItem> getInfoItems() {
        return InfoItems;
    }

    public void setInfoItems(List<HomeInfoItem> infoItems) {
        this.InfoItems = infoItems;
    }

    public List<HomeBannerInfo> getMiddleBanners() {
        return middleBanners;
    }

    public void setMiddleBanners(List<HomeBannerInfo> middleBanners) {
        this.middleBanners = middleBanners;
    }

    public List<HomeBannerInfo> getTopBanners() {
        return TopBanners;
    }

    public void setTopBanners(List<HomeBannerInfo> topBanners) {
        TopBanners = topBanners;
    }

    public List<HomeModuleInfo> getServiceModules() {
        return serviceModules;
    }

    public void setServiceModules(List<HomeModuleInfo> serviceModules) {
        this.serviceModules = serviceModules;
    }

    public SiteList getSite() {
        return site;
    }

    public void setSite(SiteList site) {
        this.site = site;
    }

    public List<HotKeyword> getHotKeywords() {
        return hotKeywords;
    }

    public void setHotKeywords(List<HotKeyword> hotKeywords) {
        this.hotKeywords = hotKeywords;
    }

    public List<HomeModuleInfo> getMenuServiceModules() {
        return menuServiceModules;
    }

    public void setMenuServiceModules(List<HomeModuleInfo> menuServiceModules) {
        this.menuServiceModules = menuServiceModules;
    }

    public List<HotKeyword> getZFHotKeywords() {
        return ZFHotKeywords;
    }

    public void setZFHotKeywords(List<HotKeyword> ZFHotKeywords) {
        this.ZFHotKeywords = ZFHotKeywords;
    }

    public List<HotKeyword> getESFHotKeywords() {
        return ESFHotKeywords;
    }

    public void setESFHotKeywords(List<HotKeyword> ESFHotKeywords) {
        this.ESFHotKeywords = ESFHotKeywords;
    }
}
