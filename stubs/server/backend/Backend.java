// Part of the backend stand-in (BackendServer): the app's API worked on the shipped data file (data.json) and on
// per-user state kept in memory while the server runs (reset() goes back to the shipped data).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Backend {

    /** One API call: its parameters, the user its bearer token names (null: a guest) and an uploaded file. */
    static final class Call {
        final Map<String, String> params;
        final User user;
        final byte[] file;

        Call(Map<String, String> params, User user, byte[] file) {
            this.params = params;
            this.user = user;
            this.file = file;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int num(String key, int otherwise) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    static final class User {
        final String id;
        final String mobile;
        final Map<String, String> likes = new LinkedHashMap<>();           // episodeId -> like id
        final Map<String, JsonObject> collects = new LinkedHashMap<>();    // "type:dataId" -> record
        final Map<String, JsonObject> playRecords = new LinkedHashMap<>(); // dramaId -> record, oldest first
        final Set<String> dramasBought = new HashSet<>();
        final Set<String> episodesBought = new HashSet<>();
        long memberEnd;                                                    // 0: never a member

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    static final class Drama {
        final JsonObject data;
        final String id;
        final List<Episode> episodes = new ArrayList<>();

        Drama(JsonObject data) {
            this.data = data;
            this.id = data.get("dramaId").getAsString();
        }

        String str(String key) {
            JsonElement value = data.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        int num(String key) {
            JsonElement value = data.get(key);
            return value == null ? 0 : value.getAsInt();
        }

        boolean flag(String key) {
            JsonElement value = data.get(key);
            return value != null && value.getAsBoolean();
        }
    }

    static final class Episode {
        final Drama drama;
        final String id;
        final int index;
        final boolean free;

        Episode(Drama drama, int index) {
            this.drama = drama;
            this.index = index;
            this.id = drama.id + String.format(Locale.ROOT, "%03d", index);
            this.free = index <= drama.num("freeNum");
        }
    }

    private final JsonObject data;
    private final Map<String, Drama> dramas = new LinkedHashMap<>();
    private final Map<String, Episode> episodes = new HashMap<>();
    private final Map<String, Function<Call, JsonObject>> routes = new HashMap<>();
    private final Random random = new Random();
    String baseUrl = "";

    // State of this run, cleared by reset().
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();     // access token -> user
    private final Map<String, User> tickets = new HashMap<>();    // one-time login ticket -> user
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();  // "like:<episodeId>", "collect:<type>:<dataId>", ...
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<JsonObject>> logs = new HashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>(); // path -> parameters of its last call
    private final Set<String> failNext = new HashSet<>();                        // paths whose next call fails
    private int seq;
    private boolean catalogueEmpty; // a test's own call: the drama list pages and the VIP price list answer empty

    Backend() {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        if (in == null) throw new IllegalStateException("backend/data.json is not on the classpath");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("dramas")) {
            Drama drama = new Drama(element.getAsJsonObject());
            for (int i = 1; i <= drama.num("episodeNum"); i++) {
                Episode episode = new Episode(drama, i);
                drama.episodes.add(episode);
                episodes.put(episode.id, episode);
            }
            dramas.put(drama.id, drama);
        }
        routes.put("front/web/videoDrama/findVideoDramaListPage", this::dramaPage);
        routes.put("front/web/videoDrama/findVideoDramaById", this::dramaById);
        routes.put("front/web/videoEpisode/findVideoEpisodeByDramaId", this::episodeList);
        routes.put("front/web/videoEpisode/getVideoPlayCode", this::playCode);
        routes.put("front/web/videoEpisode/displaceData", this::displaceData);
        routes.put("front/web/videoEpisode/findHomeVideoEpisodeListPage", this::homeFeed);
        routes.put("front/web/videoDrama/findSimilarVideoDramaListPage", this::similarPage);
        routes.put("front/web/videoDrama/findPlayEndSimilarVideoDrama", this::playEndSimilar);
        routes.put("front/web/vr/findVideoRecommendByOnlyKey", this::ranking);
        routes.put("front/web/sr/createSearchRecord", this::createSearchRecord);
        routes.put("front/web/sr/findSearchRecordListPage", this::searchRecordPage);
        routes.put("front/web/sr/findShowToInputSearchRecord", this::inputSearchRecords);
        routes.put("front/web/vbr/createVideoBrowseRecord", this::browse);
        routes.put("front/web/vrn/createVideoRelayNum", this::relay);
        routes.put("front/likeRecord/createVideoLikeRecord", this::like);
        routes.put("front/likeRecord/delVideoLikeRecord", this::unlike);
        routes.put("front/likeRecord/findVideoLikeRecordListPage", this::likePage);
        routes.put("front/collect/addCollect", this::collect);
        routes.put("front/collect/cancelCollect", this::cancelCollect);
        routes.put("front/collect/findVideoCollectListPage", this::collectPage);
        routes.put("front/playRecord/saveVideoPlayRecord", this::savePlayRecord);
        routes.put("front/playRecord/findVideoSumPlayRecordListPage", this::playRecordPage);
        routes.put("front/order/createOrderForm", this::createOrder);
        routes.put("front/order/findOrderForm", this::findOrder);
        routes.put("front/order/findOrderFormListPage", this::orderPage);
        routes.put("front/pay/gotoPay", this::gotoPay);
        routes.put("front/mbr/findUserMemberBuyRecord", this::memberState);
        routes.put("front/web/member/findMemberList", this::memberList);
        routes.put("front/web/member/findDefMember", this::defaultMember);
        routes.put("front/web/index/findBaseConfigData", c -> ok("entity", baseConfig()));
        routes.put("front/web/config/findUpdateConfig", c -> ok("entity", updateConfig()));
        routes.put("front/web/config/findSysConfig", this::sysConfig);
        routes.put("front/web/config/currentTime", c -> ok("entity", time(System.currentTimeMillis())));
        routes.put("front/web/ad/findAdSlotByPosition", this::adSlot);
        routes.put("front/web/rg/findRetailGoods", this::retailGoods);
        routes.put("front/web/sms/sendCode", this::sendCode);
        routes.put("front/web/login/mobileCodeLogin", this::mobileCodeLogin);
        routes.put("auth/oauth/token", this::oauthToken);
        routes.put("front/ua/web/initUserAccount", this::initUserAccount);
        routes.put("front/web/feedback/createUserFeedback", this::feedback);
        routes.put("front/web/upload/uploadImg", this::uploadImage);
        routes.put("front/au/log/genActiveLog", c -> log("active", c));
        routes.put("front/au/log/videoCompletePlaybackLog", c -> log("playback", c));
        routes.put("front/web/adLog/createAdOperateLog", c -> log("ad", c));
        routes.put("front/web/app/createAppDownloadRecord", c -> log("download", c));
    }

    // ---- control (BackendServer's API for tests) ----

    synchronized String control(String op, String arg) {
        switch (op) {
            case "baseUrl":
                return baseUrl;
            case "reset":
                reset();
                return "";
            case "smsCode":
                return smsCodes.get(arg);
            case "markPaid":
                markPaid(arg);
                return "";
            case "orders":
                JsonArray list = new JsonArray();
                for (JsonObject order : orders.values()) list.add(order.deepCopy());
                return list.toString();
            case "count":
                return String.valueOf(count(arg));
            case "playRecords": {
                User user = usersByMobile.get(arg);
                return user == null ? "[]" : String.valueOf(user.playRecords.values());
            }
            case "emptyCatalogue":
                catalogueEmpty = true;
                return "";
            case "failNext":
                failNext.add(arg);
                return "";
            case "lastParams":
                return lastParams.containsKey(arg) ? new com.google.gson.Gson().toJson(lastParams.get(arg)) : null;
            case "records":
                JsonArray records = new JsonArray();
                logs.getOrDefault(arg, List.of()).forEach(records::add);
                return records.toString();
            default:
                throw new IllegalArgumentException("unknown control " + op);
        }
    }

    private void reset() {
        usersByMobile.clear();
        usersById.clear();
        tokens.clear();
        tickets.clear();
        smsCodes.clear();
        orders.clear();
        counts.clear();
        searchCounts.clear();
        uploads.clear();
        logs.clear();
        lastParams.clear();
        failNext.clear();
        seq = 0;
        catalogueEmpty = false;
    }

    /** The pay platform's notice that an order was paid: the order turns paid and its goods go to the buyer. */
    private void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        if (order.get("orderState").getAsInt() == 1) return;
        long now = System.currentTimeMillis();
        order.addProperty("orderState", 1);
        order.addProperty("handleState", 1);
        order.addProperty("payTime", time(now));
        order.addProperty("outTradeNo", "T" + orderId.substring(1));
        User user = usersById.get(order.get("createUserId").getAsString());
        JsonObject goods = JsonParser.parseString(order.get("goodsJson").getAsString()).getAsJsonObject();
        for (JsonElement item : array(goods, "member")) {
            JsonObject plan = member(item.getAsJsonObject().get("memberId").getAsString());
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Math.max(now, user.memberEnd));
            int amount = Integer.parseInt(plan.get("timeNum").getAsString());
            int unit = plan.get("timeUnit").getAsInt();
            end.add(unit == 3 ? Calendar.YEAR : unit == 2 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, amount);
            user.memberEnd = end.getTimeInMillis();
        }
        for (JsonElement item : array(goods, "video_drama")) user.dramasBought.add(item.getAsJsonObject().get("dramaId").getAsString());
        for (JsonElement item : array(goods, "video_episode")) user.episodesBought.add(item.getAsJsonObject().get("episodeId").getAsString());
        System.out.println("backend: order " + orderId + " paid");
    }

    // ---- requests ----

    /** Answers one API call (the BaseResponse envelope), or null when the path is none of the API's. */
    synchronized JsonObject call(String path, Map<String, String> params, String bearer, byte[] file) {
        Function<Call, JsonObject> route = routes.get(path);
        User user = bearer == null ? null : tokens.get(bearer);
        System.out.println("backend: POST /" + path + (user == null ? "" : " (user " + user.id + ")"));
        if (route == null) return null;
        lastParams.put(path, new LinkedHashMap<>(params));
        if (failNext.remove(path)) return fail("500", "服务繁忙，请稍后重试");
        return route.apply(new Call(params, user, file));
    }

    /** A GET of the files the answers point at: media (play codes), covers, uploaded images, pages. */
    synchronized Object[] get(String path) {
        System.out.println("backend: GET /" + path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (path.startsWith("media/") && episodes.containsKey(id)) {
            // The start of an MP4 file (an ftyp box): enough for a player that is handed the URL.
            byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            // A real server sends the episode's video, but these 24 bytes are an ftyp box alone,
            // with no moov box or media data, so the URL and the video/mp4 type resolve while a
            // player that opens the file finds no track to play.
            return new Object[]{"video/mp4", bytes};
        }
        if (path.startsWith("img/")) return new Object[]{"image/png", png(id.hashCode())};
        if (path.startsWith("upload/") && uploads.containsKey(id)) return new Object[]{"image/jpeg", uploads.get(id)};
        JsonObject pages = data.getAsJsonObject("pages");
        if (path.startsWith("page/") && pages.has(id)) {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + pages.get(id).getAsString() + "</p></body></html>";
            return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        return null;
    }

    // ---- dramas and episodes ----

    private JsonObject dramaPage(Call c) {
        String typeId = c.get("typeId");
        String videoSource = c.get("videoSource");
        boolean juvenile = "1".equals(c.get("juvenileMode"));
        boolean fresh = "true".equals(c.get("freshDrama"));
        String keyword = c.get("name");
        List<Drama> list = filter(d -> !catalogueEmpty && (typeId.isEmpty() || typeId.equals(d.str("typeId")))
                && (videoSource.isEmpty() || videoSource.equals(d.str("videoSource")))
                && (!juvenile || d.flag("juvenile"))
                && (!fresh || d.flag("freshDrama"))
                && matches(d, keyword));
        if ("true".equals(c.get("hotOrder"))) list.sort(Comparator.comparingInt(this::heatNum).reversed());
        else if (fresh) list.sort(Comparator.comparing((Drama d) -> d.str("createTime")).reversed());
        return page(list.stream().map(d -> drama(d, c.user)).collect(Collectors.toList()), c, 10);
    }

    private JsonObject dramaById(Call c) {
        Drama drama = dramas.get(c.get("dramaId"));
        if (drama == null) return fail("404", "短剧不存在");
        return ok("entity", drama(drama, c.user));
    }

    private JsonObject episodeList(Call c) {
        Drama drama = dramas.get(c.get("dramaId"));
        if (drama == null) return fail("404", "短剧不存在");
        JsonArray list = new JsonArray();
        for (Episode episode : drama.episodes) list.add(episode(episode, c.user));
        return ok("entityList", list);
    }

    /** Free and bought episodes (all of them for a member) get a play code: a media URL; the others "not". */
    private JsonObject playCode(Call c) {
        Episode episode = episodes.get(c.get("episodeId"));
        if (episode == null || !episode.drama.id.equals(c.get("dramaId"))) return fail("404", "剧集不存在");
        if (!canWatch(episode, c.user)) return ok("dataObj", "not");
        JsonObject code = new JsonObject();
        code.addProperty("playCode", mediaUrl(episode));
        return ok("entity", code);
    }

    /** Counts and states of episode playIndex of the SDK drama csjVideoId, under the app's own ids. */
    private JsonObject displaceData(Call c) {
        Drama drama = filter(d -> d.str("csjVideoId").equals(c.get("csjVideoId")) && d.num("videoSource") != 0)
                .stream().findFirst().orElse(null);
        int index = c.num("playIndex", 0);
        if (drama == null || index < 1 || index > drama.episodes.size()) return fail("404", "剧集不存在");
        Episode episode = drama.episodes.get(index - 1);
        JsonObject e = episode(episode, c.user);
        JsonObject o = new JsonObject();
        o.addProperty("dramaId", drama.id);
        o.addProperty("episodeId", episode.id);
        o.addProperty("buyState", e.get("buyState").getAsBoolean());
        o.addProperty("notOrder", episode.free);
        o.addProperty("shareNum", count("relay:" + episode.id));
        o.addProperty("likeNum", e.get("likeNum").getAsInt());
        o.addProperty("likeState", e.get("likeState").getAsBoolean());
        o.addProperty("collectNum", e.get("collectNum").getAsInt());
        o.addProperty("collectState", e.get("collectState").getAsBoolean());
        o.addProperty("heatNum", heatNum(drama));
        o.addProperty("playNum", playNum(drama));
        o.addProperty("virtuallyLikeNum", e.get("likeNum").getAsInt());
        o.addProperty("virtuallyCollectNum", e.get("collectNum").getAsInt());
        o.addProperty("virtuallyHeatNum", heatNum(drama));
        o.addProperty("virtuallyPlayNum", playNum(drama));
        o.addProperty("companyId", "");
        return ok("entity", o);
    }

    /** The home feed: free episodes of the app's own dramas, every drama's first episode first, hottest first. */
    private JsonObject homeFeed(Call c) {
        List<Episode> feed = new ArrayList<>();
        for (Drama drama : dramas.values()) {
            if (drama.num("videoSource") == 0) for (Episode e : drama.episodes) if (e.free) feed.add(e);
        }
        feed.sort(Comparator.comparingInt((Episode e) -> e.index).thenComparing(e -> -heatNum(e.drama)));
        List<JsonElement> list = new ArrayList<>();
        for (Episode episode : feed) {
            JsonObject item = episode(episode, c.user);
            item.addProperty("name", episode.drama.str("name"));
            item.addProperty("playCode", mediaUrl(episode));
            item.add("videoDrama", drama(episode.drama, c.user));
            item.addProperty("isShowContract", false);
            list.add(item);
        }
        return page(list, c, 10);
    }

    private JsonObject similarPage(Call c) {
        Drama drama = dramas.get(c.get("dramaId"));
        if (drama == null) return fail("404", "短剧不存在");
        List<JsonElement> list = similar(drama, d -> true).stream().map(d -> drama(d, c.user)).collect(Collectors.toList());
        return page(list, c, 10);
    }

    /** What to watch next when a drama of the app's own player ends. */
    private JsonObject playEndSimilar(Call c) {
        Drama drama = dramas.get(c.get("dramaId"));
        if (drama == null) return fail("404", "短剧不存在");
        JsonArray list = new JsonArray();
        similar(drama, d -> d.num("videoSource") == 0).stream().limit(6).forEach(d -> list.add(drama(d, c.user)));
        return ok("entityList", list);
    }

    private JsonObject ranking(Call c) {
        if (!"popularity".equals(c.get("onlyKey"))) return fail("404", "推荐位不存在");
        List<Drama> list = filter(d -> true);
        list.sort(Comparator.comparingInt(this::heatNum).reversed());
        JsonArray ranks = new JsonArray();
        for (Drama drama : list.subList(0, Math.min(10, list.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("dramaId", drama.id);
            item.add("videoDrama", drama(drama, c.user));
            ranks.add(item);
        }
        return ok("entityList", ranks);
    }

    private JsonObject browse(Call c) {
        if (!dramas.containsKey(c.get("dramaId"))) return fail("404", "短剧不存在");
        add("browse:" + c.get("dramaId"), 1);
        record("browse", c);
        return ok();
    }

    /** The app reports a play of an episode here (its play count). */
    private JsonObject relay(Call c) {
        Episode episode = episodes.get(c.get("episodeId"));
        if (episode == null || !episode.drama.id.equals(c.get("dramaId"))) return fail("404", "剧集不存在");
        add("relay:" + episode.id, 1);
        record("relay", c);
        return ok();
    }

    // ---- search ----

    private JsonObject createSearchRecord(Call c) {
        String keyword = c.get("keyWord");
        if (keyword.isEmpty()) return fail("400", "搜索词不能为空");
        searchCounts.merge(keyword, 1, Integer::sum);
        record("search", c);
        return ok();
    }

    /** Suggested searches: the hot words, then what users searched, most searched first. */
    private JsonObject searchRecordPage(Call c) {
        List<String> words = new ArrayList<>();
        for (JsonElement word : data.getAsJsonArray("hotWords")) words.add(word.getAsString());
        searchCounts.entrySet().stream()
                .filter(e -> !words.contains(e.getKey()))
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> words.add(e.getKey()));
        return page(words.stream().map(this::searchItem).collect(Collectors.toList()), c, 6);
    }

    /** The words the search box shows in turn. */
    private JsonObject inputSearchRecords(Call c) {
        JsonArray list = new JsonArray();
        JsonArray words = data.getAsJsonArray("hotWords");
        for (int i = 0; i < Math.min(5, words.size()); i++) list.add(searchItem(words.get(i).getAsString()));
        return ok("entityList", list);
    }

    private JsonObject searchItem(String word) {
        JsonObject item = new JsonObject();
        item.addProperty("searchId", "s" + Integer.toHexString(word.hashCode()));
        item.addProperty("keyWord", word);
        return item;
    }

    // ---- likes, collects, play records (a user's own) ----

    private JsonObject like(Call c) {
        if (c.user == null) return needLogin();
        Episode episode = episodes.get(c.get("episodeId"));
        if (episode == null || !episode.drama.id.equals(c.get("dramaId"))) return fail("404", "剧集不存在");
        if (!c.user.likes.containsKey(episode.id)) {
            c.user.likes.put(episode.id, "l" + (++seq));
            add("like:" + episode.id, 1);
        }
        return ok();
    }

    private JsonObject unlike(Call c) {
        if (c.user == null) return needLogin();
        Episode episode = episodes.get(c.get("episodeId"));
        if (episode == null || !episode.drama.id.equals(c.get("dramaId"))) return fail("404", "剧集不存在");
        if (c.user.likes.remove(episode.id) != null) add("like:" + episode.id, -1);
        return ok();
    }

    private JsonObject likePage(Call c) {
        List<JsonElement> list = new ArrayList<>();
        if (c.user != null) {
            for (Map.Entry<String, String> like : c.user.likes.entrySet()) {
                Episode episode = episodes.get(like.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("collectId", like.getValue());
                item.addProperty("dataId", episode.id);
                item.addProperty("collectType", 2);
                item.add("videoEpisode", episode(episode, c.user));
                item.add("videoDrama", drama(episode.drama, c.user));
                list.add(0, item);
            }
        }
        return page(list, c, 10);
    }

    /** collectType 1 collects a drama (dataId a dramaId), 2 an episode (dataId an episodeId). */
    private JsonObject collect(Call c) {
        if (c.user == null) return needLogin();
        String key = collectKey(c);
        if (key == null) return fail("404", "收藏内容不存在");
        if (!c.user.collects.containsKey(key)) {
            JsonObject record = new JsonObject();
            record.addProperty("collectId", "c" + (++seq));
            record.addProperty("dataId", c.get("dataId"));
            record.addProperty("collectType", c.num("collectType", 0));
            record.addProperty("createTime", time(System.currentTimeMillis()));
            c.user.collects.put(key, record);
            add("collect:" + key, 1);
        }
        return ok();
    }

    private JsonObject cancelCollect(Call c) {
        if (c.user == null) return needLogin();
        String key = collectKey(c);
        if (key == null) return fail("404", "收藏内容不存在");
        if (c.user.collects.remove(key) != null) add("collect:" + key, -1);
        return ok();
    }

    private String collectKey(Call c) {
        int type = c.num("collectType", 0);
        String id = c.get("dataId");
        if (type == 1 ? dramas.containsKey(id) : type == 2 && episodes.containsKey(id)) return type + ":" + id;
        return null;
    }

    private JsonObject collectPage(Call c) {
        List<JsonElement> list = new ArrayList<>();
        if (c.user != null) {
            for (JsonObject record : c.user.collects.values()) {
                JsonObject item = record.deepCopy();
                String id = record.get("dataId").getAsString();
                Episode episode = episodes.get(id);
                Drama drama = episode != null && record.get("collectType").getAsInt() == 2 ? episode.drama : dramas.get(id);
                if (episode == null || drama != episode.drama) episode = lastWatched(drama, c.user);
                item.add("videoEpisode", episode(episode, c.user));
                item.add("videoDrama", drama(drama, c.user));
                list.add(0, item);
            }
        }
        return page(list, c, 10);
    }

    /** speedNum: the position reached (seconds); finishState: 1 when the episode was watched to its end. */
    private JsonObject savePlayRecord(Call c) {
        if (c.user == null) return needLogin();
        Episode episode = episodes.get(c.get("episodeId"));
        if (episode == null || !episode.drama.id.equals(c.get("dramaId"))) return fail("404", "剧集不存在");
        JsonObject record = new JsonObject();
        record.addProperty("dramaId", episode.drama.id);
        record.addProperty("lastEpisodeId", episode.id);
        record.addProperty("lastSpeedNum", c.num("speedNum", 0));
        record.addProperty("finishState", c.num("finishState", 0));
        record.addProperty("lookTime", "第" + episode.index + "集");
        record.addProperty("updateTime", time(System.currentTimeMillis()));
        c.user.playRecords.remove(episode.drama.id);
        c.user.playRecords.put(episode.drama.id, record);
        return ok();
    }

    /** One record per drama (its last episode watched), newest first. */
    private JsonObject playRecordPage(Call c) {
        List<JsonElement> list = new ArrayList<>();
        if (c.user != null) {
            for (JsonObject record : c.user.playRecords.values()) {
                JsonObject item = record.deepCopy();
                Episode episode = episodes.get(record.get("lastEpisodeId").getAsString());
                item.add("videoDrama", drama(episode.drama, c.user));
                item.add("videoEpisode", episode(episode, c.user));
                list.add(0, item);
            }
        }
        return page(list, c, 10);
    }

    private Episode lastWatched(Drama drama, User user) {
        JsonObject record = user.playRecords.get(drama.id);
        return record == null ? drama.episodes.get(0) : episodes.get(record.get("lastEpisodeId").getAsString());
    }

    // ---- orders, pay, membership ----

    /**
     * goodsJson names what is bought: {"member":[{"memberId":..}]}, {"video_drama":[{"dramaId":..}]} or
     * {"video_episode":[{"episodeId":..}]}. The order starts unpaid (orderState 0); orderType 2 is a membership.
     */
    private JsonObject createOrder(Call c) {
        if (c.user == null) return needLogin();
        JsonObject goods;
        try {
            goods = JsonParser.parseString(c.get("goodsJson")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return fail("400", "商品信息错误");
        }
        BigDecimal money = BigDecimal.ZERO;
        int items = 0;
        for (JsonElement item : array(goods, "member")) {
            JsonObject plan = member(string(item, "memberId"));
            if (plan == null) return fail("404", "商品不存在");
            money = money.add(new BigDecimal(plan.get("price").getAsString()));
            items++;
        }
        boolean membership = items > 0;
        for (JsonElement item : array(goods, "video_drama")) {
            Drama drama = dramas.get(string(item, "dramaId"));
            if (drama == null) return fail("404", "商品不存在");
            money = money.add(new BigDecimal(drama.str("price")));
            items++;
        }
        for (JsonElement item : array(goods, "video_episode")) {
            Episode episode = episodes.get(string(item, "episodeId"));
            if (episode == null) return fail("404", "商品不存在");
            money = money.add(new BigDecimal(episode.drama.str("episodePrice")));
            items++;
        }
        if (items == 0) return fail("404", "商品不存在");
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        String orderId = "O" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + String.format(Locale.ROOT, "%04d", ++seq);
        order.addProperty("orderId", orderId);
        order.addProperty("createUserId", c.user.id);
        order.addProperty("money", money.setScale(2).toPlainString());
        order.addProperty("goodsJson", c.get("goodsJson"));
        order.addProperty("orderState", 0);
        order.addProperty("orderType", membership ? 2 : 1);
        order.addProperty("handleState", 0);
        order.addProperty("outTradeNo", "");
        order.addProperty("payTime", "");
        order.addProperty("payType", "");
        order.addProperty("payTypeName", "");
        order.addProperty("distributorKey", c.get("distributorKey"));
        order.addProperty("createTime", time(now));
        orders.put(orderId, order);
        return ok("entity", order.deepCopy());
    }

    private JsonObject findOrder(Call c) {
        if (c.user == null) return needLogin();
        JsonObject order = ownOrder(c);
        if (order == null) return fail("404", "订单不存在");
        return ok("entity", orderItem(order, c.user));
    }

    /** orderState "" all, "0" unpaid, "1" paid; orderType "" all, "1" dramas and episodes, "2" memberships. */
    private JsonObject orderPage(Call c) {
        List<JsonElement> list = new ArrayList<>();
        if (c.user != null) {
            for (JsonObject order : orders.values()) {
                if (!order.get("createUserId").getAsString().equals(c.user.id)) continue;
                if (!c.get("orderState").isEmpty() && !c.get("orderState").equals(order.get("orderState").getAsString())) continue;
                if (!c.get("orderType").isEmpty() && !c.get("orderType").equals(order.get("orderType").getAsString())) continue;
                list.add(0, orderItem(order, c.user));
            }
        }
        return page(list, c, 10);
    }

    /** The order string the pay SDK is handed; the order stays unpaid until the pay platform says otherwise. */
    private JsonObject gotoPay(Call c) {
        if (c.user == null) return needLogin();
        JsonObject order = ownOrder(c);
        if (order == null) return fail("404", "订单不存在");
        if (order.get("orderState").getAsInt() != 0) return fail("400", "订单已支付");
        String payType = c.get("payType");
        String payTypeName = "zfb".equals(payType) ? "支付宝" : "wx".equals(payType) ? "微信" : null;
        if (payTypeName == null) return fail("400", "不支持的支付方式");
        order.addProperty("payType", payType);
        order.addProperty("payTypeName", payTypeName);
        if ("wx".equals(payType)) {
            // WeChat's app pay takes the request's fields (PayReq) as a JSON object.
            JsonObject req = new JsonObject();
            // WeChat's app checks appid, partnerid and prepayid against the merchant's account and
            // checks sign against the merchant's key. A real server hands back a request signed
            // for a prepay order it created with WeChat, whereas WeChat would refuse these fixed
            // values.
            req.addProperty("appid", "wx-app");
            req.addProperty("partnerid", "partner");
            req.addProperty("prepayid", order.get("orderId").getAsString());
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            req.addProperty("timestamp", Long.toString(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "unsigned");
            return ok("dataObj", req.toString());
        }
        // Alipay's SDK takes a string that the merchant's server has signed, carrying app_id,
        // biz_content, sign_type, sign and the method alipay.trade.app.pay. This string holds none
        // of those signing fields, so Alipay would turn it down.
        String orderString = "method=trade.app.pay&charset=utf-8&pay_type=" + payType
                + "&out_trade_no=" + order.get("orderId").getAsString()
                + "&total_amount=" + order.get("money").getAsString()
                + "&subject=" + URLEncoder.encode(order.get("orderType").getAsInt() == 2 ? "会员" : "短剧", StandardCharsets.UTF_8)
                + "&timestamp=" + URLEncoder.encode(time(System.currentTimeMillis()), StandardCharsets.UTF_8);
        return ok("dataObj", orderString);
    }

    private JsonObject ownOrder(Call c) {
        JsonObject order = orders.get(c.get("orderId"));
        return order != null && order.get("createUserId").getAsString().equals(c.user.id) ? order : null;
    }

    /** An order with goodsJsonObj: what it bought, as the order list shows it. */
    private JsonObject orderItem(JsonObject order, User user) {
        JsonObject item = order.deepCopy();
        JsonObject goods = JsonParser.parseString(order.get("goodsJson").getAsString()).getAsJsonObject();
        JsonObject bought = new JsonObject();
        JsonArray members = new JsonArray();
        for (JsonElement e : array(goods, "member")) members.add(member(string(e, "memberId")).deepCopy());
        bought.add("member", members);
        if (goods.has("video_drama")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(goods, "video_drama")) list.add(drama(dramas.get(string(e, "dramaId")), user));
            bought.add("video_drama", list);
        }
        if (goods.has("video_episode")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(goods, "video_episode")) {
                Episode episode = episodes.get(string(e, "episodeId"));
                JsonObject o = episode(episode, user);
                o.add("videoDrama", drama(episode.drama, user));
                list.add(o);
            }
            bought.add("video_episode", list);
        }
        item.add("goodsJsonObj", bought);
        return item;
    }

    /** open: the user has had a membership; expire: it has ended. */
    private JsonObject memberState(Call c) {
        long end = c.user == null ? 0 : c.user.memberEnd;
        JsonObject state = new JsonObject();
        state.addProperty("endTime", end == 0 ? "" : time(end));
        state.addProperty("open", end != 0);
        state.addProperty("expire", end != 0 && end <= System.currentTimeMillis());
        return ok("entity", state);
    }

    private JsonObject memberList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogueEmpty ? new JsonArray() : data.getAsJsonArray("members")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            plan.addProperty("selected", false); // the app selects its first card itself
            list.add(plan);
        }
        return ok("entityList", list);
    }

    private JsonObject defaultMember(Call c) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.has("default") && plan.get("default").getAsBoolean()) return ok("entity", plan.deepCopy());
        }
        return fail("404", "暂无会员套餐");
    }

    private JsonObject member(String memberId) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(memberId)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- configuration ----

    private JsonObject baseConfig() {
        JsonObject config = data.getAsJsonObject("baseConfig").deepCopy();
        for (String key : new String[]{"agreementUrl", "privacyAgreementUrl", "internet"}) config.addProperty(key, url(config.get(key).getAsString()));
        return config;
    }

    private JsonObject updateConfig() {
        JsonObject update = data.getAsJsonObject("update").deepCopy();
        for (String brand : update.keySet()) {
            JsonObject entry = update.getAsJsonObject(brand);
            entry.addProperty("dowLink", url(entry.get("dowLink").getAsString()));
        }
        return update;
    }

    private JsonObject sysConfig(Call c) {
        JsonObject config = data.getAsJsonObject("sysConfig");
        if (!config.has(c.get("configKey"))) return fail("404", "配置不存在");
        JsonObject entity = new JsonObject();
        entity.addProperty("configKey", c.get("configKey"));
        entity.add("configContent", config.get(c.get("configKey")).deepCopy());
        return ok("entity", entity);
    }

    private JsonObject adSlot(Call c) {
        for (JsonElement e : data.getAsJsonArray("adSlots")) {
            if (e.getAsJsonObject().get("position").getAsString().equals(c.get("position"))) return ok("entity", e.deepCopy());
        }
        return fail("404", "广告位不存在");
    }

    /** A promoter's goods; effective while it is on (state 1) and now is within its start and end. */
    private JsonObject retailGoods(Call c) {
        for (JsonElement e : data.getAsJsonArray("retailGoods")) {
            JsonObject goods = e.getAsJsonObject().deepCopy();
            if (!goods.get("retailId").getAsString().equals(c.get("retailId"))) continue;
            String now = time(System.currentTimeMillis());
            goods.addProperty("effective", goods.get("state").getAsInt() == 1
                    && goods.get("startTime").getAsString().compareTo(now) <= 0 && goods.get("endTime").getAsString().compareTo(now) >= 0);
            goods.addProperty("shareLink", url(goods.get("shareLink").getAsString()));
            return ok("entity", goods);
        }
        return fail("404", "推广商品不存在");
    }

    // ---- sign-in ----

    /** The SMS gateway stand-in: the code goes to the server's log. */
    private JsonObject sendCode(Call c) {
        String mobile = c.get("mobile");
        if (!mobile.matches("1\\d{10}")) return fail("400", "手机号格式不正确");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("backend: SMS code for " + mobile + " (" + c.get("position") + "): " + code);
        return ok("message", "验证码已发送");
    }

    /** Checks the code sent to onlyKey (the mobile) and answers a one-time ticket for auth/oauth/token. */
    private JsonObject mobileCodeLogin(Call c) {
        String mobile = c.get("onlyKey");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(c.get("mobileCode"))) return fail("400", "验证码错误");
        smsCodes.remove(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User("u" + (10001 + usersById.size()), mobile);
            usersByMobile.put(mobile, user);
            usersById.put(user.id, user);
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, user);
        JsonObject answer = ok("token", ticket);
        answer.addProperty("message", "登录成功");
        return answer;
    }

    /** grant_type third_party: the login ticket (thirdId) becomes an access token, the bearer of later calls. */
    private JsonObject oauthToken(Call c) {
        if (!"third_party".equals(c.get("grant_type"))) return fail("400", "不支持的授权类型");
        User user = tickets.remove(c.get("thirdId"));
        if (user == null) return fail("401", "登录凭证无效");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        login.addProperty("userId", user.id);
        login.addProperty("username", user.mobile);
        login.addProperty("userName", "用户" + user.mobile.substring(user.mobile.length() - 4));
        login.addProperty("portrait", url("img/avatar.png"));
        return ok("entity", login);
    }

    private JsonObject initUserAccount(Call c) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", c.user == null ? "" : c.user.id);
        account.addProperty("guest", c.user == null);
        return ok("entity", account);
    }

    // ---- feedback, uploads, logs ----

    private JsonObject feedback(Call c) {
        if (c.get("content").isEmpty()) return fail("400", "反馈内容不能为空");
        record("feedback", c);
        return ok("message", "反馈成功");
    }

    private JsonObject uploadImage(Call c) {
        if (c.file == null || c.file.length == 0) return fail("400", "未收到图片");
        String id = "img" + (++seq);
        uploads.put(id, c.file);
        return ok("entity", url("upload/" + id + ".jpg"));
    }

    private JsonObject log(String kind, Call c) {
        record(kind, c);
        return ok();
    }

    private void record(String kind, Call c) {
        JsonObject entry = new JsonObject();
        c.params.forEach(entry::addProperty);
        entry.addProperty("userId", c.user == null ? "" : c.user.id);
        entry.addProperty("createTime", time(System.currentTimeMillis()));
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    // ---- answers ----

    /** The BaseResponse envelope, every field present. */
    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        answer.addProperty("code", "200");
        answer.addProperty("message", "成功");
        answer.addProperty("dataObj", "");
        answer.addProperty("token", "");
        answer.add("entityList", new JsonArray());
        return answer;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = ok();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject ok(String key, String value) {
        JsonObject answer = ok();
        answer.addProperty(key, value);
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject answer = ok();
        answer.addProperty("ok", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject needLogin() {
        return fail("401", "请先登录");
    }

    private JsonObject page(List<JsonElement> all, Call c, int defaultSize) {
        int current = Math.max(1, c.num("currentPage", 1));
        int size = Math.max(1, c.num("pageSize", defaultSize));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", (long) current * size < all.size());
        page.addProperty("total", all.size());
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        return ok("pageInfo", page);
    }

    // ---- drama and episode records as the app reads them ----

    private JsonObject drama(Drama d, User user) {
        JsonObject o = d.data.deepCopy();
        o.addProperty("imgUrl", url("img/cover_" + d.id + ".png"));
        JsonArray tagList = new JsonArray();
        for (JsonElement tagId : d.data.getAsJsonArray("tagIds")) {
            for (JsonElement tag : data.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("tagId").equals(tagId)) tagList.add(tag.deepCopy());
            }
        }
        o.add("tagList", tagList);
        o.addProperty("free", d.num("freeNum"));
        o.addProperty("playNum", playNum(d));
        o.addProperty("heatNum", heatNum(d));
        int likes = d.num("likeNum");
        for (Episode e : d.episodes) likes += count("like:" + e.id);
        o.addProperty("likeNum", likes);
        o.addProperty("collectNum", d.num("collectNum") + count("collect:1:" + d.id));
        o.addProperty("collectState", user != null && user.collects.containsKey("1:" + d.id));
        o.addProperty("state", 1);
        o.addProperty("shelfStatus", 1);
        return o;
    }

    private JsonObject episode(Episode e, User user) {
        Drama d = e.drama;
        boolean bought = !e.free && user != null && (member(user) || user.dramasBought.contains(d.id) || user.episodesBought.contains(e.id));
        JsonObject o = new JsonObject();
        o.addProperty("episodeId", e.id);
        o.addProperty("dramaId", d.id);
        o.addProperty("index", e.index - 1); // the app counts episodes from 0 (PlayDetailActivity POSITION)
        o.addProperty("position", e.index - 1);
        o.addProperty("name", "第" + e.index + "集");
        o.addProperty("desc", d.str("name") + " 第" + e.index + "集");
        o.addProperty("info", d.str("info"));
        o.addProperty("imgUrl", url("img/cover_" + d.id + ".png"));
        o.addProperty("free", e.free ? 1 : 0);
        o.addProperty("price", d.str("episodePrice"));
        o.addProperty("likeNum", d.num("likeNum") / d.episodes.size() + count("like:" + e.id));
        o.addProperty("collectNum", d.num("collectNum") / d.episodes.size() + count("collect:2:" + e.id));
        o.addProperty("videoWidth", 720);
        o.addProperty("videoHeight", 1280);
        o.addProperty("likeState", user != null && user.likes.containsKey(e.id));
        o.addProperty("collectState", user != null && user.collects.containsKey("2:" + e.id));
        o.addProperty("buyState", bought);
        o.addProperty("watchPermission", e.free || bought);
        o.addProperty("selected", false);
        o.addProperty("showAd", false);
        o.addProperty("showRecord", false);
        o.addProperty("cleanScreen", false);
        return o;
    }

    private boolean canWatch(Episode e, User user) {
        return e.free || user != null && (member(user) || user.dramasBought.contains(e.drama.id) || user.episodesBought.contains(e.id));
    }

    private static boolean member(User user) {
        return user.memberEnd > System.currentTimeMillis();
    }

    private int playNum(Drama d) {
        int plays = d.num("playNum");
        for (Episode e : d.episodes) plays += count("relay:" + e.id);
        return plays;
    }

    private int heatNum(Drama d) {
        return d.num("heatNum") + count("browse:" + d.id) + playNum(d) - d.num("playNum");
    }

    private boolean matches(Drama d, String keyword) {
        if (keyword.isEmpty()) return true;
        if (d.str("name").contains(keyword) || d.str("info").contains(keyword)) return true;
        for (JsonElement tagId : d.data.getAsJsonArray("tagIds")) {
            for (JsonElement tag : data.getAsJsonArray("tags")) {
                JsonObject t = tag.getAsJsonObject();
                if (t.get("tagId").equals(tagId) && t.get("tagName").getAsString().contains(keyword)) return true;
            }
        }
        return false;
    }

    /** Other dramas, those sharing most tags with drama first, then the hottest. */
    private List<Drama> similar(Drama drama, Predicate<Drama> which) {
        Set<JsonElement> tags = new HashSet<>();
        drama.data.getAsJsonArray("tagIds").forEach(tags::add);
        List<Drama> list = filter(d -> d != drama && which.test(d));
        list.sort(Comparator.comparingInt((Drama d) -> {
            int shared = 0;
            for (JsonElement tag : d.data.getAsJsonArray("tagIds")) if (tags.contains(tag)) shared++;
            return -shared;
        }).thenComparingInt(d -> -heatNum(d)));
        return list;
    }

    private List<Drama> filter(Predicate<Drama> which) {
        return dramas.values().stream().filter(which).collect(Collectors.toList());
    }

    private String mediaUrl(Episode e) {
        return url("media/" + e.id + ".mp4");
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    private int count(String key) {
        return counts.getOrDefault(key, 0);
    }

    private void add(String key, int delta) {
        counts.merge(key, delta, Integer::sum);
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonElement item, String key) {
        JsonElement e = item.isJsonObject() ? item.getAsJsonObject().get(key) : null;
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    /** A cover placeholder: a small PNG of one solid colour picked from the name. */
    private static byte[] png(int seed) {
        int width = 90, height = 120;
        int rgb = seed & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, body.length);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }
}
