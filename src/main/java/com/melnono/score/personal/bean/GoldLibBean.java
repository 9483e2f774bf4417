/*
 * Holds the total gold and a list of tasks, each task being a pair of strings read through getKey
 * and getValue.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金币总数和任务列表
 */
public class GoldLibBean implements Serializable {
    /**
     * Defaults to 0 when never set.
     */
    private int totalGold;
    private List<TaskListBean> taskList;

    public int getTotalGold() {
        return totalGold;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public static class TaskListBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
