// Stand-in for the app's web service, used for tests and runs. It is not the real service: it
// keeps all data in memory and answers only the paths that the app's WebService4UserInfo posts to.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An in-process HTTP server on 127.0.0.1 that plays the app's web service. Point
 * WebServicesStatic.hostAddress at {@link #url()}. Every POST answers 200 with the payload wrapped
 * in {@code <string xmlns="http://tempuri.org/">…</string>} as XML text (its {@code &},
 * {@code <} and {@code >} written as entities), as the client cuts it out; JSON
 * payloads hold every value as a string, times in the "yyyy/M/d H:mm:ss" form that
 * TimeUtils.newTimeFormat2 reads.
 *
 * <p>Data lives in tables named after the app's pojo classes (Coach, Member, Log_Workout, …), one
 * row a map from column name to text. Posted rows keep their keys, matched case-insensitively to
 * the column names the app reads back. A posted row replaces the stored row with the same ID, else
 * the one with the same Index3 (the app's UUID), else it is added with a new ID; tables the app keys
 * otherwise (NATURAL_KEY: Coach by CoachCode, exercises by Index1, …) match on that key, then ID.
 * The server stamps ModifiedTime on every write, and "updateTime" filters return the rows written
 * after the given time. Keys starting with "_" are the server's own (salt, owner, …) and are never
 * sent out.
 *
 * <p>Verification codes are never sent anywhere: read them with {@link #lastCode(String)}. E-mail
 * steps answer with a link to /CommonPage/Verify.aspx, which completes them when fetched.
 */
public class WebServiceServer {
	private static final String COMMON = "ICommon", COACH = "ICoachService", MEMBER = "IMember";
	private static final String CONTACT = "Email,Mobile,Phone,QQ,Country,Province,City,Area,Address,Height,Weight";
	private static final String MEMBER_COLS = "MemberCode,MemberName,RealName,Sex,Birthday,MemberPwd," + CONTACT
			+ ",SportLev,TagWeight,MemberStatus,BlogAddress,RegTime,MemberRemark,Creator,Modifer,IsDelete";
	private static final String BROADCAST = "ID,ClassID,Title,Content_Txt,Content_Html,%s,Rich_Img,Rich_Audio,"
			+ "Rich_Video,Rich_Other,EfficientTime,Creator,Modifer,Deleted,ShopID";
	private static final String DETAIL = "PlanID,Group,Set,Source,ExerciseID,Reps,Unit,Weight,Time,Duration,"
			+ "Distance,IsRM,Creator,Modifier,Deleted,ExerciseName";
	/** Columns the app reads per table; Index1..Index5, CreatedTime and ModifiedTime are added to all. */
	private static final String[] TABLES = {
			"Coach:ID,CoachCode,CoachLev,CoachName,RealName,Birthday,Sex,CoachPwd,Email,Moblie,Phone,QQ,Country,"
					+ "Province,City,Area,Address,Height,Weight,Specialty,Honor,CoachRemark,Creator,Modifer,IsDelete",
			"Member:ID," + MEMBER_COLS,
			"Coach_MemberInfo:ID,CoachCode," + MEMBER_COLS,
			"Coach_member:ID,CoachCode,MemberCode,Status,Source,IsLast,InviteAddress,InviteStatus,Creator,Modifer,IsDelete",
			"AssistRecord:ID,Invited,TobeInvited,InviteclassID,InviteAddress,Status,Creator,Modifier,IsDelete",
			"User_Account:UserCode,UserName,UserRealName,UserType,UserLevel,UserFreeSlotCount,UserAddMemberCount,"
					+ "UserAddWorkEarn,UserBeans,UserVip,Creator,Modifier,Deleted",
			"Log_Trade:ID,UserCode,TradeType,ProductID,ProductCategory,ProductPrice,ProductMktPrice,ProductRate,"
					+ "ProductUnit,ProductValue,EventID,EventPrice,Creator,Modifier,Deleted",
			"Log_Workout:ID,PartA,PartB,StartTime,EndTime,ReserveclassID,Reserved,Submitted,Creator,Modifier,"
					+ "Deleted,CoachName,MemberName",
			"Log_WorkoutDetail:ID,LogID," + DETAIL,
			"Log_WorkNote:ID,PartA,PartB,Submitted,Creator,Modifier,Deleted,CoachName,MemberName",
			"Log_WorkNoteDetail:ID,NoteID," + DETAIL,
			"Log_MemberBodyTestItem:ID,MemberCode,BodyTestItemID,Creator,Modifier,Deleted",
			"Log_MemberDetail:ID,MemberCode,BodyTestItemID,Value,ValueType,TestTime,Creator,Modifier,Deleted",
			"Log_Individual:ID,UserID,UserclassID,RecordclassID,StartTime,EndTime,LogclassID,LogContent,Myvalue,"
					+ "Creator,Modifier,Deleted",
			"User_images:ID,ImageId,PersonalId,PersonalName,PartyIds,PartyNames,Weight,Waist,BMI,Description,"
					+ "Creator,Modifer,Isdelete",
			"Images:ID,ImageURL,Size,Lenght,Width,Description,Title,Format,Isdelete",
			"Log_Album:ID,SCoachCode,IsShare,Type,AlbumName,AlbumPwd,Creator,Modifier,Deleted",
			"Log_Share:ID,SCoachCode,TCoachCode,IsShareExercise,IsShareFood,IsSharePlan,IsShareRecipe,ShareDate,"
					+ "Creator,Modifier,Deleted",
			"Industry_FitnessExercise:ID,ClassID,Name,Description,Level,Weight,Reps,Duration,Distance,IsRM,Creator,"
					+ "Modifer,ModifedTime,Deleted,ShopID",
			"Industry_FitnessExerciseType:ID,Name,Creator,Modifer,Deleted,ShopID",
			"Industry_Medal:ID,Name,Type,MemberCode,CoachCode,ImgId,Deleted,Creator,Modifier",
			"Industry_FitnessPlan:ID,ClassID,Description,Times,Creator,Modifer,Deleted,ShopID",
			"Industry_FitnessPhrase:ID,PlanID,Pharse,Goal,Duration,Frequency,Reps,CombinationID,RecipeID,Creator,"
					+ "Modify,Deleted,ShopID",
			"Industry_FitnessGroupExercise:ID,CombinationName,ExerciseID,Creator,Modifer,Deleted,ShopID",
			"Industry_WeeklyRecipe:ID,WeekComboName,DayFoodCombo_ids,DayIndex,Creator,Modifier,Deleted,ShopID",
			"Industry_DailyRecipe:ID,DayGroupName,Meal_ids,MealIndex,Creator,Modifier,Deleted,ShopID",
			"Industry_Meal:ID,Name,FoodID,Volume,Creator,Modifer,Deleted,ShopID",
			"Industry_BodyTestItem:ID,Description,Unit,Creator,Modifier,Deleted",
			"Industry_Food:ID,FD_name,Edible,Water,Energy_kcal,Energy_kJ,Protein,Fat,CHO,Diet_fiber,Cholesterol,Ash,"
					+ "Vit_A,Tot_carotene,Retinol,Thiamin,Riboflavin,Niacin,Vit_C,Vit_E,A_Vit_E,Ca,P,K,Na,Mg,Fe,Zn,"
					+ "Se,Cu,Mn,Remark,FoodTypeID,ImagePath,Creator,Modifer,Deleted,ShopID",
			"Industry_Equipment:ID,Name,Description,Type,Creator,Modifier,Deleted",
			"Industry_Muscle:ID,Name,Description,Creator,Modifier,Deleted",
			"Industry_Product:ID,Name,Category,Price,MktPrice,Rate,Unit,Value,Small_pic,Middle_pic,Big_pic,Creator,"
					+ "Modifier,Deleted",
			"User_Event:ID,Name,Description,Price,Creator,Modifier,Deleted",
			"Industry_Level:ID,Name,FreeSlotCount,AddMemberCount,AddWorkEarn,Creator,Modifier,Deleted",
			"Broadcast_Ad:" + String.format(BROADCAST, "Content_Other"),
			"Broadcast_Others:" + String.format(BROADCAST, "Content_Others"),
			"Push:ID,CoachCode,MemberCode,Msg,Type" };
	/** Fields that the app passes through TimeUtils.newTimeFormat/newTimeFormat2. */
	private static final Set<String> TIME_FIELDS = Set.of("CreatedTime", "ModifiedTime", "StartTime", "EndTime",
			"ShareDate", "TestTime", "UserVip");
	/** Tables keyed by their own fields instead of Index3 ("A+B": both together), as the app keys them. */
	private static final Map<String, String> NATURAL_KEY = Map.of("Coach", "CoachCode", "Member", "MemberCode",
			"User_Account", "UserCode", "Coach_MemberInfo", "CoachCode+MemberCode", "Industry_FitnessExercise", "Index1",
			"Industry_FitnessExerciseType", "Index1");
	private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SERVER = DateTimeFormatter.ofPattern("yyyy/M/d H:mm:ss");
	private static final Pattern TIME = Pattern
			.compile("\\s*(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final long CODE_TTL_MS = 30 * 60 * 1000L;

	private record Code(String value, long expires, Runnable onLink) {
	}

	private final Map<String, List<String>> columns = new HashMap<>();
	private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();
	private final Map<String, Code> codes = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Map<String, byte[]> resources = new HashMap<>();
	private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long nextId = 1;
	private volatile boolean logCodes;
	/** When set, GET /resource/ replies go chunked, without a Content-Length, as a streaming server sends them. */
	public volatile boolean chunkedResources;
	private HttpServer http;
	private ExecutorService pool;

	public WebServiceServer() {
		for (String t : TABLES) {
			String[] p = t.split(":");
			List<String> cols = new ArrayList<>(List.of(p[1].split(",")));
			cols.addAll(List.of("Index1", "Index2", "Index3", "Index4", "Index5", "CreatedTime", "ModifiedTime"));
			columns.put(p[0], cols);
			data.put(p[0], new ArrayList<>());
		}
		accountRoutes();
		dataRoutes();
	}

	// ------------------------------------------------------------------ public API

	/** Starts a server on 127.0.0.1 at a free port. */
	public static WebServiceServer start() {
		return start(0);
	}

	/** Starts a server on 127.0.0.1 at the given port (0 for a free one). */
	public static WebServiceServer start(int port) {
		WebServiceServer s = new WebServiceServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "webservice-stand-in");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT", without a trailing slash: the value for WebServicesStatic.hostAddress. */
	public String url() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Adds an active coach account (and its User_Account) whose login password is the given one. */
	public synchronized Map<String, String> addCoach(String coachCode, String password) {
		String salt = UUID.randomUUID().toString();
		Map<String, String> c = row("CoachCode", coachCode, "CoachName", coachCode, "RealName", coachCode,
				"CoachPwd", md5(md5(password) + salt));
		if (PHONE.matcher(coachCode).matches()) c.putAll(row("Phone", coachCode, "Moblie", coachCode));
		if (coachCode.contains("@")) c.putAll(row("Email", coachCode, "_emailOk", "1"));
		return new LinkedHashMap<>(createCoach(c, salt, true));
	}

	/**
	 * Adds or replaces a row of a table (the pojo class name, e.g. "Member", "Log_Workout",
	 * "Industry_Product"): same key as a posted row (see find). A given ModifiedTime is kept,
	 * otherwise it is now. Returns the stored row. For coach accounts use addCoach first; Images
	 * rows need "_owner" (the coach code) unless a User_images row points at them.
	 */
	public synchronized Map<String, String> put(String table, Map<String, String> row) {
		Map<String, String> r = new LinkedHashMap<>();
		row.forEach((k, v) -> r.put(column(table, k), v == null ? "" : v));
		return new LinkedHashMap<>(upsert(table, r, r.get("ModifiedTime")));
	}

	/** Copies of the stored rows of a table, hidden "_" fields included. */
	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : table(table)) out.add(new LinkedHashMap<>(r));
		return out;
	}

	/** The last verification code issued for a phone number or e-mail address, or null. */
	public synchronized String lastCode(String phoneOrEmail) {
		Code c = codes.get(key(phoneOrEmail));
		return c == null ? null : c.value();
	}

	/** Stores image bytes served by /CommonPage/GetImage.aspx under FileName=fileName. */
	public synchronized void putImage(String fileName, byte[] bytes) {
		images.put(fileName, bytes.clone());
	}

	/** Stores bytes served by GET /resource/PATH (e.g. "ex_video/42_v.mp4", an exercise's video). */
	public synchronized void putResource(String path, byte[] bytes) {
		resources.put(path, bytes.clone());
	}

	/**
	 * Starts the server (port from the first argument, else a free one); further "code:password"
	 * arguments add coaches. Issued verification codes are printed on standard output.
	 */
	public static void main(String[] args) {
		WebServiceServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.logCodes = true;
		for (int k = 1; k < args.length; k++) {
			String[] cp = args[k].split(":", 2);
			s.addCoach(cp[0], cp.length > 1 ? cp[1] : "");
		}
		System.out.println("Web service stand-in listening at " + s.url());
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			Map<String, String> f = form(ex.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
				f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			try {
				if (path.equals("/commonpage/getimage.aspx")) {
					byte[] b;
					synchronized (this) {
						b = images.get(f.getOrDefault("FileName", ""));
					}
					if (b == null) send(ex, 404, "text/plain", "no such image");
					// not image/*: for that the JDK's URL.getContent() gives an image source, not the InputStream the app casts to
					else send(ex, 200, "application/octet-stream", b);
				} else if (path.startsWith("/resource/")) {
					byte[] b;
					synchronized (this) {
						b = resources.get(ex.getRequestURI().getPath().substring("/resource/".length()));
					}
					if (b == null) send(ex, 404, "text/plain", "no such file");
					else if (chunkedResources) {
						ex.sendResponseHeaders(200, 0); // 0: chunked, no length
						ex.getResponseBody().write(b);
					} else send(ex, 200, "application/octet-stream", b);
				} else if (path.equals("/commonpage/verify.aspx")) {
					send(ex, 200, "text/html; charset=utf-8", verify(f.get("to"), f.get("code")));
				} else {
					Function<Map<String, String>, String> route = routes.get(path);
					if (route == null) {
						send(ex, 404, "text/plain; charset=utf-8", "no such method: " + path);
						return;
					}
					String payload;
					synchronized (this) {
						payload = route.apply(f);
					}
					send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
							+ "<string xmlns=\"http://tempuri.org/\">"
							+ payload.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>");
				}
			} catch (RuntimeException e) {
				send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] a ? a : body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
	}

	/** application/x-www-form-urlencoded, UTF-8; names are matched case-insensitively. */
	private static Map<String, String> form(String text) {
		Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (text == null || text.isEmpty()) return f;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return f;
	}

	private void on(String service, String method, Function<Map<String, String>, String> f) {
		routes.put(("/interface/" + service + ".asmx/" + method).toLowerCase(Locale.ROOT), f);
	}

	// ------------------------------------------------------------------ accounts

	private void accountRoutes() {
		// register by phone: 1 sent, -2 phone taken, -3 e-mail taken, -5 not a phone number
		on(COACH, "SendCode", f -> {
			String phone = g(f, "phone"), email = g(f, "email");
			if (!PHONE.matcher(phone).matches()) return "-5";
			if (coach(phone) != null) return "-2";
			if (!email.isEmpty() && coach(email) != null) return "-3";
			issue(phone, null);
			return "1";
		});
		// code for binding a phone: 1 sent, -2 already yours, -3 taken by another account, -5 bad number
		on(COMMON, "SendCode", f -> {
			String phone = g(f, "phone");
			Map<String, String> me = coach(g(f, "userId")), other = coach(phone);
			if (!PHONE.matcher(phone).matches()) return "-5";
			if (me != null && phone.equals(me.get("Phone"))) return "-2";
			if (other != null && other != me) return "-3";
			issue(phone, null);
			return "1";
		});
		// code for resetting a password by phone: 1 sent, 0 no account has this phone, -5 bad number
		on(COMMON, "GetCode", f -> {
			String phone = g(f, "phone");
			if (!PHONE.matcher(phone).matches()) return "-5";
			if (coach(phone) == null) return "0";
			issue(phone, null);
			return "1";
		});
		// the phone itself when the code is right, 0 wrong code, -1 expired; the code stays valid
		on(COMMON, "ValidateMobileCode", f -> {
			String r = check(g(f, "phone"), g(f, "code"));
			return r.equals("1") ? g(f, "phone") : r;
		});
		// registerType 1: phone + code; 2: e-mail, answered with an activation link in "url"
		on(COMMON, "RegisterSMS", f -> {
			String id = g(f, "phone");
			boolean byEmail = "2".equals(g(f, "registerType"));
			if (!byEmail && !check(id, g(f, "code")).equals("1")) return "-1";
			List<Map<String, String>> posted = objects("Coach", g(f, "objectJson"));
			if (posted.isEmpty()) return "0";
			Map<String, String> c = posted.get(0);
			String code = nonBlank(c.get("CoachCode"), id), salt = g(c, "Modifer");
			if (coach(code) != null || coach(id) != null) return "-2";
			if (salt.isEmpty() || g(c, "CoachPwd").isEmpty()) return "0";
			c.remove("ID");
			c.put("CoachCode", code);
			if (byEmail) c.put("Email", id);
			codes.remove(key(id));
			if (!byEmail && g(c, "Phone").isEmpty()) c.put("Phone", id);
			Map<String, String> stored = createCoach(c, salt, !byEmail);
			Map<String, Object> reply = new LinkedHashMap<>();
			if (byEmail) reply.put("url", link(id, () -> stored.putAll(row("_active", "1", "_emailOk", "1"))));
			reply.put("model", Json.write(out("Coach", stored)));
			return Json.write(reply);
		});
		on(COMMON, "GetSalt", f -> {
			Map<String, String> c = coach(g(f, "userCode"));
			return c == null ? "" : g(c, "_salt");
		});
		// 1 ok, 0 wrong password, -1 no such account, else the activation link of an unverified e-mail
		on(COACH, "CoachLogin", f -> {
			Map<String, String> c = coach(g(f, "coachCode"));
			if (c == null) return "-1";
			if (!g(f, "password").equalsIgnoreCase(g(c, "CoachPwd"))) return "0";
			if ("0".equals(c.get("_active")))
				return link(nonBlank(c.get("Email"), c.get("CoachCode")), () -> c.putAll(row("_active", "1", "_emailOk", "1")));
			c.put("_token", g(f, "token"));
			return "1";
		});
		on(COACH, "GetInfoAfterLogin", f -> {
			Map<String, String> c = auth(g(f, "coachCode"), g(f, "coachPwd"));
			if (c == null) return "0";
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("coach", Json.write(out("Coach", c)));
			reply.put("account", Json.write(out("User_Account", account(c.get("CoachCode")))));
			reply.put("shopName", g(c, "_shopName"));
			return Json.write(reply);
		});
		on(COACH, "GetUser_Account", f -> {
			Map<String, String> c = auth(g(f, "coachCode"), g(f, "coachPwd"));
			return c == null ? "0" : Json.write(out("User_Account", account(c.get("CoachCode"))));
		});
		on(COACH, "GetCoachInfo", f -> {
			Map<String, String> c = coach(g(f, "coachCode"));
			return c == null ? "" : Json.write(out("Coach", c));
		});
		// 1 changed, 0 wrong old password or no new one
		on(COACH, "UpdateCoachPwd", f -> {
			Map<String, String> c = auth(g(f, "coachCode"), g(f, "oldPwd"));
			if (c == null || g(f, "newPwd").isEmpty()) return "0";
			c.put("CoachPwd", g(f, "newPwd"));
			if (!g(f, "salt").isEmpty()) c.put("_salt", g(f, "salt"));
			stamp("Coach", c, null);
			return "1";
		});
		// phone (or e-mail) + code from GetCode / GetPwdByEmail: 1 done, 0 no password, -1 no account, -2 wrong code
		on(COMMON, "ResetPwdByPhone", f -> {
			String id = g(f, "phone");
			Map<String, String> c = coach(id);
			if (c == null) return "-1";
			if (!check(id, g(f, "code")).equals("1")) return "-2";
			if (g(f, "newPass").isEmpty()) return "0";
			c.put("CoachPwd", g(f, "newPass"));
			stamp("Coach", c, null);
			codes.remove(key(id));
			return "1";
		});
		// -1 no account, 0 the e-mail is not the account's; else issues a code (usable with
		// ResetPwdByPhone) and answers the mailbox address
		on(COMMON, "GetPwdByEmail", f -> {
			String email = g(f, "bindEmail");
			Map<String, String> c = coach(nonBlank(g(f, "code"), email));
			if (c == null) return "-1";
			if (!email.equalsIgnoreCase(g(c, "Email"))) return "0";
			issue(email, null);
			return "http://mail." + email.substring(email.indexOf('@') + 1);
		});
		// -2 e-mail used by another account, -4 already bound; else a link that binds it when fetched
		on(COMMON, "BindEmail", f -> {
			String email = g(f, "email");
			Map<String, String> me = coach(g(f, "userId")), other = coach(email);
			if (me == null) return "0";
			if (other != null && other != me) return "-2";
			if (email.equalsIgnoreCase(g(me, "Email")) && "1".equals(me.get("_emailOk"))) return "-4";
			return link(email, () -> {
				me.putAll(row("Email", email, "_emailOk", "1"));
				stamp("Coach", me, null);
			});
		});
		// 0 bad login, -2 wrong code, -1 phone taken; else the updated coach as a one-row array
		on(COMMON, "BindPhone", f -> {
			String phone = g(f, "phone");
			Map<String, String> me = auth(g(f, "userCode"), g(f, "userPwd")), other = coach(phone);
			if (me == null) return "0";
			if (!check(phone, g(f, "code")).equals("1")) return "-2";
			if (other != null && other != me) return "-1";
			for (Map<String, String> c : objects("Coach", g(f, "jsonStr"))) merge(me, c, "CoachCode", "CoachPwd");
			me.put("Phone", phone);
			stamp("Coach", me, null);
			codes.remove(key(phone));
			return list("Coach", List.of(me));
		});
		on(COACH, "UpdateCoachInfo", f -> {
			Map<String, String> me = auth(g(f, "coachCode"), g(f, "coachPwd"));
			if (me == null) return "0";
			for (Map<String, String> c : objects("Coach", g(f, "jsonStr"))) merge(me, c, "CoachCode", "CoachPwd");
			stamp("Coach", me, null);
			return list("Coach", List.of(me));
		});
		// a fresh trial coach with a random code and password
		on(COMMON, "NewOneUser", f -> {
			String code;
			do code = "u" + digits(8); while (coach(code) != null);
			String salt = UUID.randomUUID().toString();
			Map<String, String> c = row("CoachCode", code, "CoachName", code, "RealName", code,
					"CoachPwd", md5(md5(UUID.randomUUID().toString()) + salt), "Index1", g(f, "userType"));
			return Json.write(out("Coach", createCoach(c, salt, true)));
		});
		on(MEMBER, "UpdateMemberInfo", f -> {
			Map<String, String> m = member(g(f, "memberCode"));
			if (m == null) return "";
			if (!g(f, "memberPwd").equalsIgnoreCase(g(m, "MemberPwd"))) return "0";
			for (Map<String, String> p : objects("Member", g(f, "jsonStr"))) merge(m, p, "MemberCode", "MemberPwd");
			stamp("Member", m, null);
			return Json.write(out("Member", m));
		});
	}

	private Map<String, String> createCoach(Map<String, String> c, String salt, boolean active) {
		String code = c.get("CoachCode");
		c.putAll(row("Creator", code, "Modifer", code, "IsDelete", nonBlank(c.get("IsDelete"), "0"), "_salt", salt,
				"_active", active ? "1" : "0"));
		c.putIfAbsent("_emailOk", "0");
		Map<String, String> stored = upsert("Coach", c, null);
		account(code).put("UserRealName", g(stored, "RealName"));
		return stored;
	}

	/** The coach account whose code, phone or e-mail is id (case-insensitive), or null. */
	private Map<String, String> coach(String id) {
		if (id == null || id.isBlank()) return null;
		for (String k : new String[] { "CoachCode", "Phone", "Moblie", "Email" })
			for (Map<String, String> r : table("Coach"))
				if (id.trim().equalsIgnoreCase(g(r, k))) return r;
		return null;
	}

	/** The coach if pwd is its stored MD5(MD5(password)+salt), compared case-insensitively. */
	private Map<String, String> auth(String id, String pwd) {
		Map<String, String> c = coach(id);
		return c != null && pwd != null && !pwd.isEmpty() && pwd.equalsIgnoreCase(g(c, "CoachPwd")) ? c : null;
	}

	private Map<String, String> member(String id) {
		if (id == null || id.isBlank()) return null;
		for (String k : new String[] { "MemberCode", "Email", "Mobile", "Phone" })
			for (Map<String, String> r : table("Member"))
				if (id.trim().equalsIgnoreCase(g(r, k))) return r;
		return null;
	}

	private Map<String, String> account(String code) {
		for (Map<String, String> a : table("User_Account"))
			if (code.equalsIgnoreCase(g(a, "UserCode"))) return a;
		return upsert("User_Account", row("UserCode", code, "UserName", code, "UserRealName", code, "UserType", "1",
				"UserLevel", "0", "UserFreeSlotCount", "0", "UserAddMemberCount", "0", "UserAddWorkEarn", "0",
				"UserBeans", "0", "UserVip", "", "Creator", code, "Modifier", code, "Deleted", "0"), null);
	}

	private String issue(String id, Runnable onLink) {
		String v = digits(6);
		codes.put(key(id), new Code(v, System.currentTimeMillis() + CODE_TTL_MS, onLink));
		if (logCodes) System.out.println("verification code for " + id + ": " + v);
		return v;
	}

	/** "1" right, "0" wrong or none issued, "-1" expired. */
	private String check(String id, String code) {
		Code c = codes.get(key(id));
		if (c == null || !c.value().equals(code.trim())) return "0";
		return c.expires() < System.currentTimeMillis() ? "-1" : "1";
	}

	/** Issues a code for an e-mail address and returns the link that completes the step. */
	private String link(String email, Runnable onLink) {
		String v = issue(email, onLink);
		return url() + "/CommonPage/Verify.aspx?to=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&code=" + v;
	}

	private synchronized String verify(String to, String code) {
		if (to == null || code == null || !check(to, code).equals("1") || codes.get(key(to)).onLink() == null)
			return "<html><body>This link is invalid or has expired.</body></html>";
		codes.remove(key(to)).onLink().run();
		return "<html><body>Done.</body></html>";
	}

	// ------------------------------------------------------------------ data

	private void dataRoutes() {
		get(COMMON, "GetProduct", "Industry_Product", "updateTime");
		get(COMMON, "GetUser_Event", "User_Event", "updateTime");
		get(COMMON, "GetIndustry_Level", "Industry_Level", "updateTime");
		get(COMMON, "GetBroadcast_Ad", "Broadcast_Ad", "updateTime");
		get(COMMON, "GetBodyTestItemAll", "Industry_BodyTestItem", "updateTime");
		get(COMMON, "GetMuscle", "Industry_Muscle", "updateTime");
		get(COMMON, "GetEquipment", "Industry_Equipment", "updateTime");
		get(COMMON, "GetApps4Android", "Broadcast_Others");
		get("ICoach", "GetFood", "Industry_Food", "updateTime");
		get(COMMON, "GetCoachMember", "Coach_member", "coachCode=CoachCode", "memberCode=MemberCode", "updateTime");
		get(COACH, "GetWorkOut", "Log_Workout", "coachCode=PartA", "memberCode=PartB", "updateTime");
		get(COACH, "GetWorkOutDetail", "Log_WorkoutDetail", "coachCode=Creator", "memberCode=Index5", "updateTime");
		get(COACH, "GetMemberDetail", "Log_MemberDetail", "coachCode=Creator", "valueType=ValueType", "updateTime");
		get(COACH, "GetBodyTestItem", "Log_MemberBodyTestItem", "coachCode=Creator", "index1=Index1", "updateTime");
		get(COACH, "GetExerciseType", "Industry_FitnessExerciseType", "coachCode=Creator", "updateTime");
		get(COACH, "GetExercise", "Industry_FitnessExercise", "coachCode=Creator", "updateTime");
		get(COACH, "GetUserImg", "User_images", "coachCode=PersonalId", "updateTime");
		get(COACH, "GetMedal", "Industry_Medal", "coachCode=CoachCode", "updateTime");
		get(COACH, "GetAssistRecord", "AssistRecord", "coachCode=Invited|TobeInvited", "updateTime");
		// the coach's albums, the recommended ones (Index5 "1") and the shared albums of the coaches
		// whose exercises the coach collected (Log_Share to the coach)
		on(COACH, "GetAlbum", f -> {
			String code = g(f, "coachCode");
			List<String> from = new ArrayList<>();
			for (Map<String, String> s : table("Log_Share"))
				if (code.equalsIgnoreCase(g(s, "TCoachCode")) && "1".equals(s.get("IsShareExercise"))
						&& !"1".equals(s.get("Deleted"))) from.add(g(s, "SCoachCode"));
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> a : select("Log_Album", f, "updateTime"))
				if (code.equalsIgnoreCase(g(a, "SCoachCode")) || "1".equals(a.get("Index5"))
						|| "1".equals(a.get("IsShare")) && in(from, a, "SCoachCode")) out.add(a);
			return list("Log_Album", out);
		});
		get(COACH, "GetShare", "Log_Share", "sCoachCode=SCoachCode", "tCoachCode=TCoachCode", "updateTime");
		get(MEMBER, "IMemberGetPlanList", "Industry_FitnessPlan", "coachCode=Creator", "updatetime");
		get(MEMBER, "IMemberGetPhraseLists", "Industry_FitnessPhrase", "coachCode=Creator", "updatetime");
		get(MEMBER, "IIndustry_FitnessGroupExerciseLists", "Industry_FitnessGroupExercise", "coachCode=Creator",
				"updatetime");
		get(MEMBER, "IMemberGetWeeklyRecipeList", "Industry_WeeklyRecipe", "coachCode=Creator", "updateTime");
		get(MEMBER, "IMemberGetIndustry_DailyRecipeList", "Industry_DailyRecipe", "coachCode=Creator", "updatetime");
		get(MEMBER, "IIndustry_MealList", "Industry_Meal", "coachCode=Creator", "updateTime");
		get(MEMBER, "ILog_IndividualLists", "Log_Individual", "memberCode=UserID", "updatetime");
		get(MEMBER, "GetMemberMedal", "Industry_Medal", "memberCode=MemberCode", "updateTime");

		update("UpdateLog_Trade", "Log_Trade", "log_TradeJson", "UserCode", "coachCode", "coachPwd");
		update("UpdateWorkOut", "Log_Workout", "workoutJson", "PartA", "coachCode", "coachPwd");
		update("UpdateWorkOutDetail", "Log_WorkoutDetail", "workoutDetailJson", "Creator", "coachCode", "coachPwd");
		update("UpdateWorkNote", "Log_WorkNote", "workNoteJson", "PartA", "coachCode", "coachPwd");
		update("UpdateWorkNoteDetail", "Log_WorkNoteDetail", "workNotetDetailJson", "Creator", "coachCode", "coachPwd");
		update("UpdateMemberBodyTestItem", "Log_MemberBodyTestItem", "detail", "Creator", "coachCode", "coachPwd");
		update("UpdateMemberDetail", "Log_MemberDetail", "detail", "Creator", "coachCode", "coachPwd");
		update("UpdateUserImages", "User_images", "userImgJson", "PersonalId", "coach", "pwd");
		update("UpdateCoachMemberInfo", "Coach_MemberInfo", "coachMemberInfoJson", "CoachCode", "coachCode", "coachPwd");
		update("UpdateExercise", "Industry_FitnessExercise", "exerciseJson", "Creator", "coachCode", "coachPwd");
		update("UpdateExerciseType", "Industry_FitnessExerciseType", "exerciseTypeJson", "Creator", "coachCode", "coachPwd");
		update("UpdateAlbum", "Log_Album", "albumJson", "SCoachCode", "coachCode", "coachPwd");
		update("UpdateShare", "Log_Share", "shareJson", "TCoachCode|SCoachCode", "coachCode", "coachPwd");

		on(COACH, "GetImg", f -> list("Images", coachImages(f, "")));
		on(COACH, "GetImgByType", f -> list("Images", coachImages(f, g(f, "type"))));
		on(COMMON, "FileUpLoadImg", this::upload);
		on(COACH, "GetOtherWorkOut", f -> {
			List<String> ids = strings(g(f, "coachCodeJson"));
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> w : table("Log_Workout")) if (in(ids, w, "PartA")) out.add(w);
			return list("Log_Workout", out);
		});
		on("ICoach", "GetWorkOutDetailByCodeJson", f -> {
			List<String> ids = strings(g(f, "coachCodeJson"));
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> d : table("Log_WorkoutDetail")) if (in(ids, d, "Creator", "LogID")) out.add(d);
			return list("Log_WorkoutDetail", out);
		});
		// shared albums whose name holds the keywords; the caller drops Index5 "1" itself
		on(COACH, "SearchAlbum", f -> {
			String code = g(f, "coachCode"), words = g(f, "keywords").toLowerCase(Locale.ROOT);
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> a : table("Log_Album"))
				if (g(a, "AlbumName").toLowerCase(Locale.ROOT).contains(words) && !"1".equals(a.get("Deleted"))
						&& ("1".equals(a.get("IsShare")) || code.equalsIgnoreCase(g(a, "SCoachCode")))) out.add(a);
			return list("Log_Album", out);
		});
		// per coach and time: that coach's albums, exercise types and exercises written since
		on(COACH, "GetOtherShare", f -> {
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("albumList", since("Log_Album", g(f, "albumTimeJson"), "SCoachCode"));
			reply.put("exerciseTypeList", since("Industry_FitnessExerciseType", g(f, "exerciseTypeTimeJson"), "Creator"));
			reply.put("exerciseList", since("Industry_FitnessExercise", g(f, "exerciseTimeJson"), "Creator"));
			return Json.write(reply);
		});
		on(MEMBER, "IMemberGetCoachInfo", f -> {
			for (Map<String, String> l : table("Coach_member"))
				if (g(f, "memberCode").equalsIgnoreCase(g(l, "MemberCode")) && accepted(l) && coach(l.get("CoachCode")) != null)
					return Json.write(out("Coach", coach(l.get("CoachCode"))));
			return "";
		});
		on(MEMBER, "GetInvited", f -> {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> l : table("Coach_member"))
				if (g(f, "memberCode").equalsIgnoreCase(g(l, "MemberCode")) && "1".equals(l.get("InviteStatus"))
						&& !"1".equals(l.get("Status"))) out.add(l);
			return list("Coach_member", out);
		});
		// members linked to the coach (accepted), whose row or link was written since updateTime
		on(COACH, "GetMemberList", f -> {
			long since = millis(g(f, "updateTime"));
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> l : table("Coach_member")) {
				Map<String, String> m = member(l.get("MemberCode"));
				if (m != null && g(f, "coachCode").equalsIgnoreCase(g(l, "CoachCode")) && accepted(l)
						&& (mtime(m) > since || mtime(l) > since) && !out.contains(m)) out.add(m);
			}
			return list("Member", out);
		});
		// 7 invited, 0 self, 1 already invited, 2 already linked, 3 failed, 5 member has a coach,
		// 6 that account is a coach, 8 no such member
		on(COACH, "AddCoachMember", f -> {
			Map<String, String> me = coach(g(f, "coachCode")), other = coach(g(f, "memberCode"));
			if (me == null) return "3";
			if (other == me) return "0";
			if (other != null) return "6";
			Map<String, String> m = member(g(f, "memberCode"));
			if (m == null) return "8";
			String code = me.get("CoachCode"), mc = m.get("MemberCode");
			Map<String, String> link = null;
			for (Map<String, String> l : table("Coach_member")) {
				if (!mc.equalsIgnoreCase(g(l, "MemberCode"))) continue;
				boolean mine = code.equalsIgnoreCase(g(l, "CoachCode"));
				if (accepted(l)) return mine ? "2" : "5";
				if (mine && "1".equals(l.get("InviteStatus")) && !"1".equals(l.get("Status"))) return "1";
				if (mine) link = l;
			}
			if (link == null) link = row("CoachCode", code, "MemberCode", mc, "Source", "1", "IsLast", "1",
					"InviteAddress", "", "Creator", code, "Modifer", code, "IsDelete", "0", "Index3", uuid());
			link.putAll(row("InviteStatus", "1", "Status", "0"));
			upsert("Coach_member", link, null);
			return "7";
		});
		// Cancelinvited: InviteStatus becomes the type (3 cancelled, 5 released); 1 done, 0 no such row
		on(COACH, "UpdateCoachMember", f -> {
			Map<String, String> l = byId("Coach_member", g(f, "id"));
			if (l == null) return "0";
			l.putAll(row("InviteStatus", g(f, "type"), "Status", "1"));
			stamp("Coach_member", l, null);
			return "1";
		});
		on(COACH, "AddMember", this::addMember);
		// 1 asked, 0 failed, -1 already asked, -2 already accepted, -3 yourself, -4 not a coach
		on(COACH, "AddAssistRecord", f -> {
			Map<String, String> me = coach(g(f, "coachCode")), them = coach(g(f, "tobeInvited"));
			if (me == null) return "0";
			if (them == me || g(f, "tobeInvited").equalsIgnoreCase(me.get("CoachCode"))) return "-3";
			if (them == null) return "-4";
			Map<String, String> rec = null;
			for (Map<String, String> r : table("AssistRecord"))
				if (me.get("CoachCode").equalsIgnoreCase(g(r, "Invited")) && them.get("CoachCode").equalsIgnoreCase(g(r, "TobeInvited"))) {
					if ("1".equals(r.get("Status"))) return "-2";
					if ("0".equals(r.get("Status"))) return "-1";
					rec = r;
				}
			if (rec == null) rec = row("Invited", me.get("CoachCode"), "TobeInvited", them.get("CoachCode"),
					"InviteclassID", "1", "InviteAddress", "", "Creator", me.get("CoachCode"),
					"Modifier", me.get("CoachCode"), "IsDelete", "0", "Index3", uuid());
			rec.put("Status", "0");
			upsert("AssistRecord", rec, null);
			return "1";
		});
		// Status 1 accepted, 2 refused or cancelled: 1 done, 0 no such row
		on(COACH, "UpdateAssistRecord", f -> {
			Map<String, String> r = byId("AssistRecord", g(f, "id"));
			if (r == null) return "0";
			r.put("Status", g(f, "status"));
			stamp("AssistRecord", r, null);
			return "1";
		});
		// no push service here: the message is kept in table "Push"
		on(COACH, "GetCoachPush", f -> {
			if (auth(g(f, "coachCode"), g(f, "coachPwd")) == null) return "0";
			upsert("Push", row("CoachCode", g(f, "coachCode"), "MemberCode", g(f, "memberCode"), "Msg", g(f, "msg"),
					"Type", g(f, "type")), null);
			return "1";
		});
		// the invitation text the coach forwards to the member ("" on a bad login)
		on(COACH, "SendInvitedMsg", f -> {
			Map<String, String> me = auth(g(f, "coachCode"), g(f, "coachPwd"));
			if (me == null) return "";
			String mc = g(f, "phone");
			Map<String, String> m = member(mc);
			String pwd = m != null && m.containsKey("_initPwd") ? m.get("_initPwd") : mc.replace("lanraria", "");
			return "教练" + nonBlank(me.get("RealName"), me.get("CoachCode")) + "为您开通健身酷帐户:" + mc + "密码:" + pwd
					+ "请访问 " + url() + " 下载健身酷应用";
		});
	}

	/** A list route: rows of the table matching every filter (see matches). */
	private void get(String service, String method, String table, String... filters) {
		on(service, method, f -> list(table, select(table, f, filters)));
	}

	/**
	 * An upload route: checks the login, stores each posted row (owner field defaulting to the
	 * coach), and answers the stored rows plus the coach's rows written since updateTime.
	 */
	private void update(String method, String table, String jsonField, String owner, String user, String pwd) {
		on(COACH, method, f -> {
			Map<String, String> me = auth(g(f, user), g(f, pwd));
			if (me == null) return "0";
			String code = me.get("CoachCode");
			List<Map<String, String>> saved = new ArrayList<>();
			for (Map<String, String> r : objects(table, g(f, jsonField))) {
				boolean unowned = true;
				for (String o : owner.split("\\|")) unowned &= g(r, o).isEmpty();
				if (unowned) r.put(owner.split("\\|")[0], code);
				boolean isNew = find(table, r) == null;
				Map<String, String> row = upsert(table, r, null);
				if (isNew && table.equals("Log_Trade")) trade(row);
				saved.add(row);
			}
			Map<String, String> q = Map.of("c", code, "t", g(f, "updateTime"));
			return list(table, union(saved, select(table, q, "c=" + owner, "t")));
		});
	}

	/** The account effect of a new trade, as the app's update_local_Account applies it locally. */
	private void trade(Map<String, String> t) {
		Map<String, String> a = account(g(t, "UserCode"));
		int beans = num(a.get("UserBeans"));
		if ("1".equals(t.get("TradeType"))) {
			Map<String, String> p = byId("Industry_Product", g(t, "ProductID"));
			if (p == null) return;
			String category = nonBlank(t.get("ProductCategory"), p.get("Category"));
			if ("1".equals(category)) { // a bean pack is paid in money, which nothing here takes: unpaid, nothing credited
				t.put("ProductValue", "0");
				return;
			}
			t.put("ProductValue", g(p, "Value"));
			if ("2".equals(category)) {
				LocalDateTime vip = parse(a.get("UserVip")), now = LocalDateTime.now();
				vip = vip != null && vip.isAfter(now) ? vip : now;
				a.put("UserVip", LOCAL.format(vip.plusMonths(num(p.get("Value")))));
			} else if ("3".equals(category)) {
				for (Map<String, String> l : table("Industry_Level"))
					if (g(l, "Index2").equals(g(p, "Index1"))) {
						a.putAll(row("UserLevel", g(l, "ID"), "UserFreeSlotCount", g(l, "FreeSlotCount"),
								"UserAddMemberCount", g(l, "AddMemberCount"), "UserAddWorkEarn", g(l, "AddWorkEarn")));
						break;
					}
			}
			beans -= num(p.get("Price"));
		} else if ("2".equals(t.get("TradeType"))) {
			Map<String, String> e = byId("User_Event", g(t, "EventID"));
			if (e == null) return;
			String amount = "9".equals(e.get("ID")) ? g(a, "UserAddWorkEarn") : g(e, "Price");
			t.put("ProductValue", amount);
			beans += num(amount);
		} else {
			return;
		}
		a.put("UserBeans", String.valueOf(beans));
		stamp("User_Account", a, null);
	}

	/**
	 * Quick-add of members: each posted Coach_MemberInfo without a MemberCode gets a new member
	 * account "lanraria" + 6 digits (password: those 6 digits) and an accepted link. Answers 0 bad
	 * login, 2 unreadable info, else both lists (links and infos since the given times).
	 */
	private String addMember(Map<String, String> f) {
		Map<String, String> me = auth(g(f, "coachCode"), g(f, "coachPwd"));
		if (me == null) return "0";
		String code = me.get("CoachCode");
		List<Map<String, String>> infos, links = new ArrayList<>(), saved = new ArrayList<>();
		try {
			infos = objects("Coach_MemberInfo", g(f, "coachMemberInfoJson"));
		} catch (IllegalArgumentException e) {
			return "2";
		}
		for (Map<String, String> info : infos) {
			info.put("CoachCode", code);
			if (g(info, "MemberCode").isEmpty()) {
				String mc;
				do mc = "lanraria" + digits(6); while (member(mc) != null || coach(mc) != null);
				String pwd = mc.substring(mc.length() - 6), salt = uuid();
				upsert("Member", row("MemberCode", mc, "MemberName", mc, "RealName", g(info, "RealName"),
						"MemberPwd", md5(md5(pwd) + salt), "Creator", code, "IsDelete", "0", "Index3", uuid(),
						"_salt", salt, "_initPwd", pwd), null);
				links.add(upsert("Coach_member", row("CoachCode", code, "MemberCode", mc, "Status", "0", "Source", "2",
						"IsLast", "1", "InviteAddress", "", "InviteStatus", "7", "Creator", code, "Modifer", code,
						"IsDelete", "0", "Index3", uuid()), null));
				info.put("MemberCode", mc);
			}
			if (g(info, "Creator").isEmpty()) info.put("Creator", code);
			saved.add(upsert("Coach_MemberInfo", info, null));
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("coach_memberList", list("Coach_member", union(links,
				select("Coach_member", Map.of("c", code, "t", g(f, "coach_memberTime")), "c=CoachCode", "t"))));
		reply.put("coach_memberInfoList", list("Coach_MemberInfo", union(saved,
				select("Coach_MemberInfo", Map.of("c", code, "t", g(f, "coach_MemberInfoTime")), "c=CoachCode", "t"))));
		return Json.write(reply);
	}

	/**
	 * FileUpLoadImg: the picture comes as base64String in the form; it is kept under imgUrl (the
	 * FileName that GetImage.aspx serves) with an Images row and a User_images row. Answers 0 on
	 * bad input, else {"imgList": "[…]", "uimgList": "[…]"} with the rows since the given times.
	 */
	private String upload(Map<String, String> f) {
		String code = g(f, "coachCode"), url = g(f, "imgUrl");
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(g(f, "base64String"));
		} catch (IllegalArgumentException e) {
			return "0";
		}
		if (coach(code) == null || url.isEmpty() || bytes.length == 0) return "0";
		images.put(url, bytes);
		Map<String, String> img = upsert("Images", row("ImageURL", url, "Size", g(f, "size"), "Lenght", g(f, "height"),
				"Width", g(f, "width"), "Description", g(f, "desc"), "Title", g(f, "tile"), "Format", g(f, "format"),
				"Isdelete", "0", "Index1", g(f, "updateTime"), "Index3", nonBlank(g(f, "imgIndex3"), uuid()),
				"_owner", code), null);
		Map<String, String> owner = upsert("User_images", row("ImageId", img.get("Index3"),
				"PersonalId", nonBlank(g(f, "personalId"), code), "PartyIds", g(f, "partyId"),
				"PartyNames", g(f, "partyName"), "Weight", g(f, "weight"), "Waist", g(f, "waist"), "BMI", g(f, "bmi"),
				"Description", g(f, "desc"), "Creator", code, "Modifer", code, "Isdelete", "0",
				"Index1", g(f, "imgType"), "Index4", g(f, "isShare"), "Index3", nonBlank(g(f, "uimgIndex3"), uuid())), null);
		Map<String, Object> reply = new LinkedHashMap<>();
		Map<String, String> q = Map.of("coachCode", code, "updateTime", g(f, "imageUpdateTime"));
		reply.put("imgList", list("Images", union(List.of(img), coachImages(q, ""))));
		reply.put("uimgList", list("User_images", union(List.of(owner), select("User_images",
				Map.of("c", code, "t", g(f, "userImgUpdateTime")), "c=PersonalId", "t"))));
		return Json.write(reply);
	}

	/** Images written since updateTime: without a type the coach's, with one those whose User_images row has Index1 = type, whoever owns them. */
	private List<Map<String, String>> coachImages(Map<String, String> f, String type) {
		String code = g(f, "coachCode");
		long since = millis(g(f, "updateTime"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> img : table("Images")) {
			boolean mine = !type.isEmpty() || code.equalsIgnoreCase(g(img, "_owner")), typed = type.isEmpty();
			for (Map<String, String> u : table("User_images"))
				if (!g(img, "Index3").isEmpty() && g(img, "Index3").equals(g(u, "ImageId"))) {
					mine |= code.equalsIgnoreCase(g(u, "PersonalId"));
					typed |= type.equals(g(u, "Index1"));
				}
			if (mine && typed && mtime(img) > since) out.add(img);
		}
		return out;
	}

	/** For each {coachCode, updateTime} of the JSON array: the table's rows of that coach since then. */
	private String since(String table, String json, String owner) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> q : objects(null, json))
			if (!g(q, "coachCode").isEmpty()) out = union(out, select(table, q, "coachCode=" + owner, "updateTime"));
		return list(table, out);
	}

	// ------------------------------------------------------------------ table store

	private List<Map<String, String>> table(String name) {
		List<Map<String, String>> t = data.get(name);
		if (t == null) throw new IllegalArgumentException("no table " + name);
		return t;
	}

	private List<String> columns(String table) {
		return columns.getOrDefault(table, List.of());
	}

	/** The table's own spelling of a key, matched case-insensitively (Gson writes e.g. "createdTime"). */
	private String column(String table, String key) {
		for (String c : columns(table)) if (c.equalsIgnoreCase(key)) return c;
		return key;
	}

	/**
	 * Filters: "param=Field" keeps rows whose Field (or one of "A|B") equals the form value, and
	 * "param" alone keeps rows written after that time; an empty or missing form value filters nothing.
	 */
	private List<Map<String, String>> select(String table, Map<String, String> f, String... filters) {
		List<Map<String, String>> out = new ArrayList<>();
		next: for (Map<String, String> r : table(table)) {
			for (String flt : filters) {
				int eq = flt.indexOf('=');
				String v = g(f, eq < 0 ? flt : flt.substring(0, eq)).trim();
				if (v.isEmpty()) continue;
				if (eq < 0) {
					if (mtime(r) <= millis(v)) continue next;
					continue;
				}
				boolean any = false;
				for (String field : flt.substring(eq + 1).split("\\|")) any |= v.equalsIgnoreCase(g(r, field));
				if (!any) continue next;
			}
			out.add(r);
		}
		return out;
	}

	private Map<String, String> find(String table, Map<String, String> row) {
		String nat = NATURAL_KEY.get(table);
		for (String k : nat == null ? new String[] { "ID", "Index3" } : new String[] { nat, "ID" }) {
			String v = value(row, k);
			if (v.isEmpty()) continue;
			for (Map<String, String> r : table(table)) if (v.equalsIgnoreCase(value(r, k))) return r;
		}
		return null;
	}

	/** The row's fields of a key ("A+B" for several), "" when one is empty. */
	private static String value(Map<String, String> r, String key) {
		StringBuilder b = new StringBuilder();
		for (String k : key.split("\\+")) {
			if (g(r, k).isEmpty()) return "";
			b.append(g(r, k)).append('\n');
		}
		return b.toString();
	}

	private Map<String, String> byId(String table, String id) {
		return id == null || id.isEmpty() ? null : find(table, Map.of("ID", id));
	}

	/** Replaces (merges into) the matching row or adds a new one with a new ID; stamps ModifiedTime. */
	private Map<String, String> upsert(String table, Map<String, String> row, String modified) {
		Map<String, String> r = find(table, row);
		if (r == null) {
			r = new LinkedHashMap<>();
			table(table).add(r);
			if (columns(table).contains("ID") && g(row, "ID").isEmpty()) r.put("ID", String.valueOf(nextId++));
			r.put("CreatedTime", LOCAL.format(LocalDateTime.now()));
		}
		for (Map.Entry<String, String> e : row.entrySet())
			if (!(e.getKey().equals("ID") && e.getValue().isEmpty())) r.put(e.getKey(), e.getValue());
		if (g(r, "CreatedTime").isEmpty()) r.put("CreatedTime", LOCAL.format(LocalDateTime.now()));
		stamp(table, r, modified);
		return r;
	}

	private void stamp(String table, Map<String, String> r, String modified) {
		LocalDateTime t = parse(modified);
		long ms = t != null ? t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() : System.currentTimeMillis();
		if (t == null) t = LocalDateTime.now();
		r.put("ModifiedTime", LOCAL.format(t));
		if (columns(table).contains("ModifedTime")) r.put("ModifedTime", LOCAL.format(t));
		r.put("_mtime", String.valueOf(ms));
	}

	private static void merge(Map<String, String> into, Map<String, String> posted, String... keep) {
		posted.keySet().removeAll(List.of(keep));
		posted.remove("ID");
		into.putAll(posted);
	}

	/** Posted JSON (one object or an array of them) as rows keyed by the table's column names. */
	private List<Map<String, String>> objects(String table, String json) {
		List<Map<String, String>> out = new ArrayList<>();
		if (json == null || json.isBlank()) return out;
		Object v = Json.parse(json);
		for (Object o : v instanceof List<?> l ? l : List.of(v == null ? List.of() : v)) {
			if (!(o instanceof Map<?, ?> m)) continue;
			Map<String, String> r = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : m.entrySet()) {
				String k = table == null ? String.valueOf(e.getKey()) : column(table, String.valueOf(e.getKey()));
				Object val = e.getValue();
				if (val != null && !k.startsWith("_")) r.put(k, val instanceof String s ? s : Json.write(val));
			}
			out.add(r);
		}
		return out;
	}

	/** All string values in a JSON text (array, object or string), or the comma-separated parts of plain text. */
	private static List<String> strings(String text) {
		List<String> out = new ArrayList<>();
		try {
			collect(Json.parse(text), out);
		} catch (IllegalArgumentException e) {
			for (String s : text.split(",")) if (!s.isBlank()) out.add(s.trim());
		}
		return out;
	}

	private static void collect(Object v, List<String> out) {
		if (v instanceof Map<?, ?> m) m.values().forEach(x -> collect(x, out));
		else if (v instanceof List<?> l) l.forEach(x -> collect(x, out));
		else if (v instanceof String s) out.add(s);
	}

	private static boolean in(List<String> ids, Map<String, String> r, String... fields) {
		for (String c : ids) for (String k : fields) if (!c.isEmpty() && c.equalsIgnoreCase(g(r, k))) return true;
		return false;
	}

	/** The rows as the app reads them: every column present, times in the server form, no "_" fields. */
	private String list(String table, Collection<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows) out.add(out(table, r));
		return Json.write(out);
	}

	private Map<String, String> out(String table, Map<String, String> r) {
		Map<String, String> o = new LinkedHashMap<>();
		for (String c : columns(table)) o.put(c, g(r, c));
		r.forEach((k, v) -> {
			if (!k.startsWith("_")) o.putIfAbsent(k, v);
		});
		for (String k : TIME_FIELDS) {
			LocalDateTime t = parse(o.get(k));
			if (t != null) o.put(k, SERVER.format(t));
		}
		return o;
	}

	private static List<Map<String, String>> union(List<Map<String, String>> a, List<Map<String, String>> b) {
		List<Map<String, String>> out = new ArrayList<>(a);
		for (Map<String, String> r : b) if (out.stream().noneMatch(x -> x == r)) out.add(r);
		return out;
	}

	private static boolean accepted(Map<String, String> link) {
		return ("2".equals(link.get("InviteStatus")) || "7".equals(link.get("InviteStatus"))) && !"1".equals(link.get("Status"));
	}

	// ------------------------------------------------------------------ small helpers

	private static String g(Map<String, String> m, String k) {
		String v = m.get(k);
		return v == null ? "" : v;
	}

	private static String nonBlank(String a, String b) {
		return a == null || a.isBlank() ? (b == null ? "" : b) : a;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int k = 0; k + 1 < kv.length; k += 2) m.put(kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
		return m;
	}

	private static String key(String id) {
		return id == null ? "" : id.trim().toLowerCase(Locale.ROOT);
	}

	private String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k < n; k++) b.append(random.nextInt(10));
		return b.toString();
	}

	private static String uuid() {
		return UUID.randomUUID().toString();
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Lower-case hex MD5 of the UTF-8 bytes, as TimeUtils.getMD5 makes it. */
	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** "yyyy-MM-dd[ HH:mm[:ss]]" or "yyyy/M/d[ H:mm:ss]"; null if it is neither. */
	private static LocalDateTime parse(String s) {
		if (s == null) return null;
		Matcher m = TIME.matcher(s);
		if (!m.matches()) return null;
		try {
			return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
					m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A since-time as epoch milliseconds (Long.MIN_VALUE when unreadable, so nothing is filtered out). */
	private static long millis(String s) {
		LocalDateTime t = parse(s);
		return t == null ? Long.MIN_VALUE : t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static long mtime(Map<String, String> r) {
		try {
			return Long.parseLong(g(r, "_mtime"));
		} catch (NumberFormatException e) {
			return millis(g(r, "ModifiedTime"));
		}
	}
}
