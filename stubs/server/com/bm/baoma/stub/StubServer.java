// Stand-in for the app's HTTP server (ServiceHelper.SERVER_ADDRESS), which cannot be had: answers every endpoint the
// app posts to on localhost from stubs/server/data.json; users, codes, collections, subscriptions and searches live in memory.
package com.bm.baoma.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private static HttpServer server;
    private static JsonObject data;
    private static Map<String, JsonObject> users;
    private static Map<String, String> sessions, latest, codes;
    private static Map<String, Set<String>> colls, subs;
    private static Map<String, Map<String, Integer>> searches;
    private static Map<String, Integer> allSearches;
    private static final Random RANDOM = new Random();

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 38081, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Stand-in server at " + url + " (point the app at it with -Dbaoma.server=" + url + ")");
    }

    public static String start(int port) throws IOException {
        return start(port, "stubs/server/data.json");
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL for the baoma.server property. */
    public static String start(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        users = new HashMap<>();
        sessions = new HashMap<>();
        latest = new HashMap<>();
        codes = new HashMap<>();
        colls = new HashMap<>();
        subs = new HashMap<>();
        searches = new HashMap<>();
        allSearches = new LinkedHashMap<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bmyxt/";
    }

    public static void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8";
        byte[] body;
        if (path.endsWith(".png")) {
            // Every .png path gets a generated 64x64 image of one colour taken from the path's
            // hash, not a stored picture.
            body = png(path.hashCode());
            type = "image/png";
        } else if (path.endsWith(".wav")) {
            // Every .wav path gets the same one-second tone, whatever file was asked for.
            body = wav();
            type = "audio/wav";
        } else {
            String name = path.substring(Math.max(path.lastIndexOf('!'), path.lastIndexOf('/')) + 1).replace(".action", "");
            body = answer(name, params(ex), ex).toString()
                    .replace("{host}", "http://" + ex.getRequestHeaders().getFirst("Host") + "/").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining("&"));
        Map<String, String> p = new HashMap<>();
        for (String pair : (query == null ? form : query + "&" + form).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static JsonObject answer(String name, Map<String, String> p, HttpExchange ex) {
        String tel = p.get("telephone"), user = p.get("userID"), id = p.get("cId");
        JsonObject u = tel == null ? null : users.get(tel);
        List<JsonObject> list = new ArrayList<>();
        switch (name) {
            case "userRegistered":
                if (u != null) {
                    return reply("1", "该手机号已注册");
                }
                u = new JsonObject();
                u.addProperty("id", String.valueOf(users.size() + 1));
                u.addProperty("telephone", tel);
                u.addProperty("password", p.get("password"));
                u.addProperty("level_name", "普通会员");
                u.addProperty("user_level", "vip0");
                u.addProperty("user_state", "1");
                u.addProperty("endTime", "");
                users.put(tel, u);
                return reply("0", "注册成功");
            case "userLogin":
                if (u == null || !str(u, "password").equals(p.get("password"))) {
                    return reply("1", "手机号或密码错误");
                }
                String sid = UUID.randomUUID().toString();
                sessions.put(sid, tel);
                latest.put(tel, sid);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
                return user(u, "0");
            case "verifyUserIsLogin":
                if (u == null) {
                    return reply("1", "用户不存在");
                }
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                Matcher m = Pattern.compile("JSESSIONID=([^;]+)").matcher(cookie == null ? "" : cookie);
                return user(u, m.find() && tel.equals(sessions.get(m.group(1))) && !m.group(1).equals(latest.get(tel)) ? "1" : "0");
            case "sendSms":
                if (u == null) {
                    return reply("1", "该手机号未注册");
                }
                codes.put(tel, String.format("%06d", RANDOM.nextInt(1000000)));
                // The code is only printed to standard output and no SMS is sent, so a test or a
                // person must read it from the console.
                System.out.println("SMS code for " + tel + ": " + codes.get(tel));
                return reply("0", "短信发送成功");
            case "userReset":
            case "userUpdate":
                if (u == null || !codes.containsKey(tel) || !codes.get(tel).equals(p.get("verify_code"))) {
                    return reply("1", "验证码错误");
                }
                codes.remove(tel);
                u.addProperty("password", p.get("password"));
                return reply("0", "设置密码成功");
            case "userLevelUp":
                // Every registration code is refused here, so no account's level is ever raised.
                return reply("1", "注册码无效");
            case "createCollection":
                return mark(colls, user, id, find("knowledge", id), "收藏成功");
            case "createSubscription":
                return mark(subs, user, id, find("tracks", id), "订阅成功");
            case "deleteCollection":
                set(colls, user).remove(id);
                return reply("0", "取消成功");
            case "deleteSubscription":
                set(subs, user).remove(id);
                return reply("0", "取消成功");
            case "getCollectionByUserId":
                for (String c : set(colls, user)) {
                    JsonObject k = find("knowledge", c), item = new JsonObject();
                    item.addProperty("c_id", c);
                    item.addProperty("title_name", str(k, "k_name"));
                    item.addProperty("art_pic", str(k, "k_image"));
                    list.add(item);
                }
                return list(list, p);
            case "getSubscriptionByUserId":
                for (String s : set(subs, user)) {
                    list.add(find("tracks", s));
                }
                return list(list, p);
            case "getPromotionByUserId": // no one is promoted through the stand-in
                return list(list, p);
            case "searchAudio":
                record(p);
                return list(pick(arr("tracks"), p, "main_title~searchTitle"), p);
            case "searchGraphic":
                record(p);
                return list(pick(arr("knowledge"), p, "k_name~searchTitle"), p);
            case "getAllSearchHistry":
                return top(allSearches);
            case "getSearchHistryByUserID":
                return top(searches.getOrDefault(user, Collections.emptyMap()));
            case "clearRecords":
                searches.remove(user);
                return reply("0", "清除成功");
            case "updateTrample":
            case "getKnowledgeByKID":
                JsonObject k = find("knowledge", p.get("KID"));
                if (k == null) {
                    return reply("1", "文章不存在");
                }
                if (name.equals("updateTrample")) {
                    k.addProperty("trample", String.valueOf(Integer.parseInt(str(k, "trample")) + 1));
                }
                return with("knowledge", flags(k, user));
            case "getHomeItemByID":
                JsonObject t = find("tracks", p.get("itemID"));
                return t == null ? reply("1", "音频不存在") : with("data", flags(t, user));
            case "getAllRegPrompt":
                JsonObject prompt = new JsonObject();
                prompt.addProperty("prompt_value", str(data, "prompt"));
                return with("data", prompt);
            case "getHomeChildrenMode":
            case "getChildModeBySecondModeID":
            case "getHomeInfoByModeID":
                for (JsonObject mode : pick(arr("modes"), p, "parent_id=modeID")) {
                    JsonObject c = mode.deepCopy();
                    JsonArray albums = new JsonArray();
                    String modeId = str(mode, "id");
                    for (JsonObject a : arr("albums")) {
                        if (str(a, "mode_id").equals(modeId) || modeId.equals(str(find("modes", str(a, "mode_id")), "parent_id"))) {
                            albums.add(a);
                        }
                    }
                    c.addProperty("f_mode", modeId);
                    c.add("albumList", albums);
                    c.add("modeData", albums);
                    list.add(c);
                }
                return list(list.isEmpty() && name.equals("getHomeInfoByModeID") ? pick(arr("albums"), p, "mode_id=modeID") : list, p);
            case "getMostPlayList":
                list = arr("albums");
                list.sort(Comparator.comparingInt(a -> -Integer.parseInt(str(a, "play_amount"))));
                return list(list, p);
            case "getMostSubscribedList":
                list = arr("tracks");
                list.sort(Comparator.comparingLong(a -> -holders(subs, str(a, "id"))));
                return list(list, p);
            case "getHomeItemList":
                return list(pick(arr("tracks"), p, "f_mode=modeID"), p);
            case "getKnowledgeModeByModeID":
                return list(pick(arr("knowledgeModes"), p, "parent_id=modeID"), p);
            case "getKnowledgeByModeID":
                return list(pick(arr("knowledge"), p, "km_id=modeID"), p);
            case "getCarouselByImageType":
                return list(pick(arr("carousel"), p, "image_type=imageType"), p);
            case "getRelativityModeByModeID":
                return list(pick(arr("relativityModes"), p, "parent_id=modeID", "mode_name~searchTitle"), p);
            case "getRelativityEatByModeID":
                return list(pick(arr("relativityEat"), p, "mode_id=modeID", "r_title~searchTitle"), p);
            case "getRelativityDoByModeID":
                return list(pick(arr("relativityDo"), p, "mode_id=modeID", "r_title~searchTitle"), p);
            case "getRelativityInspectionByModeID":
                return list(arr("relativityInspection"), p);
            case "getRBsuperByModeID":
                return list(arr("relativityBsuper"), p);
            case "getRArticleByModeID":
                return list(pick(arr("relativityArticles"), p, "parent_id=parentID"), p);
            case "getRBabyfoodByModeID":
            case "getRBabyvaccineByModeID":
            case "getRPrenatalByModeID":
                return list(items(data.getAsJsonObject("labels").getAsJsonArray(p.get("rLabel"))), p);
            default:
                return reply("1", "未知接口: " + name);
        }
    }

    private static JsonObject reply(String code, String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultDesc", desc);
        return r;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject r = reply("0", "成功");
        r.add(key, value);
        return r;
    }

    private static JsonObject user(JsonObject u, String offsite) {
        JsonObject r = with("userInfo", u);
        r.addProperty("isOffsiteLogin", offsite);
        return r;
    }

    /** One page (pageNu from 1, pageSz items; all when not sent), each item with the asking user's isColl/isSub. */
    private static JsonObject list(List<JsonObject> items, Map<String, String> p) {
        int size = p.containsKey("pageSz") ? Integer.parseInt(p.get("pageSz")) : items.size();
        int from = p.containsKey("pageNu") ? (Integer.parseInt(p.get("pageNu")) - 1) * size : 0;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(flags(items.get(i), p.get("userID")));
        }
        return with("list", page);
    }

    private static JsonObject flags(JsonObject item, String user) {
        JsonObject c = item.deepCopy();
        String id = str(item, "id");
        c.addProperty("isColl", colls.getOrDefault(user, Collections.emptySet()).contains(id) ? "1" : "0");
        c.addProperty("isSub", subs.getOrDefault(user, Collections.emptySet()).contains(id) ? "1" : "0");
        c.addProperty("collLength", String.valueOf(holders(colls, id)));
        return c;
    }

    private static long holders(Map<String, Set<String>> lists, String id) {
        return lists.values().stream().filter(s -> s.contains(id)).count();
    }

    private static Set<String> set(Map<String, Set<String>> lists, String user) {
        return lists.computeIfAbsent(user, x -> new LinkedHashSet<>());
    }

    private static JsonObject mark(Map<String, Set<String>> lists, String user, String id, JsonObject item, String desc) {
        if (item == null) {
            return reply("1", "内容不存在");
        }
        set(lists, user).add(id);
        return reply("0", desc);
    }

    private static void record(Map<String, String> p) {
        String user = p.get("userID"), word = p.get("searchTitle");
        if (user == null || word == null || word.trim().isEmpty() || !"1".equals(p.getOrDefault("pageNu", "1"))) {
            return;
        }
        searches.computeIfAbsent(user, x -> new LinkedHashMap<>()).merge(word, 1, Integer::sum);
        allSearches.merge(word, 1, Integer::sum);
    }

    /** The ten most searched keywords of counts. */
    private static JsonObject top(Map<String, Integer> counts) {
        List<JsonObject> list = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(e -> {
            JsonObject h = new JsonObject();
            h.addProperty("keywords", e.getKey());
            list.add(h);
        });
        return list(list, Collections.emptyMap());
    }

    /** Keeps the items matching each rule "field=param" (equal) or "field~param" (contains) whose param was sent non-empty. */
    private static List<JsonObject> pick(List<JsonObject> items, Map<String, String> p, String... rules) {
        for (String rule : rules) {
            String[] f = rule.split("[=~]");
            String want = p.get(f[1]);
            if (want != null && !want.isEmpty()) {
                items.removeIf(i -> rule.contains("=") ? !str(i, f[0]).equals(want) : !str(i, f[0]).contains(want));
            }
        }
        return items;
    }

    private static JsonObject find(String key, String id) {
        for (JsonObject item : arr(key)) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> arr(String key) {
        return items(data.getAsJsonArray(key));
    }

    private static List<JsonObject> items(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) ? o.get(field).getAsString() : "";
    }

    /** A 64x64 placeholder of one solid colour chosen by seed. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x808080 | seed & 0x7f7f7f);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz sine, 8 kHz 16-bit mono PCM, with the standard 44-byte WAV header. */
    private static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        for (int i = 0; i < 8000; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return b.array();
    }
}
