// Stand-in for the app's backend server (应用后台服务器的替身).
// A small HTTP server on com.sun.net.httpserver: it reads the multipart form posts that
// pelrelor.OpenUrlRunnable sends (POST /<endpoint>), keeps its state in memory starting from a fresh
// copy of the seed file (classpath resource /seed.json), and answers every call with
// {"code":"1"|"0","message":"...","result":[...]} computed from that state and the request.
// Image urls are kept relative ("img/<name>.png") and answered as base + "img/<name>.png";
// GET /img/<name>.png gives a small solid-colour PNG, GET /video/<id>.mp4 a few bytes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer implements HttpHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset ISO = Charset.forName("ISO-8859-1");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** Fields of a user that are never sent to the app. The token goes only to its own user. */
	private static final List<String> PRIVATE = Arrays.asList("password", "amount", "cardNo", "openAccountBank", "price");
	/** Endpoints that find the user by token. */
	private static final Set<String> TOKEN = new HashSet<String>(Arrays.asList("getSysMessage", "invitationFriend",
			"getCourseOrder", "handleOrder_V2", "uploadIdentityCardImg", "applyCoachAualification", "changePhone",
			"getUserAssets", "bindingBank", "collectClubList", "setUpCourse", "getClub", "collectClub", "cancelCollect",
			"drawMoney", "listFriends", "addFriend"));

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String base;
	private final JsonObject db;
	/** Verification codes sent, by phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Identity card images received, by userId. */
	private final Map<String, byte[]> idCards = new HashMap<String, byte[]>();
	private int codeSeq;

	private StubServer(String base) throws IOException {
		this.base = base.endsWith("/") ? base : base + "/";
		InputStream in = StubServer.class.getResourceAsStream("/seed.json");
		db = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
		in.close();
		URL url = new URL(this.base);
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? 80 : url.getPort()), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts on the port of the jlsx.server setting, from a fresh copy of the seed. */
	public static StubServer start() {
		try {
			return new StubServer(System.getProperty("jlsx.server", "http://localhost:8080/"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The identity card image last uploaded by the user, or null. */
	public synchronized byte[] idCard(String userId) {
		return idCards.get(userId);
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start();
		System.out.println("stub server at " + s.base);
		Thread.currentThread().join();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("img/")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("video/")) {
				send(ex, 200, "video/mp4", ("video " + path).getBytes(UTF8));
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			params(ex, p, files);
			JsonElement answer;
			int status = 200;
			try {
				synchronized (this) {
					JsonObject a = answer(path, p, files);
					if (a == null) {
						status = 404;
						a = fail("没有这个接口");
					}
					answer = abs(a);
				}
			} catch (RuntimeException e) {
				answer = fail("参数错误: " + e);
			}
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF8));
		} finally {
			ex.close();
		}
	}

	/** Computes the answer of one endpoint; null when there is no such endpoint. */
	private JsonObject answer(String name, Map<String, String> p, Map<String, byte[]> files) {
		switch (name) {
		case "login":
			for (JsonObject u : list("users")) {
				String phone = str(p, "phone");
				if ((phone.equals(s(u, "userId")) || !phone.isEmpty() && phone.equals(s(u, "userPhone")))
						&& s(u, "password").equals(str(p, "password"))) {
					return ok("登录成功", pub(u, true));
				}
			}
			return fail("账号或密码错误");
		case "homePage":
			return ok("", db.get("home"));
		case "getParentCategoryList": {
			// one group per programa, each paged on its own (num a group)
			JsonObject groups = new JsonObject();
			for (Map.Entry<String, JsonElement> pr : db.getAsJsonObject("programas").entrySet()) {
				List<JsonObject> firsts = where(where(list("categories"), "prarentId", "0"), "programaId", pr.getKey());
				JsonArray group = new JsonArray();
				for (JsonObject c : page(firsts, p.get("page"), p.get("num"))) {
					group.add(c);
				}
				if (group.size() > 0) {
					groups.add(pr.getValue().getAsString(), group);
				}
			}
			return ok("", groups);
		}
		case "getSubCategoryList":
			return ok("", where(list("categories"), "prarentId", str(p, "parentId")).toArray());
		case "getVideoList":
			return ok("", where(list("videos"), "catId", str(p, "catId")).toArray());
		case "getCommunityUser": {
			JsonObject c = one(list("communities"), "id", str(p, "communityId"));
			if (c == null) {
				return fail("社区不存在");
			}
			List<JsonObject> members = new ArrayList<JsonObject>();
			for (JsonElement id : c.getAsJsonArray("members")) {
				members.add(pub(user("userId", id.getAsString()), false));
			}
			return ok("", members.toArray());
		}
		case "listHotUsers": {
			List<JsonObject> hot = new ArrayList<JsonObject>();
			for (JsonElement id : db.getAsJsonArray("hotUsers")) {
				hot.add(pick(user("userId", id.getAsString()), "userId", "nikeName", "userPhoto"));
			}
			return ok("", hot.toArray());
		}
		case "sendVerifyCode": {
			String code = String.valueOf(1000 + Math.floorMod((str(p, "phone") + "#" + (++codeSeq)).hashCode(), 9000));
			codes.put(str(p, "phone"), code);
			JsonObject r = new JsonObject();
			r.addProperty("code", code);
			return ok("验证码已发送", r);
		}
		case "listByGrssClub": {
			List<JsonObject> clubs = list("clubs");
			if (!str(p, "type").isEmpty()) {
				clubs = where(where(clubs, "type", str(p, "type")), "area", str(p, "area"));
			}
			return ok("", page(clubs, p.get("pag"), null).toArray());
		}
		case "listCoachByClub": {
			List<JsonObject> coaches = new ArrayList<JsonObject>();
			JsonArray ids = db.getAsJsonObject("clubCoaches").getAsJsonArray(str(p, "clubId"));
			for (JsonElement id : ids == null ? new JsonArray() : ids) {
				coaches.add(pick(user("userId", id.getAsString()), "userId", "nikeName", "userPhoto"));
			}
			return ok("", coaches.toArray());
		}
		}
		if (!TOKEN.contains(name)) {
			return null;
		}
		JsonObject me = str(p, "token").isEmpty() ? null : user("token", str(p, "token"));
		if (me == null) {
			return fail("请先登录");
		}
		String uid = s(me, "userId");
		switch (name) {
		case "getSysMessage":
			return ok("", page(where(list("messages"), "recipientUserId", uid), p.get("page"), p.get("num")).toArray());
		case "getCourseOrder": {
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonObject o : where(where(list("orders"), "coachId", uid), "state", str(p, "state"))) {
				JsonObject c = o.deepCopy();
				c.add("grssUser", pub(user("userId", s(o, "userId")), false));
				orders.add(c);
			}
			return ok("", page(orders, p.get("page"), p.get("num")).toArray());
		}
		case "handleOrder_V2": {
			JsonObject o = one(where(list("orders"), "coachId", uid), "id", str(p, "orderId"));
			if (o == null) {
				return fail("订单不存在");
			}
			o.addProperty("state", 2);
			o.addProperty("vcIds", str(p, "vcIds"));
			o.addProperty("coachComment", str(p, "coachComment"));
			return ok("处理成功");
		}
		case "invitationFriend": {
			JsonObject c = one(list("communities"), "id", str(p, "communityId"));
			if (c == null) {
				return fail("社区不存在");
			}
			JsonArray members = c.getAsJsonArray("members");
			for (String id : str(p, "userIds").split(",")) {
				if (!id.isEmpty() && user("userId", id) != null && !members.contains(new JsonPrimitive(id))) {
					members.add(id);
				}
			}
			return ok("邀请成功");
		}
		case "uploadIdentityCardImg":
			if (files.get("identityCardImg") == null) {
				return fail("请选择身份证照片");
			}
			idCards.put(uid, files.get("identityCardImg"));
			return ok("上传成功");
		case "applyCoachAualification": {
			me.addProperty("status", 3);
			JsonObject r = new JsonObject();
			r.addProperty("status", 3);
			return ok("申请已提交，请等待审核", r);
		}
		case "changePhone":
			if (!str(p, "oldPhone").equals(s(me, "userPhone"))) {
				return fail("原手机号不正确");
			}
			if (!str(p, "password").equals(s(me, "password"))) {
				return fail("密码错误");
			}
			if (!str(p, "code").equals(codes.get(str(p, "newPhone")))) {
				return fail("验证码错误");
			}
			codes.remove(str(p, "newPhone"));
			me.addProperty("userPhone", str(p, "newPhone"));
			return ok("修改成功", pub(me, true));
		case "getUserAssets":
			return ok("", pick(me, "amount"));
		case "bindingBank":
			if (!str(p, "cardNo").isEmpty() && !str(p, "openAccountBank").isEmpty()) {
				me.addProperty("cardNo", str(p, "cardNo"));
				me.addProperty("openAccountBank", str(p, "openAccountBank"));
				return ok("绑定成功", pick(me, "cardNo", "openAccountBank"));
			}
			return ok("", pick(me, "cardNo", "openAccountBank"));
		case "drawMoney": {
			int money = Integer.parseInt(str(p, "money").trim());
			int amount = Integer.parseInt(s(me, "amount"));
			if (money <= 0 || money > amount) {
				return fail("提现金额超出可提现余额");
			}
			me.addProperty("amount", String.valueOf(amount - money));
			return ok("提现申请已提交", pick(me, "amount"));
		}
		case "setUpCourse": {
			if (!str(p, "price").isEmpty()) {
				me.addProperty("price", Integer.parseInt(str(p, "price").trim()));
			}
			JsonObject r = new JsonObject();
			r.addProperty("orderCount", String.valueOf(where(list("orders"), "coachId", uid).size()));
			r.addProperty("price", me.has("price") ? me.get("price").getAsInt() : 0);
			return ok(str(p, "price").isEmpty() ? "" : "设置成功", r);
		}
		case "getClub": {
			JsonObject club = one(list("clubs"), "clubId", str(p, "clubId"));
			if (club == null) {
				return fail("场馆不存在");
			}
			JsonObject r = club.deepCopy();
			r.addProperty("isCollection", favourites(uid).contains(new JsonPrimitive(str(p, "clubId"))) ? 1 : 0);
			return ok("", r);
		}
		case "collectClub": {
			JsonPrimitive id = new JsonPrimitive(str(p, "clubId"));
			if (one(list("clubs"), "clubId", id.getAsString()) == null) {
				return fail("场馆不存在");
			}
			if (!favourites(uid).contains(id)) {
				favourites(uid).add(id);
			}
			return ok("收藏成功");
		}
		case "cancelCollect":
			favourites(uid).remove(new JsonPrimitive(str(p, "clubId")));
			return ok("已取消收藏");
		case "collectClubList": {
			List<JsonObject> clubs = new ArrayList<JsonObject>();
			for (JsonElement id : favourites(uid)) {
				clubs.add(one(list("clubs"), "clubId", id.getAsString()));
			}
			return ok("", page(clubs, p.get("pag"), null).toArray());
		}
		case "listFriends": {
			List<JsonObject> friends = new ArrayList<JsonObject>();
			for (JsonElement f : db.getAsJsonArray("friends")) {
				JsonArray pair = f.getAsJsonArray();
				for (int i = 0; i < 2; i++) {
					if (pair.get(i).getAsString().equals(uid)) {
						friends.add(pick(user("userId", pair.get(1 - i).getAsString()), "userId", "nikeName", "userPhoto", "city"));
					}
				}
			}
			return ok("", friends.toArray());
		}
		case "addFriend": {
			JsonObject friend = user("userId", str(p, "friendId"));
			if (friend == null || friend == me) {
				return fail("用户不存在");
			}
			JsonArray pair = new JsonArray();
			pair.add(uid);
			pair.add(s(friend, "userId"));
			JsonArray back = new JsonArray();
			back.add(s(friend, "userId"));
			back.add(uid);
			if (!db.getAsJsonArray("friends").contains(pair) && !db.getAsJsonArray("friends").contains(back)) {
				db.getAsJsonArray("friends").add(pair);
			}
			return ok("添加成功", pick(friend, "userId", "nikeName", "userPhoto", "city"));
		}
		}
		return null;
	}

	// ---- state helpers ----

	private List<JsonObject> list(String key) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(key)) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private static List<JsonObject> where(List<JsonObject> l, String field, String value) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : l) {
			if (s(o, field).equals(value)) {
				r.add(o);
			}
		}
		return r;
	}

	private static JsonObject one(List<JsonObject> l, String field, String value) {
		List<JsonObject> r = where(l, field, value);
		return r.isEmpty() ? null : r.get(0);
	}

	private JsonObject user(String field, String value) {
		return one(list("users"), field, value);
	}

	private JsonArray favourites(String uid) {
		JsonObject fav = db.getAsJsonObject("favourites");
		if (!fav.has(uid)) {
			fav.add(uid, new JsonArray());
		}
		return fav.getAsJsonArray(uid);
	}

	/** One page (1-based) of num items, 10 when num is not given. */
	private static List<JsonObject> page(List<JsonObject> l, String page, String num) {
		int n = num == null || num.isEmpty() ? 10 : Integer.parseInt(num);
		int from = Math.min(l.size(), ((page == null || page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * n);
		return l.subList(from, Math.min(l.size(), from + n));
	}

	/** A user as sent to the app: no password or wallet, the token only for the user's own answers. */
	private static JsonObject pub(JsonObject u, boolean withToken) {
		JsonObject r = u.deepCopy();
		for (String k : PRIVATE) {
			r.remove(k);
		}
		if (!withToken) {
			r.remove("token");
		}
		return r;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.addProperty(k, s(o, k));
		}
		return r;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static String str(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	private static JsonObject ok(String message, Object... items) {
		JsonObject r = envelope("1", message);
		for (Object item : items) {
			r.getAsJsonArray("result").add((JsonElement) item);
		}
		return r;
	}

	private static JsonObject fail(String message) {
		return envelope("0", message);
	}

	private static JsonObject envelope(String code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("message", message);
		r.add("result", new JsonArray());
		return r;
	}

	/** A copy of the answer with relative image and video urls made absolute on this server. */
	private JsonElement abs(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				o.add(en.getKey(), abs(en.getValue()));
			}
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(abs(x));
			}
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
				&& (e.getAsString().startsWith("img/") || e.getAsString().startsWith("video/"))) {
			return new JsonPrimitive(base + e.getAsString());
		}
		return e;
	}

	// ---- HTTP helpers ----

	/** Reads query, urlencoded and multipart/form-data parameters; file parts go to files. */
	private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		form(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		byte[] body = buf.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null) {
			return;
		}
		if (type.startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, ISO), p);
			return;
		}
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!type.startsWith("multipart/") || !m.find()) {
			return;
		}
		byte[] delim = ("--" + m.group(1)).getBytes(ISO);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO), start);
			if (next < 0 || headEnd < 0) {
				break;
			}
			String headers = new String(body, start, headEnd - start, UTF8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(headers, "name");
			if (attr(headers, "filename") != null) {
				files.put(name, content);
			} else {
				p.put(name, new String(content, UTF8));
			}
			pos = next;
		}
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
	}

	/** A 64x64 PNG of one colour computed from the name. */
	static byte[] png(String name) throws IOException {
		int h = name.hashCode();
		int w = 64;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0; y < w; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * (1 + 3 * w) + 1 + 3 * x;
				raw[i] = (byte) (h >> 16);
				raw[i + 1] = (byte) (h >> 8);
				raw[i + 2] = (byte) h;
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw);
		d.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(w);
		hd.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		o.write(type.getBytes(ISO));
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO));
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}
}
