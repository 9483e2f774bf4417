// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.chat.ServerConfig, server addresses from the flash server's reply, as ChatManager parses them.
package cn.xiaoneng.chat;

/**
 * flash 服务器返回的各服务器地址
 */
public class ServerConfig {
    public int result;
    public String t2dStatus;
    public String tchatGoUrl;
    public String fileServer;
    public String manageServer;
    public String trailServer;
    public String imMqttServer;
    public String t2dMqttServer;
    public String tchatMqttServer;
    public String imServer2;
    public String t2dServer2;
    public String tchatServer2;
    public String agentServer;
    public String history;
    public String coopUrl;
    public String queryUrl;
    public String apiServer;
    //取得地址的时间，0 表示未取得
    public long fetchTime = 0;

    public void markFetched() {
        fetchTime = System.currentTimeMillis();
    }
}
