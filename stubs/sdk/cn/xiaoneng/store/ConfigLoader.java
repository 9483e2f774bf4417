// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.store.ConfigLoader, local configuration (prefs name, flash server addresses; score.server points them at this machine).
package cn.xiaoneng.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 的本地配置；设置了 score.server 时 flash 服务器都指向它
 */
public class ConfigLoader {

    public static Map<String, String> load(Context context) {
        String server = System.getProperty("score.server");
        Map<String, String> config = new HashMap<String, String>();
        config.put("xn_spname", "xnsdkconfig");
        config.put("xn_flashserver_url_online", (server != null ? server : "http://www.sdkvendor.example") + "/func/getflashserver.php");
        config.put("xn_flashserver_url_rd", (server != null ? server : "http://rd.sdkvendor.example") + "/func/getflashserver.php");
        config.put("xn_flashserver_url_test", (server != null ? server : "http://test.sdkvendor.example") + "/func/getflashserver.php");
        return config;
    }
}
