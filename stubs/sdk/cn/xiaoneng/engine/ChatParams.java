// Stand-in for the chat SDK's open-chat parameters (cn.xiaoneng.engine.ChatParams, not served):
// the fields that ChatSdk sets and reads.
package cn.xiaoneng.engine;

public class ChatParams {
    public String destId;
    public String destName;
    public String activityClassName;
    public String host;
    public String erpParam;
    public int openMode;
    public String title;
    public String ref;
    public ItemInfo itemInfo = new ItemInfo();

    public static class ItemInfo {
        public String itemId;
        public int showItem;
        public int itemShowMode;
        public int itemDetailMode;
        public String itemParam;
    }
}
