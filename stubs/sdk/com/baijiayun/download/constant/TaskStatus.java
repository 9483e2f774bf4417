// Stand-in for the Baijiayun download SDK (com.baijiayun.download, not served): a task's state.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error, Cancel
}
