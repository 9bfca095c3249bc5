/*
 * Stand-in for the C3 app server, which cannot be had here: the CRM/mall server
 * http://203.0.113.10:8080/c3-EC-serv/..., the pay server http://203.0.113.11:8080/c3-pay-serv/... and
 * the portal http://203.0.113.20:8080/c3-portal-serv/... (also .3). Small and in-memory, seeded from
 * appserver/users.json (stubs/data); everything else is computed from what was sent before. It is
 * reached only through the JVM proxy setting (http.proxyHost/http.proxyPort), so requests carry
 * absolute URIs and it dispatches on the path alone. Billing (balance, payments, recharges) answers
 * unpaid unless test code sets {@link #paid}.
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

	/** Billing switch: only test code may set it; by default payments and recharges are refused. */
	public static volatile BooleanSupplier paid = () -> false;

	static final String EC = "/c3-EC-serv/", LG = EC + "crm/login/", OC = EC + "OneCartoon/", PORTAL = "/c3-portal-serv/";
	static final String PIC = "http://203.0.113.10:8080" + EC + "pic/";
	static final String VER_CODE = "2", VER_NAME = "1.1", APK = "http://203.0.113.20:8080" + PORTAL + "download/c3.apk";
	static final String REDIRECT = "<html><head><script>top.location.href='login.html'</script></head><body></body></html>";
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	static final byte[] APK_BYTES = new byte[48 * 1024];
	static final Map<String, String[]> BINS = Map.of("6222", new String[] { "102", "中国工商银行" },
			"6228", new String[] { "103", "中国农业银行" }, "6217", new String[] { "105", "中国建设银行" });

	interface Route {
		Object answer(Req r) throws Exception;
	}

	static class Req {
		final Map<String, String> form = new HashMap<>();
		JSONObject data = new JSONObject(), user;
		String cookie, setCookie, fileName;
		byte[] file;

		String s(String key) {
			String v = data.getString(key);
			return v == null ? "" : v;
		}

		String dec(String key) {
			return decode(s(key));
		}
	}

	private final HttpServer http;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, String> tokens = new HashMap<>(), sessions = new HashMap<>(), codes = new HashMap<>();
	private final Set<String> verified = new HashSet<>(), open = new HashSet<>();
	private final Map<String, byte[]> pics = new HashMap<>();
	private final Map<String, Route> routes = new HashMap<>();
	private final Random random = new Random();
	private int serial;

	public static AppServer start(int port) {
		try {
			return new AppServer(port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("C3 app server stand-in on port " + server.port());
	}

	private AppServer(int port) throws Exception {
		InputStream in = AppServer.class.getResourceAsStream("/appserver/users.json");
		if (in == null) {
			in = new FileInputStream("stubs/data/appserver/users.json");
		}
		try (InputStream seed = in) {
			for (Object o : JSON.parseArray(new String(seed.readAllBytes(), StandardCharsets.UTF_8))) {
				users.put(((JSONObject) o).getString("loginId"), (JSONObject) o);
			}
		}
		for (String name : new String[] { "head.png", "g1.png", "g2.png" }) {
			pics.put(name, PNG);
		}
		System.arraycopy("PK\3\4".getBytes(StandardCharsets.ISO_8859_1), 0, APK_BYTES, 0, 4);
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** For tests: what the stand-in holds for a user (live object), or null. */
	public synchronized JSONObject user(String loginId) {
		return users.get(loginId);
	}

	private void routes() {
		open(LG + "userLogin.do", r -> {
			JSONObject u = users.get(r.s("loginId"));
			if (u == null) {
				return fail("用户不存在");
			}
			if (!u.getString("password").equals(r.s("password"))) {
				return fail("密码错误");
			}
			if (house(u, r.s("houseId")) != null) {
				u.put("houseId", r.s("houseId"));
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, u.getString("loginId"));
			r.setCookie = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.put(r.setCookie, u.getString("loginId"));
			return ok("登录成功", "accessToken", token, "loginId", u.get("loginId"), "memberCode", u.get("memberCode"),
					"memberType", u.get("memberType"), "houseId", u.get("houseId"));
		});
		open(LG + "longConnection.do", r -> {
			JSONObject u = users.get(sessions.get(r.cookie));
			if (u == null) {
				return REDIRECT;
			}
			u.put("heartbeats", u.getIntValue("heartbeats") + 1);
			return ok("在线");
		});
		route(LG + "retrieveMemberInfoByLoginIds.do", r -> ok("查询成功", "memberNickname", r.user.get("memberNickname"),
				"memberHead", r.user.get("memberHead"), "sign", r.user.get("sign")));
		route(LG + "updNickNames.do", r -> {
			if (r.dec("memberNickname").trim().isEmpty()) {
				return fail("昵称不能为空");
			}
			r.user.put("memberNickname", r.dec("memberNickname"));
			return ok("昵称修改成功");
		});
		route(LG + "updSigns.do", r -> {
			r.user.put("sign", r.dec("sign"));
			return ok("签名修改成功");
		});

		// registration, forgotten password, password and phone change
		open(LG + "sendVerCodeForRegisters.do", r -> ok("验证码已发送", "phoneVerCode", code(r.s("memberTelphone"))));
		open(LG + "checkVerCodeForRegisters.do", r -> {
			String phone = r.s("memberTelphone");
			if (users.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (!check(phone, r.s("phoneVerCode"))) {
				return fail("验证码错误");
			}
			JSONObject u = obj("loginId", phone, "password", r.s("password"), "memberCode", "M" + (1000 + ++serial),
					"memberType", "0", "houseId", "", "memberNickname", "", "sign", "", "memberHead", "",
					"memberTelphone", phone, "payPassword", "");
			users.put(phone, u);
			return ok("注册成功");
		});
		open(LG + "sendVerCode.do", r -> users.containsKey(r.s("loginId"))
				? ok("验证码已发送", "phoneVerCode", code(r.s("loginId"))) : fail("用户不存在"));
		open(LG + "checkVerCode.do", r -> {
			if (!check(r.s("loginId"), r.s("verCode"))) {
				return fail("验证码错误");
			}
			verified.add(r.s("loginId"));
			return ok("验证成功");
		});
		open(LG + "updatePwd.do", r -> {
			if (!verified.remove(r.s("loginId"))) {
				return fail("请先验证手机号");
			}
			users.get(r.s("loginId")).put("password", r.s("password"));
			return ok("密码修改成功");
		});
		route(EC + "page/wd/updPasswordByLoginIds.do", r -> {
			r.user.put("password", r.s("password"));
			return ok("密码修改成功");
		});
		route(LG + "sendPhoneCerCodes.do", r -> users.containsKey(r.s("memberNewTelphone")) ? fail("该手机号已注册")
				: ok("验证码已发送", "phoneVerCode", code(r.s("memberNewTelphone"))));
		route(LG + "checkPhoneCerCodes.do", r -> {
			if (!check(r.s("memberNewTelphone"), r.s("phoneCerCode"))) {
				return fail("验证码错误");
			}
			r.user.put("memberTelphone", r.s("memberNewTelphone"));
			return ok("手机号修改成功");
		});
		route(EC + "page/wd/sendPhoneCerCodes.do", r -> check(r.s("memberNewTelphone"), r.s("phoneCerCode"))
				? ok("验证成功") : fail("验证码错误"));
		route(EC + "page/wd/createQRCodes.do", r -> {
			String name = "qr-" + r.user.getString("memberCode") + ".png";
			pics.put(name, PNG);
			return ok("二维码已生成", "qrUrl", PIC + name);
		});
		route(LG + "updateMemberAlisasM.do", r -> {
			r.user.put("alias", obj(r.s("aliaskey"), r.s("aliasvalue")));
			return ok("别名已更新");
		});

		// houses, activities, complaints, feedback, pictures, worker info
		route(LG + "getHouseInfos.do", r -> {
			JSONArray cities = new JSONArray();
			for (Object o : list(r.user, "houses")) {
				JSONObject h = (JSONObject) o, city = null;
				for (Object c : cities) {
					city = ((JSONObject) c).get("cityCode").equals(h.get("cityCode")) ? (JSONObject) c : city;
				}
				if (city == null) {
					cities.add(city = obj("cityCode", h.get("cityCode"), "cityName", h.get("cityName"), "houses", new JSONArray()));
				}
				city.getJSONArray("houses").add(h);
			}
			return ok("查询成功", "houseInfos", cities);
		});
		route(LG + "upadateSession.do", r -> {
			JSONObject h = house(r.user, r.s("houseId"));
			if (h == null) {
				return fail("房屋不存在");
			}
			r.user.put("houseId", h.get("houseId"));
			r.user.put("memberType", h.get("memberType"));
			return ok("切换成功", "houseId", h.get("houseId"), "memberType", h.get("memberType"));
		});
		route(EC + "rz/deleteRelationsByHouseIdForMobile.do", r -> {
			JSONObject h = house(r.user, r.s("houseId"));
			if (h == null) {
				return fail("房屋不存在");
			}
			list(r.user, "houses").remove(h);
			if (h.get("houseId").equals(r.user.get("houseId"))) {
				r.user.put("houseId", "");
			}
			return ok("解绑成功");
		});
		route(EC + "activity/elBisImActivity/createActivity.do", r -> {
			if (r.dec("activeTitle").trim().isEmpty()) {
				return fail("活动标题不能为空");
			}
			JSONObject a = new JSONObject(true);
			for (String key : r.data.keySet()) {
				a.put(key, r.dec(key));
			}
			list(r.user, "activities").add(a);
			return ok("发布成功");
		});
		route("/c3-im-serv/andirelated/elBisImAndIRelated/retrievePageListByMemberCodeMobile", r -> {
			JSONObject u = users.get(r.s("loginid"));
			if (u == null) {
				return fail("用户不存在");
			}
			JSONArray items = new JSONArray();
			for (Object o : list(u, "activities")) {
				JSONObject a = (JSONObject) o;
				items.add(obj("title", a.get("activeTitle"), "date", a.get("activeStartTime"), "click", "0", "refresh", "0"));
			}
			return ok("查询成功", "list", items);
		});
		route(EC + "tsyj/insertTsYj.do", r -> {
			if (r.s("title").trim().isEmpty() || r.s("content").trim().isEmpty()) {
				return fail("标题和内容不能为空");
			}
			JSONObject c = (JSONObject) r.data.clone();
			c.put("pics", list(r.user, "uploads").clone());
			list(r.user, "complaints").add(c);
			list(r.user, "uploads").clear();
			return ok("提交成功");
		});
		route(EC + "tsyj/tsdHeads.do", r -> upload(r, "uploads"));
		route(LG + "clearUplodPicCache.do", r -> {
			list(r.user, "uploads").clear();
			return ok("已清除");
		});
		route(LG + "renovationWorkPic.do", r -> upload(r, "workPics"));
		route(LG + "clearRenovationWorkPic.do", r -> {
			list(r.user, "workPics").clear();
			return ok("已清除");
		});
		route(EC + "bx/createRenovationWork.do", r -> {
			if (r.s("workname").isEmpty() || r.s("worktel").isEmpty() || r.s("idcode").isEmpty()) {
				return deal("100001", "工人信息不完整");
			}
			JSONObject w = new JSONObject(true);
			for (String key : r.data.keySet()) {
				w.put(key, r.dec(key));
			}
			w.put("pics", list(r.user, "workPics").clone());
			list(r.user, "workers").add(w);
			list(r.user, "workPics").clear();
			return deal("000000", "提交成功");
		});
		route(EC + "rz/retrieveRenovationsForMobile.do", r -> ok("查询成功", "list", list(r.user, "workers")));
		route(EC + "topUp/phone/retrieveList.do", r -> ok("查询成功", "list", list(r.user, "feedback")));
		route(EC + "topUp/phone/opinionsAdopted.do", r -> {
			if (r.s("content").trim().isEmpty()) {
				return fail("反馈内容不能为空");
			}
			list(r.user, "feedback").add(obj("contentType", 2, "opinionsAdoptedInfo", r.s("content"), "creator", now("yyyy-MM-dd HH:mm")));
			return ok("提交成功");
		});

		// wallet and bank cards: iccardno is the user code
		card("accountInformation.do", r -> deal("000000", "交易成功", "status", "0", "count", "1",
				"pwdflag", r.user.getString("payPassword").isEmpty() ? "0" : "1", "acctname", r.user.get("acctname"),
				"certtype", "0", "certno", r.user.get("certno"), "AcctnoInfos", new JSONArray().fluentAdd(obj(
						"iccardno", r.s("iccardno"), "currency", "CNY", "brno", "0001", "balance", balance(),
						"cuibalance", balance(), "lastbalance", balance(), "maxtransferamt", "5000.00", "dealstate", "0"))));
		card("BangApplication.do", r -> deal("000000", "查询成功", "count", list(r.user, "cards").size(), "list", list(r.user, "cards")));
		card("MXApplication.do", r -> deal("000000", "查询成功", "list", list(r.user, "bills")));
		card("unbundlingBankCards.do", r -> {
			if (!r.s("passwd").equals(r.user.getString("payPassword"))) {
				return deal("200001", "支付密码错误");
			}
			JSONObject c = find(r.user, "cards", "acctno", r.s("acctno"));
			if (c == null) {
				return deal("200002", "银行卡不存在");
			}
			list(r.user, "cards").remove(c);
			return deal("000000", "解绑成功");
		});
		route(OC + "KaApplication.do", r -> {
			String[] bin = bin(r.s("cardno"));
			return bin == null ? deal("300001", "暂不支持该银行卡") : deal("000000", "查询成功", "bankno", bin[0], "bankname", bin[1], "accttype", "0");
		});
		card("bankCards.do", r -> {
			String[] bin = bin(r.s("acctno"));
			if (bin == null) {
				return deal("300001", "暂不支持该银行卡");
			}
			if (find(r.user, "cards", "acctno", r.s("acctno")) != null) {
				return deal("300003", "该银行卡已绑定");
			}
			JSONObject c = obj("acctno", r.s("acctno"), "bankno", bin[0], "bankname", bin[1], "accttype", r.s("accttype"),
					"acctname", r.dec("acctname"), "currency", "CNY", "enablestate", "1", "protocolno", "P" + (1000 + ++serial),
					"phone", r.s("phone"), "sms", String.format("%06d", random.nextInt(1000000)));
			r.user.put("pendingCard", c);
			return deal("000000", "短信验证码已发送", "protocolno", c.get("protocolno"));
		});
		card("DXJYApplication.do", r -> {
			JSONObject c = r.user.getJSONObject("pendingCard");
			if (c == null || !c.get("protocolno").equals(r.s("protocolno"))) {
				return deal("300004", "绑卡申请不存在");
			}
			if (!c.get("sms").equals(r.s("sms"))) {
				return deal("300002", "短信验证码错误");
			}
			c.remove("sms");
			r.user.remove("pendingCard");
			list(r.user, "cards").add(c);
			return deal("000000", "绑卡成功", "protocolno", c.get("protocolno"));
		});
		card("SMApplication.do", r -> {
			if (!r.s("certno").matches("\\d{17}[\\dXx]")) {
				return deal("400001", "身份证号码格式不正确");
			}
			r.user.put("acctname", r.dec("acctname"));
			r.user.put("certno", r.s("certno"));
			return deal("000000", "实名认证成功");
		});
		card("ZFSApplication.do", r -> r.s("pwd").equals(r.user.getString("payPassword"))
				? deal("000000", "支付密码正确") : deal("200001", "支付密码错误"));
		card("UpdateApplication.do", r -> {
			if (!r.s("oldpwd").equals(r.user.getString("payPassword"))) {
				return deal("200001", "原支付密码错误");
			}
			if (!r.s("pwd").matches("\\d{6}")) {
				return deal("200003", "支付密码须为6位数字");
			}
			r.user.put("payPassword", r.s("pwd"));
			return deal("000000", "支付密码修改成功");
		});

		// billing: unpaid unless test code sets paid
		route(OC + "onlineTopUp.do", r -> {
			if (!r.s("passwd").equals(r.user.getString("payPassword"))) {
				return deal("200001", "支付密码错误");
			}
			if (!paid.getAsBoolean()) {
				return deal("900002", "在线充值未开通，充值未完成");
			}
			bill(r.user, "C111", "00903", "充值", r.s("amt"), "");
			return deal("000000", "充值成功");
		});
		route(OC + "orderView.do", r -> {
			JSONObject o = find(r.user, "orders", "orderCode", r.s("orderCode"));
			return o == null ? deal("100002", "订单不存在") : deal("000000", "查询成功", "list", goods(o));
		});
		route("/c3-pay-serv/pay/payCartoonView", r -> {
			JSONObject o = find(r.user, "orders", "orderCode", r.s("orderCode"));
			if (o == null || !r.s("userCode").equals(r.user.getString("memberCode"))) {
				return deal("100002", "订单不存在");
			}
			return deal("000000", "查询成功", "orderCode", o.get("orderCode"), "orderStatus", o.get("orderStatus"),
					"storeName", o.get("storeName"), "money", o.get("money"), "payee", o.get("payee"), "list", goods(o));
		});
		route("/c3-pay-serv/pay/payCartoon", r -> {
			JSONObject o = find(r.user, "orders", "orderCode", r.s("orderCode"));
			if (o == null || !r.s("userCode").equals(r.user.getString("memberCode"))) {
				return deal("100002", "订单不存在");
			}
			if (!"0".equals(o.getString("orderStatus"))) {
				return deal("100003", "订单已支付");
			}
			if (!r.s("passwd").equals(r.user.getString("payPassword"))) {
				return deal("200001", "支付密码错误");
			}
			if (!paid.getAsBoolean()) {
				return deal("900001", "账户余额不足，支付未完成");
			}
			o.put("orderStatus", "1");
			bill(r.user, "C112", "00906", o.getString("storeName"), o.getString("money"), o.getString("orderCode"));
			return deal("000000", "支付成功", "orderCode", o.get("orderCode"));
		});

		// version check (for the app code and version type held here only) and its download
		open(PORTAL + "elSysAppVersion/retrieveLastVer", r -> {
			JSONObject ver = obj("appCode", "zhuke", "appName", "C3", "appVerCode", VER_CODE, "appVerName", VER_NAME, "appVerType", "0",
					"downloadUrl", APK, "updateLog", "修复已知问题");
			return ver.getString("appCode").equals(r.s("appCode")) && ver.getString("appVerType").equals(r.s("appVerType"))
					? obj("success", "true", "msg", "成功", "body", ver) : obj("success", "false", "msg", "没有该应用的版本");
		});
		open(PORTAL + "download/c3.apk", r -> APK_BYTES);
	}

	private void route(String path, Route route) {
		routes.put(path, route);
	}

	private void open(String path, Route route) {
		routes.put(path, route);
		open.add(path);
	}

	private void card(String name, Route route) {
		route(OC + name, r -> r.s("iccardno").equals(r.user.getString("memberCode")) ? route.answer(r) : deal("100001", "卡号与用户不符"));
	}

	private synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			Object out;
			if (path.startsWith(EC + "pic/")) {
				out = pics.get(path.substring(EC.length() + 4));
			} else {
				Req r = read(ex);
				Route route = routes.get(path);
				String who = tokens.get(r.form.get("accessToken"));
				if (route == null) {
					out = null;
				} else if (who == null && !open.contains(path)) {
					out = REDIRECT;
				} else {
					r.user = who == null ? null : users.get(who);
					out = route.answer(r);
				}
				if (r.setCookie != null) {
					ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.setCookie + "; Path=/");
				}
			}
			String type = out instanceof byte[] ? (path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png")
					: out instanceof String ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8";
			byte[] body = out instanceof byte[] ? (byte[]) out : out instanceof String ? ((String) out).getBytes(StandardCharsets.UTF_8)
					: out != null ? JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8) : "not found".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", out == null ? "text/plain" : type);
			ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// headers already sent
			}
		} finally {
			ex.close();
		}
	}

	/** Query, form or multipart fields, the parsed requestData, an uploaded file and the session cookie. */
	private static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		fields(ex.getRequestURI().getRawQuery(), r.form);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
				int at = part.indexOf("\r\n\r\n");
				if (at < 0) {
					continue;
				}
				String head = part.substring(0, at), value = part.substring(at + 4).replaceAll("\r\n$", "");
				Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (file.find()) {
					r.fileName = file.group(1);
					r.file = value.getBytes(StandardCharsets.ISO_8859_1);
				} else if (name.find()) {
					r.form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			fields(new String(body, StandardCharsets.UTF_8), r.form);
		}
		Object data = JSON.parse(r.form.getOrDefault("requestData", "{}"));
		r.data = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher session = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
		r.cookie = session.find() ? session.group(1) : null;
		return r;
	}

	private static void fields(String text, Map<String, String> into) {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				into.put(decode(pair.substring(0, at)), decode(pair.substring(at + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private Object upload(Req r, String key) {
		if (r.file == null) {
			return fail("没有上传图片");
		}
		String name = "up" + (++serial) + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg");
		pics.put(name, r.file);
		list(r.user, key).add(PIC + name);
		return obj("imgUrl", PIC + name);
	}

	private String code(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		return code;
	}

	private boolean check(String key, String code) {
		return !code.isEmpty() && code.equals(codes.get(key)) && codes.remove(key) != null;
	}

	private static String balance() {
		return paid.getAsBoolean() ? "1000.00" : "0.00";
	}

	private static String[] bin(String cardNo) {
		return cardNo.length() < 16 ? null : BINS.get(cardNo.substring(0, 4));
	}

	private static void bill(JSONObject u, String type, String kind, String merchant, String amount, String orderCode) {
		list(u, "bills").add(obj("agentserialno", "A" + System.nanoTime(), "merchantname", merchant, "workdate", now("yyyyMMdd"),
				"worktime", now("HHmmss"), "centertradetype", type, "centerbusikind", kind, "iccardno", u.get("memberCode"),
				"currency", "CNY", "amount", amount, "fee", "0.00", "chlorderid", orderCode));
	}

	/** An order's goods, each with the order's fields, as the bill detail and pay screens list them. */
	private static JSONArray goods(JSONObject order) {
		JSONArray items = new JSONArray();
		for (Object g : list(order, "goods")) {
			JSONObject item = obj("orderCode", order.get("orderCode"), "orderStatus", order.get("orderStatus"), "storeCode",
					order.get("storeCode"), "storeName", order.get("storeName"), "money", order.get("money"), "payee", order.get("payee"));
			item.putAll((JSONObject) g);
			items.add(item);
		}
		return items;
	}

	private static JSONObject house(JSONObject u, String houseId) {
		return find(u, "houses", "houseId", houseId);
	}

	private static JSONObject find(JSONObject u, String listKey, String key, String value) {
		for (Object o : list(u, listKey)) {
			if (value.equals(((JSONObject) o).get(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONArray list(JSONObject u, String key) {
		if (u.getJSONArray(key) == null) {
			u.put(key, new JSONArray());
		}
		return u.getJSONArray(key);
	}

	private static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	static JSONObject ok(String message, Object... pairs) {
		JSONObject o = obj("result", "1", "message", message);
		o.putAll(obj(pairs));
		return o;
	}

	static JSONObject fail(String message) {
		return obj("result", "0", "message", message);
	}

	static JSONObject deal(String code, String message, Object... pairs) {
		JSONObject o = obj("dealcode", code, "dealmsg", message);
		o.putAll(obj(pairs));
		return o;
	}
}
