/*
 * Pairs a list of estate records with one message text. Both are stored and returned exactly as
 * given, with no copying and no null checks.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class BatchFollowMsgEntity implements Serializable {
    private List<EstatesEntity> UserList;
    //消息
    private String Content;

    public List<EstatesEntity> getUserList() {
        return UserList;
    }

    public void setUserList(List<EstatesEntity> userList) {
        UserList = userList;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }


}
