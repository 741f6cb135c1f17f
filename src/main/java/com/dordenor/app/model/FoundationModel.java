/*
 * Models the fund data: two page URLs, the fund's amounts, its request id and a list of tasks,
 * each task listing its steps. The three levels (FoundationModel, Progress, Item) are plain
 * holders with getters and setters; none computes totals or reads another level, so any summing or
 * progress count is done by the caller.
 */
package com.dordenor.app.model;

import java.util.List;

/**
 * The user's fund: pages that explain it, amounts collected and possible, and the task progress.
 * A requestID above 0 means the user has joined.
 */
public class FoundationModel {
    /**
     * Kept as given, with no check for presence or form.
     */
    private String IntroducePageUrl;
    private String RulePageUrl;
    /**
     * Plain ints with no range checks; the class does not relate TotalAmount to MaxAmount or to
     * the per-task amounts in ProgressList.
     */
    private int TotalAmount;
    private int MaxAmount;
    /**
     * Reads 0 until set, so by the rule above a freshly built instance reads as not joined.
     */
    private int RequestID;
    private List<Progress> ProgressList;

    public String getIntroducePageUrl() {
        return IntroducePageUrl;
    }

    public void setIntroducePageUrl(String introducePageUrl) {
        IntroducePageUrl = introducePageUrl;
    }

    public String getRulePageUrl() {
        return RulePageUrl;
    }

    public void setRulePageUrl(String rulePageUrl) {
        RulePageUrl = rulePageUrl;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        MaxAmount = maxAmount;
    }

    public int getRequestID() {
        return RequestID;
    }

    public void setRequestID(int requestID) {
        RequestID = requestID;
    }

    public List<Progress> getProgressList() {
        return ProgressList;
    }

    public void setProgressList(List<Progress> progressList) {
        ProgressList = progressList;
    }

    /**
     * One task of the fund; Items are its steps, a step with a ProgressID above 0 is done.
     */
    public static class Progress {
        /**
         * Carries its own TotalAmount and MaxAmount pair, separate fields from those of the outer
         * class and set on their own.
         */
        private String TaskName;
        private int TaskType;
        private int TotalAmount;
        private int MaxAmount;
        private List<Item> Items;

        public String getTaskName() {
            return TaskName;
        }

        public void setTaskName(String taskName) {
            TaskName = taskName;
        }

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int taskType) {
            TaskType = taskType;
        }

        public int getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            TotalAmount = totalAmount;
        }

        public int getMaxAmount() {
            return MaxAmount;
        }

        public void setMaxAmount(int maxAmount) {
            MaxAmount = maxAmount;
        }

        public List<Item> getItems() {
            return Items;
        }

        public void setItems(List<Item> items) {
            Items = items;
        }

        /**
         * One step of a task; for example a task with three Items whose ProgressIDs are 5, 0 and 7
         * has two done steps by the rule above.
         */
        public static class Item {
            private int ProgressID;
            private int UnitAmount;

            public int getProgressID() {
                return ProgressID;
            }

            public void setProgressID(int progressID) {
                ProgressID = progressID;
            }

            public int getUnitAmount() {
                return UnitAmount;
            }

            public void setUnitAmount(int unitAmount) {
                UnitAmount = unitAmount;
            }
        }
    }
}
