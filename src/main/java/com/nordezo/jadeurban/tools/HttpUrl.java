/*
 * Holds the fixed addresses the app calls on its shop server. All but the last two are built by
 * appending a path under index.php to server_head. Because server_head is a final String set from
 * a literal, each concatenation with another literal is a compile-time constant that Java inlines
 * into the classes that read it. Changing the host therefore means recompiling every such class,
 * not just this one. The constants fall into account, wallet, order, shop, friend, goods, cart and
 * address groups. The class has no state and no methods.
 */
package com.nordezo.jadeurban.tools;

public class HttpUrl {
    /**
     * Every path below starts without a leading slash, so this base must keep its trailing slash.
     * ShareTools also puts it in front of relative image paths and uses it as the fallback share
     * link, so changing it moves those too.
     */
    public static final String server_head = "http://shop.example/";

    /**
     * Account calls for login, registration, verification codes, password changes, profile and
     * feedback all go through the users controller.
     */
    public static final String USER_LOGIN = server_head + "index.php/Api/users/login";// 用户登录
    public static final String Get_AUTH_CODE = server_head + "index.php/Api/users/getRegPhoneVerifyCode";// 注册获取验证码
    public static final String USER_REGIST = server_head + "index.php/Api/users/regist";
    /**
     * Path segments are spelled with mixed case (users, Users, api, Api), and the server receives
     * them exactly as written, so keep each spelling when editing or copying a constant.
     */
    public static final String USER_STORE_TYPE = server_head + "index.php/Api/Users/checkShopStauts";// 查看用户店铺状态
    public static final String USER_BURSE = server_head + "index.php/Api/users/userBurse";// 我的钱包
    public static final String USER_ADD_BANK = server_head + "index.php/Api/users/userBankcard";// 添加银行卡
    public static final String PROVINCE_LIST = server_head + "index.php/Api/Public/getAreas";// 获取地区列表
    /**
     * Unlike PROVINCE_LIST, this ends in "parentId=" joined with an ampersand, so the caller
     * concatenates the parent area id straight onto the string; for example CITY + 12 gives
     * ".../getAreas&parentId=12".
     */
    public static final String CITY = server_head + "index.php/Api/Public/getAreas&parentId=";//获取市列表
    public static final String BANK_LIST = server_head + "index.php/Api/users/bankList";// 银行列表
    public static final String BANK_CARD_LIST = server_head + "index.php/Api/users/bankcardList";// 银行卡列表
    public static final String DEL_BANK_CARD = server_head + "index.php/Api/users/delBankcard";// 删除银行卡
    public static final String CAN_TAKE_CASH = server_head + "index.php/Api/Users/canTakeCash";// 是否可以提现
    public static final String TAKE_CASH = server_head + "index.php/Api/Users/takeCash";// 提现
    public static final String USER_MODIFY_PW = server_head + "index.php/Api/users/modifyPassword";// 修改密码
    public static final String USER_FIND_PW = server_head + "index.php/Api/users/rePwd";// 找回密码
    public static final String USER_FIND_PW_CODE = server_head + "index.php/Api/users/getPwdPhoneVerifyCode";// 找回密码获取验证码
    public static final String FEED_BACK = server_head + "index.php/Api/Users/feedback";// 用户反馈
    public static final String LOG_BALANCE_LIST = server_head + "index.php/Api/Users/logBalanceList";// 用户资金流
    /**
     * Deposit addresses sit in two places: DEPOSIT_LOG here under Users, and GET_DEPOSIT,
     * MODIFY_DEPOSIT and PAY_DEPOSIT under the shops controller further down.
     */
    public static final String DEPOSIT_LOG = server_head + "index.php/Api/Users/depositLog"; //查看保证金列表
    public static final String SYS_MSG_LIST = server_head + "index.php/Api/Users/sysMsgList";
    public static final String SYS_MSG_INFO = server_head + "index.php/Api/Users/sysMsgInfo";
    public static final String MY_COLLECT_SHOPS_STORE = server_head + "index.php/Api/Users/followList";//查看用户关注的店铺列表
    public static final String FOLLOW_GOODS = server_head + "index.php/Api/Users/followGoods";//查看我的收藏商品列表
    public static final String PAY_LIST = server_head + "index.php/Api/public/payType"; //支付方式
    /**
     * Buyer-side order calls go through the UserOrder controller, while the seller-side list with
     * a similar name is SHOP_ORDER_LIST under ShopOrder, so choose the constant by role rather
     * than by name.
     */
    public static final String ORDER_LIST = server_head + "index.php/Api/UserOrder/orderList";//订单列表  最新订单
    public static final String ORDER_INFO = server_head + "index.php/Api/UserOrder/orderInfo";//订单详情
    public static final String COLLECT_STORE = server_head + "index.php/Api/Users/followShop";//关注店铺
    public static final String CANCEL_ORDER = server_head + "index.php/Api/UserOrder/cancelOrder";//取消订单
    public static final String APPLY_CUSTOMER_INFO = server_head + "index.php/Api/UserOrder/serviceInfo";//申请售后信息
    public static final String RETURN_GOODS = server_head + "index.php/Api/UserOrder/returnGoods";//售后(申请退货)
    public static final String ORDER_CONFIRM = server_head + "index.php/Api/UserOrder/confirm";//确认收货
    public static final String ORDER_REMIND = server_head + "index.php/Api/UserOrder/remind";//提醒发货
    public static final String ORDER_APPRAISES = server_head + "index.php/Api/UserOrder/appraises";//对订单商品进行评论
    public static final String DEL_FOLLOW = server_head + "index.php/Api/Users/delFollow";//商品收藏以及关注中删除操作
    public static final String GET_STORE_NOW_PAY_GOODS = server_head + "index.php/Api/ShopsIndex/saleGoodsList";// 获取店铺当前在售商品
    public static final String GET_STORE_NEW_GOODS = server_head + "index.php/Api/ShopsIndex/newGoodsList";// 获取店铺当前新品
    public static final String GET_STORE_SOLD_GOODS = server_head + "index.php/Api/ShopsIndex/soldGoodsList";// 获取店铺已下架商品

    /**
     * Counter calls for badges and totals; USER_ORDER_NUM and SHOP_ORDER_NUM both sit under
     * userOrder even though they serve different roles.
     */
    public static final String ALL_NUM = server_head + "index.php/Api/public/allSum";// 获取总数量 图标总数量
    public static final String ORDER_TO_PAY = server_head + "index.php/Api/UserOrder/toPay";//发起订单
    public static final String USER_ORDER_NUM = server_head + "index.php/Api/userOrder/userOrderSum";//用户的订单数量
    public static final String CAR_NUM = server_head + "index.php/Api/Cart/cartCount";//用户的购物车数量
    public static final String COUNT_VISITOR = server_head + "index.php/Api/ShopOrder/visitorCount";//访客数量
    /**
     * Checkout calls here use the Order controller, which is separate from UserOrder, where
     * ORDER_TO_PAY lives.
     */
    public static final String LINE_STORE = server_head + "index.php/Api/Order/lineStore";//门店线下支付
    public static final String CHECK_ORDER = server_head + "index.php/Api/Order/checkOrder";//查看订单
    public static final String PAY_ORDER = server_head + "index.php/Api/Order/payOrder";//确认支付
    /**
     * Points at a notify handler on the server rather than at an Order call, kept beside the other
     * payment addresses.
     */
    public static final String ALIPAY_CABLK = server_head + "index.php/Api/Alipay/notify";//支付宝支付回调
    public static final String WX_PAY = server_head + "index.php/Api/Wxpay/makePackage";//微信支付

    /**
     * Seller shop settings mostly go to Shops, but SET_RESALE_CHECK, GET_SHOP_AUTH,
     * SET_SHOP_RESALE and PAY_DEPOSIT use lower-case api/shops.
     */
    public static final String UPDATA_STORE_POSTTAGE = server_head + "index.php/Api/Shops/upShopPostage";//批量修改运费
    public static final String UP_PHONE_NUMBER = server_head + "index.php/Api/Shops/modifyShopTel";//联系电话
    public static final String SET_IS_SELLING = server_head + "index.php/Api/Shops/setIsSelling";//改变商品在售状态
    public static final String SET_RESALE_CHECK = server_head + "index.php/api/shops/openResale";//是否允许转售
    public static final String DEL_GOODS = server_head + "index.php/Api/Shops/delGoods";//删除商品
    public static final String GET_REPORT_SHOPS = server_head + "index.php/Api/Shops/getGoodsList";// 获取店铺所有商品
    public static final String GET_RESALE_SHOPS = server_head + "index.php/Api/Shops/getResalesList";// 获取店铺转售
    /**
     * Ends in "shopName=" after an ampersand, so the caller concatenates the new name directly;
     * characters in it that are special in a URL reach the server as typed unless the caller
     * encodes them.
     */
    public static final String UP_SHOP_NAME = server_head + "index.php/Api/Shops/upShopName&shopName=" ;// 修改店铺名称
    public static final String UP_SHOP_ADDRESS = server_head + "index.php/Api/Shops/upShopAddress" ;// 修改店铺地址
    public static final String UP_SHOP_TEMPLATE = server_head + "index.php/Api/Shops/modifyTemplateId" ;// 修改店铺模板
    public static final String GET_STORE_INFO = server_head + "index.php/Api/Shops/getShopConfig";// 获取商店信息
    public static final String MODIFY_STORE_SHOW_STYLE = server_head + "index.php/Api/Shops/modifyListStyle";//切换店铺展示类型
    public static final String MODIFY_STORE_ICO = server_head + "index.php/Api/Shops/modifyShopImg";// 修改商店头像
    public static final String GET_DEPOSIT = server_head + "index.php/Api/Shops/deposit";//获取保证金信息
    public static final String ENTERPRISE_MER_IN = server_head + "index.php/Api/Shops/openCompShop";//企业商户入驻
    public static final String PERSON_MER_IN = server_head + "index.php/Api/Shops/openPerShop";//个人商户入驻
    public static final String MODIFY_DEPOSIT = server_head + "index.php/Api/Shops/upShopDeposit";//保证金补缴
    public static final String GET_SHOP_AUTH = server_head + "index.php/api/shops/getShopAuth";//卖家点击认证
    public static final String SET_SHOP_RESALE = server_head + "index.php/api/shops/setResale";//卖家申请设置是否转售
    public static final String PAY_DEPOSIT = server_head + "index.php/api/shops/depositMoney";//支付保证金

    /**
     * Seller order handling and statistics use ShopOrder; SHOP_ORDER_NUM in this group goes to
     * userOrder instead.
     */
    public static final String DELIVER_GOODS = server_head + "index.php/Api/ShopOrder/deliverGoods";//商家发货
    public static final String EXPRESS_LIST = server_head + "index.php/Api/ShopOrder/expressList";//快递列表
    public static final String SHOP_ORDER_LIST = server_head + "index.php/Api/ShopOrder/orderList";//商家订单列表
    public static final String SHOP_ORDER_NUM = server_head + "index.php/Api/userOrder/shopOrderSum";//商家的订单数量
    public static final String COUNT_PRICE = server_head + "index.php/Api/ShopOrder/priceCount";//交易金额统计
    public static final String COUNT_FOLLOW = server_head + "index.php/Api/ShopOrder/followCount";//查看商家关注的客户数量
    public static final String COUNT_ORDER = server_head + "index.php/Api/ShopOrder/orderCount";// 订单统计

    /**
     * Social and chat-list calls use the Zone controller, spelled both Zone and zone;
     * GET_FRIEND_SHOP_LIST in this group goes to api/shops instead.
     */
    public static final String SEACH_SHOP = server_head + "index.php/Api/Zone/searchShop";//搜索店铺     卖家搜索买家  买家搜索卖家
    public static final String ADD_FRIEND = server_head + "index.php/Api/Zone/addFriend";//添加好友
    public static final String NEW_FRIEND_LIST = server_head + "index.php/Api/Zone/newFriends";//新朋友列表
    public static final String FRIEND_LIST = server_head + "index.php/Api/Zone/friends";//好友列表
    public static final String AGREE_FRIEND = server_head + "index.php/Api/Zone/agreeFriend";//同意添加好友
    public static final String IGNORE_FRIEND = server_head + "index.php/Api/Zone/ignoreFriend";//忽略好友
    public static final String DELETE_FRIEND = server_head + "index.php/Api/Zone/delFriend";//删除好友
    public static final String NEAR_SHOP = server_head + "index.php/Api/Zone/nearbyShop";//附近的卖家
    public static final String ADD_FRIEND_NUM = server_head + "index.php/Api/zone/newFriendsSum";//新朋友数量
    public static final String GET_LOGIM_LIST = server_head + "index.php/Api/zone/getLogImlist";//聊天记录列表
    public static final String SEACH_FRIEND_LIST = server_head + "index.php/Api/zone/searchFriends";//查询存在的自己好友列表
    public static final String GET_FRIEND_SHOP_LIST = server_head + "index.php/api/shops/shopFriend";//买家获取卖家列表
    public static final String DEL_LOGIM_LIST = server_head + "index.php/Api/zone/delLogIm";//删除聊天列表
    public static final String LOGIM_LIST_STATUS = server_head + "index.php/Api/zone/logImStatus";//是否置顶聊天


    public static final String SHOP_INFO = server_head + "index.php/Api/ShopsIndex/shopInfo";//店铺信息
    public static final String SYS_MSG_NUM = server_head + "index.php/Api/users/sysMsgListSum";//获取用户消息总量
    public static final String CHECK_RESALE = server_head + "index.php/api/goods/checkResale";//转售审核

    /**
     * Media files are uploaded through the Public controller (UP_LOAD_PIC, UP_LOAD_VIDEO), while
     * attaching media to goods and deleting it goes through Goods; the uploadVedio and delVedio
     * spellings are part of the server path and must stay as written.
     */
    public static final String ADD_GOODS = server_head + "index.php/Api/Goods/addGoods";// 添加新品（发布新品）
    public static final String EDIT_GOODS = server_head + "index.php/Api/Goods/editGoods";// 编辑商品
    public static final String ADD_GOODS_PIC = server_head + "index.php/Api/Goods/addGoodsPic";// 添加图片
    public static final String DEL_PIC = server_head + "index.php/Api/Goods/delGoodsPic";// 删除图片
    public static final String UP_LOAD_PIC = server_head + "index.php/Api/Public/uploadPic";// 上传图片
    public static final String UP_LOAD_VIDEO = server_head + "index.php/Api/Public/uploadVedio";// 上传视频
    public static final String ADD_RESALE_VIDEO = server_head + "index.php/Api/Goods/addGoodsVideo";// 添加商品视频
    public static final String EDIT_RESALE_GOODS = server_head + "index.php/Api/Goods/editResale";// 修改转售商品
    public static final String RESALE_GOODS = server_head + "index.php/Api/Goods/resaleGoods"; // 转售商品
    public static final String DEL_VIDEO = server_head + "index.php/api/goods/delVedio"; // 删除视频


    /**
     * This and GET_GOODS_INFO_LIST further down both end in getGoodsDetail, but under different
     * controllers (Goods versus Index), so they are distinct endpoints.
     */
    public static final String GET_GOODS_DETAIL = server_head + "index.php/Api/Goods/getGoodsDetail";// 获取商品详情
    public static final String GET_PARENT_GOODS_INFO = server_head + "index.php/Api/Goods/getParentGoods";// 获取父级商品信息
    /**
     * Same path as GET_PARENT_GOODS_INFO with "&goodsId=" added, for callers that concatenate the
     * id onto the string instead of sending it as a parameter.
     */
    public static final String GET_PARENT_GOODS =  server_head + "index.php/Api/Goods/getParentGoods&goodsId=";// 获取父级商品信息

    public static final String GET_INDEX_ADS = server_head + "index.php/Api/Index/indexAds";
    public static final String GET_INDEX_ARTICLE = server_head + "index.php/Api/Index/Article";
    /**
     * These two addresses point to .html pages under Wap instead of Api endpoints, each fixed to
     * one article id in its path.
     */
    public static final String ABOUT_YUDU = server_head + "index.php/Wap/index/article/src/app/id/11.html";// 关于我们
    public static final String USER_XY = server_head + "index.php/Wap/index/article/src/app/id/7.html";// 用户协议
    public static final String GET_USER_INFO =   server_head + "index.php/Api/Users/profile";// 获取用户信息
    public static final String MODIFY_USER_INFO =   server_head + "index.php/Api/Users/editProfile";

    public static final String CHECK_VERSION = server_head + "index.php/Api/Index/softVersion";//检查版本更新
    public static final String HELP_LIST = server_head + "index.php/Api/index/helpList";//常用帮助
    public static final String GET_GOODS_COMM = server_head + "index.php/Api/index/goodsComment";//获取商品评论
    public static final String GET_GOODS_LIST = server_head + "index.php/Api/Index/goodsList";//获取店铺以及商品列表
    public static final String GET_ALL_GOODS_LIST = server_head + "index.php/Api/Index/goodsAllList";//获取所有商品列表
    public static final String GET_ALL_STAR_GOODS_LIST = server_head + "index.php/Api/Index/goodsBestList";//获取所有精选商品列表
    public static final String GET_STAR_SHOP_LIST = server_head + "index.php/Api/Index/goodsBestShop";//获取所有精选店铺商品列表
    public static final String GET_CATS_CLASS_PRICE = server_head + "index.php/Api/Index/catsClassPrice";

    //商品
    public static final String GET_GOODS_INFO_LIST = server_head + "index.php/Api/Index/getGoodsDetail";//获取商品详情
    /**
     * Cart calls share the Cart controller, whose list is at Cart/index; the address calls after
     * them go to Users.
     */
    public static final String ADD_TO_CAR = server_head + "index.php/Api/Cart/addToCart";//添加到购物车
    public static final String CLEAN_CART_ALL_GOODS = server_head + "index.php/Api/Cart/cleanCartGoods";//清空购物车
    public static final String DEL_CART_GOODS = server_head + "index.php/Api/Cart/delCartGoods";//删除购物车中选中的商品
    public static final String CART_GOODS_LIST = server_head + "index.php/Api/Cart/index";//购物车中商品信息列表
    public static final String CHANGE_CART_GOODS_NUM = server_head + "index.php/Api/Cart/changeCartGoodsNum";//修改购物车商品数量
    public static final String ADDRESS = server_head + "index.php/Api/Users/address";//添加地址信息
    public static final String ADDRESS_LIST = server_head + "index.php/Api/Users/addressList";//地址管理
    public static final String SET_DEFAULT_ADDRESS = server_head + "index.php/Api/Users/setDefaultAddress";//设置默认地址
    public static final String EDIT_ADDRESS = server_head + "index.php/Api/Users/editAddress";//编辑地址信息
    public static final String DEL_ADDRESS = server_head + "index.php/Api/Users/delAddress";//删除地址信息
    /**
     * Unlike the rest, this address is built on a separate host and from Constant.EXPRESS100, so
     * it does not follow server_head and is a compile-time constant only if that field is one too.
     */
    public static final String EXPRESS_100 = "http://api.kuaidi100.com/api?id=" + Constant.EXPRESS100;
    /**
     * Ends in "type=", so a caller appends the query value directly; this address also uses its
     * own host rather than server_head.
     */
    public static final String EXPRESS_100_WEB = "http://m.kuaidi100.com/index_all.html?type=";
}
