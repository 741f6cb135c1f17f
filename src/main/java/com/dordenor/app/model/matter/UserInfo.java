/*
 * Describes one user profile: identity, type and verification status, follow and fan relations,
 * counts, an optional MatterEstate, and a nested list of further UserInfo objects. The public
 * constants give the codes that the UserType and Status fields are compared against. Fastjson
 * field annotations bind the three boolean flags to capitalised JSON keys.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of user info.
 * 
 */
public class UserInfo implements Serializable {

	/**
	 * UserType codes run 0 to 4. setUserType does not check the range, so any other int is kept
	 * unchanged.
	 */
	public static final int USER_TYPE_NORMAL_USER = 0;
	public static final int USER_TYPE_ESTATE_HOLDER = 1;
	public static final int USER_TYPE_VERIFIED_USER = 2;
	public static final int USER_TYPE_ANALYZER = 3;
	public static final int USER_TYPE_ESTATE = 4;
	/**
	 * Status codes are 0, 1, 2 and 99. Status itself is an Integer, so it can also be null.
	 */
	public static final int USER_STATUS_WAIT_FOR_AUTH = 0;
	public static final int USER_STATUS_AUTH_SUCCESS = 1;
	public static final int USER_STATUS_AUTH_FAILED = 2;
	public static final int USER_STATUS_NOT_AUTH = 99;
	/**
	 * Praise codes 1 and 2. No field in this class stores them.
	 */
	public static final int USER_PRAISE_TRUE = 1;
	public static final int USER_PRAISE_NO = 2;
	
	/**
	 * Under bean rules the accessor isFollow() would name the property follow. The annotation
	 * binds the JSON key IsFollow to this field instead. The same applies to IsFans and
	 * HasNickName.
	 */
	@JSONField(name = "IsFollow")
	private boolean isFollow;
	@JSONField(name ="IsFans")
	private boolean isFans;
	@JSONField(name ="HasNickName")
	private boolean hasNickName;
	private int UserID;
	private int UserType;
	private String Avatar;
	private String UserName;
	private String UserTitle;
	private String GroupName;
	private int FollowCount;
	private int FansCount;
	private MatterEstate Estate;
	/**
	 * Boxed rather than int, so an absent status stays null instead of becoming 0. Otherwise a
	 * missing status would read as USER_STATUS_WAIT_FOR_AUTH.
	 */
	private Integer Status;
	private int RelatedEstateID;
	private int RelatedPropertyTypeID;
	/**
	 * Each element is itself a UserInfo, which can carry its own FamouseUsers list, so the data
	 * can nest to any depth.
	 */
	private List<UserInfo> FamouseUsers;
	
	
	
	public List<UserInfo> getFamouseUsers() {
		return FamouseUsers;
	}

	public void setFamouseUsers(List<UserInfo> famouseUsers) {
		FamouseUsers = famouseUsers;
	}

	public MatterEstate getEstate() {
		return Estate;
	}

	public void setEstate(MatterEstate estate) {
		Estate = estate;
	}

	public int getRelatedEstateID() {
		return RelatedEstateID;
	}

	public void setRelatedEstateID(int relatedEstateID) {
		RelatedEstateID = relatedEstateID;
	}

	public int getRelatedPropertyTypeID() {
		return RelatedPropertyTypeID;
	}

	public void setRelatedPropertyTypeID(int relatedPropertyTypeID) {
		RelatedPropertyTypeID = relatedPropertyTypeID;
	}

	/**
	 * Returns the boxed value. Assigning the result to an int when status was never set, such as
	 * int s = getStatus(), throws NullPointerException on unboxing.
	 */
	public Integer getStatus() {
		return Status;
	}

	public void setStatus(Integer status) {
		Status = status;
	}

	public int getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupName() {
		return GroupName;
	}

	public int getUserID() {
		return UserID;
	}

	public int getUserType() {
		return UserType;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public String getAvatar() {
		return Avatar;
	}

	

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public boolean isFollow() {
		return isFollow;
	}
	
	public void setFollow(boolean isFollow){
		this.isFollow = isFollow;
	}

	public boolean isFans() {
		return isFans;
	}

	public void setFans(boolean isFans) {
		this.isFans = isFans;
	}

	public boolean isHasNickName() {
		return hasNickName;
	}

	public void setHasNickName(boolean hasNickName) {
		this.hasNickName = hasNickName;
	}

	

}
