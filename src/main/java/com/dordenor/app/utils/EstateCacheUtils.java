/*
 * Keeps browsing-history lists in the file cache: estates, used houses and ZF items. Each put
 * loads its list from the cache into a static field, removes an earlier entry for the same item,
 * appends the new one and writes the whole list back. An item is therefore kept once, with the
 * most recent last. The getters read straight from the cache, not from the static fields.
 */
package com.dordenor.app.utils;

import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.lib.cache.FileCache;

import java.util.ArrayList;
import java.util.List;

public class EstateCacheUtils {

    private static final String ESTATE_CACHE_DATA = "estate_cache_data";
    private static final String USED_CACHE_DATA = "USED_CACHE_DATA";
    private static final String ZF_CACHE_DATA = "ZF_CACHE_DATA";

    /**
     * Working copies loaded at the start of each put; contains and usedContains act on them, so
     * they must be loaded before those helpers run.
     */
    private static List<EstateModel> estateModelList = null ;
    private static List<UsedHouseItemEntity> usedHouseItemEntities;
    private static List<UsedHouseItemEntity> zfItemEntities;

    /**
     * Estates match only when both estate id and property type id are equal. Example: with A, B, C
     * saved, putting B again removes B and appends it, giving A, C, B.
     */
    public static void putEstate(EstateModel model){
        estateModelList = FileCache.getsInstance().get(ESTATE_CACHE_DATA);
        if (estateModelList==null){
            estateModelList = new ArrayList<EstateModel>();
        }

        // contains 会先移除已有的相同记录，再把新记录追加到末尾
        if (!contains(model.getEstateID(),model.getPropertyTypeID())){
            estateModelList.add(model);
        }

        FileCache.getsInstance().put(ESTATE_CACHE_DATA, estateModelList);
    }

    /**
     * isUsedHouse picks the list and its cache key: true means the used-house list, false the ZF
     * list. Items match by house id only.
     */
    public static void putUsedHouse(UsedHouseItemEntity itemEntity,boolean isUsedHouse){
        if (isUsedHouse){
            usedHouseItemEntities = FileCache.getsInstance().get(USED_CACHE_DATA);
            if (usedHouseItemEntities==null){
                usedHouseItemEntities = new ArrayList<UsedHouseItemEntity>();
            }
            if (!usedContains(itemEntity.getHouseID(),true)){
                usedHouseItemEntities.add(itemEntity);
            }
            FileCache.getsInstance().put(USED_CACHE_DATA, usedHouseItemEntities);
        }else {
            zfItemEntities = FileCache.getsInstance().get(ZF_CACHE_DATA);
            if (zfItemEntities==null){
                zfItemEntities = new ArrayList<UsedHouseItemEntity>();
            }
            if (!usedContains(itemEntity.getHouseID(),false)){
                zfItemEntities.add(itemEntity);
            }
            FileCache.getsInstance().put(ZF_CACHE_DATA, zfItemEntities);
        }

    }

    /**
     * May return null before anything is saved, as the null check in putEstate allows for.
     */
    public static List<EstateModel> getEstateModelList(){
        return FileCache.getsInstance().get(ESTATE_CACHE_DATA);
    }

    public static List<UsedHouseItemEntity> getUsedHouseItemEntities() {
        return  FileCache.getsInstance().get(USED_CACHE_DATA);
    }

    public static List<UsedHouseItemEntity> getZFItemEntities(){
        return   FileCache.getsInstance().get(ZF_CACHE_DATA);
    }

    /**
     *  移除已存在的相同楼盘记录，始终返回false
     */
    private static boolean contains(int estateID,int peyType){
        // Removing at i and returning at once avoids skipping elements that shift down after the
        // removal; only the first match is removed.
        for (int i=0;i<estateModelList.size();i++){
            EstateModel model = estateModelList.get(i);
            if (model.getEstateID()==estateID&&model.getPropertyTypeID() == peyType){
                estateModelList.remove(i);
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern as contains, for house ids on the list chosen by isUsedHouse; the fixed false
     * return makes the callers' add run every time.
     */
    private static boolean usedContains(int houseID,boolean isUsedHouse){
        if (isUsedHouse){
            for (int i=0;i<usedHouseItemEntities.size();i++){
                UsedHouseItemEntity itemEntity = usedHouseItemEntities.get(i);
                if (itemEntity.getHouseID()==houseID){
                    usedHouseItemEntities.remove(i);
                    return false;
                }
            }

        }else {
            for (int i=0;i<zfItemEntities.size();i++){
                UsedHouseItemEntity itemEntity = zfItemEntities.get(i);
                if (itemEntity.getHouseID()==houseID){
                    zfItemEntities.remove(i);
                    return false;
                }
            }
        }

        return false;

    }
}
