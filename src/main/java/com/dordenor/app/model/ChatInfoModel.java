/*
 * Models a page of chat conversations: listInfo holds the list metadata and itemList the
 * conversations. Each conversation is a ChatInfo, which in turn holds its MessageItem entries and
 * a consultant. Data passes down through plain getters and setters, with no logic between the
 * levels. Both nested types are inner classes, not static ones, so each ChatInfo is tied to an
 * enclosing ChatInfoModel and each MessageItem to an enclosing ChatInfo.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class ChatInfoModel implements Serializable {

    private ListInfoModel listInfo;
    /**
     * Neither list is initialized here, so getItemList and ChatInfo.getItems return null until a
     * setter runs, and callers must check before iterating.
     */
    private List<ChatInfo> itemList;

    /**
     * Because this class is not static, creating one directly needs an outer instance, as in
     * model.new ChatInfo(). Java serialization of a ChatInfo also writes out the ChatInfoModel it
     * holds a hidden reference to.
     */
    public class ChatInfo implements Serializable {
        private int messageID;
        private int userID;
        /**
         * Status, issuer type and conversation type are raw integer codes; this class defines no
         * constants for them and does no range checks, so an unset one reads as 0.
         */
        private int status;
        private int issueUserType;
        private int analyserID;
        private String analyserDisplayName;
        private String selfInstruction;
        private String salesBranchNumber;
        private int conversationType;
        private String lastEditDate;
        private String avatarsUrlPath;
        private String analyserAvatarsUrlPath;
        /**
         * Message items belong to this conversation; each carries its own messageID and
         * lastEditDate, separate from the conversation-level fields of the same names.
         */
        private List<MessageItem> items;
        /**
         * The field name is capitalized, but the accessor pair is the usual getConsultant and
         * setConsultant, so bean-based mapping sees the property as consultant.
         */
        private ConsultantItemModel Consultant;

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public int getMessageID() {
            return messageID;
        }

        public void setMessageID(int messageID) {
            this.messageID = messageID;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIssueUserType() {
            return issueUserType;
        }

        public void setIssueUserType(int issueUserType) {
            this.issueUserType = issueUserType;
        }

        public int getAnalyserID() {
            return analyserID;
        }

        public void setAnalyserID(int analyserID) {
            this.analyserID = analyserID;
        }

        public String getAnalyserDisplayName() {
            return analyserDisplayName;
        }

        public void setAnalyserDisplayName(String analyserDisplayName) {
            this.analyserDisplayName = analyserDisplayName;
        }

        public String getSelfInstruction() {
            return selfInstruction;
        }

        public void setSelfInstruction(String selfInstruction) {
            this.selfInstruction = selfInstruction;
        }

        public String getSalesBranchNumber() {
            return salesBranchNumber;
        }

        public void setSalesBranchNumber(String salesBranchNumber) {
            this.salesBranchNumber = salesBranchNumber;
        }

        public int getConversationType() {
            return conversationType;
        }

        public void setConversationType(int conversationType) {
            this.conversationType = conversationType;
        }

        public String getLastEditDate() {
            return lastEditDate;
        }

        public void setLastEditDate(String lastEditDate) {
            this.lastEditDate = lastEditDate;
        }

        public String getAvatarsUrlPath() {
            return avatarsUrlPath;
        }

        public void setAvatarsUrlPath(String avatarsUrlPath) {
            this.avatarsUrlPath = avatarsUrlPath;
        }

        public List<MessageItem> getItems() {
            return items;
        }

        public void setItems(List<MessageItem> items) {
            this.items = items;
        }

        public String getAnalyserAvatarsUrlPath() {
            return analyserAvatarsUrlPath;
        }

        public void setAnalyserAvatarsUrlPath(String analyserAvatarsUrlPath) {
            this.analyserAvatarsUrlPath = analyserAvatarsUrlPath;
        }

        public ConsultantItemModel getConsultant() {
            return Consultant;
        }

        public void setConsultant(ConsultantItemModel consultant) {
            Consultant = consultant;
        }

        /**
         * As an inner class of ChatInfo, a MessageItem can only be created from a ChatInfo
         * instance, as in chat.new MessageItem(), and serializing it also serializes that
         * ChatInfo.
         */
        public class MessageItem implements Serializable {
            private int messageID;
            private String subject;
            private String summary;
            private String linkPath;
            private String lastEditDate;
            /**
             * Link and image paths are stored as plain strings; no URL building or validation
             * happens here.
             */
            private String imageUrlPath;

            public int getMessageID() {
                return messageID;
            }

            public void setMessageID(int messageID) {
                this.messageID = messageID;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getLinkPath() {
                return linkPath;
            }

            public void setLinkPath(String linkPath) {
                this.linkPath = linkPath;
            }

            public String getLastEditDate() {
                return lastEditDate;
            }

            public void setLastEditDate(String lastEditDate) {
                this.lastEditDate = lastEditDate;
            }

            public String getImageUrlPath() {
                return imageUrlPath;
            }

            public void setImageUrlPath(String imageUrlPath) {
                this.imageUrlPath = imageUrlPath;
            }
        }

    }

    public List<ChatInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ChatInfo> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }

}
