// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.resource.ResourceConfig, cache folders and display settings of the chat UI.
package cn.xiaoneng.resource;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面用到的缓存目录和显示设置
 */
public class ResourceConfig {
    private static Map<String, Object> dirs = new HashMap<>();
    public static String settingId = null;
    public static int model = 0;

    /**
     * 图片、缩略图、语音、文件缓存目录，放在应用的 files/xiaoneng 下
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        String root = new File(context.getFilesDir(), "xiaoneng").getAbsolutePath();
        dirs.put("xn_pic_dir", root + "/pic");
        dirs.put("xn_pic_thumb_dir", root + "/picthumb");
        dirs.put("xn_audio_dir", root + "/audio");
        dirs.put("xn_file_dir", root + "/file");
    }

    public static void initChatResources(Context context, boolean reload, String settingId, String extra, int model) {
        if (reload || dirs.isEmpty()) {
            init(context);
        }
        ResourceConfig.settingId = settingId;
        ResourceConfig.model = model;
    }

    public static Map<String, Object> getDirs() {
        return dirs;
    }

    public static void setHeadIconCircle(Context context, boolean circle) {
    }
}
