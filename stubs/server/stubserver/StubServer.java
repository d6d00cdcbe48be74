/*
 * Every request goes through one handler that holds the server's lock. Stored uploads and the
 * fixed PAGES are answered as bytes. Anything else is parsed as a JSON body, and its inline files
 * are swapped for /uploads/ URLs. dispatch then routes the path to a method that reads and changes
 * the in-memory maps. Relations are kept as "a>b" strings in follows, blocks and chatups, and each
 * conversation sits under pairKey, so both directions share one list. A direct message, typing
 * notice or call is also queued in pending until the receiver polls chats/loadPendingChats.
 * Nothing is persisted, so a new server starts with only the seeded gifts, options and two groups.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which cannot be had. A plain JDK HTTP server on a free loopback
 * port with its state in memory. The app POSTs one JSON object to "/group/method" (see
 * impl.HttpClient); the header X-User-Id names the session user. Every answer is JSON with error
 * (0 = success) and error_reason, worked out from the request and the stored state: SMS codes,
 * users and sessions, follows and visits, groups, chat messages, gifts (paid from each user's
 * diamonds, which only a test's addDiamonds adds) and chat-ups, speed dating, saved replies,
 * uploaded files (served again under /uploads/), tags and options. The billing side answers
 * unpaid. Tests start it with start() and read issued codes with lastCode(phone).
 */
public class StubServer {
    public static final String COMPLETE_PROFILE = "app://users/complete_profile";
    public static final int PER_PAGE = 10;

    private static final String[] NAME_HEAD = {"温柔的", "安静的", "快乐的", "晴天的", "爱笑的", "追风的", "微醺的", "慢热的"};
    private static final String[] NAME_TAIL = {"小鹿", "月亮", "橘子", "海风", "星星", "猫咪", "云朵", "少年"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> smsTokens = new HashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> userByAccount = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final Set<String> blocks = new HashSet<>();
    private final Map<Integer, LinkedHashSet<Integer>> visitors = new HashMap<>();
    private final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonArray> messages = new HashMap<>();
    private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    private final Set<String> chatups = new HashSet<>();
    private final Map<Integer, Integer> freeMatches = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<String>> options = new LinkedHashMap<>();
    private final JsonArray guideReports = new JsonArray();
    /** Per receiver what waits to be handed out once (chats/loadPendingChats). */
    private final Map<Integer, JsonObject> pending = new HashMap<>();
    /** Ids go on across servers, so a test's local store never meets an earlier test's ids. */
    private static int nextId = 1000;
    private static int nextMessageId = 1;

    /** Starts a server on a free loopback port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public StubServer() {
        for (String[] g : new String[][]{{"1", "玫瑰", "10"}, {"2", "跑车", "200"}, {"3", "城堡", "1000"}}) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", g[0]);
            gift.addProperty("name", g[1]);
            gift.addProperty("price", Integer.parseInt(g[2]));
            gifts.put(g[0], gift);
        }
        options.put("personality", List.of("开朗", "温柔", "幽默", "安静", "独立", "细心", "热情", "靠谱", "文艺", "理性", "感性", "随和"));
        options.put("hobby", List.of("旅行", "电影", "音乐", "健身", "美食", "摄影", "阅读", "游戏", "宠物", "跳舞", "画画", "篮球"));
        options.put("occupation", List.of("学生", "教师", "医生", "程序员", "设计师", "销售", "自由职业"));
        options.put("audio_tag", List.of("御姐音", "萝莉音", "少女音", "青年音", "大叔音"));
        addGroup("交友大厅", "欢迎新朋友，文明聊天");
        addGroup("同城夜话", "同城的朋友来聊聊");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is given, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last issued to the phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A user who signed up elsewhere; sex 1 man, 0 woman. Answers the id. */
    public synchronized int addUser(int sex, String nickname) {
        JsonObject user = newUser("seed:" + nextId, sex);
        user.addProperty("nickname", nickname);
        user.addProperty("age", "25");
        user.addProperty("age_text", "25岁");
        user.remove("redirect_url");
        return user.get("id").getAsInt();
    }

    /** Adds diamonds to the user's balance; only a test's own call does this (billing stays unpaid). */
    public synchronized void addDiamonds(int userId, int amount) {
        JsonObject diamonds = users.get(userId).getAsJsonObject("diamond_info");
        diamonds.addProperty("amount", diamonds.get("amount").getAsInt() + amount);
    }

    public synchronized void follow(int fromId, int toId) {
        follows.add(fromId + ">" + toId);
    }

    public synchronized boolean follows(int fromId, int toId) {
        return follows.contains(fromId + ">" + toId);
    }

    public synchronized void visit(int visitorId, int userId) {
        visitors.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(visitorId);
    }

    public synchronized int addGroup(String name, String notice) {
        JsonObject group = new JsonObject();
        // Group ids count from 1 on each server, unlike user ids, so the two groups the
        // constructor adds are always 1 and 2.
        int id = groups.size() + 1;
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.addProperty("system_notice", notice);
        group.addProperty("online_user_num_text", "0人在线");
        group.add("members", new JsonArray());
        groups.put(id, group);
        return id;
    }

    /** Adds a saved reply (type "audio" or "image", its text, status 0 new / 1 in review) to the user. */
    public synchronized void addRespond(int userId, String type, String content, int status) {
        JsonObject respond = new JsonObject();
        respond.addProperty("type", type);
        respond.addProperty("content", content);
        respond.addProperty("status", status);
        users.get(userId).getAsJsonArray("respond_message").add(respond);
    }

    /** The stored user as the server sees it (a copy). */
    public synchronized JsonObject user(int id) {
        JsonObject user = users.get(id);
        return user == null ? null : user.deepCopy();
    }

    /** The guide reports the app sent ("user_id", "guide", "event", "status"), oldest first (a copy). */
    public synchronized JsonArray guideReports() {
        return guideReports.deepCopy();
    }

    /** The messages between two users, oldest first (a copy). */
    public synchronized JsonArray conversation(int a, int b) {
        return messages.getOrDefault(pairKey(a, b), new JsonArray()).deepCopy();
    }

    /** The plain pages the app opens as "url://<path>": path -> title. */
    private static final Map<String, String> PAGES = Map.of("m/agreements", "用户协议",
            "m/agreements/privacy", "隐私政策");

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] answer;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            // Only an upload that is stored is served as raw bytes; an unknown uploads/ path falls
            // through to dispatch and gets the unknown-endpoint error.
            if (path.startsWith("uploads/") && uploads.containsKey(path)) {
                answer = uploads.get(path);
                type = "application/octet-stream";
            } else if (PAGES.containsKey(path)) {
                answer = ("<html><body><h3>" + PAGES.get(path) + "</h3><p>" + PAGES.get(path)
                        + "的全文见此页。</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject body;
                try (InputStream in = exchange.getRequestBody()) {
                    String text = new String(readAll(in), StandardCharsets.UTF_8);
                    // An empty body counts as {}, so a request without a body still reaches
                    // dispatch.
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                }
                storeUploads(body);
                String header = exchange.getRequestHeaders().getFirst("X-User-Id");
                // An id that no stored user has leaves me null, the same as a missing header.
                JsonObject me = header == null ? null : users.get(Integer.parseInt(header));
                JsonObject result;
                try {
                    result = dispatch(path, body, me);
                } catch (RuntimeException e) {
                    // Any runtime failure in a handler becomes an error-1 answer with the
                    // exception text, rather than a failed request. This covers require's
                    // IllegalArgumentException for a missing field and a number that does not
                    // parse.
                    result = error("请求有误: " + e.getMessage());
                }
                // Handlers set error only on refusals, so every success answer gets error 0 here.
                if (!result.has("error")) {
                    result.addProperty("error", 0);
                }
                answer = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // The status is always 200, even for refusals; the outcome is carried in the error field.
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JsonObject dispatch(String path, JsonObject body, JsonObject me) {
        if (path.startsWith("payments/")) {
            JsonObject unpaid = error("订单未支付");
            unpaid.addProperty("status", "unpaid");
            return unpaid;
        }
        switch (path) {
            case "users/loadSmsToken":
            case "users/sendVerifyCode":
            case "users/sendSmsCode":
                return issueCode(str(body, "phone"));
            case "users/loginByCode":
                return loginByCode(body);
            case "users/loginWithToken":
                // Any non-empty token signs in. The token only names the account, so the same type
                // and token always give the same user.
                return login("token:" + str(body, "type") + ":" + require(body, "token"), str(body, "sex"));
            case "users/loginThirdParty":
                // The third_login element is keyed by its JSON text, so an identical object always
                // maps to one account, and a missing one maps to "third:null".
                return login("third:" + body.get("third_login"), str(body, "sex"));
            case "users/fetchAccosting":
                return bindPhone(body, me);
            case "users/loadCurrentUser":
            case "users/loadSelfUser":
            case "users/refreshUser":
                return me == null ? error("请先登录") : view(me, me);
            case "users/loadUserDetail":
            case "users/loadUserById":
                return userDetail(str(body, "user_id"), me);
            case "users/updateUserInfo":
                return updateUser(me, body.getAsJsonObject("fields"));
            case "users/updateProfile": {
                JsonObject fields = new JsonObject();
                fields.add(require(body, "name"), body.get("value"));
                return updateUser(me, fields);
            }
            case "users/fetchUser":
                return fetchUser(body);
            case "users/loadLike":
                return follow(me, str(body, "user_id"), str(body, "action"));
            case "users/blockUser":
                return block(me, str(body, "user_id"));
            case "users/loadUserOption":
                return editorOptions(userOption(str(body, "type")), me);
            case "users/loadRemark":
                return remark(me, str(body, "user_id"), str(body, "remark"));
            case "users/reportAbuse":
                return me == null ? error("请先登录") : message("举报成功，我们会尽快处理");
            case "app/reportGuide":
                guideReports.add(body);
                return new JsonObject();
            case "users/loadDynamicPage":
                return new JsonObject();
            case "users/uploadIdCard":
                return uploadIdCard(me, body);
            case "users/loadGiftChatup":
                return chatup(me, str(body, "user_id"));
            case "user_lists/loadUserFans":
                return userPage(me, body, "fans");
            case "user_lists/loadUserFollowers":
            case "users/loadFollowers":
                return userPage(me, body, "follows");
            case "user_lists/loadUserVisitors":
                return userPage(me, body, "visitors");
            case "user_lists/loadFriends":
                return userPage(me, body, "friends");
            case "user_lists/loadUserMatches":
            case "user_lists/loadUserRecommendations":
            case "users/loadRecommendUsers":
            case "users/loadNearbyUsers":
                return userPage(me, body, "recommend");
            case "group_chats/loadGroupChatList":
                return groupPage(body);
            case "group_chats/loadGroupInfo":
                return groupInfo(me, str(body, "group_id"));
            case "group_chats/sendGroupMessage":
                return sendMessage(me, "group:" + require(body.getAsJsonObject("chat"), "group_id"), body.getAsJsonObject("chat"));
            case "group_chats/loadGroupMessages":
                return messageList("group:" + require(body, "group_id"));
            case "chats/sendChatMessage":
                return sendChat(me, body.getAsJsonObject("message"));
            case "chats/loadChat":
                return loadChat(me, str(body, "user_id"));
            case "chats/clearChatHistory":
                messages.remove(pairKey(id(me), Integer.parseInt(require(body, "user_id"))));
                return new JsonObject();
            case "chats/sendChatReply":
                return saveReply(me, body);
            case "gifts/loadGiftList":
                return giftList();
            case "gifts/sendGiftToUser":
            case "gifts/sendGiftWithCount":
                return sendGift(me, body);
            case "speed_datings/loadSpeedDating":
                return speedConfig(me);
            case "speed_datings/loadAgoraDialog":
                return match(me, str(body, "type"), str(body, "user_id"));
            case "speed_datings/loadCallClose":
            case "speed_datings/endCall":
                return me == null ? error("请先登录") : new JsonObject();
            case "responds/loadAudioOption":
            case "audio_tags/loadOptions":
                return audioOption(str(body, "type"));
            case "responds/saveAudio":
            case "responds/uploadImage":
                return saveRespond(me, body);
            case "audio_tags/uploadAudio":
            case "monologues/upload":
            case "monologues/update":
                return saveVoice(me, path, body);
            case "chats/loadAbilities":
                return callAbilities();
            case "chats/loadChatMenu":
                return chatMenus();
            case "chats/typing":
                return typing(me, body);
            case "chats/loadPendingChats": {
                // Removing the entry hands each queued item out once; the next poll gets an empty
                // object until something new is queued.
                JsonObject waiting = me == null ? error("请先登录") : pending.remove(id(me));
                return waiting == null ? new JsonObject() : waiting;
            }
            case "users/loadIntimacy":
                return intimacy(me, str(body, "user_id"));
            case "users/loadLoversGift":
                return loversGift();
            case "users/loadUserList":
                return homeUsers(me, body);
            case "users/loadBanner":
                return homeTitles(str(body, "type"));
            default:
                return error("未知接口: " + path);
        }
    }

    // ---- sign-in ----

    private JsonObject issueCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("请输入正确的手机号");
        }
        // Codes have 4 to 6 digits (4 plus 0 to 2), each from 0 to 9. The code is not sent
        // anywhere; only lastCode reads it. A new request for the same phone replaces the old code
        // and sms_token.
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(phone, code.toString());
        String token = UUID.randomUUID().toString();
        smsTokens.put(phone, token);
        JsonObject result = message("验证码已发送");
        result.addProperty("sms_token", token);
        return result;
    }

    /** Null when the code is the one issued to the phone (it is used up), else the refusal. */
    private JsonObject checkCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return error("验证码错误");
        }
        codes.remove(phone);
        return null;
    }

    private JsonObject loginByCode(JsonObject body) {
        String phone = str(body, "phone");
        JsonObject refused = checkCode(phone, str(body, "code"));
        return refused != null ? refused : login("phone:" + phone, str(body, "sex"));
    }

    private JsonObject login(String account, String sex) {
        Integer id = userByAccount.get(account);
        // An unknown account makes a new user. A sex of "0" gives a woman, and anything else, a
        // missing sex included, gives a man. A returning user keeps its stored sex.
        JsonObject user = id == null ? newUser(account, "0".equals(sex) ? 0 : 1) : users.get(id);
        if (account.startsWith("phone:")) {
            user.addProperty("phone", account.substring(6));
        }
        return view(user, user);
    }

    private JsonObject newUser(String account, int sex) {
        JsonObject user = new JsonObject();
        int id = nextId++;
        user.addProperty("id", id);
        user.addProperty("sex", sex);
        user.addProperty("nickname", "");
        user.addProperty("occupation", "");
        user.addProperty("age_text", "");
        user.addProperty("redirect_url", COMPLETE_PROFILE);
        user.add("respond_message", new JsonArray());
        JsonObject diamonds = new JsonObject();
        diamonds.addProperty("amount", 0);
        user.add("diamond_info", diamonds);
        users.put(id, user);
        userByAccount.put(account, id);
        return user;
    }

    private JsonObject bindPhone(JsonObject body, JsonObject me) {
        if (me == null) {
            return error("请先登录");
        }
        String phone = str(body, "phone");
        JsonObject refused = checkCode(phone, str(body, "code"));
        if (refused != null) {
            return refused;
        }
        Integer owner = userByAccount.get("phone:" + phone);
        // Binding a phone again to its own owner succeeds; only a phone that another user owns is
        // refused.
        if (owner != null && owner != id(me)) {
            return error("该手机号已绑定其他账号");
        }
        userByAccount.put("phone:" + phone, id(me));
        me.addProperty("phone", phone);
        return message("绑定成功");
    }

    // ---- users ----

    /** The user as another user sees it: with following/blacking worked out. */
    private JsonObject view(JsonObject user, JsonObject viewer) {
        JsonObject copy = user.deepCopy();
        if (viewer != null && viewer != user) {
            // Keys read "viewer>user", so following means the viewer follows this user. A user
            // viewing itself gets neither field.
            copy.addProperty("following", follows.contains(id(viewer) + ">" + id(user)));
            copy.addProperty("blacking", blocks.contains(id(viewer) + ">" + id(user)));
        }
        return copy;
    }

    private JsonObject userDetail(String userId, JsonObject me) {
        JsonObject user = userId == null ? null : users.get(Integer.parseInt(userId));
        if (user == null) {
            return error("用户不存在");
        }
        if (me != null && me != user) {
            visit(id(me), id(user));
        }
        return view(user, me);
    }

    /** Stores each field on the session user; the profile is complete with a nickname and an age. */
    private JsonObject updateUser(JsonObject me, JsonObject fields) {
        if (me == null) {
            return error("请先登录");
        }
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // The monologue row holds the voice monologue's id.
            String key = "avatar".equals(field.getKey()) ? "avatar_url"
                    : "monologue".equals(field.getKey()) ? "monologue_id" : field.getKey();
            me.add(key, field.getValue());
        }
        if (me.has("age")) {
            me.addProperty("age_text", str(me, "age") + "岁");
        }
        // str turns a missing nickname into "", so the profile counts as complete only once a
        // non-empty nickname and an age are both stored. candidates() skips users that still carry
        // redirect_url.
        if (!str(me, "nickname").isEmpty() && me.has("age")) {
            me.remove("redirect_url");
        }
        JsonObject result = view(me, me);
        result.addProperty("error_reason", "保存成功");
        return result;
    }

    private JsonObject fetchUser(JsonObject body) {
        if (!"random_nickname".equals(str(body, "key"))) {
            return error("不支持的查询");
        }
        JsonObject result = new JsonObject();
        result.addProperty("nickname", NAME_HEAD[random.nextInt(NAME_HEAD.length)] + NAME_TAIL[random.nextInt(NAME_TAIL.length)]);
        return result;
    }

    private JsonObject follow(JsonObject me, String userId, String action) {
        if (me == null) {
            return error("请先登录");
        }
        String key = id(me) + ">" + Integer.parseInt(userId);
        if ("unfollow".equals(action)) {
            follows.remove(key);
        } else {
            follows.add(key);
        }
        JsonObject result = new JsonObject();
        result.addProperty("following", follows.contains(key));
        return result;
    }

    private JsonObject block(JsonObject me, String userId) {
        if (me == null) {
            return error("请先登录");
        }
        String key = id(me) + ">" + Integer.parseInt(userId);
        // Blocking toggles: a second call for the same pair removes the block.
        if (!blocks.remove(key)) {
            blocks.add(key);
        }
        JsonObject result = new JsonObject();
        result.addProperty("blacking", blocks.contains(key));
        return result;
    }

    /** One option list by type, or all of them. */
    private JsonObject userOption(String type) {
        JsonObject lists = new JsonObject();
        for (Map.Entry<String, List<String>> entry : options.entrySet()) {
            if (type == null || type.isEmpty() || type.equals(entry.getKey())) {
                lists.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
            }
        }
        if (lists.size() == 0) {
            return error("没有这类选项");
        }
        JsonObject result = new JsonObject();
        result.add("options", lists);
        return result;
    }

    private JsonObject uploadIdCard(JsonObject me, JsonObject body) {
        // A refused card carries error_code -1, which the app shows as a toast.
        JsonObject refused = null;
        if (me == null) {
            refused = error("请先登录");
        } else if (str(body, "hold_image").isEmpty() || str(body, "id_image").isEmpty()) {
            refused = error("请上传身份证照片");
        } else if (str(body, "real_name").isEmpty() || str(body, "id_number").length() < 15) {
            refused = error("请填写正确的姓名和身份证号");
        }
        if (refused != null) {
            refused.addProperty("error_code", -1);
            return refused;
        }
        JsonObject card = new JsonObject();
        for (String key : new String[]{"hold_image", "id_image", "real_name", "id_number"}) {
            card.add(key, body.get(key));
        }
        card.addProperty("status", "reviewing");
        me.add("id_card", card);
        return message("提交成功，等待审核");
    }

    /** A page of users: fans, follows, visitors, friends or recommend (the other sex). */
    private JsonObject userPage(JsonObject me, JsonObject body, String kind) {
        if (me == null) {
            return error("请先登录");
        }
        int myId = id(me);
        List<JsonObject> list = new ArrayList<>();
        if (kind.equals("visitors")) {
            // Visitors come newest first, because each is inserted at the front. The LinkedHashSet
            // keeps a repeat visitor at the position of its first visit.
            for (int id : visitors.getOrDefault(myId, new LinkedHashSet<>())) {
                list.add(0, view(users.get(id), me));
            }
        } else {
            for (JsonObject user : users.values()) {
                int id = id(user);
                boolean fan = follows.contains(id + ">" + myId);
                boolean followed = follows.contains(myId + ">" + id);
                // For recommend, the check takes users of the other sex. The id check below also
                // keeps the session user out of fans, follows and friends.
                boolean take = kind.equals("fans") ? fan : kind.equals("follows") ? followed
                        : kind.equals("friends") ? fan && followed
                        : id != myId && user.get("sex").getAsInt() != me.get("sex").getAsInt();
                if (take && id != myId) {
                    list.add(view(user, me));
                }
            }
        }
        JsonObject result = page(list, body);
        result.add("users", result.remove("list"));
        return result;
    }

    private JsonObject page(List<JsonObject> all, JsonObject body) {
        // With 23 users, total_page is (23 + 9) / 10 = 3. Page 3 holds indexes 20 to 22, and page
        // 5 gives an empty list while still reporting current_page 5. A page of 0 or below counts
        // as 1.
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        int totalPage = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.addProperty("per_page", PER_PAGE);
        result.addProperty("total_page", totalPage);
        result.addProperty("total_entries", all.size());
        result.add("list", list);
        return result;
    }

    // ---- groups and chat ----

    private JsonObject groupPage(JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups.values()) {
            JsonObject copy = group.deepCopy();
            copy.remove("members");
            list.add(copy);
        }
        JsonObject result = page(list, body);
        result.add("groups", result.remove("list"));
        return result;
    }

    /** The group; asking for it as a user makes that user a member (role "member"). */
    private JsonObject groupInfo(JsonObject me, String groupId) {
        JsonObject group = groupId == null ? null : groups.get(Integer.parseInt(groupId));
        if (group == null) {
            return error("群聊不存在");
        }
        JsonArray members = group.getAsJsonArray("members");
        // members holds ids as JSON numbers, so contains stops a repeat visit from adding the same
        // id twice. The online text counts every user who has ever opened the group.
        if (me != null && !members.contains(me.get("id"))) {
            members.add(me.get("id"));
        }
        JsonObject result = group.deepCopy();
        result.remove("members");
        result.addProperty("role", me == null ? "visitor" : "member");
        result.addProperty("online_user_num_text", members.size() + "人在线");
        return result;
    }

    private JsonObject sendChat(JsonObject me, JsonObject message) {
        int receiver = message.get("receiver_id").getAsInt();
        if (!users.containsKey(receiver)) {
            return error("用户不存在");
        }
        if (me != null && blocks.contains(receiver + ">" + id(me))) {
            return error("对方已将你拉黑");
        }
        return sendMessage(me, pairKey(me == null ? 0 : id(me), receiver), message);
    }

    private JsonObject sendMessage(JsonObject me, String key, JsonObject message) {
        if (me == null) {
            return error("请先登录");
        }
        JsonObject stored = message.deepCopy();
        // Message ids come from the static counter that also numbers monologues in saveVoice, so
        // within one JVM these ids never repeat across servers.
        stored.addProperty("id", String.valueOf(nextMessageId++));
        stored.addProperty("sender_id", id(me));
        stored.addProperty("status", 1);
        stored.addProperty("created_at", System.currentTimeMillis() / 1000);
        messages.computeIfAbsent(key, k -> new JsonArray()).add(stored);
        if (!key.startsWith("group:")) {
            // to the receiver with its sender, as a banner prompt, created_at in ms as the app keeps it
            int receiver = message.get("receiver_id").getAsInt();
            JsonObject waiting = stored.deepCopy();
            waiting.add("sender", view(me, users.get(receiver)));
            waiting.add("receiver", view(users.get(receiver), users.get(receiver)));
            waiting.addProperty("created_at", System.currentTimeMillis());
            waiting.addProperty("prompts", true);
            queue(receiver, "messages", waiting);
        }
        JsonObject result = new JsonObject();
        result.add("sender", view(me, me));
        result.add("message", stored);
        return result;
    }

    private JsonObject messageList(String key) {
        JsonObject result = new JsonObject();
        result.add("messages", messages.getOrDefault(key, new JsonArray()).deepCopy());
        return result;
    }

    /** A typing notice (type "text"/"audio", status 1 on, 0 off) for user_id, shown for 5 s. */
    private JsonObject typing(JsonObject me, JsonObject body) {
        if (me == null) {
            return error("请先登录");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("sender_id", id(me));
        notice.addProperty("inputtStatus", true);
        notice.addProperty("status", body.get("status").getAsInt());
        notice.addProperty("duration", 5);
        notice.addProperty("content", "audio".equals(str(body, "type")) ? "对方正在说话..." : "对方正在输入...");
        queue(Integer.parseInt(require(body, "user_id")), "interactions", notice);
        return new JsonObject();
    }

    private void queue(int userId, String kind, JsonObject item) {
        JsonObject waiting = pending.computeIfAbsent(userId, k -> new JsonObject());
        if (!waiting.has(kind)) {
            waiting.add(kind, new JsonArray());
        }
        waiting.getAsJsonArray(kind).add(item);
    }

    /** The other user (as sender) and the conversation with them. */
    private JsonObject loadChat(JsonObject me, String userId) {
        JsonObject other = userId == null ? null : users.get(Integer.parseInt(userId));
        if (me == null || other == null) {
            return error(me == null ? "请先登录" : "用户不存在");
        }
        JsonObject result = messageList(pairKey(id(me), id(other)));
        result.add("sender", view(other, me));
        return result;
    }

    /** A saved reply of the session user at its index, waiting for review (status 0). */
    private JsonObject saveReply(JsonObject me, JsonObject body) {
        if (me == null) {
            return error("请先登录");
        }
        String content = str(body, "content");
        if (content.isEmpty()) {
            return error("内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("type", str(body, "type"));
        reply.addProperty("content", content);
        reply.addProperty("status", 0);
        JsonArray replies = me.getAsJsonArray("respond_message");
        int index = Integer.parseInt(require(body, "index"));
        // Missing slots up to index are padded with empty objects. For example, index 3 on an
        // empty list leaves three blanks, with the reply at 0-based position 3.
        while (replies.size() <= index) {
            replies.add(new JsonObject());
        }
        replies.set(index, reply);
        return message("上传成功，等待审核");
    }

    // ---- gifts ----

    private JsonObject giftList() {
        JsonArray list = new JsonArray();
        gifts.values().forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("gifts", list);
        return result;
    }

    private JsonObject sendGift(JsonObject me, JsonObject body) {
        JsonObject gift = gifts.get(str(body, "gift_id"));
        JsonObject receiver = users.get(Integer.parseInt(require(body, "user_id")));
        if (me == null || gift == null || receiver == null) {
            return error(me == null ? "请先登录" : "礼物或用户不存在");
        }
        // a gift costs its price from the sender's diamonds; too few ask for a recharge
        JsonObject diamonds = me.getAsJsonObject("diamond_info");
        // With 150 diamonds, gift 2 (price 200) gives -50, so it is refused and the balance stays
        // 150. Gift 1 (price 10) leaves 140.
        int left = diamonds.get("amount").getAsInt() - gift.get("price").getAsInt();
        if (left < 0) {
            JsonObject refused = error("钻石不足，请先充值");
            JsonObject recharge = new JsonObject();
            recharge.addProperty("rechargeAndroidDiamond", true);
            recharge.addProperty("fee_fr", "gift");
            refused.add("recharge", recharge);
            return refused;
        }
        diamonds.addProperty("amount", left);
        JsonObject message = new JsonObject();
        message.addProperty("type", "gift");
        message.addProperty("receiver_id", id(receiver));
        message.add("gift", gift);
        message.add("receiver_recommend_gifts", nextGift(gift));
        sendMessage(me, pairKey(id(me), id(receiver)), message);
        JsonObject result = gift.deepCopy();
        result.add("recommend_gifts", nextGift(gift));
        result.add("diamond_info", diamonds.deepCopy());
        return result;
    }

    /** The gift offered after this one: the next in the list, the last stays the last. */
    private JsonArray nextGift(JsonObject gift) {
        List<JsonObject> list = new ArrayList<>(gifts.values());
        JsonArray next = new JsonArray();
        // For the last gift, indexOf + 1 is clamped to size - 1. So gift 1 suggests 2, 2 suggests
        // 3, and 3 suggests itself.
        next.add(list.get(Math.min(list.indexOf(gift) + 1, list.size() - 1)).deepCopy());
        return next;
    }

    /** One chat-up per pair of users: a greeting message and the ring to show. */
    private JsonObject chatup(JsonObject me, String userId) {
        JsonObject target = userId == null ? null : users.get(Integer.parseInt(userId));
        if (me == null || target == null) {
            return error(me == null ? "请先登录" : "用户不存在");
        }
        // add answers false for a pair that is already stored, so the greeting goes out only once
        // in each direction.
        if (!chatups.add(id(me) + ">" + id(target))) {
            return error("已经和TA打过招呼了");
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", "text");
        message.addProperty("receiver_id", id(target));
        JsonObject text = new JsonObject();
        text.addProperty("content", "你好，很高兴认识你");
        message.add("text", text);
        sendMessage(me, pairKey(id(me), id(target)), message);
        JsonObject ring = new JsonObject();
        ring.addProperty("image_url", url() + "rings/chatup.png");
        ring.addProperty("svga_url", url() + "rings/chatup.svga");
        JsonObject result = new JsonObject();
        result.add("gift_history", ring);
        return result;
    }

    // ---- speed dating ----

    private JsonObject speedConfig(JsonObject me) {
        if (me == null) {
            return error("请先登录");
        }
        JsonArray planets = new JsonArray();
        for (JsonObject user : candidates(me)) {
            // At most 8 candidates are listed. The free count shows 3 until match first spends
            // one.
            if (planets.size() < 8) {
                planets.add(view(user, me));
            }
        }
        JsonObject result = new JsonObject();
        result.add("users", planets);
        result.addProperty("free_fast_text", "今日免费匹配剩余" + freeMatches.getOrDefault(id(me), 3) + "次");
        return result;
    }

    /** The call abilities of a chat: video and audio. */
    private JsonObject callAbilities() {
        JsonArray list = new JsonArray();
        for (String type : new String[]{"dialog/video", "dialog/audio"}) {
            JsonObject ability = new JsonObject();
            ability.addProperty("type", type);
            list.add(ability);
        }
        JsonObject result = new JsonObject();
        result.add("abilities", list);
        return result;
    }

    /** The games of a chat's input. */
    private JsonObject chatMenus() {
        JsonArray list = new JsonArray();
        for (String[] m : new String[][]{{"guessing_game", "猜拳"}, {"dice", "骰子"}}) {
            JsonObject menu = new JsonObject();
            menu.addProperty("type", m[0]);
            menu.addProperty("title", m[1]);
            list.add(menu);
        }
        JsonObject result = new JsonObject();
        result.add("menus", list);
        return result;
    }

    /** The yuanfen tab's first page of users (the other sex) with its tabs. */
    private JsonObject homeUsers(JsonObject me, JsonObject body) {
        JsonObject result = userPage(me, body, "recommend");
        if (result.has("users")) {
            JsonArray tabs = new JsonArray();
            for (String[] t : new String[][]{{"recommend", "在线"}, {"near", "附近的人"}}) {
                JsonObject tab = new JsonObject();
                tab.addProperty("style", t[0]);
                tab.addProperty("title", t[1]);
                tabs.add(tab);
            }
            result.add("tabs", tabs);
        }
        return result;
    }

    /** The title row of the yuanfen tab ("yuanfen"): speed dating by video or voice, then links. */
    private JsonObject homeTitles(String place) {
        if (!"yuanfen".equals(place)) {
            return error("没有这个位置: " + place);
        }
        JsonArray list = new JsonArray();
        for (String[] m : new String[][]{{"video", "视频速配", ""}, {"audio", "语音速配", ""},
                {"url", "消息", "app://chats"}, {"url", "任务", "app://tasks"}, {"url", "邀请", "app://invitations"}}) {
            JsonObject menu = new JsonObject();
            menu.addProperty("type", m[0]);
            menu.addProperty("title", m[1]);
            menu.addProperty("client_url", m[2]);
            menu.addProperty("image_bg", url() + "menus/" + m[0] + ".png");
            list.add(menu);
        }
        JsonObject result = new JsonObject();
        result.add("menus", list);
        return result;
    }

    /** The intimacy with a user: the number of messages between the two, as degrees. */
    private JsonObject intimacy(JsonObject me, String userId) {
        if (me == null) {
            return error("请先登录");
        }
        JsonObject result = new JsonObject();
        int count = messages.getOrDefault(pairKey(id(me), Integer.parseInt(userId)), new JsonArray()).size();
        result.addProperty("content", count + "°C");
        return result;
    }

    /** The CP gift offered in a chat: the first gift. */
    private JsonObject loversGift() {
        JsonArray list = new JsonArray();
        list.add(gifts.values().iterator().next().deepCopy());
        JsonObject result = new JsonObject();
        result.add("recommend_gifts", list);
        return result;
    }

    /** Three free matches per user, then a recharge is asked for; a match is a user of the other sex. */
    private JsonObject match(JsonObject me, String type, String userId) {
        if (me == null) {
            return error("请先登录");
        }
        JsonObject dialog = new JsonObject();
        dialog.addProperty("type", type);
        dialog.add("sender", view(me, me));
        List<JsonObject> candidates = candidates(me);
        // user_id is read with str, so a missing one is "" and falls back to a random candidate.
        // An id that no stored user has falls back the same way.
        if (!userId.isEmpty() && users.containsKey(Integer.parseInt(userId))) {
            candidates = List.of(users.get(Integer.parseInt(userId)));
        }
        if (candidates.isEmpty()) {
            return error("暂时没有可匹配的用户");
        }
        // the matched user comes with a recharge request too: the call waits for the recharge
        dialog.add("receiver", view(candidates.get(random.nextInt(candidates.size())), me));
        // The fourth match onwards gets status recharge: the first three calls take the count 3 to
        // 2, 2 to 1 and 1 to 0, and after that nothing is spent.
        int left = freeMatches.getOrDefault(id(me), 3);
        if (left <= 0) {
            JsonObject recharge = new JsonObject();
            recharge.addProperty("rechargeAndroidDiamond", true);
            recharge.addProperty("fee_fr", "speed_dating");
            dialog.addProperty("status", "recharge");
            dialog.add("recharge", recharge);
            return dialog;
        }
        freeMatches.put(id(me), left - 1);
        dialog.addProperty("status", "accept");
        if (!userId.isEmpty()) {
            // a call asked of one user reaches that user as a call request
            queue(dialog.getAsJsonObject("receiver").get("id").getAsInt(), "calls", dialog.deepCopy());
        }
        return dialog;
    }

    // ---- saved replies and voice recordings ----

    /** The texts to read ("edit": passages for the profile voice, else sentences) and the allowed seconds. */
    private JsonObject audioOption(String type) {
        JsonObject result = new JsonObject();
        JsonArray contents = new JsonArray();
        for (String text : "edit".equals(type)
                ? List.of("春眠不觉晓，处处闻啼鸟。", "床前明月光，疑是地上霜。")
                : List.of("你好呀，很高兴认识你", "今天天气真好，一起聊聊吧", "晚安，祝你好梦")) {
            contents.add(text);
        }
        result.add("contents", contents);
        result.addProperty("min_duration", 3);
        result.addProperty("max_duration", 60);
        if ("edit".equals(type)) {
            result.addProperty("audio_red_title", "请用普通话朗读");
        }
        return result;
    }

    /** A new recording or image for the saved reply at the 1-based index; it then waits for review (status 1). */
    private JsonObject saveRespond(JsonObject me, JsonObject body) {
        if (me == null) {
            return error("请先登录");
        }
        JsonArray list = me.getAsJsonArray("respond_message");
        int index = Integer.parseInt(require(body, "index"));
        // Here index is 1-based, unlike saveReply's 0-based index into the same array.
        if (list == null || index < 1 || index > list.size()) {
            return error("该条常用回复语不存在");
        }
        JsonObject respond = list.get(index - 1).getAsJsonObject();
        JsonObject detail = new JsonObject();
        detail.addProperty("content", require(body, "file"));
        if (body.has("duration")) {
            detail.addProperty("audio_duration", body.get("duration").getAsInt());
        }
        respond.add("detail", detail);
        respond.addProperty("status", 1);
        return message("提交成功");
    }

    /** The voice tag, the profile voice or the monologue; an update names the monologue it replaces. */
    private JsonObject saveVoice(JsonObject me, String path, JsonObject body) {
        if (me == null) {
            return error("请先登录");
        }
        String url = require(body, "file");
        if (path.equals("audio_tags/uploadAudio")) {
            me.addProperty("audio_" + require(body, "type"), url);
            return message("上传成功");
        }
        if (path.equals("monologues/update")) {
            if (!me.has("monologue_id") || me.get("monologue_id").getAsInt() != body.get("id").getAsInt()) {
                return error("语音独白不存在");
            }
        } else {
            me.addProperty("monologue_id", nextMessageId++);
        }
        me.addProperty("monologue_audio", url);
        JsonObject result = message("上传成功，正在审核中");
        result.add("monologue_id", me.get("monologue_id"));
        return result;
    }

    private List<JsonObject> candidates(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user.get("sex").getAsInt() != me.get("sex").getAsInt() && !user.has("redirect_url")) {
                list.add(user);
            }
        }
        return list;
    }

    // ---- helpers ----

    /** Each uploaded file ({"name", "data"}) is stored and replaced by the URL it is served at. */
    private void storeUploads(JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            JsonObject value = entry.getValue().getAsJsonObject();
            // A file that could not be read (an empty recording) comes without "data".
            if (value.has("name") && (value.size() == 1 || value.size() == 2 && value.has("data"))) {
                String key = "uploads/" + UUID.randomUUID() + "/" + value.get("name").getAsString();
                uploads.put(key, !value.has("data") || value.get("data").isJsonNull() ? new byte[0]
                        : Base64.getDecoder().decode(value.get("data").getAsString()));
                entry.setValue(new com.google.gson.JsonPrimitive(url() + key));
            } else {
                storeUploads(value);
            }
        }
    }

    private static String pairKey(int a, int b) {
        // The smaller id comes first, so 1003 and 1001 both give "1001-1003" and both directions
        // share one conversation.
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    // ---- profile editor, remark ----

    /**
     * The option lists as the profile editor reads them: personality and hobby tags
     * (personal_tags, tours), the age choices, and the editor's rows (items) for the session user.
     */
    private JsonObject editorOptions(JsonObject result, JsonObject me) {
        if (!result.has("options")) {
            return result;
        }
        JsonObject lists = result.getAsJsonObject("options");
        result.add("personal_tags", tagList(lists.get("personality")));
        result.add("tours", tagList(lists.get("hobby")));
        JsonArray ages = new JsonArray();
        for (int age = 18; age <= 40; age++) {
            ages.add(String.valueOf(age));
        }
        lists.add("age", ages);
        if (me != null) {
            JsonArray items = new JsonArray();
            items.add(row("avatar", "头像", 5, str(me, "avatar_url"), false));
            items.add(row("nickname", "昵称", 3, str(me, "nickname"), false));
            items.add(row("sex", "性别", 8, me.get("sex").getAsInt() == 1 ? "男" : "女", false));
            items.add(row("age", "年龄", 3, str(me, "age"), true));
            // The monologue screen takes the monologue's id (empty for none) and answers it.
            items.add(row("monologue", "交友宣言", 3, str(me, "monologue_id"), false));
            items.add(row("occupation", "职业", 3, str(me, "occupation"), false));
            items.add(row("hometown", "家乡", 3, str(me, "hometown"), false));
            // The type-1 row holds the tags and opens the tag screen.
            JsonObject tags = row("tags", "个性标签", 1, "", false);
            JsonArray chosen = new JsonArray();
            // tags is stored as one comma-separated string; for "a,,b" the empty piece is skipped.
            for (String tag : str(me, "tags").split(",")) {
                if (!tag.isEmpty()) {
                    chosen.add(tag);
                }
            }
            JsonObject tagData = tagList(chosen);
            tags.add("tagData", tagData);
            items.add(tags);
            result.add("items", items);
        }
        return result;
    }

    private static JsonObject tagList(JsonElement list) {
        JsonObject tags = new JsonObject();
        tags.addProperty("text_color", "#FF3366");
        tags.addProperty("back_color", "#FFF0F5");
        tags.add("list", list == null ? new JsonArray() : list);
        return tags;
    }

    private static JsonObject row(String key, String title, int type, String content, boolean canSelect) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("title", title);
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("can_select", canSelect);
        return row;
    }

    /** The session user's remark for another user, shown instead of that user's nickname. */
    private JsonObject remark(JsonObject me, String userId, String remark) {
        if (me == null) {
            return error("请先登录");
        }
        JsonObject remarks = me.has("remarks") ? me.getAsJsonObject("remarks") : new JsonObject();
        remarks.addProperty(userId, remark);
        me.add("remarks", remarks);
        return message("备注已修改");
    }

    private static JsonObject message(String reason) {
        JsonObject result = new JsonObject();
        result.addProperty("error_reason", reason);
        return result;
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String require(JsonObject json, String key) {
        String value = str(json, key);
        if (value.isEmpty()) {
            throw new IllegalArgumentException("缺少 " + key);
        }
        return value;
    }

    private static JsonObject error(String reason) {
        JsonObject result = new JsonObject();
        result.addProperty("error", 1);
        result.addProperty("error_reason", reason);
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stand-in and prints its URL (give it to the app as -Dapp.server_url=URL). */
    public static void main(String[] args) throws IOException {
        StubServer server = start();
        for (int i = 0; i < 12; i++) {
            // Seeds 12 users that alternate woman (even i, sex 0) and man. addUser clears their
            // redirect_url, so each sex has six match candidates.
            server.addUser(i % 2, NAME_HEAD[i % NAME_HEAD.length] + NAME_TAIL[(i * 3) % NAME_TAIL.length]);
        }
        System.out.println(server.url());
    }
}
