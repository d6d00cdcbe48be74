/*
 * Turns a server path plus name/value pairs into one JSON POST, runs it on ThreadManager's
 * executor, and hands the gson-parsed answer to the callback through a main-looper Handler. post
 * builds the body with toJson, which recurses into Maps and inlines Files as base64. It also reads
 * serverUrl and the session user before queuing. request does the blocking HTTP exchange, and
 * readAll drains its streams. The nextPage overloads compute the page number that paged calls
 * send. fileOrValue lets callers turn a path string into a File so that toJson uploads it.
 */
package impl;

import android.os.Handler;
import android.os.Looper;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import thread.ThreadManager;

/**
 * The app's one way to its server. A call POSTs its parameters as one JSON object to
 * AppConfig.serverUrl + path (path is "group/method", e.g. "users/loginByCode") on a background
 * thread, parses the answer with gson into the callback's type and hands it to dataCallback on the
 * main thread. No answer (network failure, bad status) hands over null; a refusal by the server
 * arrives as an answer with error != 0 and its error_reason. The header X-User-Id names the
 * session user. A java.io.File parameter (also as a Map value) is sent as {"name", "data"
 * (base64)}.
 */
public class HttpClient {
    /**
     * One shared Gson for every encode and decode here, and for RtcApiImpl's bean reading; nothing
     * configures it, so everyone gets gson's default field handling.
     */
    public static final Gson GSON = new Gson();

    /**
     * keyValues: name, value, name, value... A null callback still sends the request.
     */
    public static <T> void post(String path, final Class<T> type, final RequestDataCallback<T> callback, Object... keyValues) {
        final JsonObject body = new JsonObject();
        // The bound i + 1 < length drops a trailing name that has no value: with five items, pairs
        // 0-1 and 2-3 are sent and item 4 is ignored. A non-String name throws ClassCastException
        // here, on the caller's thread, before anything is queued. A repeated name keeps only its
        // last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.add((String) keyValues[i], toJson(keyValues[i + 1]));
        }
        // The url and user id are read now, on the caller's thread, so a logout or config change
        // after this call does not alter a request already queued.
        final String url = join(RuntimeData.getInstance().getAppConfig().serverUrl, path);
        final User user = RuntimeData.getInstance().getUser();
        // With no session user the request carries X-User-Id 0.
        final int userId = user == null ? 0 : user.getId();
        ThreadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                // Every failure ends as null: an IO error, a non-2xx status thrown by request, or
                // malformed JSON. An empty answer also parses to null. Callers therefore cannot
                // tell these cases apart.
                try {
                    String answer = request(url, userId, GSON.toJson(body));
                    result = GSON.fromJson(answer, type);
                } catch (Exception e) {
                    result = null;
                }
                final T data = result;
                if (callback != null) {
                    // A fresh main-looper Handler per call is enough to hop threads, so the
                    // callback always runs on the UI thread, some time after post has returned.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.dataCallback(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * The page a paged list call asks for: the first when the list object holds no list yet,
     * else the one after its current_page.
     */
    public static int nextPage(UserListP listP) {
        // Example: current_page 3 with a users list gives 4; a null users list gives 1, whatever
        // current_page holds.
        return listP == null || listP.getUsers() == null ? 1 : listP.getCurrent_page() + 1;
    }

    /**
     * Same rule as the UserListP overload, keyed on the groups list.
     */
    public static int nextPage(GroupChatListP listP) {
        return listP == null || listP.getGroups() == null ? 1 : listP.getCurrent_page() + 1;
    }

    /** The same for the other paged types: any list field counts as a list already loaded. */
    public static int nextPage(Object listP) {
        if (listP == null) {
            return 1;
        }
        // Gson omits null fields when building the tree by default, so a null list field is simply
        // absent and never counts as loaded.
        JsonObject tree = GSON.toJsonTree(listP).getAsJsonObject();
        boolean hasList = false;
        for (Map.Entry<String, JsonElement> entry : tree.entrySet()) {
            // The |= keeps hasList true once any array field is seen; an empty array still counts
            // as a loaded list.
            hasList |= entry.getValue().isJsonArray();
        }
        JsonElement current = tree.get("current_page");
        // Both conditions are needed. An object with current_page 2 but no array field gives 1,
        // and one with a list but no current_page also gives 1.
        return hasList && current != null ? current.getAsInt() + 1 : 1;
    }

    /** The local file a value names, to upload it; any other value as it is. */
    public static Object fileOrValue(String value) {
        // A null value stays null. A path to a directory or to a missing file stays the plain
        // string, so only an existing regular file becomes an upload.
        File file = value == null ? null : new File(value);
        return file != null && file.isFile() ? file : value;
    }

    static JsonElement toJson(Object value) {
        // toJson runs from post on the caller's thread, so a File is read and encoded there,
        // before the request is queued.
        if (value instanceof File) {
            JsonObject file = new JsonObject();
            file.addProperty("name", ((File) value).getName());
            // An unreadable file does not stop the request; readBase64 then gives null for data.
            file.addProperty("data", readBase64((File) value));
            return file;
        }
        // Maps are rebuilt by hand rather than by gson so that File values nested inside them are
        // still uploaded. Keys pass through String.valueOf, so a null key becomes "null".
        if (value instanceof Map) {
            JsonObject map = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.add(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return map;
        }
        return GSON.toJsonTree(value);
    }

    private static String readBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is buffered in memory, then encoded with the standard Base64 alphabet
            // and padding.
            return java.util.Base64.getEncoder().encodeToString(readAll(in));
        } catch (Exception e) {
            return null;
        }
    }

    private static String join(String base, String path) {
        if (base == null) {
            base = "";
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    private static String request(String url, int userId, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Timeouts are in milliseconds: 10 s to connect and 20 s per read. Either expiry
            // throws, and post then hands over null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            // setDoOutput must precede getOutputStream. Writing the body before getResponseCode is
            // what actually sends the POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-User-Id", String.valueOf(userId));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Integer division groups statuses by hundreds: 200-299 pass, while 304, 404 or 500
            // throw, so error bodies are never parsed.
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect in finally releases the connection on both the returning and the throwing
            // paths.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read reports end of stream with -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
