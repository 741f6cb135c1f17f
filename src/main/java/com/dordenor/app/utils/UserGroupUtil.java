/*
 * Splits a user list into sections for an indexed list. Consecutive users with the same group name
 * form one section, and users with an empty group name go into a final "#" section. The
 * constructor does all the work; the getters return the sections, per-section counts, the first
 * letters of all section names, and a GroupingSectionIndexer built from them.
 */
package com.dordenor.app.utils;

import android.widget.BaseAdapter;

import com.dordenor.app.model.matter.UserInfo;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.grouping.GroupingSectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人排序处理
 * 
 */
public class UserGroupUtil {
    
    /**
     * Assigned a fresh instance on every getIndexer call.
     */
    private GroupingSectionIndexer mIndexer;

    /**
     * Index k holds the users of section k; mCounts and mNewSections stay in step with it through
     * makeData.
     */
    private List<List<UserInfo>> mGroupUserList = new ArrayList<List<UserInfo>>();

    /**
     * Holds one char per section that has a non-empty name, in section order, e.g. "AB#".
     */
    private StringBuilder mAllCharacter = new StringBuilder("");

    private List<String> mNewSections = new ArrayList<String>();

    private List<Integer> mCounts = new ArrayList<Integer>();

    private List<UserInfo> mUserList = new ArrayList<UserInfo>();
    
    /**
     * Leaves every list empty; only the public constructors fill the fields.
     */
    private UserGroupUtil(){
        
    }

    public UserGroupUtil(List<UserInfo> userList) {
        this(userList, null);
    }
    
    /**
     * Grouping follows input order, not sorting: names A, A, B, A give sections A, B, A. A null or
     * empty list returns early and leaves everything empty.
     */
    public UserGroupUtil(List<UserInfo> userList, BaseAdapter adapter) {
        if(userList == null || userList.size() == 0)
            return;
        
        mGroupUserList.clear();
        mNewSections.clear();
        mCounts.clear();
        mUserList.clear();
        
        mUserList.addAll(userList);
        
        List<UserInfo> tempGroupList = new ArrayList<UserInfo>();
        List<UserInfo> tempNosortList = new ArrayList<UserInfo>();
        for(int i = 0 ; i < userList.size();i++) {
            UserInfo user = userList.get(i);
            if(user != null) {
                String groupName = user.getGroupName();
                if (StringUtil.isEmpty(groupName)) {
                    tempNosortList.add(user);
                } else {
                    // When the name changes, the finished run is stored and a new list is started,
                    // so a stored section is never modified later.
                    if(tempGroupList.size() > 0) {
                        UserInfo tmpUser = tempGroupList.get(0);
                        String name = tmpUser.getGroupName();
                        if(!groupName.equals(name)) {
                            makeData(tempGroupList, name);
                            tempGroupList = new ArrayList<UserInfo>();
                        }
                    }
                    tempGroupList.add(user);
                }
            } else {
                // 移除第一个空元素，避免前面已移除的元素导致下标错位
                mUserList.remove(user);
                // The adapter is told after each null removal, since the list it may show has just
                // shrunk.
                if(adapter != null)
                    adapter.notifyDataSetChanged();
            }

            // Runs on the last index even when that element is null, so the open run and then the
            // "#" bucket are always flushed. For group names A, A, B, empty: sections [A, B, #],
            // counts [2, 1, 1], letters "AB#".
            if (i == userList.size() - 1) {
                if(tempGroupList.size() > 0) {
                    UserInfo tmpUser = tempGroupList.get(0);
                    String name = tmpUser.getGroupName();
                    makeData(tempGroupList, name);
                }
                if (tempNosortList.size() > 0)
                    makeData(tempNosortList, "#");
            }
        }
    }

    public List<UserInfo> getUserList() {
        return mUserList;
    }

    /**
     * Builds the indexer from copies of the current section names and counts.
     */
    public GroupingSectionIndexer getIndexer() {
        mIndexer = new GroupingSectionIndexer(mNewSections.toArray(new String[mNewSections.size()]),
                mCounts.toArray(new Integer[mCounts.size()]));
        return mIndexer;
    }

    public String getAllCharacter() {
        return mAllCharacter.toString();
    }
    
    public List<List<UserInfo>> getGroupUserList() {
        return mGroupUserList;
    }
    
    /**
     * Appends the list, its size and its name at the same index in all three lists, and adds the
     * name's first char to mAllCharacter.
     */
    private void makeData(List<UserInfo> tempGroupList, String name) {
        mGroupUserList.add(tempGroupList);
        mCounts.add(tempGroupList.size());
        mNewSections.add(name);
        if (!StringUtil.isEmpty(name)) {
            mAllCharacter.append(name.charAt(0));
        }
    }
}
