/*
 * Holds one feed message as bound from JSON: IDs, counts and dates, the posting user, a nested
 * root message of the same type, and one payload object per message template. TemplateType decides
 * which payload matters. getRepostContent and getShareImageUrl switch on it, read only that
 * template's payload, and fall back to the Title or to an empty string when the payload or its
 * text is missing. getRepostContent also stores its answer in the RepostContent field, so the
 * value a setter or an earlier call left there comes back when no case overwrites it. The
 * getMsg*ID methods turn string IDs into ints on each call.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ItemListEntity implements Serializable {
	/**
	 * Kept as text, so getMsgOriginalID must parse it on every call; the same holds for RootMsgID
	 * and LiveID below.
	 */
	private String OriginalMsgID;

	private String RootMsgID;

	private String ShortAddress;

	private String Content;

	private List<VUsersEntity> VUsers;

	/**
	 * Uses the enclosing class as its type, so one message can carry another message nested inside
	 * it; nothing here limits how deep that nesting goes.
	 */
	private ItemListEntity RootMsg;

	private NormalMsgEntity NormalMsg;

	private String Title;

	private WBUserEntity WBUser;

	private int RepostCount;

	private int RankNumber;

	private String InDateDesc;

	private int RootUserID;

	/**
	 * Selects the payload that the two switch methods read: 0 NormalMsg, 1 CouponsMsg, 2
	 * CarSubscribeMsg, 3 EvaluateSendMsg, 4 EvaluateReceiveMsg, 5 EvaluatePublishMsg, 6
	 * DelegateSendMsg, 7 DelegateReceiveMsg, 8 DelegatePublishMsg, 9 FollowEstateMsg, 10
	 * UserRelatedMsg, 11 LiveMsg and 12 BatchFollowMsg. Any other value matches no case in either
	 * method.
	 */
	private int TemplateType;

	private int MsgID;

	private String InDate;

	/**
	 * The annotation binds the JSON key IsActive to this field. Both setIsActive and setActive
	 * write the field.
	 */
	@JSONField(name = "IsActive")
	private boolean isActive;

	private int MsgType;

	/**
	 * This is the first of the template-specific payloads. Each one is consulted by
	 * getRepostContent and getShareImageUrl only when TemplateType selects it, and a null payload
	 * makes that case a no-op.
	 */
	private EvaluateSendMsgEntity EvaluateSendMsg;

	private int PraiseCount;

	private List<EstatesEntity> Estates;

	private String ContentType;

	private FollowEstateMsgEntity FollowEstateMsg;

	private UserRelatedMsgEntity UserRelatedMsg;

	private LiveMsgEntity LiveMsg;

	private DelegateReceiveMsgEntity DelegateReceiveMsg;

	private EvaluateReceiveMsgEntity EvaluateReceiveMsg;

	private String RelatedEstate;

	private String LiveID;

	/**
	 * Bound to the JSON key IsLiveDetail; IsPraise, IsFavorite, IsAnonymous and IsBackendActivity
	 * below use the same pattern.
	 */
	@JSONField(name = "IsLiveDetail")
	private boolean isLiveDetail;

	private DelegateSendMsgEntity DelegateSendMsg;

	private CouponsMsgEntity CouponsMsg;

	private EvaluatePublishMsgEntity EvaluatePublishMsg;

	private CarSubscribeMsgEntity CarSubscribeMsg;

	@JSONField(name = "IsPraise")
	private boolean isPraise;

	@JSONField(name = "IsFavorite")
	private boolean isFavorite;

	private String Source;

	private String LongContentUrl;

	private int CommentCount;

	private String ExternalUrl;

	private String LongInDateDesc;

	@JSONField(name = "IsAnonymous")
	private boolean isAnonymous;

	private DelegatePublishMsgEntity DelegatePublishMsg;

	private List<AnalysersEntity> Analysers;

	private List<HotTopicEntity> hotTopics;

	private BatchFollowMsgEntity BatchFollowMsg;

	/**
	 * Written lazily by getRepostContent and directly by setRepostContent or setReposteContent.
	 * The getter returns whatever is stored here when its switch assigns nothing.
	 */
	private String RepostContent;

	private String WapUrl;

	@JSONField(name = "IsBackendActivity")
	private boolean isBackendActivity;

	private int ActivityID;

	public boolean isLiveDetail() {
		return isLiveDetail;
	}

	public void setIsLiveDetail(boolean isLiveDetail) {
		this.isLiveDetail = isLiveDetail;
	}

	public boolean isBackendActivity() {
		return isBackendActivity;
	}

	public void setIsBackendActivity(boolean isBackendActivity) {
		this.isBackendActivity = isBackendActivity;
	}

	public String getLiveID() {
		return LiveID;
	}

	public void setLiveID(String liveID) {
		LiveID = liveID;
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * Writes the same field as setActive further down, so either name sets the IsActive value.
	 */
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getOriginalMsgID() {
		return OriginalMsgID;
	}

	public void setOriginalMsgID(String originalMsgID) {
		OriginalMsgID = originalMsgID;
	}

	public String getRootMsgID() {
		return RootMsgID;
	}

	public void setRootMsgID(String rootMsgID) {
		RootMsgID = rootMsgID;
	}

	public int getRootUserID() {
		return RootUserID;
	}

	public void setRootUserID(int rootUserID) {
		RootUserID = rootUserID;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setEvaluateSendMsg(EvaluateSendMsgEntity EvaluateSendMsg) {
		this.EvaluateSendMsg = EvaluateSendMsg;
	}

	public void setContentType(String ContentType) {
		this.ContentType = ContentType;
	}

	public void setEvaluateReceiveMsg(EvaluateReceiveMsgEntity EvaluateReceiveMsg) {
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

	public void setLiveMsg(LiveMsgEntity LiveMsg) {
		this.LiveMsg = LiveMsg;
	}

	public void setDelegateSendMsg(DelegateSendMsgEntity DelegateSendMsg) {
		this.DelegateSendMsg = DelegateSendMsg;
	}

	public void setDelegateReceiveMsg(DelegateReceiveMsgEntity DelegateReceiveMsg) {
		this.DelegateReceiveMsg = DelegateReceiveMsg;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setTemplateType(int TemplateType) {
		this.TemplateType = TemplateType;
	}

	public void setMsgType(int MsgType) {
		this.MsgType = MsgType;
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

	public void setCommentCount(int CommentCount) {
		this.CommentCount = CommentCount;
	}

	public void setUserRelatedMsg(UserRelatedMsgEntity UserRelatedMsg) {
		this.UserRelatedMsg = UserRelatedMsg;
	}

	public String getExternalUrl() {
		return ExternalUrl;
	}

	public void setExternalUrl(String externalUrl) {
		ExternalUrl = externalUrl;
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

	public LiveMsgEntity getLiveMsg() {
		return LiveMsg;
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

	public int getTemplateType() {
		return TemplateType;
	}

	public int getMsgType() {
		return MsgType;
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

	public int getCommentCount() {
		return CommentCount;
	}

	public UserRelatedMsgEntity getUserRelatedMsg() {
		return UserRelatedMsg;
	}

	public String getInDateDesc() {
		return InDateDesc;
	}

	public void setInDateDesc(String inDateDesc) {
		InDateDesc = inDateDesc;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public ItemListEntity getRootMsg() {
		return RootMsg;
	}

	public void setRootMsg(ItemListEntity rootMsg) {
		RootMsg = rootMsg;
	}

	public List<VUsersEntity> getVUsers() {
		return VUsers;
	}

	public void setVUsers(List<VUsersEntity> VUsers) {
		this.VUsers = VUsers;
	}

	public List<EstatesEntity> getEstates() {
		return Estates;
	}

	public void setEstates(List<EstatesEntity> estates) {
		Estates = estates;
	}

	public List<AnalysersEntity> getAnalysers() {
		return Analysers;
	}

	public void setAnalysers(List<AnalysersEntity> analysers) {
		Analysers = analysers;
	}

	public int getMsgID() {
		return MsgID;
	}

	public void setMsgID(int msgID) {
		MsgID = msgID;
	}

	public DelegatePublishMsgEntity getDelegatePublishMsg() {
		return DelegatePublishMsg;
	}

	public void setDelegatePublishMsg(DelegatePublishMsgEntity delegatePublishMsg) {
		DelegatePublishMsg = delegatePublishMsg;
	}

	public List<HotTopicEntity> getHotTopics() {
		return hotTopics;
	}

	public void setHotTopics(List<HotTopicEntity> hotTopics) {
		this.hotTopics = hotTopics;
	}

	// Picks the text used when reposting, based on the message template type
	public String getRepostContent() {
		// Each case reads only its own template's payload. A null payload leaves RepostContent
		// untouched, so the method then returns the previously stored value.
		switch (getTemplateType()) {
		case 0:
			NormalMsgEntity normalMsg = getNormalMsg();
			if (normalMsg != null) {
				// Non-empty content wins; otherwise the Title is used. Example: template 0 with
				// NormalMsg content that StringUtil reports empty and Title "Open day" stores and
				// returns "Open day".
				RepostContent = !StringUtil.isEmpty(normalMsg.getContent()) ? normalMsg.getContent() : getTitle();
			}
			break;

		case 1:
			CouponsMsgEntity couponsMsg = getCouponsMsg();
			if (couponsMsg != null) {
				RepostContent = !StringUtil.isEmpty(couponsMsg.getContent()) ? couponsMsg.getContent() : getTitle();
			}
			break;

		case 2:
			CarSubscribeMsgEntity carSubscribeMsg = getCarSubscribeMsg();
			if (carSubscribeMsg != null) {
				RepostContent = !StringUtil.isEmpty(carSubscribeMsg.getContent()) ? carSubscribeMsg.getContent()
						: getTitle();
			}
			break;

		case 3:
			EvaluateSendMsgEntity evaluateSendMsg = getEvaluateSendMsg();
			if (evaluateSendMsg != null) {
				RepostContent = !StringUtil.isEmpty(evaluateSendMsg.getContent()) ? evaluateSendMsg.getContent()
						: getTitle();
			}
			break;

		case 4:
			EvaluateReceiveMsgEntity evaluateReceiveMsg = getEvaluateReceiveMsg();
			if (evaluateReceiveMsg != null) {
				RepostContent = !StringUtil.isEmpty(evaluateReceiveMsg.getContent()) ? evaluateReceiveMsg.getContent()
						: getTitle();
			}
			break;

		case 5:
			EvaluatePublishMsgEntity evaluatePublishMsg = getEvaluatePublishMsg();
			if (evaluatePublishMsg != null) {
				// Takes the subject without any Title fallback, so a null subject is stored and
				// returned as null.
				RepostContent = evaluatePublishMsg.getSubject();
			}
			break;

		case 6:
			DelegateSendMsgEntity delegateSendMsg = getDelegateSendMsg();
			if (delegateSendMsg != null) {
				RepostContent = !StringUtil.isEmpty(delegateSendMsg.getContent()) ? delegateSendMsg.getContent()
						: getTitle();
			}
			break;

		case 7:
			DelegateReceiveMsgEntity delegateReceiveMsg = getDelegateReceiveMsg();
			if (delegateReceiveMsg != null) {
				// Templates 7 and 8 ignore the payload's contents and store a fixed literal. The
				// payload only has to be non-null.
				RepostContent = "分享找房报告";
			}
			break;

		case 8:
			DelegatePublishMsgEntity delegatePublishMsg = getDelegatePublishMsg();
			if (delegatePublishMsg != null) {
				RepostContent = "分享找房报告";
			}
			break;

		case 9:
			FollowEstateMsgEntity followEstateMsg = getFollowEstateMsg();
			if (followEstateMsg != null) {
				RepostContent = !StringUtil.isEmpty(followEstateMsg.getContent()) ? followEstateMsg.getContent()
						: getTitle();
			}
			break;

		case 10:
			UserRelatedMsgEntity userRelatedMsg = getUserRelatedMsg();
			if (userRelatedMsg != null) {
				RepostContent = !StringUtil.isEmpty(userRelatedMsg.getContent()) ? userRelatedMsg.getContent()
						: getTitle();
			}
			break;

		case 11:
			LiveMsgEntity liveMsg = getLiveMsg();
			if (liveMsg != null) {
				RepostContent = !StringUtil.isEmpty(liveMsg.getContent()) ? liveMsg.getContent() : getTitle();
			}
			break;
		case 12:
			BatchFollowMsgEntity batchFollowMsg = getBatchFollowMsg();
			if (batchFollowMsg != null) {
				RepostContent = !StringUtil.isEmpty(batchFollowMsg.getContent()) ? batchFollowMsg.getContent()
						: getTitle();
			}
			break;
		// A type outside 0 to 12 changes nothing and returns the stored value, which is null if
		// nothing ever set it.
		default:
			break;
		}
		return RepostContent;
	}

	/**
	 * Has the same effect as setRepostContent; both names write RepostContent.
	 */
	public void setReposteContent(String repostContent) {
		RepostContent = repostContent;
	}

	public EvaluatePublishMsgEntity getEvaluatePublishMsg() {
		return EvaluatePublishMsg;
	}

	public void setEvaluatePublishMsg(EvaluatePublishMsgEntity evaluatePublishMsg) {
		EvaluatePublishMsg = evaluatePublishMsg;
	}

	public int getRankNumber() {
		return RankNumber;
	}

	public void setRankNumber(int rankNumber) {
		RankNumber = rankNumber;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public int getRepostCount() {
		return RepostCount;
	}

	public void setRepostCount(int repostCount) {
		RepostCount = repostCount;
	}

	public int getMsgRootID() {
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. For
		// example, RootMsgID "1024" gives 1024, but "" throws.
		return Integer.parseInt(RootMsgID);
	}

	public int getMsgOriginalID() {
		// Parses OriginalMsgID the same way, so it fails the same way when the ID is absent or not
		// numeric.
		return Integer.parseInt(OriginalMsgID);
	}

	public int getMsgLiveID() {
		// Parses the String LiveID here. LiveMsgEntity already holds its own LiveID as an int.
		return Integer.parseInt(LiveID);
	}

	public BatchFollowMsgEntity getBatchFollowMsg() {
		return BatchFollowMsg;
	}

	public void setBatchFollowMsg(BatchFollowMsgEntity batchFollowMsg) {
		BatchFollowMsg = batchFollowMsg;
	}

	public void setRepostContent(String repostContent) {
		RepostContent = repostContent;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getLongInDateDesc() {
		return LongInDateDesc;
	}

	public void setLongInDateDesc(String longInDateDesc) {
		LongInDateDesc = longInDateDesc;
	}

	public String getLongContentUrl() {
		return LongContentUrl;
	}

	public void setLongContentUrl(String longContentUrl) {
		LongContentUrl = longContentUrl;
	}

	// Picks the first image of the message for sharing, based on the template type
	public String getShareImageUrl() {
		// Stays the empty string, never null, when the template has no image case or its payload
		// carries no image.
		String imageUrl = "";
		// Only templates 0, 1, 4, 5, 9 and 11 have a case. Every other type, including 2, 3, 6, 7,
		// 8, 10 and 12, returns the empty string.
		switch (getTemplateType()) {
		case 0:
			NormalMsgEntity normalMsg = getNormalMsg();
			// Image-list payloads need a non-null, non-empty list before get(0) is called. For
			// example, Imgs [a.jpg, b.jpg] gives a.jpg.
			if (normalMsg != null && normalMsg.getImgs() != null && normalMsg.getImgs().size() > 0) {
				imageUrl = normalMsg.getImgs().get(0);
			}
			break;

		case 1:
			CouponsMsgEntity couponsMsg = getCouponsMsg();
			if (couponsMsg != null && !StringUtil.isEmpty(couponsMsg.getImg())) {
				imageUrl = couponsMsg.getImg();
			}
			break;

		case 4:
			EvaluateReceiveMsgEntity evaluateReceiveMsg = getEvaluateReceiveMsg();
			if (evaluateReceiveMsg != null && evaluateReceiveMsg.getImgs() != null
					&& evaluateReceiveMsg.getImgs().size() > 0) {
				imageUrl = evaluateReceiveMsg.getImgs().get(0);
			}
			break;
		case 5:
			EvaluatePublishMsgEntity evaluatePublishMsg = getEvaluatePublishMsg();
			if (evaluatePublishMsg != null && evaluatePublishMsg.getImgs() != null
					&& evaluatePublishMsg.getImgs().size() > 0) {
				imageUrl = evaluatePublishMsg.getImgs().get(0);
			}
			break;

		case 9:
			FollowEstateMsgEntity followEstateMsg = getFollowEstateMsg();
			// Template 9 uses the cover image name instead of an image list, and skips it when
			// StringUtil reports it empty.
			if (followEstateMsg != null && !StringUtil.isEmpty(followEstateMsg.getCoverImageName())) {
				imageUrl = followEstateMsg.getCoverImageName();
			}
			break;

		case 11:
			LiveMsgEntity liveMsg = getLiveMsg();
			if (liveMsg != null && liveMsg.getImgs() != null && liveMsg.getImgs().size() > 0) {
				imageUrl = liveMsg.getImgs().get(0);
			}
			break;
		}
		return imageUrl;
	}

}
