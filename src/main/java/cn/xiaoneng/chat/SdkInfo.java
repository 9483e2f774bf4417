package cn.xiaoneng.chat;

/**
 * sdk版本描述
 *
 */
public class SdkInfo {
	//开发者 SDK版本号
		public static final String VERSION = "2.6.2";
}
