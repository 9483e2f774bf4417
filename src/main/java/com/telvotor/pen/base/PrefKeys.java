/*
 * Holds the key names under which values are stored in SharedPrefsUtils' preferences file.
 * DisplayUtils reads and writes DISPLAY_WIDTH and HEIGHT to cache the screen size.
 */
package com.telvotor.pen.base;

/**
 * SharedPreferences KEY
 */
public class PrefKeys {

	/**
	 * The string values are what gets persisted, so changing one makes data saved under the old
	 * value unreachable. All values here differ, and a new key must not reuse one, or the two
	 * would overwrite each other.
	 */
	public static final String READ_FONT_SIZE = "read_font_size";
	
	public static final String USER_INFO="userInfo";
	public static final String IS_SAVE="issave";
	public static final String PHONE = "phone";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String LOGIN = "login";
	public static final String SHAKE_BOOL = "shakeBool";
	public static final String BUY_CART = "BuyCart";
	public static final String MAIN_USERNAME = "mainusername";
	public static final String MAIN_PASSWORD = "mainpassword";

	public static final String FIRST = "first";
	
	public static final String RESH_FETCH_TIME = "reshfetime";

	public static final String DISPLAY_WIDTH = "displaywidth";
	/**
	 * Stored under the exact string "hight", so heights cached earlier are found only under that
	 * string.
	 */
	public static final String HEIGHT = "hight";
	public static final String SEARCH_STR = "search_str";
    public static final String MISC_KEY = "sdjfhsdj";
	
	public static final String ORDER_ENTITY="OrderEntity";
	public static final String LAST_CODE = "lastcode";
	public static final String LOCATION_DATA = "locationdata";
	public static final String ORDER_FAIL="orderfail";
	public static final String FIRST_INTO="FirstInto";
	public static final String FROM_PRODUCT_ORDER_DETAIL="fromeProductordetail";
	
	public static final String READ_MODEL = "read_model";

	/**
	 * These three are not final, so an assignment anywhere changes the key that every later read
	 * and write uses.
	 */
	public static String FROM_TRAVEL = "FromTravel";
	public static String MOVEMENT_ID = "movementId";	   						
	public static String ERROR_LOG = "errorlog";	   						
	
	
}
