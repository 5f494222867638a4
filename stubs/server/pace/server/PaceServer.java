package pace.server;

/*
 * Stand-in for the PACE web service, which is not part of this repository (see SERVER.md in the
 * project notes). A small JSON server on the JDK's com.sun.net.httpserver: one address takes the
 * form field "param" (a JSON object whose "action" names the request) and answers JSON; the same
 * host and port serve the files it hands out (images, image zips, test JSON, purchase and result
 * pages). Its address is the app's string resource service_url. Data lives in memory, seeded from
 * stubs/server/seed.json at each start; nothing is written back.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PaceServer {

	static final String STRINGS_XML = "src/main/res/values/strings.xml";
	static final String SEED = "stubs/server/seed.json";
	static final String IMAGES = "stubs/server/images/";
	static final String[] LEVELS = { "Easy", "Medium", "Hard" };

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer server;
	private ExecutorService executor;
	private String serviceUrl, servicePath, basePath, baseUrl, uploadPath;

	private String schoolId;
	private JsonArray classes, states, news;
	private final List<JsonObject> students = new ArrayList<JsonObject>();
	private final Map<String, JsonObject> packages = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> tests = new LinkedHashMap<String, JsonObject>();
	private final List<Given> givenTests = new ArrayList<Given>();
	private final Map<String, String> purchases = new LinkedHashMap<String, String>();
	private final List<String> passwordRequests = new ArrayList<String>();
	private final Map<String, JsonObject> gcmRegistrations = new LinkedHashMap<String, JsonObject>();
	private final Map<String, byte[]> studentImages = new ConcurrentHashMap<String, byte[]>();
	private int nextStudentId, nextGivenId;

	/** One student's attempt at a test: status "p" while running, "c" once completed. */
	static class Given {
		String id, userId, testId, packageId, date, status;
		int timeLeft;
		final Map<String, Answer> answers = new HashMap<String, Answer>();
	}

	static class Answer {
		String choose = "", sno = "", marked = "0";
		int time;
	}

	public static PaceServer start() throws IOException {
		PaceServer s = new PaceServer();
		s.load();
		URI uri = URI.create(s.serviceUrl);
		s.servicePath = uri.getPath();
		s.basePath = s.servicePath.substring(0, s.servicePath.lastIndexOf('/'));
		s.baseUrl = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + s.basePath;
		s.server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		s.executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "pace-server");
			t.setDaemon(true);
			return t;
		});
		s.server.setExecutor(s.executor);
		s.server.createContext("/", s::handle);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Records that the student bought the package (billing itself never happens here). */
	public synchronized void recordPurchase(String studentId, String packageId) {
		purchases.put(studentId + "/" + packageId, now("yyyy-MM-dd"));
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public static void main(String[] args) throws Exception {
		PaceServer s = start();
		System.out.println("PACE server listening at " + s.serviceUrl);
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- loading

	private void load() throws IOException {
		String xml = new String(Files.readAllBytes(Paths.get(STRINGS_XML)), StandardCharsets.UTF_8);
		serviceUrl = setting(xml, "service_url");
		uploadPath = URI.create(setting(xml, "image_upload_url")).getPath();
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		schoolId = seed.get("school_id").getAsString();
		classes = seed.getAsJsonArray("classes");
		states = seed.getAsJsonArray("states");
		news = seed.getAsJsonArray("news");
		for (JsonElement e : seed.getAsJsonArray("students")) {
			students.add(e.getAsJsonObject());
			nextStudentId = Math.max(nextStudentId, e.getAsJsonObject().get("stu_id").getAsInt() + 1);
		}
		for (JsonElement e : seed.getAsJsonArray("packages"))
			packages.put(s(e, "package_id"), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("tests"))
			tests.put(s(e, "test_id"), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("completed")) {
			JsonObject c = e.getAsJsonObject();
			Given g = new Given();
			g.id = s(c, "given_test_id");
			g.userId = s(c, "user_id");
			g.testId = s(c, "test_id");
			g.packageId = s(tests.get(g.testId), "package_id");
			g.date = s(c, "date");
			g.status = "c";
			for (Map.Entry<String, JsonElement> a : c.getAsJsonObject("answers").entrySet()) {
				Answer ans = new Answer();
				int no = a.getValue().getAsInt();
				ans.choose = optionId(a.getKey(), no);
				ans.sno = String.valueOf(no - 1);
				ans.time = c.get("seconds").getAsInt();
				g.answers.put(a.getKey(), ans);
			}
			givenTests.add(g);
			nextGivenId = Math.max(nextGivenId, Integer.parseInt(g.id) + 1);
		}
	}

	private static String setting(String xml, String name) throws IOException {
		Matcher m = Pattern.compile("<string name=\"" + name + "\">\\s*([^<]*?)\\s*</string>").matcher(xml);
		if (!m.find())
			throw new IOException(name + " not found in " + STRINGS_XML);
		return m.group(1);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = null;
			String type = "application/json; charset=UTF-8";
			if (path.equals(servicePath)) {
				body = gson.toJson(answer(readParam(ex))).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals(uploadPath)) {
				body = gson.toJson(upload(ex)).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(basePath + "/files/students/")) {
				body = studentImages.get(path.substring(path.lastIndexOf('/') + 1));
				type = "image/png";
			} else if (path.startsWith(basePath + "/files/images/")) {
				body = image(path.substring(path.lastIndexOf('/') + 1));
				type = "image/png";
			} else if (path.startsWith(basePath + "/zip/")) {
				body = zip(path.substring(path.lastIndexOf('/') + 1).replace(".zip", ""));
				type = "application/zip";
			} else if (path.startsWith(basePath + "/json/")) {
				body = testJson(path.substring(path.lastIndexOf('/') + 1).replace(".json", ""));
			} else if (path.startsWith(basePath + "/buy/")) {
				body = purchasePage(path.substring(path.lastIndexOf('/') + 1), query(ex.getRequestURI().getRawQuery(), "mode", StandardCharsets.UTF_8.name()));
				type = "text/html; charset=UTF-8";
			} else if (path.startsWith(basePath + "/result/")) {
				body = resultPage(path.substring(path.lastIndexOf('/') + 1));
				type = "text/html; charset=UTF-8";
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} finally {
			ex.close();
		}
	}

	/** The "param" form field of the body (POST) or of the query string (GET), as a JSON object. */
	private JsonObject readParam(HttpExchange ex) throws IOException {
		String charset = StandardCharsets.UTF_8.name();
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.toLowerCase().contains("charset="))
			charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String param = query(body, "param", charset);
		if (param == null)
			param = query(ex.getRequestURI().getRawQuery(), "param", StandardCharsets.UTF_8.name());
		try {
			JsonElement e = JsonParser.parseString(param == null ? "" : param);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static String query(String form, String key, String charset) throws IOException {
		if (form == null)
			return null;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), charset).equals(key))
				return URLDecoder.decode(pair.substring(eq + 1), charset);
		}
		return null;
	}

	/** A student's picture as CallServiceAsync sends it: query User_ID and image, the file as multipart form data. */
	private synchronized JsonObject upload(HttpExchange ex) throws IOException {
		String utf8 = StandardCharsets.UTF_8.name(), contentType = ex.getRequestHeaders().getFirst("Content-Type");
		String form = ex.getRequestURI().getRawQuery(), name = query(form, "image", utf8);
		JsonObject st = student(query(form, "User_ID", utf8));
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		if (st == null || name == null || contentType == null || !contentType.contains("boundary="))
			return obj("error", "Unknown student or no image.");
		int start = body.indexOf("\r\n\r\n") + 4;
		int end = body.indexOf("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9), start);
		if (start < 4 || end < 0)
			return obj("error", "No image in the request.");
		studentImages.put(name, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
		st.addProperty("image", name);
		return obj("result", "1");
	}

	private byte[] image(String name) throws IOException {
		Path file = Paths.get(IMAGES, name);
		return name.matches("[A-Za-z0-9_.-]+") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
	}

	/** A zip of the image files the test's questions name, flat, built in memory. */
	private synchronized byte[] zip(String testId) throws IOException {
		JsonObject test = tests.get(testId);
		if (test == null)
			return null;
		Set<String> names = new LinkedHashSet<String>();
		for (JsonObject q : questions(test))
			if (q.has("image"))
				names.add(s(q, "image"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String name : names) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(Files.readAllBytes(Paths.get(IMAGES, name)));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private synchronized byte[] testJson(String testId) {
		JsonObject test = tests.get(testId);
		return test == null ? null : gson.toJson(testPackage(test, null)).getBytes(StandardCharsets.UTF_8);
	}

	private synchronized byte[] purchasePage(String packageId, String mode) {
		JsonObject pkg = packages.get(packageId);
		if (pkg == null)
			return null;
		String how = "cd".equals(mode) ? "on CD" : "device".equals(mode) ? "on an SD card" : "online";
		return html("Buy " + s(pkg, "name"), "<p>" + s(pkg, "name") + " (" + how + "): Rs. " + s(pkg, "price") + "</p>"
				+ "<p>Online payment is not available: the package stays unpaid.</p>");
	}

	private synchronized byte[] resultPage(String givenTestId) {
		Given g = given(givenTestId);
		if (g == null)
			return null;
		JsonObject test = tests.get(g.testId);
		List<Given> all = completedWith(g);
		return html(s(test, "name"), "<p>" + name(g.userId) + "</p><p>Score: " + fmt(score(g)) + " / " + fmt(maxMarks(test))
				+ "</p><p>Rank: " + rank(g, all) + " of " + all.size() + "</p><p>Percentile: " + fmt(percentile(g, all)) + "</p>");
	}

	private static byte[] html(String title, String content) {
		return ("<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2>" + content + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- actions

	synchronized JsonElement answer(JsonObject req) {
		String action = p(req, "action");
		switch (action) {
		case "studentLoginAuthentication": {
			JsonObject st = studentByEmail(p(req, "email", "Email", "username", "user_name", "studentEmail"));
			if (st != null && s(st, "password").equals(p(req, "password", "Password", "studentPassword")))
				return obj("flag", 1, "stu_name", s(st, "name"), "stu_id", st.get("stu_id").getAsInt(), "Message", "User Authenticated.",
						"stu_school_id", schoolId);
			return obj("flag", 0, "Message", "Invalid email or password.");
		}
		case "forgetPassword": {
			String email = p(req, "email", "Email", "email_id", "emailId", "studentEmail", "username");
			if (studentByEmail(email) == null)
				return obj("respos", "0", "Message", "This e-mail is not registered.");
			passwordRequests.add(email + " " + now("yyyy-MM-dd HH:mm:ss"));
			return obj("respos", "1", "Message", "A password reminder has been recorded for " + email + ".");
		}
		case "getclassesList":
			return classes;
		case "getstatesList": {
			JsonArray arr = new JsonArray();
			for (JsonElement st : states)
				arr.add(obj("state_id", s(st, "state_id"), "state_name", s(st, "state_name")));
			return arr;
		}
		case "cityList": {
			JsonArray arr = new JsonArray();
			for (JsonElement st : states)
				for (JsonElement c : st.getAsJsonObject().getAsJsonArray("cities"))
					arr.add(obj("state_id", s(st, "state_id"), "city_id", s(c, "city_id"), "city_name", s(c, "city_name")));
			return arr;
		}
		case "getStudentRegisteredFromInstituteApp": {
			String email = p(req, "studentEmail").trim();
			if (email.isEmpty() || p(req, "studentPassword").isEmpty())
				return obj("error", "E-mail and password are required.");
			if (studentByEmail(email) != null)
				return obj("error", "This e-mail is already registered.");
			JsonObject st = obj("stu_id", String.valueOf(nextStudentId++), "email", email, "password", p(req, "studentPassword"),
					"name", (p(req, "studentFirstname") + " " + p(req, "studentLastName")).trim(), "mobile", p(req, "mobile"),
					"dob", p(req, "dob"), "gender", p(req, "gender"), "state_id", p(req, "state_id"), "city_id", p(req, "city_id"),
					"exams_planning", p(req, "exams_planning"), "class_id", p(req, "studentClass"));
			students.add(st);
			return obj("result", "1", "user_id", s(st, "stu_id"));
		}
		case "getStudentDetail": {
			JsonObject st = student(p(req, "user_id"));
			if (st == null)
				return obj("error", "Unknown student.");
			return obj("name", s(st, "name"), "mobile", s(st, "mobile"), "dob", s(st, "dob"),
					"gender", "m".equals(s(st, "gender")) ? "Male" : "f".equals(s(st, "gender")) ? "Female" : "",
					"state_name", stateName(s(st, "state_id")), "city", s(st, "city_id"), "exams_planning", s(st, "exams_planning"),
					"discipline", className(s(st, "class_id")), "username", s(st, "email"), "password", s(st, "password"),
					"stu_image", st.has("image") ? baseUrl.substring(baseUrl.indexOf("//") + 2) + "/files/students/"
							+ URLEncoder.encode(s(st, "image"), StandardCharsets.UTF_8) : "");
		}
		case "getStudentEdit": {
			JsonObject st = student(p(req, "user_id"));
			if (st == null)
				return obj("error", "Unknown student.");
			String[][] fields = { { "name", "name" }, { "mobile", "mobile" }, { "dob", "dob" }, { "gender", "gender" },
					{ "state_id", "state_id" }, { "city_id", "city_id" }, { "exams_planning", "exams_planning" },
					{ "discipline_id", "class_id" }, { "password", "password" } };
			for (String[] f : fields)
				if (!p(req, f[0]).isEmpty())
					st.addProperty(f[1], p(req, f[0]));
			return obj("result", "1");
		}
		case "getGCMUserRegisteredMethods": {
			JsonObject reg = obj("user_id", p(req, "user_id"), "imei_id", p(req, "imei_id"), "registeration_id", p(req, "registeration_id"));
			gcmRegistrations.put(p(req, "user_id") + "/" + p(req, "imei_id"), reg);
			return obj("result", "1", "Message", "Device registered.");
		}
		case "appAuthentication":
			return obj("bool", "0", "msg", "This activation key could not be verified.", "authKey", "");
		case "getBuyTestPkgDetail": {
			String user = p(req, "User_Id", "User_id");
			JsonArray arr = new JsonArray();
			int sno = 1;
			for (JsonObject pkg : packages.values()) {
				String id = s(pkg, "package_id"), buy = baseUrl + "/buy/" + id + "?user_id=" + user + "&mode=";
				arr.add(obj("package_id", id, "grade_id", id, "sno", sno++, "grade_name", s(pkg, "name"),
						"status-for-android", purchases.containsKey(user + "/" + id) ? "1" : "0",
						"BuyOnlineTest", buy + "online", "BuyOnlineTestOnCD", buy + "cd", "BuyTestOnDevice", buy + "device",
						"thumbnail_image_7inch", imageUrl(s(pkg, "image")), "package_description", s(pkg, "description"),
						"price", s(pkg, "price")));
			}
			return arr;
		}
		case "getStudentTestDetail": {
			JsonObject pkg = packages.get(p(req, "Grade_id", "Package_id"));
			return pkg == null ? obj("Message", "No such package.") : sectionForm(pkg, p(req, "User_Id", "User_id"));
		}
		case "getTestListInPackage": {
			JsonObject pkg = packages.get(p(req, "Package_id"));
			JsonArray arr = new JsonArray();
			if (pkg != null)
				arr.add(sectionForm(pkg, p(req, "User_id", "User_Id")));
			return arr;
		}
		case "getStudentBuyTestPkgDetail": {
			String user = p(req, "User_Id", "User_id");
			JsonArray arr = new JsonArray();
			for (JsonObject pkg : packages.values()) {
				String id = s(pkg, "package_id"), on = purchases.get(user + "/" + id);
				if (on != null)
					arr.add(obj("sno", String.valueOf(arr.size() + 1), "package_id", id, "grade_id", id, "purchased_on", on,
							"expired_on", plusYear(on), "grade", s(pkg, "name"), "is_purchase", "1",
							"thumbnail_image_7inch", imageUrl(s(pkg, "image"))));
			}
			return arr.size() == 0 ? obj("Message", "No package purchased.") : arr;
		}
		case "getInstructionPage": {
			JsonObject test = tests.get(p(req, "TestID", "test_id"));
			if (test == null)
				return obj("error", "Unknown test.");
			String givenId = p(req, "Given_TestID");
			if (givenId.isEmpty()) {
				Given g = latest(p(req, "User_Id", "User_id"), s(test, "test_id"));
				givenId = g == null ? "0" : g.id;
			}
			JsonArray sections = new JsonArray();
			for (JsonElement sec : test.getAsJsonArray("sections"))
				sections.add(obj("section_id", s(sec, "section_id"), "section_name", s(sec, "name"), "total_minutes", s(sec, "minutes"),
						"total_questions", String.valueOf(sec.getAsJsonObject().getAsJsonArray("questions").size())));
			return obj("given_test_id", givenId, "test_id", s(test, "test_id"), "test_name", s(test, "name"),
					"number_of_question", String.valueOf(questions(test).size()), "test_time", s(test, "minutes"),
					"marks_per_question", s(test, "marks"), "negative_marking", s(test, "negative"),
					"instruction", s(test, "instruction"), "sections", sections);
		}
		case "getQuestionListFromTest_id": {
			JsonObject test = tests.get(p(req, "test_id", "TestID"));
			return test == null ? obj("error", "Unknown test.") : testPackage(test, null);
		}
		case "getQuestionListFromGivenTestId": {
			Given g = given(p(req, "Given_TestID"));
			return g == null ? obj("error", "Unknown given test.") : testPackage(tests.get(g.testId), g);
		}
		case "getDownloadImagePathByTestId":
			return obj("Image-Path", baseUrl + "/zip/" + p(req, "TestID", "test_id") + ".zip");
		case "downloadCompletePackage": {
			JsonObject out = new JsonObject();
			for (JsonObject test : testsOf(p(req, "Package_id", "package_id", "PackageId"))) {
				String id = s(test, "test_id"), category = s(test, "category");
				if (!out.has(category))
					out.add(category, new JsonArray());
				out.getAsJsonArray(category).add(obj("test_id", id, "test_name", s(test, "name"),
						"download_image_path", baseUrl + "/zip/" + id + ".zip", "download_json_path", baseUrl + "/json/" + id + ".json"));
			}
			return out;
		}
		case "synAndGetResultUrlWithOutGivenTestIDOffline":
			return sync(req);
		case "getUserIdByGivenTestId": {
			Given g = given(p(req, "Given_TestID", "given_test_id"));
			return g == null ? obj("error", "Unknown given test.") : obj("user_id", g.userId);
		}
		case "GetResultUrl":
			return obj("url", baseUrl + "/result/" + p(req, "Given_TestID"));
		case "getResultOverallSummary":
		case "getResultQuestionsWise":
		case "getResultSectionWise":
		case "getResultDifficultyLevelWise":
		case "getResultNegativeMarkingWise":
		case "getResultScoringScheme":
		case "getResultChapterWise": {
			Given g = given(p(req, "Given_TestID"));
			return g == null ? obj("error", "Unknown given test.") : result(action, g);
		}
		case "insertTestDetailsOnstartClick": {
			String user = p(req, "User_Id", "User_id", "user_id"), testId = p(req, "TestID", "Test_id", "test_id");
			if (student(user) == null || !tests.containsKey(testId))
				return obj("Error", "Unknown student or test");
			Given g = latest(user, testId);
			if (g != null && g.status.equals("c"))
				return obj("Error", "This test has already been taken");
			if (g == null) {
				g = newGiven(user, testId, "p");
				g.timeLeft = tests.get(testId).get("minutes").getAsInt() * 60;
			}
			return obj("given_test_id", g.id);
		}
		case "updateTimer": {
			Given g = given(p(req, "Given_TestID"));
			if (g == null)
				return obj("response", "0");
			g.timeLeft = (int) num(p(req, "Time_Left"));
			return obj("response", "1");
		}
		case "updateAnswer":
		case "markQuestion":
		case "resetQuestion":
		case "moveToNextQuestionFromCurrent":
		case "submitTest":
			return online(action, req);
		case "bindTestWithUser": {
			Given g = given(p(req, "Given_Test_ID", "Given_TestID"));
			if (g == null)
				return obj("error", "Unknown given test.");
			if (student(p(req, "User_id", "User_Id")) != null)
				g.userId = p(req, "User_id", "User_Id");
			return obj("url", baseUrl + "/result/" + g.id);
		}
		case "getNewsDetailForSchool":
			return news;
		case "getTotalCompletedTestForAllPackackages": {
			Set<String> ids = new LinkedHashSet<String>();
			for (Given g : givenTests)
				if (g.status.equals("c") && g.userId.equals(p(req, "NewUser")))
					ids.add(g.packageId);
			JsonArray arr = new JsonArray();
			for (String id : ids)
				arr.add(obj("Package_id", id));
			return arr;
		}
		case "getTotalCompletedTestForDashboard": {
			JsonArray arr = new JsonArray();
			for (JsonObject test : testsOf(p(req, "Package_id"))) {
				Given g = latest(p(req, "NewUser"), s(test, "test_id"));
				if (g != null && g.status.equals("c"))
					arr.add(obj("test_name", s(test, "name"), "completed_on", g.date, "status", g.status));
			}
			return arr;
		}
		default:
			return obj("error", "Unknown action: " + action);
		}
	}

	/** Categories of a package's tests, each with its tests and this student's status in them. */
	private JsonObject sectionForm(JsonObject pkg, String userId) {
		JsonObject out = obj("Package-Name", s(pkg, "name"));
		for (JsonObject test : testsOf(s(pkg, "package_id"))) {
			String category = s(test, "category");
			if (!out.has(category))
				out.add(category, new JsonArray());
			JsonArray arr = out.getAsJsonArray(category);
			Given g = latest(userId, s(test, "test_id"));
			arr.add(obj("sno", String.valueOf(arr.size() + 1), "test_id", s(test, "test_id"), "test_name", s(test, "name"),
					"number_of_question", String.valueOf(questions(test).size()), "payment", s(test, "payment"),
					"given_test_id", g == null ? "0" : g.id, "user_id", userId, "status", g == null ? "n" : g.status));
		}
		return out;
	}

	/** The test package the offline screen saves as jsonData.xdata; with a given test, its answers and time left. */
	private JsonObject testPackage(JsonObject test, Given g) {
		JsonArray sections = new JsonArray();
		for (JsonElement se : test.getAsJsonArray("sections")) {
			JsonObject sec = se.getAsJsonObject();
			JsonArray qs = new JsonArray();
			for (JsonElement qe : sec.getAsJsonArray("questions")) {
				JsonObject q = qe.getAsJsonObject();
				String id = s(q, "id");
				Answer a = g == null ? null : g.answers.get(id);
				JsonObject parts = obj("1", q.get("text").isJsonArray() ? obj("text", q.get("text")) : part(s(q, "text"), ""));
				if (q.has("image"))
					parts.add("2", part("", s(q, "image")));
				JsonArray options = new JsonArray();
				JsonArray texts = q.getAsJsonArray("options");
				for (int i = 0; i < texts.size(); i++)
					options.add(obj("OptionId", optionId(id, i + 1), "OptionDesc", obj("1", part(texts.get(i).getAsString(), ""))));
				JsonObject right = part(texts.get(q.get("right").getAsInt() - 1).getAsString(), "");
				qs.add(obj("question_id", q.get("id").getAsInt(), "o_type", "MCQ", "questions_marks", s(test, "marks"),
						"questions_negativemarks", "-" + s(test, "negative"), "question", parts, "options", options,
						"rightOptionID", rightId(q), "rightOptionNo", String.valueOf(q.get("right").getAsInt() - 1), "answer_id", a == null ? "" : a.choose,
						"level_name", s(q, "level"), "anwer_explaination", obj("1", part(s(q, "explanation"), "")),
						"correct_ans", obj("1", right), "rightOption", obj("1", right), "chapter", s(q, "chapter"),
						"topic", s(q, "topic"), "question_time_taken", a == null ? "0" : String.valueOf(a.time),
						"marked", a == null ? "0" : a.marked, "option_choose", a == null ? "" : a.choose));
			}
			sections.add(obj("section_id", sec.get("section_id").getAsInt(), "section_name", s(sec, "name"),
					"total_minutes", s(sec, "minutes"), "total_questions", String.valueOf(qs.size()), "questions", qs));
		}
		JsonObject out = obj("test_id", s(test, "test_id"), "test_name", s(test, "name"),
				"test_time", test.get("minutes").getAsInt() * 60, "sections", sections);
		if (g != null)
			out.addProperty("time_left", g.status.equals("c") ? 0 : g.timeLeft);
		return out;
	}

	private JsonObject part(String text, String image) {
		if (image.isEmpty())
			return obj("text", text, "image", "", "imgWidth", "", "imgHeight", "");
		int[] size = pngSize(image);
		return obj("text", text, "image", imageUrl(image), "imgWidth", String.valueOf(size[0]), "imgHeight", String.valueOf(size[1]));
	}

	private static int[] pngSize(String name) {
		try {
			byte[] b = Files.readAllBytes(Paths.get(IMAGES, name));
			return new int[] { (b[16] & 0xff) << 24 | (b[17] & 0xff) << 16 | (b[18] & 0xff) << 8 | (b[19] & 0xff),
					(b[20] & 0xff) << 24 | (b[21] & 0xff) << 16 | (b[22] & 0xff) << 8 | (b[23] & 0xff) };
		} catch (IOException e) {
			return new int[] { 100, 100 };
		}
	}

	/** Stores a synced offline result as a completed given test of the student and scores it. */
	private JsonObject sync(JsonObject req) {
		String user = p(req, "User_Id", "User_id", "user_id"), testId = p(req, "TestID", "Test_id", "test_id");
		JsonObject test = tests.get(testId);
		Given done = latest(user, testId);
		String msg = test == null ? "Unknown test." : student(user) == null ? "Unknown student."
				: done != null && done.status.equals("c") ? "This test has already been taken by this user account." : "";
		if (!msg.isEmpty())
			return obj("given_test_id", done == null ? "0" : done.id, "Rank", "0", "Score", "0", "Percentile", "0",
					"url", done == null ? "-" : baseUrl + "/result/" + done.id, "Msg", msg);
		Given g = done != null ? done : newGiven(user, testId, "c");
		g.status = "c";
		g.date = now("yyyy-MM-dd HH:mm:ss");
		g.answers.clear();
		JsonObject data = lastObject(p(req, "ResultData", "result_data", "resultData", "offline_result"));
		Map<String, JsonObject> byId = new HashMap<String, JsonObject>();
		for (JsonObject q : questions(test))
			byId.put(s(q, "id"), q);
		if (data != null && data.has("sections"))
			for (JsonElement sec : data.getAsJsonArray("sections"))
				for (JsonElement qe : sec.getAsJsonObject().getAsJsonArray("questions")) {
					JsonObject q = byId.get(s(qe, "question_id"));
					if (q == null)
						continue;
					Answer a = new Answer();
					String choose = s(qe, "option_choose").trim();
					a.choose = validChoice(q, choose) ? choose : "";
					a.sno = a.choose.isEmpty() ? "" : s(qe, "option_sno");
					a.marked = s(qe, "marked").isEmpty() ? "0" : s(qe, "marked");
					a.time = (int) num(s(qe, "question_time"));
					g.answers.put(s(q, "id"), a);
				}
		List<Given> all = completedWith(g);
		return obj("given_test_id", g.id, "Rank", String.valueOf(rank(g, all)), "Score", fmt(score(g)),
				"Percentile", fmt(percentile(g, all)), "url", baseUrl + "/result/" + g.id, "Msg", "");
	}

	/** offline_result.xdata is single-quoted pseudo-JSON, possibly several objects one after another: the last counts. */
	private static JsonObject lastObject(String text) {
		JsonObject last = null;
		try {
			JsonReader reader = new JsonReader(new StringReader(text));
			reader.setLenient(true);
			while (reader.peek() != JsonToken.END_DOCUMENT) {
				JsonElement e = JsonParser.parseReader(reader);
				if (e.isJsonObject())
					last = e.getAsJsonObject();
			}
		} catch (Exception e) {
			// keep what was read
		}
		return last;
	}

	private JsonObject online(String action, JsonObject req) {
		Given g = given(p(req, "Given_TestID"));
		JsonObject q = null;
		if (g != null)
			for (JsonObject each : questions(tests.get(g.testId)))
				if (s(each, "id").equals(p(req, "Given_Question_id")))
					q = each;
		if (g == null || (q == null && !action.equals("submitTest")) || (action.equals("updateAnswer") && !validChoice(q, p(req, "Given_Answer_id"))))
			return obj("response", "0");
		Answer a = q == null ? new Answer() : g.answers.computeIfAbsent(s(q, "id"), k -> new Answer());
		a.time += (int) num(p(req, "Question_Time"));
		switch (action) {
		case "updateAnswer":
			a.choose = p(req, "Given_Answer_id");
			a.sno = p(req, "Given_Option_sno");
			break;
		case "markQuestion":
			if (!a.choose.isEmpty())
				return obj("response", "2");
			a.marked = "1";
			break;
		case "resetQuestion":
			a.choose = "";
			a.sno = "";
			a.marked = "0";
			break;
		case "submitTest":
			g.status = "c";
			g.date = now("yyyy-MM-dd HH:mm:ss");
			g.timeLeft = 0;
			break;
		}
		return obj("response", "1");
	}

	// ---------------------------------------------------------------- results

	private JsonElement result(String action, Given g) {
		JsonObject test = tests.get(g.testId);
		List<JsonObject> qs = questions(test);
		List<Given> all = completedWith(g);
		List<Given> toppers = all.subList(0, Math.min(5, all.size()));
		double marks = num(s(test, "marks")), negative = num(s(test, "negative"));
		switch (action) {
		case "getResultOverallSummary": {
			int n = qs.size(), correct = 0, incorrect = 0;
			for (JsonObject q : qs) {
				String st = state(q, g);
				correct += st.equals("c") ? 1 : 0;
				incorrect += st.equals("i") ? 1 : 0;
			}
			JsonArray top = new JsonArray();
			for (int i = 0; i < 5; i++)
				top.add(i < toppers.size() ? obj("score" + (i + 1), fmt(score(toppers.get(i))), "name" + (i + 1), name(toppers.get(i).userId))
						: obj("score" + (i + 1), "", "name" + (i + 1), ""));
			double max = maxMarks(test), width = Math.max(1, Math.ceil(max / 5));
			JsonArray dist = new JsonArray();
			for (int i = 0; i < 5; i++) {
				double lower = i * width, upper = i == 4 ? max : (i + 1) * width;
				int count = 0;
				for (Given c : all) {
					double sc = score(c);
					count += (i == 0 || sc >= lower) && (i == 4 || sc < upper) ? 1 : 0;
				}
				dist.add(obj("lower_range", fmt(lower), "upper_range", fmt(upper), "no_of_stu", String.valueOf(count),
						"range_text", fmt(lower) + "-" + fmt(upper)));
			}
			return obj("test_id", g.testId, "creation_date", g.date, "creation_date1", g.date.length() >= 10 ? g.date.substring(0, 10) : g.date,
					"test_name", s(test, "name"), "number_of_question", String.valueOf(n), "correct", String.valueOf(correct),
					"correct_percent", fmt(pct(correct, n)), "incorrect", String.valueOf(incorrect), "incorrect_percent", fmt(pct(incorrect, n)),
					"not_attemped", String.valueOf(n - correct - incorrect), "not_attemped_percent", fmt(pct(n - correct - incorrect, n)),
					"attemped", String.valueOf(correct + incorrect), "attemped_percent", fmt(pct(correct + incorrect, n)),
					"max_marks", fmt(max), "score", fmt(score(g)), "myrank", String.valueOf(rank(g, all)),
					"total_students", String.valueOf(all.size()), "overall_percentile", fmt(percentile(g, all)),
					"toppers", top, "stu_marks_distribution_array", dist);
		}
		case "getResultQuestionsWise": {
			JsonArray arr = new JsonArray();
			int sectionNo = 0;
			for (JsonElement sec : test.getAsJsonArray("sections")) {
				sectionNo++;
				for (JsonElement qe : sec.getAsJsonObject().getAsJsonArray("questions")) {
					JsonObject q = qe.getAsJsonObject();
					int attempted = 0, correct = 0;
					for (Given c : all) {
						String st = state(q, c);
						attempted += st.equals("n") ? 0 : 1;
						correct += st.equals("c") ? 1 : 0;
					}
					Answer a = g.answers.get(s(q, "id"));
					String st = state(q, g), myAns = "";
					if (!st.equals("n"))
						for (String id : a.choose.split("~"))
							myAns += (myAns.isEmpty() ? "" : "~") + id.substring(s(q, "id").length());
					arr.add(obj("question_id", s(q, "id"), "my_marks", fmt(marks(test, q, g)), "max_marks", fmt(marks),
							"total_max_marks", fmt(maxMarks(test)), "total_my_marks", fmt(score(g)),
							"total_attempt_percentage", fmt(pct(attempted, all.size())),
							"total_correct_attempt_percentage", fmt(pct(correct, all.size())),
							"total_incorrect_attempt_percentage", fmt(pct(attempted - correct, all.size())),
							"section_no", String.valueOf(sectionNo), "section_name", s(sec, "name"),
							"time_taken", a == null ? "0" : String.valueOf(a.time), "level_name", s(q, "level"), "rightOptionNo", String.valueOf(q.get("right").getAsInt() - 1),
							"q_type_id", "1", "q_type", "MCQ", "topic", s(q, "topic"), "chapter", s(q, "chapter"),
							"result", st.equals("c") ? "Correct" : st.equals("i") ? "Incorrect" : "Not Attempted",
							"my_ans", myAns, "my_ans_id", st.equals("n") ? "-1" : a.choose));
				}
			}
			return arr;
		}
		case "getResultSectionWise": {
			JsonArray summary = new JsonArray(), performance = new JsonArray(), comparison = new JsonArray();
			JsonArray sections = test.getAsJsonArray("sections");
			for (int i = 0; i < sections.size(); i++) {
				JsonObject sec = sections.get(i).getAsJsonObject();
				List<JsonObject> sq = questionsOf(sec);
				int n = sq.size(), correct = 0, incorrect = 0;
				for (JsonObject q : sq) {
					String st = state(q, g);
					correct += st.equals("c") ? 1 : 0;
					incorrect += st.equals("i") ? 1 : 0;
				}
				summary.add(obj("section_name", s(sec, "name"), "total", String.valueOf(n), "section_id", s(sec, "section_id"),
						"section_no", String.valueOf(i + 1), "test_section_id", s(sec, "section_id"), "correct", String.valueOf(correct),
						"incorrect", String.valueOf(incorrect), "not_attempted", String.valueOf(n - correct - incorrect),
						"accuracy", fmt(pct(correct, correct + incorrect)), "correct_percentage", fmt(pct(correct, n)),
						"incorrect_percentage", fmt(pct(incorrect, n)), "not-attempted_percentage", fmt(pct(n - correct - incorrect, n))));
				double sum = 0, best = Double.NEGATIVE_INFINITY;
				for (Given c : all) {
					double m = marks(test, sq, c);
					sum += m;
					best = Math.max(best, m);
				}
				performance.add(obj("section_name", s(sec, "name"), "mymarks", fmt(marks(test, sq, g)), "totalmarks", fmt(n * marks),
						"average_marks", fmt(sum / all.size()), "toppers_marks", fmt(best)));
			}
			for (int k = 0; k < Math.max(5, sections.size()); k++) {
				JsonObject entry = obj("Topper" + (k + 1), k < toppers.size() ? name(toppers.get(k).userId) : "");
				for (int i = 0; i < sections.size(); i++) {
					JsonObject sec = sections.get(i).getAsJsonObject();
					entry.addProperty("Section-" + (i + 1), k < toppers.size() ? fmt(marks(test, questionsOf(sec), toppers.get(k))) : "");
					entry.addProperty("SectionName-" + (i + 1), s(sec, "name"));
				}
				comparison.add(entry);
			}
			return obj("result_summary", summary, "overall_performance", performance, "comparision", comparison);
		}
		case "getResultDifficultyLevelWise":
		case "getResultNegativeMarkingWise": {
			boolean negativeWise = action.equals("getResultNegativeMarkingWise");
			JsonObject out = new JsonObject();
			for (String level : LEVELS) {
				List<JsonObject> lq = new ArrayList<JsonObject>();
				for (JsonObject q : qs)
					if (s(q, "level").equals(level))
						lq.add(q);
				if (negativeWise) {
					out.addProperty("mymarks-Negative-" + level, fmt(lost(lq, g, negative)));
					continue;
				}
				double sum = 0, best = Double.NEGATIVE_INFINITY;
				for (Given c : all) {
					sum += marks(test, lq, c);
					best = Math.max(best, marks(test, lq, c));
				}
				out.addProperty("mymarks" + level, fmt(marks(test, lq, g)));
				out.addProperty("totalmarks" + level, fmt(lq.size() * marks));
				out.addProperty("avgmarks" + level, fmt(sum / all.size()));
				out.addProperty("topperMarks" + level, fmt(best));
			}
			if (!negativeWise) {
				out.addProperty("marks_per_question", s(test, "marks"));
				out.addProperty("negative_marking", s(test, "negative"));
			}
			JsonArray top = new JsonArray();
			for (int i = 0; i < 5; i++) {
				Given c = i < toppers.size() ? toppers.get(i) : null;
				JsonObject entry = obj("user_name" + (i + 1), c == null ? "" : name(c.userId));
				for (String level : LEVELS) {
					List<JsonObject> lq = new ArrayList<JsonObject>();
					for (JsonObject q : qs)
						if (s(q, "level").equals(level))
							lq.add(q);
					String value = c == null ? "" : fmt(negativeWise ? lost(lq, c, negative) : marks(test, lq, c));
					if (negativeWise) {
						entry.addProperty("Negative-" + level + "-marks" + (i + 1), value);
						// SyncResultWithoutGivenTestIdActivity tests for this lower-case spelling before reading the one above
						entry.addProperty("negative-" + level + "-marks" + (i + 1), value);
					} else
						entry.addProperty(level.toLowerCase() + "_score" + (i + 1), value);
				}
				top.add(entry);
			}
			out.add("toppers", top);
			return out;
		}
		case "getResultScoringScheme":
			return obj("ScoringScheme", "Each right answer: +" + s(test, "marks") + " marks. Each wrong answer: -" + s(test, "negative")
					+ " marks. An unanswered question: 0 marks.");
		default: {
			Map<String, List<JsonObject>> chapters = new LinkedHashMap<String, List<JsonObject>>();
			Map<String, String> sectionOf = new HashMap<String, String>();
			for (JsonElement sec : test.getAsJsonArray("sections"))
				for (JsonObject q : questionsOf(sec.getAsJsonObject())) {
					String key = s(sec, "name") + "\n" + s(q, "chapter");
					chapters.computeIfAbsent(key, k -> new ArrayList<JsonObject>()).add(q);
					sectionOf.put(key, s(sec, "name"));
				}
			JsonArray arr = new JsonArray();
			for (Map.Entry<String, List<JsonObject>> e : chapters.entrySet()) {
				double sum = 0;
				for (Given c : all)
					sum += marks(test, e.getValue(), c);
				JsonArray comparison = new JsonArray();
				for (int k = 0; k < toppers.size(); k++)
					comparison.add(obj("Topper" + (k + 1), name(toppers.get(k).userId), "TopperMarks" + (k + 1),
							fmt(marks(test, e.getValue(), toppers.get(k)))));
				arr.add(obj("Sectionname", sectionOf.get(e.getKey()), "chapterName", e.getKey().substring(e.getKey().indexOf('\n') + 1),
						"Mymarks", fmt(marks(test, e.getValue(), g)), "TotalMarks", fmt(e.getValue().size() * marks),
						"Totalquestion", String.valueOf(e.getValue().size()), "Averagemarks", fmt(sum / all.size()),
						"comparision", comparison));
			}
			return arr;
		}
		}
	}

	/** Every completed attempt at the test (with g itself), best score first. */
	private List<Given> completedWith(Given g) {
		List<Given> all = new ArrayList<Given>();
		for (Given c : givenTests)
			if (c.testId.equals(g.testId) && (c.status.equals("c") || c == g))
				all.add(c);
		all.sort(Comparator.comparingDouble((Given c) -> -score(c)).thenComparing(c -> c.date));
		return all;
	}

	private int rank(Given g, List<Given> all) {
		int better = 0;
		for (Given c : all)
			better += score(c) > score(g) ? 1 : 0;
		return better + 1;
	}

	private double percentile(Given g, List<Given> all) {
		int notAbove = 0;
		for (Given c : all)
			notAbove += score(c) <= score(g) ? 1 : 0;
		return pct(notAbove, all.size());
	}

	private double score(Given g) {
		JsonObject test = tests.get(g.testId);
		return marks(test, questions(test), g);
	}

	private double marks(JsonObject test, List<JsonObject> qs, Given g) {
		double sum = 0;
		for (JsonObject q : qs)
			sum += marks(test, q, g);
		return sum;
	}

	private double marks(JsonObject test, JsonObject q, Given g) {
		String st = state(q, g);
		return st.equals("c") ? num(s(test, "marks")) : st.equals("i") ? -num(s(test, "negative")) : 0;
	}

	private double lost(List<JsonObject> qs, Given g, double negative) {
		double sum = 0;
		for (JsonObject q : qs)
			sum += state(q, g).equals("i") ? negative : 0;
		return sum;
	}

	/** "c" right, "i" wrong, "n" not answered. */
	private static String state(JsonObject q, Given g) {
		Answer a = g.answers.get(s(q, "id"));
		if (a == null || a.choose.isEmpty())
			return "n";
		Set<String> chosen = new LinkedHashSet<String>(List.of(a.choose.split("~")));
		return chosen.equals(new LinkedHashSet<String>(List.of(rightId(q).split("~")))) ? "c" : "i";
	}

	private static boolean validChoice(JsonObject q, String choose) {
		if (choose.isEmpty())
			return false;
		int count = q.getAsJsonArray("options").size();
		for (String id : choose.split("~")) {
			boolean found = false;
			for (int i = 1; i <= count; i++)
				found |= optionId(s(q, "id"), i).equals(id);
			if (!found)
				return false;
		}
		return true;
	}

	private static String optionId(String questionId, int no) {
		return questionId + no;
	}

	private static String rightId(JsonObject q) {
		return optionId(s(q, "id"), q.get("right").getAsInt());
	}

	private double maxMarks(JsonObject test) {
		return questions(test).size() * num(s(test, "marks"));
	}

	// ---------------------------------------------------------------- lookups

	private List<JsonObject> questions(JsonObject test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement sec : test.getAsJsonArray("sections"))
			out.addAll(questionsOf(sec.getAsJsonObject()));
		return out;
	}

	private static List<JsonObject> questionsOf(JsonObject section) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement q : section.getAsJsonArray("questions"))
			out.add(q.getAsJsonObject());
		return out;
	}

	private List<JsonObject> testsOf(String packageId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject test : tests.values())
			if (s(test, "package_id").equals(packageId))
				out.add(test);
		return out;
	}

	private Given given(String id) {
		for (Given g : givenTests)
			if (g.id.equals(id))
				return g;
		return null;
	}

	/** The student's latest attempt at the test, or null. */
	private Given latest(String userId, String testId) {
		Given found = null;
		for (Given g : givenTests)
			if (g.userId.equals(userId) && g.testId.equals(testId))
				found = g;
		return found;
	}

	private Given newGiven(String userId, String testId, String status) {
		Given g = new Given();
		g.id = String.valueOf(nextGivenId++);
		g.userId = userId;
		g.testId = testId;
		g.packageId = s(tests.get(testId), "package_id");
		g.status = status;
		g.date = now("yyyy-MM-dd HH:mm:ss");
		givenTests.add(g);
		return g;
	}

	private JsonObject student(String id) {
		for (JsonObject st : students)
			if (s(st, "stu_id").equals(id))
				return st;
		return null;
	}

	private JsonObject studentByEmail(String email) {
		for (JsonObject st : students)
			if (s(st, "email").equalsIgnoreCase(email.trim()))
				return st;
		return null;
	}

	private String name(String userId) {
		JsonObject st = student(userId);
		return st == null ? "" : s(st, "name");
	}

	private String stateName(String id) {
		for (JsonElement st : states)
			if (s(st, "state_id").equals(id))
				return s(st, "state_name");
		return "";
	}

	private String className(String id) {
		for (JsonElement c : classes)
			if (s(c, "class_id").equals(id))
				return s(c, "class_name");
		return "";
	}

	private String imageUrl(String name) {
		return baseUrl + "/files/images/" + name;
	}

	// ---------------------------------------------------------------- helpers

	/** The first of the keys the request carries, as a string ("" if none). */
	private static String p(JsonObject req, String... keys) {
		for (String key : keys)
			if (req.has(key) && !req.get(key).isJsonNull())
				return req.get(key).isJsonPrimitive() ? req.get(key).getAsString() : req.get(key).toString();
		return "";
	}

	private static String s(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object v = keysAndValues[i + 1];
			if (v instanceof JsonElement)
				o.add(key, (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty(key, (Number) v);
			else
				o.addProperty(key, (String) v);
		}
		return o;
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double pct(int part, int whole) {
		return whole == 0 ? 0 : 100.0 * part / whole;
	}

	/** Whole numbers without a fraction, others with at most two decimals. */
	private static String fmt(double d) {
		double r = Math.round(d * 100) / 100.0;
		return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String plusYear(String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(date));
			c.add(Calendar.YEAR, 1);
			return f.format(c.getTime());
		} catch (java.text.ParseException e) {
			return date;
		}
	}
}
