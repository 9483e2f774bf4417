/*
 * Holds the SDK's process-wide state in one lazily created instance that getState returns, plus
 * the helpers that fill it. The caller sets context first, then init validates siteId and
 * sellerId, builds the server URL and device identifiers, and login resolves the user id, opens
 * the per-user database, registers push and saves a JSON snapshot of the identity. Validation
 * results travel through the public is*Valid flags: the check helpers clear them and report codes
 * to the ErrorListener, and init and login turn them into return codes. Server settings are
 * fetched over HTTP by requestServer, parsed into ServerConfig, and cached per site or seller id
 * with a fetch time that getSession checks against a 15-minute window.
 */
package cn.xiaoneng.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.xiaoneng.ui.ChatWindow;
import cn.xiaoneng.listener.ErrorListener;
import cn.xiaoneng.db.StorageHelper;
import cn.xiaoneng.db.StorageManager;
import cn.xiaoneng.store.ConfigLoader;
import cn.xiaoneng.store.MessageStore;
import cn.xiaoneng.util.DeviceUtils;
import cn.xiaoneng.util.HttpRequester;
import cn.xiaoneng.util.Logger;
import cn.xiaoneng.util.PrefsStore;
import cn.xiaoneng.util.ServerInfo;
import cn.xiaoneng.resource.ResourceManager;
import cn.xiaoneng.xpush.PushHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集中保存SDK全局状态的单例
 */
public class ChatManager {
	
	//缓存服务器信息
	private Map<String, ServerConfig> configCache = new HashMap<String, ServerConfig>();
	/**
	 * Nearly all fields are public and mutable, so other classes read and write them directly
	 * through getState().
	 */
	public boolean isDebug = false;
	public boolean isEnabled = true;
	public String siteId = null;
	public String appKey = null;
	public boolean isNetworkOk = true;
	public String flashServerUrl = null;
	public String clientId = null;
	public String pcId = null;
	public String userId = null;
	public String shortId = null;
	public String sUid = null;
	public String userName = null;
	public int userLevel = 0;
	public int networkType = 0;
	public String sdkVersion = null;
	/**
	 * Assigned only by nextTimestamp, as lastSessionTime in decimal; buildUserJson and
	 * buildH5UserJson send it.
	 */
	public String tid = null;//时间戳
	public String customServerUrl = null;//自定义服务器地址
	/**
	 * Holds "0" or "1" from buildRank, which login feeds with the user level.
	 */
	public String hasNewSession = null;//是否创建新会话
	public boolean isSingle = true;
	public boolean isOffline = false;
	public long lastTime = 0;
	private long lastSessionTime = 0;
	private StorageHelper storeConfig = null;//数据库信息
	/**
	 * Replaced by openStore on each call; login writes the basic-info snapshot through it.
	 */
	public MessageStore messageStore = null;
	/**
	 * Assigned from outside; init, login, openStore, getFlashConfig and getSessionList all read
	 * it, so it has to be set before init.
	 */
	public Context context = null;
	private Map<String,ChatWindow> chatWindows = new HashMap<String, ChatWindow>();//聊天窗口缓存
	/**
	 * Filled lazily by getFlashConfig from ConfigLoader on the first call that finds it empty.
	 */
	public Map<String,String> paramMap = new HashMap<String, String>();//本地配置参数
	public ServerConfig serverConfig = null;//服务器信息
	/**
	 * These flags are reset to true at the start of init or login and cleared by the check
	 * helpers; init maps them to 201/202 and login to 401/402/403.
	 */
	public boolean isSiteValid = true;//siteid
	public boolean isSellerValid = true;//settingid
	public boolean isUidValid = true;//uid
	public boolean isTypeValid = true;
	public boolean isLevelValid = true;//userLevel
	/**
	 * nextTimestamp sets this to "1" on its first call and whenever a new day-long period starts;
	 * that method never sets it back to "0".
	 */
	public String hasFlag = "0";
	private ErrorListener listener;//错误监听接口
	public int model = 0;//默认模式
	public int serverType = 0;//指定服务器
	public ServerInfo flashInfo = null;
	public boolean isReady =true ;
	public int sessionCount = 0;
	public int isSingleChat = 0;
	public boolean isLoaded = false;
	public boolean isPending = false;
	public boolean isCustom = false;
	/**
	 * 1000 * 60 * 5 = 300000 ms; pollIntervalCopy takes this value at construction.
	 */
	public long pollInterval = 1000*60*5;//默认5分钟
	public long pollIntervalCopy = pollInterval;
	public boolean isClosed=false;
	Map<String,Integer> typeMap = new HashMap<String, Integer>();
	/**
	 * Five empty slots by default; login in MODE_DEFAULT replaces the whole array with non-empty
	 * varargs, and buildQueryUrl joins only the non-empty entries.
	 */
	public String[] tags={"","","","","",};
	public String userRank = "0";
	public int tagCount = 0;
	public boolean isRunning = false;
	public String userTag = "";
	
	private static ChatManager instance = null;
	/**
	 * Creates the instance on the first call and returns that same one on every later call, so the
	 * this.getState() calls inside login and buildQueryUrl refer to this instance.
	 */
	public static ChatManager getState(){
		if(instance == null){
			instance = new ChatManager();
		}
		return instance;
	}
	
	/**
	 * model values: buildUrl picks the "from" client name and buildListMsgTable the table name
	 * from them.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	/**
	 * serverType values that buildFlashUrl maps to the xn_flashserver_url_* config keys.
	 */
	public static final int SERVER_ONLINE = 0;
	public static final int SERVER_RD = 1;
	public static final int SERVER_TEST = 2;
	
	/**
	 * 86,400,000 ms: the length of the period for which nextTimestamp keeps tid unchanged.
	 */
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
	/**
	 * 900,000 ms: the age limit getSession tests against ServerConfig.fetchTime.
	 */
	private static final long CACHE_MILLIS = 15 * 60 * 1000;
	/**
	 *@desc 初始化接口
	 *@param   siteId 公司id
	 *@param   sellerId 技能组id
	 *@param   model 开发者模式
	 *@param   serverType 服务器环境
	 *@return 错误码:0表示正常，201：siteid为空，202：sellerid为空，203：初始化异常
	 */
	public int init(String siteId, String sellerId, int model, int serverType){
		int result;
		try {
			// Reset first so that a failure from an earlier init does not carry over into this
			// result.
			this.isSiteValid = true;
			this.isSellerValid = true;
			// The boolean results are ignored; failures show only through the flags. The ids are
			// still stored below even when invalid, and the listener used is whatever an earlier
			// login set, so it is null on a first init.
			checkSiteId(siteId);
			checkSellerId(sellerId);
			this.siteId = siteId;
			this.appKey = sellerId;
			this.model = model;
			this.serverType = serverType;
			// The returned URL is not kept here.
			this.buildUrl(siteId);
			this.flashServerUrl = DeviceUtils.getFlashServerUrl(this.context, siteId, this.model);
			this.clientId = DeviceUtils.getClientId(this.context, null);
			this.pcId = this.buildDeviceName();
			this.sdkVersion = SdkInfo.VERSION;
			// Despite its name, getSessionList returns the network type: 1 for WIFI, 2 for MOBILE,
			// 0 otherwise.
			this.networkType = this.getSessionList();
			// The site check wins, so a blank siteId and a blank sellerId together yield 201.
			if(!this.isSiteValid){
				result = 201;
			}else if(!this.isSellerValid){
				result = 202;
			}else{
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 203;
		}
		return result;
	}
	
	/**
	 * 登陆验证
	 * @param uid 用户id
	 * @param nickName 用户昵称
	 * @param userLevel 用户等级
	 * @return 错误码:0表示正常，401：uid检查非法，402：类型异常，403：用户等级超出范围，404：登录异常
	 */
	public int login(String uid, String nickName, int userLevel,ErrorListener listener, String userRank, String... tags){
		int result;
		try {
			//默认类型，校验不成功
			this.isUidValid = true;
			this.isTypeValid = true;
			this.isLevelValid = true;
			//错误回调
			this.listener = listener;
			// The "uidinfo" entry is a JSON object mapping each siteId to "uid@@nickName@@level",
			// e.g. {"kf_1":"u42@@Tom@@2"}.
			PrefsStore receiverSendUid =new PrefsStore(this.context,"xnuidinfo");
			String uidjson=receiverSendUid.getString("uidinfo");
			// A non-blank uid is recorded for the current site, replacing any earlier entry for
			// it.
			if ( uid!=null&&uid.trim().length()!=0) {

				try {
					JSONObject object = null;
					if (uidjson!=null&&uidjson.trim().length()!=0) {
						 object = new JSONObject(uidjson);
					}else{
						 object = new JSONObject();
					}
					
					// Skipped when init has not set siteId, so nothing is recorded then, but the
					// JSON is still written back.
					if (this.siteId!=null) {
						object.put(this.siteId, uid+"@@"+nickName+"@@"+userLevel);
					}
					receiverSendUid.putString("uidinfo", object.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				// Blank or null uid: restore the uid, name and level last recorded for this site;
				// with no entry, uid stays blank and buildUid falls back to clientId.
				try {
					JSONObject object = null;
					if (uidjson!=null&&uidjson.trim().length()!=0) {
						 object = new JSONObject(uidjson);
					}else{
						 object = new JSONObject();
					}
					Iterator<String> iterator = object.keys();
					while(iterator.hasNext()){
						String key = iterator.next();
						if (key!=null&&key.equals(this.siteId)) {
							String string = object.getString(key);
							if(!TextUtils.isEmpty(string)){
								// "u42@@Tom@@2" splits into uid "u42", nickName "Tom" and level 2;
								// a stored string with fewer than three parts throws outside the
								// JSONException handler, so login returns 404.
								uid = string.split("@@")[0];
								nickName = string.split("@@")[1];
								userLevel = Integer.parseInt(string.split("@@")[2]);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			// userTag keeps the raw nickname; userName below gets the cleaned copy.
			this.userTag = nickName;
			// Only MODE_DEFAULT sets userName, userId, shortId, rank and tags; in other modes sUid
			// and the saved snapshot use whatever userId already holds.
			if (this.model == ChatManager.MODE_DEFAULT) {
				if (!TextUtils.isEmpty(userRank)) {
					this.userRank = userRank;
				}
				if ( tags!= null && tags.length!=0) {
					this.tags = tags;
				}
				// Spaces become underscores and the result is cut to 32 characters.
				this.userName = truncateUid(userTag);
				if(!this.isTypeValid){
					return 402;
				}
				// buildUid may clear isUidValid, so the flag is checked only after it.
				this.userId = this.buildUid(siteId, uid, this.clientId);
				if(!this.isUidValid){
					return 401;
				}
				if (uid!=null&&uid.trim().length()!=0) {
					this.shortId = uid;
				}else{
					this.shortId = "";
				}
				
			}
			
			this.sUid = this.extractSuid(this.userId);
			// Uses the level before clamping: 3 gives "1", while 0 or -2 give "0".
			this.hasNewSession = this.buildRank(userLevel);
			
			Logger.info("参数，_suid=" + this.sUid + ",_uid=" + this.userId + ",_shortuid=" + this.shortId);
			//userLevel参数处理
			this.userLevel = this.clampType(userLevel);
			if(!this.isLevelValid){
				result = 403;
			}else{
				// Stores userId in the preferences file named by the xn_spname config entry.
				PrefsStore prefsStore = new PrefsStore(context, this.getFlashConfig().get("xn_spname"));
				prefsStore.putString("uid", this.getState().userId);
				// A null custom id always selects the "listMsg" message table.
				this.openStore(null);
				PushHelper.register(this.context, this.siteId, this.userId, this.flashServerUrl);
				
				// A JSONException is only logged, so a partly filled object is still saved.
				JSONObject object=new JSONObject();
				
					try {
						object.put("siteid", this.getState().siteId);
						object.put("appkey", this.getState().appKey);
						object.put("model", this.getState().model);
						object.put("servertype", this.getState().serverType);
						object.put("uid", this.getState().userId);
						object.put("uname", this.getState().userName);
						object.put("suid", this.getState().sUid);
						object.put("userlevel", this.getState().userLevel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					messageStore.saveBasicInfo(object.toString());
				result = 0;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 404;
		}
		return result;
	}
	
	/**
	 * org.json drops keys whose value is null, so fields not set yet are left out of the string.
	 */
	public String buildUserJson(){
		JSONObject user = new JSONObject();
	    try {
			user.put("clientId", this.clientId);
			user.put("userId", this.userId);
			user.put("userName", this.userName);
			user.put("shortId", this.shortId);
			user.put("tid", this.tid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    return user.toString();
	}
	
	/**
	 * device is fixed at 2, and pcid carries clientId, not the pcId field.
	 */
	public String buildH5UserJson(){
		JSONObject object=new JSONObject();
		try {
			object.put("device",2);
			object.put("pcid",this.clientId);
			object.put("tid",this.tid);
			object.put("uid",this.userId);
			object.put("shortid",this.shortId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info("传给h5的用户信息="+object.toString());
		return object.toString();
	}
	
	/**
	 * Only MODE_ONE with a non-blank custom_id gets a table derived by DeviceUtils.toTableName;
	 * every other case uses "listMsg".
	 */
	public String buildListMsgTable(String custom_id){
		String suffix = "listMsg";
		if(this.model == ChatManager.MODE_DEFAULT){
			suffix = "listMsg";
		}else if(this.model == ChatManager.MODE_ONE){
			if(custom_id != null && custom_id.trim().length() != 0){
				suffix = DeviceUtils.toTableName(custom_id);
			}else{
				suffix = "listMsg";
			}
		}else{
			suffix = "listMsg";
		}
		return suffix;
	}
	
	/**
	 * The name is concatenated into the SQL, so it must already be a valid table identifier.
	 */
	public String createMessageTable(String table){
		return "create table if not exists " + table + "(id integer primary key autoincrement,msgid varchar(50),uid varchar(50),settingid varchar(50),sessionid varchar(50),msgjson varchar(200),msgtime varchar(20))";
	}
	
	public void openStore(String custom_id){
		try {
			String suffix = this.buildListMsgTable(custom_id);
			String cms = this.createMessageTable(suffix);
			String[] tabs = new String[3];
			String[] tabNames = new String[3];
			
			tabs[0] = cms;
			tabs[1] = "create table if not exists chatSessionsInfo(id integer primary key autoincrement,settingid varchar(50),chatinfojson varchar(200))";//chatinfojson表字段
			tabs[2] = "create table if not exists basicInfo(id integer primary key autoincrement,basicinfojson varchar(200))";//basicinfojson表字段
			tabNames[2] = suffix;
			tabNames[1] = "chatSessionsInfo";
			tabNames[0] = "basicInfo";
			// A store from an earlier login means the shared database is open, so it is closed
			// before opening the one for the current userId.
			if(this.messageStore != null){
				StorageManager.getInstance().close();
			}
			// For a database that already exists, the create-if-not-exists statements are also run
			// directly, so any of the three tables it lacks is added.
			if(StorageManager.databaseExists(this.context, this.userId)){
				this.storeConfig = new StorageHelper(this.context, this.userId, 1, tabs, tabNames);
				this.messageStore = new MessageStore(this.storeConfig);
				SQLiteDatabase sqLiteDatabase=StorageManager.getInstance().getDatabase();
				sqLiteDatabase.execSQL("create table if not exists basicInfo(id integer primary key autoincrement,basicinfojson varchar(200))");
				sqLiteDatabase.execSQL("create table if not exists chatSessionsInfo(id integer primary key autoincrement,settingid varchar(50),chatinfojson varchar(200))");
				sqLiteDatabase.execSQL(cms);
			} else {
				this.storeConfig = new StorageHelper(this.context, this.userId, 1, tabs, tabNames);
				this.messageStore = new MessageStore(this.storeConfig);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 检查siteid
	 * @param siteId
	 * @return
	 */
	private boolean checkSiteId(String siteId){
		// init ignores the return value and reads isSiteValid instead.
		boolean res = false;
		if(siteId != null && siteId.trim().length() != 0){
			res = true;
		}else{
			this.isSiteValid = false;
			if(this.listener != null){
				this.listener.onError(201);
			}
		}
		return res;
	}
	/**
	 * 检查sellerId
	 * @return
	 */
	private boolean checkSellerId(String sellerId){
		boolean res = false;
		if(sellerId != null && sellerId.trim().length() != 0){
			res = true;
		}else{
			this.isSellerValid = false;
			if(this.listener != null){
				this.listener.onError(202);
			}
		}
		return res;
	}
	/**
	 * uid和siteid检查 
	 * @param str
	 * @return
	 */
	private Boolean isSafeId(String str){
		// The whole string must consist of letters, digits, '_', '@' or '.'; an empty string
		// matches, and null throws and yields false.
		Boolean res = false;
		try {
			res = str.matches("[a-zA-Z0-9_@.]*");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * userName检查
	 * @param str
	 * @return
	 */
	
	private Boolean isSafeName(String str){
		// Same rule as isSafeId, plus CJK characters U+4E00 to U+9FA5 and whitespace.
		Boolean res = false;
		try {
			res = str.matches("[a-zA-Z0-9_\u4E00-\u9FA5@.\\s]*");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 创建用户id，加上平台标识
	 * @param siteId
	 * @param uid
	 * @param clientId
	 * @return
	 */
	private String buildUid(String siteId, String uid, String clientId){
		try {
			if(uid != null)
				this.isUidValid = isSafeId(uid);
			
			// An invalid uid is dropped, so the id falls back to clientId below.
			if(!this.isUidValid){
				uid=null;
				if(this.listener != null){
					this.listener.onError(401);
				}
			}
			// Example: siteId "kf_1" gives a 14-character prefix, so a uid longer than 46
			// characters is reported as 401 but still used.
			String tempStr = siteId + "_ISME9754_";
			if(uid != null && uid.length() > (60 - tempStr.length())){
				this.isUidValid = false;
				if(this.listener != null){
					this.listener.onError(401);
				}
			}
			//未传userId,采用设备号作为userId
			if(uid == null || uid.trim().length() == 0){
				uid = clientId;
			}
			
			String resultStr = siteId + "_ISME9754_" + uid;
			// The joined id is cut to 60 characters, the same limit as the check above.
			if(resultStr.length() > 60){
				resultStr = resultStr.substring(0, 60);
			}
			return resultStr;
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception a guest id built from two timestamps is used, cut to 60 characters.
			String resultStr = siteId + "_ISME9754_" + "guest" + System.currentTimeMillis() + System.currentTimeMillis();
			if(resultStr.length() > 60){
				resultStr = resultStr.substring(0, 60);
			}
			return resultStr;
		}
	}
	/**
	 * 获取短uid
	 * @param userId
	 * @return
	 */
	private String extractSuid(String userId){
		try {
			if(userId != null && userId.trim().length() != 0){
				// "kf_1_ISME9754_u42" yields "u42"; if the separator is missing or at index 0, the
				// id is returned unchanged.
				int index = userId.indexOf("_ISME9754_");
				if(index > 0){
					userId = userId.substring(index + "_ISME9754_".length());
				}
			}else{
				userId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userId;
	}
	/**
	 * 处理用户名称
	 * @param uName
	 * @return
	 */
	private String truncateUid(String uName){
		String userName = "";
		try {
			if(uName != null && uName.trim().length() != 0){
				// Only the space character is replaced; "Tom Lee" becomes "Tom_Lee", while tabs
				// are left as they are.
				userName = uName.replace(" ", "_");
				if(userName.length() > 32){
					userName = userName.substring(0, 32);
				}
			}else{
				userName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			userName = "";
		}
		return userName;
	}
	/**
	 * userLevel参数处理
	 * @param userLevel
	 * @return
	 */
	private int clampType(int userLevel){
		int level = 0;
		boolean needAlert = false;
		// -3 becomes 0 and 9 becomes 5; either case clears isLevelValid and reports 403.
		if(userLevel < 0){
			userLevel = 0;
			needAlert = true;
		}
		if(userLevel > 5){
			userLevel = 5;
			needAlert = true;
		}
		level = userLevel;
		if(needAlert){
			try {
				this.isLevelValid = false;
				if(this.listener != null){
					this.listener.onError(403);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The level becomes 0 only if the listener call throws.
				level = 0;
			}
		}
		return level;
	}
	/**
	 * 检查是否创建新会话
	 * @param hasNew
	 * @return
	 */
	private String buildRank(int hasNew){
		String result = "";
		try {
			// Also writes the hasNewSession field, so calling this has a side effect even when the
			// result is discarded.
			if(hasNew <=0){
				this.hasNewSession = "0";
			}
			if(hasNew >= 1){
				this.hasNewSession = "1";
			}
			result = this.hasNewSession;
		} catch (Exception e) {
			e.printStackTrace();
			result = "0";
		}
		return result;
	}
	
	public String nextTimestamp(){
		String result = "";
		try {
			long currentTime = System.currentTimeMillis();
			// The first call, or a call more than DAY_MILLIS after the stored time, starts a new
			// period; otherwise tid stays the stored time, so calls within one day share a tid.
			if(lastSessionTime == 0){
				lastSessionTime = currentTime;
				hasFlag = "1";
			}else if(currentTime - lastSessionTime > ChatManager.DAY_MILLIS){
				lastSessionTime = currentTime;
				hasFlag = "1";
			}
			this.tid = String.valueOf(lastSessionTime);
			result = this.tid;
		} catch (Exception e) {
			e.printStackTrace();
			result = String.valueOf(System.currentTimeMillis());
		}
		return result;
	}
	/**
	 * 设备名称
	 * @return
	 */
	private String buildDeviceName(){
		String deviceName = "";
		try {
			// Example: release "9" and model "Pixel 3" give "Android_9_Pixel 3"; the fallback
			// applies only when the result is shorter than 2 characters.
			if(Build.VERSION.RELEASE != null){
				deviceName = "Android_" + Build.VERSION.RELEASE;
			}
			if(Build.MODEL != null){
				deviceName += "_" + Build.MODEL;
			}
			if(deviceName == null || deviceName.length() < 2){
				deviceName = "Android unkonwn device";
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceName = "Android unkonwn device";
		}
		return deviceName;
	}
	/**
	 * 获取网络类型
	 * @return 1：WIFI，2：移动网络，0：其他或断开
	 */
	public int getSessionList(){
		int nType = 0;
		try {
			// A null context or any other failure is caught and gives 0.
			ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				String type = activeNetInfo.getTypeName();
				// Type names compare case-insensitively; other connected types also give 0.
				if (type.equalsIgnoreCase("WIFI")) {
					nType = 1;// WIFI
				} else if (type.equalsIgnoreCase("MOBILE")) {
					nType = 2; // 移动网络
				}
			} else {
				nType = 0;// 网络断开或关闭
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nType;
	}
	/**
	 * 拼接flash服务器地址
	 * @param mContext
	 * @param serverType 服务器类别
	 * @return
	 */
	private String buildFlashUrl(Context mContext, int serverType){
		String url = null;
		try {
			// A custom server URL wins over the config map, and the path is appended directly, so
			// it needs a trailing '/'.
			if(this.customServerUrl != null && this.customServerUrl.trim().length() != 0){
				url = this.customServerUrl.trim() + "func/getflashserver.php";
			}else{
				Map<String,String> fServer = this.getFlashConfig();
				if(fServer == null)
					return url;
				if(serverType == ChatManager.SERVER_ONLINE){
					url = fServer.get("xn_flashserver_url_online");
				}else if(serverType == ChatManager.SERVER_RD){
					url = fServer.get("xn_flashserver_url_rd");
				}else if(serverType == ChatManager.SERVER_TEST){
					url = fServer.get("xn_flashserver_url_test");
				}
				// An unknown serverType leaves url null; trim then throws, is caught, and null is
				// returned.
				url = url.trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	/**
	 * 拼接flash服务器请求地址
	 * @param siteId
	 * @return
	 */
	public String buildUrl(String siteId){
		String url = null;
		try {
			String clients = null;
			// MODE_TWO leaves clients null, so the query then reads "from=null".
			if(this.model == ChatManager.MODE_DEFAULT){
				clients = "AndroidSDK";
			}
			if(this.model == ChatManager.MODE_ONE){
				clients = "AndroidAPP";
			}
			String basicFlashServerUrl = this.buildFlashUrl(this.context, this.serverType);
			// With no base URL the method returns null rather than a partial query.
			if(basicFlashServerUrl != null){
				url = basicFlashServerUrl + "?siteid="+siteId+"&from="+clients+"&version="+this.sdkVersion+"&appkey="+this.appKey;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public ServerConfig getSession(String lastSellerId){
		ServerConfig result = null;
		try {
			// A blank id falls back to siteId.
			if(lastSellerId == null || lastSellerId.trim().length() == 0){
				lastSellerId = this.siteId;
			}
			result = this.configCache.get(lastSellerId);
			long currentTime = System.currentTimeMillis();
			// The cached entry is returned whatever its age; the age and t2dStatus test only
			// decides whether the same entry is put back.
			if(result != null && result.t2dStatus != null && result.fetchTime > 0 && currentTime - result.fetchTime < ChatManager.CACHE_MILLIS){
				this.configCache.put(lastSellerId, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public ServerConfig requestServer(String siteIdOrSellerId, String flashUrl){
		ServerConfig fsInfo = null;
		try {
			Map<String, String> result = null;
			if(flashUrl != null && flashUrl.trim().length() != 0){
				Logger.debug("打开聊窗，请求服务器地址！urlStr2222="+flashUrl.toString());
				// URLs shorter than 80 characters return null without a request.
				if(flashUrl.toString().length()<80){
					return fsInfo;
				}
				result = HttpRequester.request("flashserver", flashUrl, null);
				if(result!=null&&result.toString().length()!=0){
					// After a non-empty reply, the URL and the fetch time are remembered in the
					// "getflashserver" preferences, keyed with the id as suffix.
					PrefsStore fsStore = new PrefsStore(this.context, "getflashserver");
					fsStore.putString("flashserverurl"+siteIdOrSellerId,flashUrl);
					Long long1 = System.currentTimeMillis();
					fsStore.putString("flashservertime"+siteIdOrSellerId,String.valueOf(long1));
				}
			}
			ServerConfig config = this.parseServerConfig(result);
			// With no request made, result is null and this line throws, so the method returns
			// null and caches nothing.
			result.put("siteidOrSellerid", siteIdOrSellerId);
			ResourceManager.save(context, result);
			this.serverConfig = config;
			// Sets fetchTime, which the cache check below and getSession depend on.
			config.markFetched();
			if(config != null && config.fetchTime > 0){
				this.configCache.put(siteIdOrSellerId, config);
			}
			fsInfo = config;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fsInfo;
	}
	
	/**
	 * Same fetch and parse as requestServer, but without the length check, preferences,
	 * ResourceManager or cache.
	 */
	public ServerConfig requestFlashServer(String siteIdOrSellerId, String flashUrl){
		ServerConfig fsInfo = null;
		try {
			Map<String, String> result = null;
			if(flashUrl != null && flashUrl.trim().length() != 0){
				result = HttpRequester.request("flashserver", flashUrl, null);
			}
			fsInfo = this.parseServerConfig(result);
			this.serverConfig = fsInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fsInfo;
	}
	/**
	 * A null map throws on the first lookup; the error is logged and an empty config is returned,
	 * with isNetworkOk left unchanged.
	 */
	private ServerConfig parseServerConfig(Map<String, String> res){
		ServerConfig fsInfo = new ServerConfig();
		try {
			fsInfo.result = this.parseLevel(res.get("result"));
			fsInfo.t2dStatus = res.get("t2dstatus");
			fsInfo.tchatGoUrl = res.get("tchatgourl");
			fsInfo.fileServer = res.get("fileserver");
			fsInfo.manageServer = res.get("manageserver");
			fsInfo.trailServer = res.get("trailserver");
			// The MQTT entries keep only the part that starts with "tcp".
			fsInfo.imMqttServer = this.extractField(res.get("immqttserver"), "tcp");
			fsInfo.t2dMqttServer = this.extractField(res.get("t2dmqttserver"), "tcp");
			fsInfo.tchatMqttServer = this.extractField(res.get("tchatmqttserver"), "tcp");
			fsInfo.imServer2 = res.get("imserver2");
			fsInfo.t2dServer2 = res.get("t2dserver2");
			fsInfo.tchatServer2 = res.get("tchatserver2");
			fsInfo.agentServer = res.get("agentserver");
			fsInfo.history = res.get("history");
			fsInfo.coopUrl = res.get("coopurl");
			fsInfo.queryUrl = res.get("queryurl");
			fsInfo.apiServer = res.get("apiserver");
			// isNetworkOk is true only when the result code is 0 or 1.
			this.isNetworkOk = this.isValidType(fsInfo.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fsInfo;
	}
	private String extractField(String content, String key){
		String value = null;
		try {
			if(content != null && content.trim().length() != 0){
				int index = content.indexOf(key);
				if(index >= 0){
					content = content.substring(index);
					index = content.indexOf(";");
					if(index < 0){
						value = content;
					}else if(index > 0){
						value = content.substring(0, index);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	private int parseLevel(String zoneInfo){
		// A blank or non-numeric value leaves the default 1, which isValidType accepts.
		int level = 1;
		try {
			if(zoneInfo != null && zoneInfo.trim().length() != 0){
				level = Integer.parseInt(zoneInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}
	
	private boolean isValidType(int level){
		return level == 1 || level == 0;
	}
	/**
	 * 拼装发送询问咨询数据请求地址
	 * @param url
	 * @param settingId
	 * @param uids
	 * @return
	 */
	public String buildQueryUrl(String url, String settingId, String uids){
		String urlStr = null;
		try {
			// A blank settingId gives null; blank uids default to settingId.
			if(settingId != null && settingId.trim().length() != 0){
				if(uids == null || uids.trim().length() == 0){
					uids = settingId;
				}
		        String str = "";
		        // Joins non-empty tags with commas, e.g. {"a","","b","",""} gives "a,b".
		        for (int i = 0; i < this.tags.length; i++) {
		        	if(!TextUtils.isEmpty(this.tags[i])) {
		                str += this.tags[i] + ",";
		            }
				}
		        if(!TextUtils.isEmpty(str)) {
		            str = str.substring(0, str.length() - 1);
		        }

				urlStr = url + "?query=requestchat&siteid="+this.getState().siteId+"&settingid="+settingId+"&uids="+uids+"&uid="+this.getState().userId+"&userlevel="+this.getState().userLevel+"&usertag="+str+"&userrank="+this.getState().userRank+"&issingle=" + this.isSingleChat + "&cid="+this.getState().clientId+"&type="+this.getState().userLevel+"&ts="+new Date().getTime()+"&from="+"AndroidSDK"+"&version="+SdkInfo.VERSION;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlStr;
	}
	
	public Map<String,String> getFlashConfig(){
		Map<String,String> configInfo = null;
		try {
			// The loaded map is kept in paramMap; an empty map triggers a reload, and with no
			// context the method returns null.
			if(paramMap != null && paramMap.size() > 0){
				configInfo = this.paramMap;
			}else{
				if(this.context != null){
					paramMap = ConfigLoader.load(context);
					configInfo = paramMap;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configInfo;
	}
	
	/**
	 * Despite its name, this only looks up the window cached under userTag; a blank key returns
	 * null.
	 */
	public ChatWindow setUserTag(String userTag){
		ChatWindow chatwindow = null;
		if(userTag != null && userTag.trim().length() != 0){
			chatwindow = chatWindows.get(userTag);
		}
		return chatwindow;
	}
	
	/**
	 * Blank keys and null windows are ignored; an existing key is overwritten.
	 */
	public void putChatInfo(String userTag, ChatWindow window){
		if(userTag != null && userTag.trim().length() != 0){
			if(window != null){
				chatWindows.put(userTag, window);
			}
		}
	}
}
