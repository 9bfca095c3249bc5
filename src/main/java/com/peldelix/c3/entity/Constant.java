/*
 * Collects the app's shared constants in one class with no methods. They cover server roots,
 * directory prefixes ending in '/', endpoint (.do) and page (.html) names, numeric result and
 * action codes, key strings, roster.* and action_* broadcast names, and one input filter pattern.
 * Every field is static final. Those set from String, int or boolean literals are compile-time
 * constants that javac copies into each class that reads them, so changing a value means
 * rebuilding those classes. LOCALIMGPATH and XMPPPORT are not compile-time constants; they are set
 * when Constant is first initialized, and LOCALIMGPATH reads the external storage directory at
 * that moment.
 */
package com.peldelix.c3.entity;

import android.os.Environment;

/**
 * 应用程序的公共常量
 * 
 */
public class Constant {
	
	/**
	 * Bare endpoint file names with no host or directory, unlike VERSION_UPDATE_PATH, which is a
	 * complete address with its own host and port.
	 */
	public static final String ACCOUNT = "accountInformation.do";
	public static final String BILLLIST = "MXApplication.do";
	public static final String BANKCARDLIST = "BangApplication.do";
	public static final String IDCHECK = "SMApplication.do";
    
    /**
     * Not relative to HOST or PAY_HOST: it names a separate server and ends in a method name
     * rather than '.do'.
     */
    public static final String VERSION_UPDATE_PATH = "http://203.0.113.3:8080/c3-portal-serv/elSysAppVersion/retrieveLastVer";
	
    public static final String CHECKPAYWORD = "ZFSApplication.do";//校验支付密码
    public static final String RECHARGE = "onlineTopUp.do";//在线充值
    public static final String CARDBIN = "KaApplication.do";//获取银行卡卡bin
    public static final String BINDCARDMSG = "DXJYApplication.do";//获取绑卡短信
    public static final String BINDCARD = "bankCards.do";//绑卡
    public static final String UNBINDCARD = "unbundlingBankCards.do";//解绑
    public static final String PAYPASSWORD = "UpdateApplication.do";//支付密码修改
    
	/**
	 * Result codes 0 to 5, distinct within this group. LOGIN_SECCESS reuses 0 and
	 * LOGIN_ERROR_ACCOUNT_PASS reuses 3, so a bare number cannot show which group it came from;
	 * for example, 3 reads as NETWORKERROR or as an account/password login error.
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int UNKNOWERROR = 2;
	public static final int NETWORKERROR = 3;
	public static final int SERVER_UNAVAILABLE = 4;
	public static final int LOGIN_ERROR = 5;
	public static final int containsZz = 0;
	/** 是否为第一次启动app */
	public static final String IS_FIRSTSTART = "isFirstStart";
	/**
	 * Key names, not stored values; each needs its own text, since two constants with the same
	 * string would address the same entry.
	 */
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String IS_REMEMBER = "isRemember";
	public static final String IS_AUTOLOGIN = "isAutoLogin";
	public static final String IS_NOVISIBLE = "isNovisible";
	
	/**
	 * ERROR_COUNT also holds 3, but as a count rather than a code; changing it leaves
	 * LOGIN_ERROR_ACCOUNT_PASS unchanged.
	 */
	public static final int LOGIN_ERROR_ACCOUNT_PASS = 3;
	public static final int LOGIN_SECCESS = 0;
	public static final int ERROR_COUNT = 3;
	
	/**
	 * Two distinct action codes; neither is 0, so a default-initialized int field is never taken
	 * for either.
	 */
	public static final int ACTION_FORGET_PWD = 1;
	public static final int ACTION_RESET_PWD = 2;
	
	/** 是否为在线 */
	public static final String IS_ONLINE = "is_online";
	
	/** 服务器地址 */
	public static final String HOST = "http://203.0.113.1:8080/";

	/** 支付服务器地址 */
	public static final String PAY_HOST  = "http://203.0.113.2:8080/";
	
	//图片本地地址
		public static final String LOCALIMGPATH = Environment.getExternalStorageDirectory()+"/c3/myimage/";
		
		//首页
		public static final String HOMEPAGE = "c3-EC-serv/page/index.html";
		//毫秒时间格式
		public static final String MS_FORMART = "yyyy-MM-dd HH:mm:ss SSS";
		
		//报修社区
		public static final String COMMUNITY = "/c3-EC-serv/page/bx/community.html";
		//添加车辆页面
		public static final String ADD_CAR = "/c3-EC-serv/page/wz/illegal-add.html";
		//添加车辆-1有无车位
		public static final String CAR_PORT_BUY = "/c3-EC-serv/page/wd/car_port.html";
		//添加车辆-2选择小区
		public static final String CAR_AREA = "/c3-EC-serv/page/wz/illegal_area.html";
		//添加车辆-3选择车位
		public static final String CAR_NO_AREA = "/c3-EC-serv/page/wd/choose_area.html";
		//违章添加成功的url
		public static final String CAR_INFO = "/c3-EC-serv/page/wd/car_info.html";
		//活动列表
		public static final String APPLY_LIST = "/c3-EC-serv/page/im/activityapply/activity_apply_list.html";
		/**
		 * Like most page paths below, this starts with '/', while HOST and PAY_HOST end with '/',
		 * so joining one straight onto the other gives a doubled slash. HOMEPAGE and the directory
		 * prefixes such as LOGINPATH leave out the leading slash.
		 */
		public static final String COMPLAINTS = "/c3-EC-serv/page/ts/ts_add.html";
		
		//添加个人车辆车位信息
		public static final String ADD_CAR_INFO_MY = "/c3-EC-serv/page/wd/add_car.html";
		//车辆修改信息
		public static final String UPDATE_CAR_INFO_MY = "/c3-EC-serv/page/wd/edit_car.html";
		//添加车辆列表
		public static final String CAR_LIST = "car_list.html";
		//添加车辆车位列表
		public static final String CAR_PORT = "car_port_list.html";
		//添加房源选择区域
		public static final String ADD_HOUSE_CHOOSE_AREA = "/c3-EC-serv/page/wd/choose_province.html";
		
		//加入话题
		public static final String ADD_TOPIC = "/c3-EC-serv/page/im/topic/topic_add.html";
		/**
		 * Differs from ADD_TOPIC only by the trailing 's' in the file name, so the two are easy to
		 * swap by mistake.
		 */
		public static final String TOPIC_ADDS = "/c3-EC-serv/page/im/topic/topic_adds.html";
		//房源
		public static final String HOUSE_LIST = "house_list.html";
		//房屋选择
		public static final String CHOOSE_HOUSE = "/c3-EC-serv/page/wd/choose_house.html";
		//家庭账户页面
		public static final String FAMILY_MEMBERS_INFO = "/c3-EC-serv/page/wd/family_members_info.html";
		//家庭账户添加
		public static final String MEMBERS = "family_members_list.html";
		//选择话题
		public static final String SELECT_TOPIC = "/c3-EC-serv/page/im/forum/forum_select.html";
		//查找话题
		public static final String FIND_TOPIC = "/c3-EC-serv/page/im/activity/find_activity_list.html";
		//活动主题列表
		public static final String FIND_EVENT = "/c3-EC-serv/page/im/activity/activity_list.html";
		
		//活动主题
		public static final String ADD_EVENT = "/c3-EC-serv/page/im/activity/activity_add.html";
		//活动主题详情
		public static final String DETAIL_EVENT = "/c3-EC-serv/page/im/activity/activity_details.html";
		//我的活动
		public static final String MY_ACTIVITY_DETAIL = "/c3-EC-serv/page/im/activity/my_activity_details.html";
		//更多话题列表
		public static final String MORE_LIST = "/c3-EC-serv/page/im/forum/forum_list.html";
		//话题列表
		public static final String LIST_TOPIC = "/c3-EC-serv/page/im/topic/topic_list.html";
		//我的发现
		public static final String MY_FAXIAN = "/c3-EC-serv/page/im/wdfx/wdfx_list.html";
		
		//选择省份
		public static final String CHOOSE_PROVINCE = "/c3-EC-serv/page/rz/choose_province.html";
		//房产认证选择区域
		public static final String FIRST_AUTHENTICATION = "/c3-EC-serv/page/rz/authentication.html";
		
		//物业投诉意见
		public static final String PROPERTY_COMPLAINTS = "/c3-EC-serv/page/ts/wytsyj_list.html";
		//房屋绑定
		public static final String AUTHENTICATION = "/c3-EC-serv/page/wd/authentication.html";
		/**
		 * Shares the rz page directory with CHOOSE_PROVINCE and FIRST_AUTHENTICATION, whereas
		 * AUTHENTICATION sits under wd.
		 */
		public static final String PERSONINFO = "/c3-EC-serv/page/rz/person_info.html";
		
		
		public static final String OPINION = "/c3-EC-serv/page/ts/yj_add.html";
		public static final String REPAIR = "/c3-EC-serv/page/bx/maintenance.html";
		/**
		 * Plain Chinese text rather than a path or key, like SYS_MSG_DIS, NO_GROUP_FRIEND and
		 * ALL_FRIEND; a string comparison against them matches only this exact text.
		 */
		public static final String ADD_FRIEND_QEQUEST = "好友请求";
		public static final String SYS_MSG_DIS = "系统消息";
		private static final String UPDATE_DEBUG = "http://172.16.100.40:8080/";
		private static final String UPDATE_RELEASE = "http://203.0.113.3:8080/";
		/**
		 * Third page in the bx directory, next to COMMUNITY and REPAIR.
		 */
		public static final String OWNER = "/c3-EC-serv/page/bx/owner.html";
		
		
		
		public static final String NO_GROUP_FRIEND = "未分组好友";
		public static final String ALL_FRIEND = "所有好友";

		
		/**
		 * The shopping-order pages share the order directory; CHOOSE_AREA and CHOOSE_AREA_NEW are
		 * different files in it.
		 */
		public static final String ADD_ADDR = "/c3-EC-serv/page/order/gwc_xjdz_add.html";
		public static final String CHOOSE_AREA ="/c3-EC-serv/page/order/choose_address.html";
		public static final String MANAGE_ADDR = "/c3-EC-serv/page/order/gwc_xzshgl_list.html";
		public static final String CHOOSE_ADDR = "/c3-EC-serv/page/order/gwc_order_xzshdz.html";
		public static final String UPDATE_ADDR = "/c3-EC-serv/page/order/gwc_dz_update.html";
		public static final String CHOOSE_POST = "/c3-EC-serv/page/order/gwc_zfpsfs.html";
		public static final String MY_ORDER = "/c3-EC-serv/page/order/gwc_order_dd_view.html";
		/**
		 * All four point at wd_order_list.html and differ only in the activeid value (qbs, dfks,
		 * dshs, dpjs). Because a query is already present, any further parameter must follow with
		 * '&', not '?'.
		 */
		public static final String MY_ORDERLIST ="/c3-EC-serv/page/order/wd_order_list.html?activeid=qbs";
		public static final String MY_DAIFUKUAN ="/c3-EC-serv/page/order/wd_order_list.html?activeid=dfks";
		public static final String MY_DAISHOUHUO ="/c3-EC-serv/page/order/wd_order_list.html?activeid=dshs";
		public static final String MY_DAIPINGJIA ="/c3-EC-serv/page/order/wd_order_list.html?activeid=dpjs";
		public static final String BRAND_ORDERLIST = "/c3-EC-serv/page/homeservice/order_list.html";
		public static final String HOME_SERVICE_GFX_ADD_INPUT = "/c3-EC-serv/page/homeservice/address_input.html";
		public static final String HOME_SERVICE_GFX_TIME_SELECT = "/c3-EC-serv/page/homeservice/time_select.html";
		public static final String HAPPY_LIFE_MANAGE_ADDR = "/c3-EC-serv/page/happyLife/manage_addr.html";
		public static final String CHOOSE_AREA_NEW = "/c3-EC-serv/page/order/choose_address_update.html";
		/**
		 * Sits one level deeper than the other happyLife pages, in happyLife/my.
		 */
		public static final String HAPPY_LIFT_ORDERLIST = "/c3-EC-serv/page/happyLife/my/my_order.html";
		
		
		
		
		/**
		 * Version-check outcomes 1 and 2; 0 belongs to neither, so a default int value matches no
		 * result.
		 */
		public static final int HAS_NEW_VERSION = 1;
		public static final int IS_NEW_VERSION = 2;
		
		public static final String EDIT_TEXT_INPUT_LIMIT="[^0-9a-zA-Z\u4e00-\u9fa5`~!@#$%^&*()_+-={}\\'\",./\\]\\[~·！@#￥%……&*（）——+【】‘“”’；：;:<>《》 \t\n\f\r～｀！＠＃＄％＾＆＊（）＿＋－＝｛｝［］｜＼：＂；＇＜＞？，．。．.／]";
		/**
		 * The server address itself, a bare host with no scheme or port; the port is kept apart in
		 * XMPPPORT. This differs from XMPP_HOST, which is only the key name "xmpp_host".
		 */
		public static final String XMPPHOST = "172.16.100.23";
		
		/** 已读未读消息缓存 */
		public static final String PREFENCE_USER_STATE = "prefence_user_state";
		/** 标识文本的常量 */
		public static final String XMPP_HOST = "xmpp_host";
		/**
		 * Key names for connection settings, matching XMPP_HOST; they hold no address or port
		 * themselves.
		 */
		public static final String XMPP_PORT = "xmpp_port";
		public static final String XMPP_SEIVICE_NAME = "xmpp_service_name";
		public static final String XMPP_CONNECTION_CLOSED = "xmpp_connection_closed";
		public static final String MSG_TYPE = "broadcast";
		/** 监听是否连接上XMPP的action */
		public static final String ACTION_RECONNECT_STATE = "action_reconnect_state";
		/** 是否得到系统信息 */
		public static final String ACTION_SYS_MSG = "action_sys_msg";
		public static final String SYS_MSG = "sysMsg";
		/**
		 * Each roster event name has a *_KEY companion formed by appending ".key"; for example,
		 * "roster.added" pairs with "roster.added.key".
		 */
		public static final String NEW_MESSAGE_ACTION = "roster.newmessage";
		public static final String ROSTER_ADDED = "roster.added";
		public static final String ROSTER_ADDED_KEY = "roster.added.key";
		public static final String ROSTER_DELETED = "roster.deleted";
		public static final String ROSTER_DELETED_KEY = "roster.deleted.key";
		public static final String ROSTER_UPDATED = "roster.updated";
		public static final String ROSTER_UPDATED_KEY = "roster.updated.key";
		public static final String ROSTER_PRESENCE_CHANGED = "roster.presence.changed";
		public static final String ROSTER_PRESENCE_CHANGED_KEY = "roster.presence.changed.key";
		/** 添加新朋友的广播 */
		public static final String ROSTER_SUBSCRIPTION = "roster.subscribe";
		/**
		 * Extends ROSTER_SUBSCRIPTION's text with ".from" instead of the ".key" suffix used by the
		 * other roster pairs.
		 */
		public static final String ROSTER_SUB_FROM = "roster.subscribe.from";
		/**
		 * Declared as Integer, not int, so it is boxed when Constant initializes and is not
		 * inlined into callers; 5222 is the usual XMPP client port.
		 */
		public static final Integer XMPPPORT = 5222;
		/** 登陆设置文件名称 */
		public static final String LOGIN_SET = "eim_login_set";
		/** 重连接失败 {@value} */
		public static final boolean RECONNECT_STATE_FAIL = false;
		/** 重连接成功 {@value} */
		public static final boolean RECONNECT_STATE_SUCCESS = true;
		/** 重连接状态 */
		public static final String RECONNECT_STATE = "reconnect_state";
		/** 点击通知栏传过来的态度 */
		public static final String NOTICE_ID = "notice.id";
		
		
		//通用接口
		public static final String NICKNAME ="updNickNames.do";
		/**
		 * Update endpoints grouped with NICKNAME; like it, they carry no directory.
		 */
		public static final String  HEADER ="updHeads.do";
		public static final String  SIGN ="updSigns.do";
		
		//时间戳
		public static final String TIMESTAMP  ="updateMemberAlisasM.do";
		
		//密码修改
		public static final String RESET_PWD ="updatePwd.do";
		
		
		/**
		 * Same text as LOGINPATH, GETCODEPATH, REGISTERPATH and COMPLAINT_CLEAR_CACHE; editing one
		 * leaves the others unchanged even though they name the same directory.
		 */
		public static final String FITMENT ="c3-EC-serv/crm/login/";
		public static final String SETTING_FEEDBACK ="c3-EC-serv/topUp/phone/";
		public static final String ONECARTOON ="c3-EC-serv/OneCartoon/";
		public static final String FITMENT_INFO ="c3-EC-serv/rz/";
		public static final String FITMENT_WORKER_INFO ="c3-EC-serv/bx/";
		
		/**
		 * Page directories with no leading slash and a trailing '/'; the first is rz and the
		 * second is wd.
		 */
		public static final String FIRST_FITMENT_INFO_SKIP ="c3-EC-serv/page/rz/";
		public static final String FITMENT_INFO_SKIP ="c3-EC-serv/page/wd/";
		//跳转路径
		public static final String PAYCARTOON = "payCartoon";
		/**
		 * Short tokens with no '.do' or '.html', unlike the names around them.
		 */
		public static final String PAY = "pay";
		public static final String BILL = "payCartoonView";
		public static final String FITMENT_INFO_END ="fix_end.html";  
		/**
		 * FITMENT_INFO_SKIP_APPLY and FIX_APPLY hold the same file name, "fix_apply.html".
		 */
		public static final String FITMENT_INFO_SKIP_APPLY ="fix_apply.html";
		public static final String FIX_APPLY ="fix_apply.html";
		public static final String FITMENT_INFO_SKIP_CHECK ="fix_check.html";
		public static final String MY_BILL_DETAIL ="orderView.do";
		
		
		
		public static final String GETCODEPATH ="c3-EC-serv/crm/login/";
		public static final String GETCODE ="sendVerCodeForRegisters.do";
		public static final String REGISTERPATH ="c3-EC-serv/crm/login/";
		
		/**
		 * The only prefix under c3-pay-serv; every other directory here is under c3-EC-serv or
		 * c3-im-serv.
		 */
		public static final String PAYPATH ="c3-pay-serv/pay/";
		
		/**
		 * COMPLAINT and ADD_EVENT_PIC name the same tsyj directory.
		 */
		public static final String COMPLAINT ="c3-EC-serv/tsyj/";
		public static final String ADD_EVENT_PIC ="c3-EC-serv/tsyj/";
		public static final String FITMENT_INFO_MONTHED ="retrieveRenovationsForMobile.do";
		public static final String FITMENT_UPLOAD_PIC_MONTHED ="renovationWorkPic.do";
		public static final String FITMENT_WORKER_INFO_MONTHED ="createRenovationWork.do";
		public static final String FITMENT_CLEAR_CACHE_MONTHED ="clearRenovationWorkPic.do";
		
		public static final String SETTING_FEEDBACK_LIST ="retrieveList.do";
		public static final String SETTING_FEEDBACK_SUBMIT ="opinionsAdopted.do";
		
		public static final String COMPLAINT_MONTHED ="insertTsYj.do";
		public static final String ADD_EVENT_PIC_MOTHED ="tsdHeads.do";
		public static final String COMPLAINT_PIC_UPLOAD ="upTSHead.do";
		/**
		 * Holds the login directory while its neighbours hold file names; with
		 * COMPLAINT_CLEAR_CACHE_MONTHED appended it reads
		 * "c3-EC-serv/crm/login/clearUplodPicCache.do".
		 */
		public static final String COMPLAINT_CLEAR_CACHE ="c3-EC-serv/crm/login/";
		public static final String COMPLAINT_CLEAR_CACHE_MONTHED ="clearUplodPicCache.do";
		
		//登录及注册地址
		public static final String LOGINPATH = "c3-EC-serv/crm/login/";
		public static final String MINEPATH = "c3-EC-serv/page/wd/";
		/**
		 * Prefix and name fit together like this: LOGINPATH + USERLOGIN gives
		 * "c3-EC-serv/crm/login/userLogin.do". It has no leading '/', so it follows HOST's
		 * trailing '/' without doubling it.
		 */
		public static final String USERLOGIN = "userLogin.do";
		public static final String USERREGISTER  = "checkVerCodeForRegisters.do";
		public static final String SEND_CODE  = "sendVerCode.do";
		public static final String CHECK_CODE  = "checkVerCode.do";
		/**
		 * Plain words, not endpoints.
		 */
		public static final String RELOGIN  = "relogin";
		public static final String LOGIN  = "login";
		public static final String QRCODE = "createQRCodes.do";
		
		//密码修改
		public static final String USERINFO = "retrieveMemberInfoByLoginIds.do";
		public static final String EIDTPASSWORD = "updPasswordByLoginIds.do";
		public static final String CODE4CELLPHONE = "sendPhoneCerCodes.do";
		public static final String CHECKCODE4CELLPHONE = "checkPhoneCerCodes.do";
		public static final String PASSWORD4CELLPHONE = "checkPwds.do";
		public static final String HOUSE = "getHouseInfos.do";
		/**
		 * Directory prefix under c3-im-serv, ending in '/'.
		 */
		public static final String JPUSHALIAS = "c3-im-serv/im/elBisMember/";
		
		/**
		 * A full path rather than a prefix or file name; it ends neither in '/' nor in '.do'.
		 */
		public static final String IMSERVE = "c3-im-serv//andirelated/elBisImAndIRelated/retrievePageListByMemberCodeMobile";
		public static final String HEARTBEAT = "longConnection.do";
		
		//小环境数据初始化
		public static final String MY_NEWS = "my.news";
		/**
		 * Extends MY_NEWS's text with ".date".
		 */
		public static final String MY_NEWS_DATE = "my.news.date";
		
		/**
		 * Unlike most .do names here, it carries its full directory path and needs no separate
		 * prefix.
		 */
		public static final String ADD_HUATI = "c3-EC-serv/activity/elBisImActivity/createActivity.do"; 
		public static final String HOUSESESSION = "upadateSession.do";
		
		//房屋信息删除列表接口
		public static final String HOUSE_REMOVE = "deleteRelationsByHouseIdForMobile.do";
		/**
		 * Same text as FITMENT_INFO; HOUSE_REMOVE_PATH + HOUSE_REMOVE gives
		 * "c3-EC-serv/rz/deleteRelationsByHouseIdForMobile.do".
		 */
		public static final String HOUSE_REMOVE_PATH = "c3-EC-serv/rz/";
		//分页静态变量
		public static final String pagesize = "1000";
		/**
		 * pagesize and currentpage are text, "1000" and "1", not numbers; arithmetic on them needs
		 * Integer.parseInt first.
		 */
		public static final String currentpage= "1";
		
		
		//家庭成员添加与修改的标识
		public static final String add = "00";
		
		/**
		 * add, rename and remove are two-digit strings "00", "01" and "02"; compare them with
		 * equals and keep the leading zero, since "1".equals(rename) is false.
		 */
		public static final String rename = "01";
		
		public static final String remove = "02";
		
		
		/**
		 * A directory ending in '/', not a single page.
		 */
		public static final String GOODS = "/c3-EC-serv/page/qgg/spxq/";
		/**
		 * GGDETAIL and GGLIST hold the same page path.
		 */
		public static final String GGDETAIL = "/c3-EC-serv/page/doggo/doggo_merchant_list.html";
		public static final String GGLIST = "/c3-EC-serv/page/doggo/doggo_merchant_list.html";

		//购物车
		public static final String SHOPCART = "/c3-EC-serv/page/shopCart/shopCart_list.html";
		public static final String SHOPEDIT = "/c3-EC-serv/page/shopCart/shopCart_edit.html";
		/**
		 * Same pages as SHOPCART and SHOPEDIT with skipType=goods already in the query, so extra
		 * parameters must follow with '&'.
		 */
		public static final String WORLDSHOPCART = "/c3-EC-serv/page/shopCart/shopCart_list.html?skipType=goods";
		public static final String WORLDSHOPEDIT = "/c3-EC-serv/page/shopCart/shopCart_edit.html?skipType=goods";

		//右上角
		public static final String MY_REPLY_LIST = "/c3-EC-serv/page/im/reply/my_reply_list_m.html";
		public static final String MY_COLLECT = "/c3-EC-serv/page/wd/my_collect_list.html";
		public static final String MY_FIND_LIST = "/c3-EC-serv/page/im/wdfx/wdfx_type_list.html";

		//帖子
		public static final String REPLY_LIST = "/c3-EC-serv/page/im/reply/reply_list_m.html";
		/**
		 * The _i variants differ from the _m ones only in the file-name suffix.
		 */
		public static final String REPLY_LIST_I = "/c3-EC-serv/page/im/reply/reply_list_i.html";
		public static final String REPLY_ADD = "/c3-EC-serv/page/im/reply/reply_add_m.html";
		public static final String REPLY_ADD_I = "/c3-EC-serv/page/im/reply/reply_add_i.html";
		
		public static final String AppID = "YOUR_APP_ID";
		
		/**
		 * The HAPPY_LIFE_* pages sit in the happyLife directory. HAPPY_LIFE_UPD_PROVINCE_CITY_ADDR
		 * points at choose_address_update.html there, which is a different file from
		 * CHOOSE_AREA_NEW's page of the same name in the order directory.
		 */
		public static final String HAPPY_LIFE_ORDER_REMARK = "/c3-EC-serv/page/happyLife/order_remark.html";
		public static final String HAPPY_LIFE_STORE_LIST = "/c3-EC-serv/page/happyLife/store_list.html";
		public static final String HAPPY_LIFE_STORE_GOOD_LIST = "/c3-EC-serv/page/happyLife/store_good_list.html";
		public static final String HAPPY_LIFE_STORE_GOOD_VIEW = "/c3-EC-serv/page/happyLife/store_good_view.html";
		public static final String HAPPY_LIFE_STORE_VIEW = "/c3-EC-serv/page/happyLife/store_view.html";
		public static final String HAPPY_LIFE_CHOOSE_ADDR = "/c3-EC-serv/page/happyLife/choose_addr.html";
		public static final String HAPPY_LIFE_UPD_ADDR = "/c3-EC-serv/page/happyLife/upd_addr.html";
		public static final String HAPPY_LIFE_ADD_ADDR = "/c3-EC-serv/page/happyLife/add_addr.html";
		public static final String HAPPY_LIFE_ADD_PROVINCE_CITY_ADDR = "待定";
		public static final String HAPPY_LIFE_UPD_PROVINCE_CITY_ADDR = "/c3-EC-serv/page/happyLife/choose_address_update.html";
		
		//点评
		public static final String HAPPY_LIFE_STORE_COMMENT = "/c3-EC-serv/page/happyLife/store_comment.html";
		/**
		 * Joins the other store pages in happyLife, as does HAPPY_LIFE_STORE_CONFRIM_ORDER.
		 */
		public static final String HAPPY_LIFE_STORE_NOTICE = "/c3-EC-serv/page/happyLife/store_notice.html";
		public static final String HAPPY_LIFE_STORE_CONFRIM_ORDER = "/c3-EC-serv/page/happyLife/confrim_order.html";
}
