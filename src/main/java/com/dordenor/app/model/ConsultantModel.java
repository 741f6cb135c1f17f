/*
 * Pairs a ConsultantItemModel with a count of unread messages.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * The user's consultant and the count of unread messages.
 */
@SuppressWarnings("serial")
public class ConsultantModel implements Serializable {
    /**
     * Null until set, and NewMessageCount reads 0 until set, so a fresh instance holds no
     * consultant and a count of 0.
     */
    private ConsultantItemModel Consultant;
    private int NewMessageCount;

    public ConsultantItemModel getConsultant() {
        return Consultant;
    }

    public void setConsultant(ConsultantItemModel consultant) {
        Consultant = consultant;
    }

    public int getNewMessageCount() {
        return NewMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        NewMessageCount = newMessageCount;
    }
}
