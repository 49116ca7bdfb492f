/*
 * Stub API server: a small working replacement for the app's web API server, which can't be had
 * here. It speaks the app's protocol for real: GET <path>?data=X, X being the request's parameters
 * as JSON, DESede/CBC/PKCS5Padding-encrypted with DesUtil's key and IV and Base64-encoded; the answer
 * is the same encoding of the answer's JSON. Its answers are computed from the data file
 * (stubs/api-data.json) read at start. A request it cannot decode gets 400, an unknown action or
 * user 404. It listens on 127.0.0.1 only, on the port and path of the given API address.
 */
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ApiServer {
    private static final byte[] KEY = "REPLACE_WITH_32_CHAR_SECRET_KEY_".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "23456789".getBytes(StandardCharsets.UTF_8);
    private static final int PAGE_SIZE = 10;

    private final JsonObject data;

    private ApiServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server for apiUrl (e.g. http://127.0.0.1:18093/api.php) on 127.0.0.1. */
    public static HttpServer start(String apiUrl, String dataFile) throws IOException {
        URI uri = URI.create(apiUrl);
        ApiServer api = new ApiServer(JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] body = new byte[0];
        try {
            JsonObject answer = answer(JsonParser.parseString(crypt(Cipher.DECRYPT_MODE,
                    dataParameter(exchange.getRequestURI().getRawQuery()))).getAsJsonObject());
            if (answer == null) {
                status = 404;
            } else {
                body = crypt(Cipher.ENCRYPT_MODE, answer.toString()).getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
        } catch (Exception e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The query's data value; '+' is Base64, not a space.
    private static String dataParameter(String query) {
        for (String part : query.split("&")) {
            if (part.startsWith("data=")) {
                return URLDecoder.decode(part.substring(5).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no data parameter");
    }

    private static String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY)), new IvParameterSpec(IV));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private JsonObject answer(JsonObject request) {
        JsonObject answer = new JsonObject();
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(string(request, "uid"));
        switch (string(request, "action")) {
            case "getbanner":
                answer.add("result", data.get("banners"));
                answer.add("notice", data.get("notices"));
                return answer;
            case "gettype":
                if (!"1".equals(string(request, "type"))) {
                    return null;
                }
                answer.add("result", data.get("categories"));
                return answer;
            case "getnewslist":
                int categoryid = Integer.parseInt(string(request, "categoryid"));
                JsonArray articles = new JsonArray();
                for (JsonElement article : data.getAsJsonArray("articles")) {
                    if (categoryid == 0 || article.getAsJsonObject().get("categoryid").getAsInt() == categoryid) {
                        articles.add(article);
                    }
                }
                answer.add("result", page(articles, request));
                return answer;
            case "myfavlist":
                if (user == null) {
                    return null;
                }
                JsonArray favourites = new JsonArray();
                for (JsonElement nid : user.getAsJsonArray("favourites")) {
                    for (JsonElement article : data.getAsJsonArray("articles")) {
                        if (article.getAsJsonObject().get("nid").equals(nid)) {
                            favourites.add(article);
                        }
                    }
                }
                answer.add("result", page(favourites, request));
                return answer;
            case "getmyinfo":
                if (user == null) {
                    return null;
                }
                JsonObject profile = user.deepCopy();
                profile.remove("favourites");
                profile.add("uid", request.get("uid"));
                answer.add("result", profile);
                answer.add("kf_url", data.get("kf_url"));
                answer.add("about_url", data.get("about_url"));
                return answer;
            default:
                return null;
        }
    }

    // Page numbers start at 1; a page past the end is empty.
    private static JsonArray page(JsonArray list, JsonObject request) {
        int from = (Integer.parseInt(string(request, "page")) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static String string(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsString() : "";
    }
}
