/*
 * Models one feed message as a flat record of text fields, numeric identifiers, counters, the
 * related WBUserEntity and many optional typed payload objects. No method chooses among the
 * payloads or checks that they agree with MsgType or TemplateType. A reader must therefore test
 * each payload for null to find which ones are filled. The getters and setters only store and
 * return references.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

/**
 * The data object of feeds.
 * 
 */
public class RootMsgEntity implements Serializable {
	/**
	 * String fields default to null, so an unset URL, address or title comes back as null rather
	 * than as empty text.
	 */
	private String ExternalShortUrl;
	/**
	 * Each *MsgEntity field below holds one kind of payload. None is created by default, so every
	 * payload stays null until its setter runs, and callers must check before dereferencing.
	 */
	private EvaluateSendMsgEntity EvaluateSendMsg;
	private String ContentType;
	private EvaluateReceiveMsgEntity EvaluateReceiveMsg;
	private String Source;
	private CarSubscribeMsgEntity CarSubscribeMsg;
	private String ShortAddress;
	/**
	 * Kept as raw text. This class neither parses nor validates its format, so sorting by it
	 * compares strings, not times.
	 */
	private String InDate;
	private String RelatedEstate;
	private CouponsMsgEntity CouponsMsg;
	private DelegateSendMsgEntity DelegateSendMsg;
	private DelegateReceiveMsgEntity DelegateReceiveMsg;
	private String Title;
	/**
	 * Rank, TemplateType and MsgType are bare ints with no constants or range checks here. Any
	 * value, including 0 for an unset field, is stored as given.
	 */
	private int Rank;
	private int TemplateType;
	private int MsgType;
	private int MsgId;
	/**
	 * The counters default to 0 and are changed only through their setters. Nothing here keeps
	 * them in step with any other object.
	 */
	private int PraiseCount;
	private WBUserEntity WBUser;
	private NormalMsgEntity NormalMsg;
	private FollowEstateMsgEntity FollowEstateMsg;
	/**
	 * Primitive, so an unset flag reads as false. The accessors setIsAnonymous and isIsAnonymous
	 * both name the bean property IsAnonymous, so renaming only one of them splits the pair.
	 */
	private boolean IsAnonymous;
	private int CommentCount;
	/**
	 * The spelling ReposteCount is carried into setReposteCount and getReposteCount, so the
	 * property name follows it. StatisticsEntity spells its field RepostCount.
	 */
	private int ReposteCount;
	private UserRelatedMsgEntity UserRelatedMsg;

	public void setExternalShortUrl(String ExternalShortUrl) {
		this.ExternalShortUrl = ExternalShortUrl;
	}

	public void setEvaluateSendMsg(EvaluateSendMsgEntity EvaluateSendMsg) {
		this.EvaluateSendMsg = EvaluateSendMsg;
	}

	public void setContentType(String ContentType) {
		this.ContentType = ContentType;
	}

	public void setEvaluateReceiveMsg(
			EvaluateReceiveMsgEntity EvaluateReceiveMsg) {
		this.EvaluateReceiveMsg = EvaluateReceiveMsg;
	}

	public void setSource(String Source) {
		this.Source = Source;
	}

	public void setCarSubscribeMsg(CarSubscribeMsgEntity CarSubscribeMsg) {
		this.CarSubscribeMsg = CarSubscribeMsg;
	}

	public void setShortAddress(String ShortAddress) {
		this.ShortAddress = ShortAddress;
	}

	public void setInDate(String InDate) {
		this.InDate = InDate;
	}

	public void setRelatedEstate(String RelatedEstate) {
		this.RelatedEstate = RelatedEstate;
	}

	public void setCouponsMsg(CouponsMsgEntity CouponsMsg) {
		this.CouponsMsg = CouponsMsg;
	}

	public void setDelegateSendMsg(DelegateSendMsgEntity DelegateSendMsg) {
		this.DelegateSendMsg = DelegateSendMsg;
	}

	public void setDelegateReceiveMsg(
			DelegateReceiveMsgEntity DelegateReceiveMsg) {
		this.DelegateReceiveMsg = DelegateReceiveMsg;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setRank(int Rank) {
		this.Rank = Rank;
	}

	public void setTemplateType(int TemplateType) {
		this.TemplateType = TemplateType;
	}

	public void setMsgType(int MsgType) {
		this.MsgType = MsgType;
	}

	public void setMsgId(int MsgId) {
		this.MsgId = MsgId;
	}

	public void setPraiseCount(int PraiseCount) {
		this.PraiseCount = PraiseCount;
	}

	public void setWBUser(WBUserEntity WBUser) {
		this.WBUser = WBUser;
	}

	public void setNormalMsg(NormalMsgEntity NormalMsg) {
		this.NormalMsg = NormalMsg;
	}

	public void setFollowEstateMsg(FollowEstateMsgEntity FollowEstateMsg) {
		this.FollowEstateMsg = FollowEstateMsg;
	}

	public void setIsAnonymous(boolean IsAnonymous) {
		this.IsAnonymous = IsAnonymous;
	}

	public void setCommentCount(int CommentCount) {
		this.CommentCount = CommentCount;
	}

	public void setReposteCount(int ReposteCount) {
		this.ReposteCount = ReposteCount;
	}

	public void setUserRelatedMsg(UserRelatedMsgEntity UserRelatedMsg) {
		this.UserRelatedMsg = UserRelatedMsg;
	}

	public String getExternalShortUrl() {
		return ExternalShortUrl;
	}

	public EvaluateSendMsgEntity getEvaluateSendMsg() {
		return EvaluateSendMsg;
	}

	public String getContentType() {
		return ContentType;
	}

	public EvaluateReceiveMsgEntity getEvaluateReceiveMsg() {
		return EvaluateReceiveMsg;
	}

	public String getSource() {
		return Source;
	}

	public CarSubscribeMsgEntity getCarSubscribeMsg() {
		return CarSubscribeMsg;
	}

	public String getShortAddress() {
		return ShortAddress;
	}

	public String getInDate() {
		return InDate;
	}

	public String getRelatedEstate() {
		return RelatedEstate;
	}

	public CouponsMsgEntity getCouponsMsg() {
		return CouponsMsg;
	}

	public DelegateSendMsgEntity getDelegateSendMsg() {
		return DelegateSendMsg;
	}

	public DelegateReceiveMsgEntity getDelegateReceiveMsg() {
		return DelegateReceiveMsg;
	}

	public String getTitle() {
		return Title;
	}

	public int getRank() {
		return Rank;
	}

	public int getTemplateType() {
		return TemplateType;
	}

	public int getMsgType() {
		return MsgType;
	}

	public int getMsgId() {
		return MsgId;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public WBUserEntity getWBUser() {
		return WBUser;
	}

	public NormalMsgEntity getNormalMsg() {
		return NormalMsg;
	}

	public FollowEstateMsgEntity getFollowEstateMsg() {
		return FollowEstateMsg;
	}

	/**
	 * Returns false both when the message was explicitly marked false and when the flag was never
	 * set.
	 */
	public boolean isIsAnonymous() {
		return IsAnonymous;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public int getReposteCount() {
		return ReposteCount;
	}

	public UserRelatedMsgEntity getUserRelatedMsg() {
		return UserRelatedMsg;
	}

}
