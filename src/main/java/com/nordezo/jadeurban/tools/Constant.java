/*
 * Holds app-wide constants: request, result and message codes, key strings for stored or passed
 * values, order status and statistic type codes, message type strings, broadcast actions and image
 * limits. Most are final and are inlined where used; a few static fields are not final, so they
 * can be reassigned at runtime and every reader sees the latest value.
 */
package com.nordezo.jadeurban.tools;

public class Constant {
	/**
	 * Not final, so its value can be replaced at runtime before it is read.
	 */
	public static String EXPRESS100 = "YOUR_EXPRESS100_KEY";
	/**
	 * Codes 17 to 23 differ from one another, so a switch on a request or message code can tell
	 * these apart.
	 */
	public final static int SELECT_MAIN_LIST = 17;
	public final static int SELECT_MAIN_FRIEND = 18;
	public final static int SELECT_MAIN_UPLOAD_BABY = 19;
	public static final int SEACH_DOWN = 20;
	public static final int LOAD_SUCCESS = 21;
	public static final int CATS_CLASS_PRICE = 22;
	/**是否已入驻*/
	public static final int IS_SHOP = 23;
	/**
	 * Bounds for image compression: 1080 wide by 1920 high, a portrait 9:16 frame.
	 */
	public final static int COMPRESS_IMG_WIDTH = 1080;
	public final static int COMPRESS_IMG_HEIGTH = 1920;
	public static final int CLOSE_MAIN_LIST = 33;
	/**选择银型行返回码*/
	public static final int REQUEST_CODE_SELECT_BANK = 36;	
	public static final int CHANGE_POINT = 3;
	public final static int RESULT_CODE_SETTING=10;
	public final static int REQUEST_CODE_PAY_SUCCESS=100;
	
	public final static int REQUEST_CODE_VIDEO=101;
	/**
	 * Integer message categories 1 to 3, each distinct.
	 */
	public final static int MESSAGE_TYPE_SEND_OUT=3;
	public final static int MESSAGE_TYPE_FRIENDS=2;
	public final static int MESSAGE_TYPE_USER=1;
	/**
	 * The three type strings differ, so an equals() test against them matches at most one.
	 */
	public final static String MESSAGE_TYPE_IMAGE="RC:ImgMsg";
	public final static String MESSAGE_TYPE_VECORD="RC:VcMsg";
	public final static String MESSAGE_TYPE_TEXT="RC:TxtMsg";
	public static final String EXTRA_RESULT = "select_result";
	/**
	 * Two-way direction flag: 0 for down, 1 for up.
	 */
	public static final int DROP_DOWN = 0;
	public static final int DROP_UP = 1;
	/**
	 * Length limits that are not final, so changing them at runtime affects every later check.
	 */
	public static int GOODS_TITLE_LENGTH = 30;
	public static int USER_NAME_LENGTH = 7;
	public static final String KEY_EXIT_APP = "exitApp";
	public final static String TAG = "lanyeTAG";
	public static final String KEY_LOGIN_TOKEN_ERROR = "token_error";
	public static final String PROGECT_FILE_NAME = "JadeUrban";
	/**
	 * Begins and ends with a slash, so root + PHOTO_PATH + fileName gives a path with single
	 * separators.
	 */
	public static final String PHOTO_PATH = "/JadeUrban/photos/";
	public static final String APP_TOKEN = "DEMO_TOKEN";
	public static final String APP_USER_ID = "DEMO_USERID";
	public static final String APP_USER_NAME = "DEMO_USER_NAME";
	public static final String APP_USER_PORTRAIT = "DEMO_USER_PORTRAIT";
	public static final String SP_KEY_PHONE = "phone";
	public static final String SP_KEY_PASSWORD = "password";
	// 三种未完成状态
	/**待付款*/
	public static final int ORDER_TYPE_WAITPAY = 0;
	/**待发货*/
	public static final int ORDER_TYPE_WAIT_SEND_OUT = 1;
	/**待收货*/
	public static final int ORDER_TYPE_WAIT_SIGE_FOR = 2;
	/**待自提*/
	public static final int ORDER_TYPE_STORE_SIGE_FOR = 2;  
	/** 已完成*/
	public static final int ORDER_TYPE_STORE_FINISH = 3;
	/**退款/售后*/
	public static final int ORDER_TYPE_AFTER_SERVICE = 3;
	public static final int ORDER_TYPE_GO_SEND_OUT = 1;
	
	
	/**
	 * Type selectors 0 to 3, each distinct, so a switch can separate them.
	 */
	public static final int TYPE_QUANTITY = 0;
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_VISIT_NUM = 2;
	public static final int TYPE_COOLECT = 3;
	
	
	/**
	 * String keys shared by the writer and the reader of a value; both sides must use the same
	 * constant for the value to be found.
	 */
	public static final String KEY_MESSAGE_CONTENT = "message_content";
	public static final String KEY_SHOP_ID = "shopId";
	public static final String KEY_SHOP_NAME = "shopName";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_HELP_TITLE = "helpTitle";
	public static final String KEY_HELP_CONTEXT = "helpUrl";
	public static final String KEY_CASH_DEPOSIT_MONEY = "depositMoney";
	public static final String KEY_CASH_DEPOSIT_LEVEL = "cash_deposit_level";
	public static final String KEY_ORDER_NUM = "order_num";
	public static final String KEY_VIDEO_PATH="video_path";
	public static final String KEY_COUNT = "item_count";
	public static final String KEY_GOODSID = "goodsId";
	public static final String KEY_SHOP_ICO = "shopIco";
	public static final String KEY_PHONE_NUMBER = "phoneNumber";
	public static final String KEY_SELECT_BANK = "select_bank";
	/**
	 * Holds the same string as KEY_GOODSID, so a value stored under either key is read back under
	 * the other.
	 */
	public static final String KEY_GOODS_ID = "goodsId";
	public static final String KEY_ARTICLE = "article";
	/**
	 * Not final; any code may change it, and later readers see the new value.
	 */
	public static int MESSAGE_ID = 1008611;
	public static final String KEY_GOODS_LIST = "goodsList";
	public static final String KEY_ORDER_SN = "orderSn";
	public static final String KEY_EXPRESS_NAME="expressName";
	public static final String KEY_EXPRESS_SN="expressSN";
	public static final String KEY_SHOP_SN="shopSn";
	public static final String KEY_IS_RESALE="isResale";
	public static final String KEY_GOODS_INFO="goodsInfo";
	public static final String KET_SHOP_STYLE="shopStyle";
	public static final String KEY_LIST_STYLE="listStyle";
	/**当前选择的模板的id*/
	public static final String CURRENT_TEMPLATE_ID="current_template_id";
	public static final String KET_QR_CODE="store_qr_code";
	public static final String ADDRESS_MANAGE_KEY="AddressBean";
	/**发送服务商部到达广校按钮的广播的ACTION*/
	public static final String RECEIVER_ACTION_MESSAGE="com.nordezo.jadeurban.message";
	/**退出应用的广播*/
	public static final String RECEIVER_ACTION_EXITACTION="action.app.exit";
	
	public static final String ORDER_TYPE_KEY= "order_type";
	public static final String KEY_ORDER_CARTID="cartid";
	
	
	public static final int NEAR_LIST = 273;
	
	public static final int IMGE_MAX = 12;
	
	public static final int SEACH_LIST = 546;

	/**
	 * Distinct codes, 85 and 68, so the two outcomes can be told apart.
	 */
	public static final int REQUEST_IGNORE = 85;
	public static final int REQUEST_AGREE = 68;
	public static final String DEFAULT = "default";
	/**
	 * 10086 and 10001 differ from each other and from every other int code in this class.
	 */
	public static final int REQUEST_CODE_PHONE = 10086;
	public static final int REQUEST_CODE_FENG_MIAN_PHONE = 10001;
	
}
