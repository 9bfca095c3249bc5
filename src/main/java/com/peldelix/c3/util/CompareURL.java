/*
 * Maps a page URL to an integer code by testing, in a fixed order, whether the URL contains each
 * known path as a substring. The first path found decides the code, and -1 means none matched.
 * Codes are grouped by area: 0 for the index page, the 100s to 400s for small page groups, the
 * 1000s for im pages, the 3000s for cart and order pages, the 4000s for personal and certification
 * pages, and the 5000s for happyLife and later pages.
 */
package com.peldelix.c3.util;

/**
 * 根据url的不同，返回不同的参数
 * 
 */
public class CompareURL {

	/**
	 * A null url throws NullPointerException at the first contains call.
	 */
	public static int compare(String url) {
		// Stays -1 when no branch assigns a code.
		int flag = -1;
		// 首页
		if (url.contains("c3-EC-serv/page/index.html")) {
			// Matching ignores anything after the path, so a query string or fragment still maps
			// to the same code.
			flag = 0;

		} else if (url.contains("/c3-EC-serv/page/doggo/doggo_merchant_list.html")) {
			flag = 100;
		} else if (url.contains("/c3-EC-serv/page/doggo/doggo_merchant_list.html")) {
			flag = 101;
		}

		else if (url.contains("/c3-EC-serv/page/wz/illegal-add.html")) {
			flag = 201;
		} else if (url.contains("/c3-EC-serv/page/wz/illegal_area.html")) {
			flag = 202;
		}

		else if (url.contains("/c3-EC-serv/page/bx/maintenance.html")) {
			flag = 301;
		} else if (url.contains("/c3-EC-serv/page/bx/community.html")) {
			flag = 302;
		} else if (url.contains("/c3-EC-serv/page/bx/owner.html")) {
			flag = 303;
		}

		else if (url.contains("/c3-EC-serv/page/ts/ts_add.html")) {
			flag = 401;
		} else if (url.contains("/c3-EC-serv/page/ts/yj_add.html")) {
			flag = 402;
		} else if (url.contains("/c3-EC-serv/page/ts/wytsyj_list.html")) {
			flag = 403;
		}
		
		else if (url.contains("/c3-EC-serv/page/im/activity/find_activity_list.html")) {
			flag = 1001;
		} else if (url.contains("/c3-EC-serv/page/im/activity/activity_list.html")) {
			flag = 1002;
		} else if (url.contains("/c3-EC-serv/page/im/forum/forum_select.html")) {
			flag = 1003;
		} else if (url.contains("/c3-EC-serv/page/im/topic/topic_add.html")) {
			flag = 1004;
		} else if (url.contains("/c3-EC-serv/page/im/topic/topic_list.html")) {
			flag = 1005;
		} else if (url.contains("/c3-EC-serv/page/im/activity/activity_add.html")) {
			flag = 1006;
		} else if (url.contains("/c3-EC-serv/page/im/activity/activity_details.html")) {
			flag = 1007;
		} else if (url.contains("/c3-EC-serv/page/im/reply/reply_list_m.html")) {
			flag = 1008;
		} else if (url.contains("/c3-EC-serv/page/im/reply/reply_add_m.html")) {
			flag = 1009;
		} else if (url.contains("/c3-EC-serv/page/im/reply/reply_list_i.html")) {
			flag = 1010;
		} else if (url.contains("/c3-EC-serv/page/im/reply/reply_add_i.html")) {
			flag = 1011;
		} else if (url.contains("/c3-EC-serv/page/im/activityapply/activity_apply_list.html")) {
			flag = 1012;
		} else if (url.contains("/c3-EC-serv/page/im/forum/forum_list.html")) {
			flag = 1013;
		}
		
		
		

		else if (url.contains("/c3-EC-serv/page/shopCart/shopCart_list.html") && !url.contains("?skipType=goods")) {
			// List and edit pages are split on the query text. A URL with ?skipType=goods fails
			// the negated test and falls to the next branch: shopCart_list.html?skipType=goods
			// gives 3003, while shopCart_list.html alone or with other parameters gives 3000.
			flag = 3000;
		} else if (url.contains("/c3-EC-serv/page/shopCart/shopCart_list.html?skipType=goods")) {
			flag = 3003;
		} else if (url.contains("/c3-EC-serv/page/shopCart/shopCart_edit.html") && !url.contains("?skipType=goods")) {
			flag = 3001;
		} else if (url.contains("/c3-EC-serv/page/shopCart/shopCart_edit.html?skipType=goods")) {
			flag = 3004;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_order_xzshdz.html")) { // 选择地址
			flag = 3010;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_xzshgl_list.html")) { // 地址管理
			flag = 3020;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_xjdz_add.html")) { // 新增地址
			flag = 3030;
		}

		else if (url.contains("/c3-EC-serv/page/order/choose_address.html")) { // 选择修改地址
			flag = 3040;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_dz_update.html")) { // 修改地址
			flag = 3050;
		}
		
		else if (url.contains("/c3-EC-serv/page/order/choose_address_update.html")) { // 修改地址
			flag = 3060;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_zfpsfs.html")) { // 在线支付方式
			flag = 3070;
		}

		else if (url.contains("/c3-EC-serv/page/order/gwc_order_dd_view.html")) { // 订单详情
			flag = 3080;
		}

		else if (url.contains("/c3-EC-serv/page/qgg/spxq/")) { // 团购的商品详细信息查看
			// Matches any URL under the spxq directory, not one fixed page.
			flag = 3090;
		}

		else if (url.contains("/c3-EC-serv/page/rz/person_info.html")) { // 个人信息
			flag = 4000;
		} else if (url.contains("/c3-EC-serv/page/wd/add_car.html")) { // 我的车位 -- 新增
			flag = 4001;
		} else if (url.contains("/c3-EC-serv/page/wd/choose_area.html")) { // 选择小区
			flag = 4002;
		} else if (url.contains("/c3-EC-serv/page/wd/edit_car.html")) { // 我的车位 -- 修改
			flag = 4003;
		} else if (url.contains("/c3-EC-serv/page/wd/car_info.html")) { // 车位信息
			flag = 4004;
		} else if (url.contains("/c3-EC-serv/page/wd/choose_house.html")) { // 选择楼栋，房号
			flag = 4005;
		} else if (url.contains("/c3-EC-serv/page/wd/choose_province.html")) { // 选择省市
			flag = 4006;
		} else if (url.contains("/c3-EC-serv/page/wd/authentication.html")) { // 实名认证 -- 物业
			flag = 4007;
		} else if (url.contains("/c3-EC-serv/page/wd/family_members_info.html")) // 添加家庭成员
		{
			flag = 4008;
		} else if (url.contains("/c3-EC-serv/page/wd/car_port.html")) { // 车位管理
			flag = 4009;
		} else if (url.contains("/c3-EC-serv/page/rz/choose_province.html")) { // 选择省市 -- 业主认证
			// The rz and wd pages share file names but differ by directory, so choose_province
			// gives 4006 or 4010 and authentication gives 4007 or 4011.
			flag = 4010;
		} else if (url.contains("/c3-EC-serv/page/rz/authentication.html")) { // 实名认证 --业主
			flag = 4011;
		} else if (url.contains("house_list.html")) {
			// Any URL containing house_list.html lands here before the happyLife checks. Paths
			// under c3-EC-serv/page/wd/ leave flag at -1 and skip every later branch, and all
			// others get 4012.
			if (!url.contains("c3-EC-serv/page/wd/")) {
				flag = 4012;
			}
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/choose_addr.html")) { // 选择地址
			flag = 5000;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/manage_addr.html")) { // 地址管理
			flag = 5001;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/upd_addr.html")) { // 修改地址
			flag = 5002;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/add_addr.html")) { // 新增地址
			flag = 5003;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/choose_address_update.html")) { // 选择修改地址
			// The order and happyLife pages both have choose_address_update.html, and the
			// directory decides between 3060 and 5004.
			flag = 5004;
		}

		else if (url.contains("待定")) {
			flag = 5005;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/order_remark.html")) { // 商户评价
			flag = 5006;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_good_list.html")) { // 商品列表
			flag = 5007;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_notice.html")) { // 商户公告
			flag = 5008;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_comment.html")) { // 商户评价
			flag = 5009;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_view.html")) { // 商户查看
			flag = 5010;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_good_view.html")) { // 商品查看
			flag = 5011;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/confrim_order.html")) { // 订单确认
			flag = 5012;
		}

		else if (url.contains("/c3-EC-serv/page/happyLife/store_list.html")) { // 商户列表
			flag = 5013;
		}

		else if (url.contains("/c3-EC-serv/page/im/topic/topic_adds.html")) {
			// topic_adds.html does not contain topic_add.html, so this branch is still reachable
			// after the earlier topic_add check.
			flag = 5014;
		}

		else if (url.contains("/c3-EC-serv/page/im/activity/my_activity_details.html")) {
			// The my_ pages are not caught by the earlier activity_details and reply_list_m
			// checks, because those paths include the slash before the file name.
			flag = 5015;
		} else if (url.contains("/c3-EC-serv/page/im/reply/my_reply_list_m.html")) {
			flag = 5016;
		} else if (url.contains("/c3-EC-serv/page/im/wdfx/wdfx_type_list.html")) {
			flag = 5017;
		}
		else if (url.contains("/c3-EC-serv/page/homeservice/time_select.html")) {
			flag = 5018;
		}
		else if (url.contains("/c3-EC-serv/page/homeservice/address_input.html")) {
			flag = 5019;
		}

		// Only the first matching branch runs, so adding a path above a broader one changes which
		// code an existing URL gets.
		return flag;
	}

}
