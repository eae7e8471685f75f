/*
 * BACKEND STAND-IN, not the real service. A small HTTP JSON server on 127.0.0.1 that takes the
 * place of the app's backend (BuildConfig.SERVER_BASE, BuildConfig.RESOURCE_BASE) for tests and
 * local runs. It answers every call of com.velvotia.stratusperson.server.Server with work on
 * in-memory state seeded from seed.json: accounts and tokens, registration (providers wait for
 * approval, status 100), profiles, availability, locations, request attributes, the request
 * lifecycle (open 4 -> answered 3 -> hired 2 -> checked in 1 -> complete 5; cancelled 7),
 * reviews, earnings, forgot password, invites and a place search. Nothing is persisted.
 *
 * Paths: POST /api/... (JSON in and out, token in the "Authorization" header),
 * GET /api/places/search?query=&latitude=&longitude= and GET /images/<name>.
 * Run: java -cp <test classes>:<gson> com.velvotia.stratusperson.backend.BackendStandIn [port=8080] [seed file]
 * Tests: BackendStandIn.shared() starts one on a free port and sets the system properties
 * "stratus.server.base" and "stratus.resource.base" that server.Server reads.
 */
package com.velvotia.stratusperson.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import static java.time.Instant.ofEpochMilli;

public class BackendStandIn implements HttpHandler {

    public static final String SERVER_BASE_PROPERTY = "stratus.server.base";
    public static final String RESOURCE_BASE_PROPERTY = "stratus.resource.base";

    static final int REQUESTER = 5, PROVIDER = 4, AWAITING_APPROVAL = 100, DENIED = 101;
    static final int ACTIVE = 1, COMMITTED = 2, PENDING = 3, OPEN = 4, COMPLETED = 5, CANCELED = 7;
    static final int TIMED_OUT = 2, NONE_AVAILABLE = 3, BY_REQUESTER = 4, BY_PROVIDER = 5;
    static final String[] STATUS_NAMES = {"", "Active", "Committed", "Pending", "Open", "Completed", "Denied", "Canceled"};
    static final String[] STATUS_COLORS = {"", "green", "purple", "blue", "yellow", "black", "red", "red"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.UTC);
    /** The wizard sends date_time values like this, in UTC ("kk" is the 1-24 clock hour). */
    static final DateTimeFormatter WIZARD_DATE_TIME = DateTimeFormatter.ofPattern("MMddyyyy kkmm");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Gson SNAKE_CASE = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private static BackendStandIn shared;

    /** Seed users are read into this with SNAKE_CASE (user_id, user_type, location_ids, ...). */
    static class User {
        int userId, userType, status = 1, availability = 1;
        String username, password, pushToken;
        double latitude, longitude;
        JsonObject enterpriseInfo;
        List<Integer> locationIds = new ArrayList<>();
        transient Map<Integer, JsonElement> data = new HashMap<>(); // profile data by attrib_id
    }

    static class Offer {
        int providerId, response, eta; // response: 0 none, 1 accepted, 2 declined or not chosen
        long answered;
    }

    static class Req {
        int id, requester, type, status = OPEN, wait, servUser, cancelledReason;
        long submitted, start, checkin;
        boolean serviceComplete, requesterComplete;
        double amount;
        JsonArray attribs = new JsonArray();
        JsonObject to = new JsonObject();
        List<Offer> offers = new ArrayList<>();
        JsonArray requesterReview, providerReview;
    }

    /** Ends a call with {"success":false,"message":...}. */
    static class Refusal extends RuntimeException {
        final int httpCode;
        Refusal(int httpCode, String message) { super(message); this.httpCode = httpCode; }
        Refusal(String message) { this(200, message); }
    }

    private final JsonObject seed;
    private HttpServer server;
    private int hireDelaySeconds, nextUserId, nextRequestId, nextImageId;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    private final Map<Integer, Req> requests = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> invites = new ArrayList<>();

    public BackendStandIn(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    // ---------------------------------------------------------------------------------------------
    // Starting, stopping, seeding

    public static BackendStandIn start(int port) throws IOException {
        return start(port, loadSeed(System.getProperty("stratus.backend.seed")));
    }

    public static BackendStandIn start(int port, JsonObject seed) throws IOException {
        BackendStandIn backend = new BackendStandIn(seed);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        backend.server.createContext("/", backend);
        backend.server.start();
        return backend;
    }

    /**
     * One stand-in per class loader, on a free port, with server.Server pointed at it through the
     * system properties. reset() brings back the seeded state between tests.
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) shared = start(0);
        System.setProperty(SERVER_BASE_PROPERTY, shared.serverBase());
        System.setProperty(RESOURCE_BASE_PROPERTY, shared.resourceBase());
        return shared;
    }

    public int port() { return server.getAddress().getPort(); }
    public String resourceBase() { return "http://127.0.0.1:" + port(); }
    public String serverBase() { return resourceBase() + "/api"; }
    public synchronized void setHireDelaySeconds(int seconds) { hireDelaySeconds = seconds; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seedFile = args.length > 1 ? args[1] : System.getProperty("stratus.backend.seed");
        BackendStandIn backend = start(port, loadSeed(seedFile));
        System.out.println("Backend stand-in on " + backend.resourceBase() + " (API base " + backend.serverBase() + ")");
        Thread.currentThread().join();
    }

    /** From the given file, else the class path resource "seed.json", else stubs/backend/seed.json. */
    static JsonObject loadSeed(String file) throws IOException {
        if (file != null) {
            return JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
        }
        InputStream in = BackendStandIn.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) return loadSeed("stubs/backend/seed.json");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Throws away all state and loads the seed again. */
    public synchronized void reset() {
        users.clear(); tokens.clear(); locations.clear(); requests.clear(); images.clear(); invites.clear();
        nextUserId = 1; nextRequestId = 1; nextImageId = 1;
        hireDelaySeconds = integer(seed, "hire_delay_seconds", 5);
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            locations.put(e.getAsJsonObject().get("location_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = SNAKE_CASE.fromJson(s, User.class);
            for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("profile").entrySet()) {
                JsonObject attribute = registrationAttribute(p.getKey());
                JsonElement value = p.getValue();
                if (attribute.get("type").getAsString().equals("single_list")) {
                    value = new JsonPrimitive(choiceId(attribute, value.getAsString()));
                } else if (attribute.get("type").getAsString().equals("multi_list")) {
                    JsonArray chosen = new JsonArray();
                    for (JsonElement name : value.getAsJsonArray()) {
                        chosen.add(obj("choice_id", choiceId(attribute, name.getAsString())));
                    }
                    value = chosen;
                }
                u.data.put(attribute.get("attrib_id").getAsInt(), value);
            }
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("requests")) seedRequest(e.getAsJsonObject());
    }

    /** Builds a seeded request through the same path as a submission, then moves it on. */
    private void seedRequest(JsonObject s) {
        long now = System.currentTimeMillis();
        long start = ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate().plusDays(s.get("days_from_now").getAsLong())
                .atStartOfDay(ZoneOffset.UTC).plusHours(s.get("hour_utc").getAsLong()).toInstant().toEpochMilli();
        JsonArray entries = new JsonArray();
        entries.add(entry("to_language", "value_single_list", new JsonPrimitive(
                choiceId(requestAttribute("to_language"), s.get("language").getAsString()))));
        entries.add(entry("location", "value_location", obj("location_id", s.get("location_id"))));
        entries.add(entry("place", "value_place", obj("place_id", s.get("place_id"))));
        entries.add(entry("date_time", "value_text", new JsonPrimitive(
                LocalDateTime.ofInstant(ofEpochMilli(start), ZoneOffset.UTC).format(WIZARD_DATE_TIME))));
        entries.add(entry("duration", "value_count", s.get("duration")));
        entries.add(entry("special_instructions", "value_text", s.get("special_instructions")));
        Req r = createRequest(userNamed(s.get("requester").getAsString()), s.get("type").getAsInt(), entries, now);
        int status = s.get("status").getAsInt();
        if (status == OPEN) return;
        r.submitted = Math.min(now, start) - 3 * 86400000L;
        r.offers.clear();
        Offer offer = new Offer();
        offer.providerId = userNamed(s.get("provider").getAsString()).userId;
        offer.response = 1;
        offer.answered = r.submitted + 600000L;
        r.offers.add(offer);
        hire(r, offer);
        if (status == COMPLETED) {
            r.checkin = start;
            finishJob(r, s.get("minutes_worked").getAsInt(), null);
            r.requesterComplete = s.has("requester_complete") && s.get("requester_complete").getAsBoolean();
        }
    }

    private JsonObject entry(String name, String key, JsonElement value) {
        return obj("attrib_id", requestAttribute(name).get("attrib_id"), "name", name, key, value);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(exchange, path.substring("/images/".length()));
                return;
            }
            if (!path.startsWith("/api/")) throw new Refusal(404, "Unknown path " + path);
            String text;
            try (InputStream in = exchange.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            JsonElement body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                advanceAll();
                out = dispatch(path.substring(4), token, b, query(exchange.getRequestURI().getRawQuery()));
            }
            if (!out.has("success")) out.addProperty("success", true);
            if (!out.has("message")) out.addProperty("message", "");
        } catch (Refusal refusal) {
            code = refusal.httpCode;
            out = fail(refusal.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = fail("Bad request: " + e);
        }
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject dispatch(String call, String token, JsonObject b, Map<String, String> query) {
        switch (call) {
            case "/user/login": return login(b);
            case "/user/forgot_password": return forgotPassword(b);
            case "/registration/info": return obj("attrib_list", attributes("registration_attributes"));
            case "/registration/register": return register(b);
            case "/places/search": return searchPlaces(query);
        }
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) throw new Refusal(401, "Please sign in again.");
        User u = users.get(userId);
        switch (call) {
            case "/user/logout": tokens.remove(token); return ok("Signed out.");
            case "/user/push_token": u.pushToken = string(b, "new_token", null); return ok("");
            case "/user/profile_info": return profileInfo(u, b);
            case "/user/profile_info/update": return updateProfile(u, b);
            case "/locations": return obj("location_list", locationsOf(u, integer(b, "location_id", 0)));
            case "/request/attributes": return obj("attrib_list", attributes("request_attributes"));
            case "/request/submit": return submit(u, b);
            case "/request/details": return requestJson(visibleRequest(u, b), true);
            case "/request/refresh": return requestJson(visibleRequest(u, b), false);
            case "/request/list": return requestList(u, "requester");
            case "/request/cancel": return cancel(u, b);
            case "/request/complete": return complete(u, b);
        }
        if (u.userType != PROVIDER) throw new Refusal("Only interpreters can do that.");
        switch (call) {
            case "/provider/status": u.availability = integer(b, "status", 1); return ok("");
            case "/provider/location":
                u.latitude = b.get("latitude").getAsDouble();
                u.longitude = b.get("longitude").getAsDouble();
                return ok("");
            case "/provider/invite": return invite(u, b);
            case "/provider/earnings": return earnings(u);
            case "/provider/requests/available": return requestList(u, "available");
            case "/provider/requests/sessions": return requestList(u, "sessions");
            case "/provider/requests/answer": return answer(u, b);
            case "/provider/requests/checkin": return checkIn(u, b);
        }
        throw new Refusal(404, "Unknown call " + call);
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(name);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        } else {
            send(exchange, 200, "image/jpeg", bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts and profiles

    private JsonObject login(JsonObject b) {
        User u = userNamed(string(b, "username", ""));
        if (u == null || !u.password.equals(string(b, "password", ""))) return fail("Invalid username or password.");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.userId);
        JsonObject out = obj("success", true, "message", "Welcome, " + text(u, "first_name") + ".", "token", token,
                "user_type", u.userType, "status", u.status, "country", "United States", "location_list", locationsOf(u, 0));
        for (String name : new String[]{"first_name", "last_name", "mobile_phone", "email_address", "business_name",
                "address_line_1", "address_line_2", "city", "state", "zip_code"}) {
            out.addProperty(name, text(u, name));
        }
        if (u.enterpriseInfo != null) out.add("enterprise_info", u.enterpriseInfo);
        return out;
    }

    private JsonObject forgotPassword(JsonObject b) {
        String email = string(b, "username", "").trim();
        if (email.isEmpty()) return fail("Please enter the email address of your account.");
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(text(u, "email_address")) || email.equals(u.username)) {
                return ok("Instructions to reset your password were sent to " + text(u, "email_address") + ".");
            }
        }
        return fail("No account uses " + email + ".");
    }

    private JsonObject register(JsonObject b) {
        String username = string(b, "username", "").trim();
        if (username.isEmpty()) return fail("Please choose a username.");
        if (userNamed(username) != null) return fail("The username " + username + " is taken.");
        if (string(b, "password", "").trim().length() < 6) return fail("Your password must be at least 6 characters.");
        User u = new User();
        u.userId = nextUserId++;
        u.username = username;
        u.password = string(b, "password", "");
        u.userType = integer(b, "user_type", PROVIDER);
        u.status = AWAITING_APPROVAL;
        if (b.has("profile_info")) applyProfile(u, b.getAsJsonArray("profile_info"));
        users.put(u.userId, u);
        return ok("Thank you for registering. Your account is awaiting approval.");
    }

    /** Stores entries {attrib_id, name, value_*} as profile data; images are kept and served. */
    private void applyProfile(User u, JsonArray entries) {
        for (JsonElement e : entries) {
            if (!e.isJsonObject()) continue;
            JsonObject entry = e.getAsJsonObject();
            JsonObject attribute = null;
            for (JsonElement a : seed.getAsJsonArray("registration_attributes")) {
                if (a.getAsJsonObject().get("attrib_id").getAsInt() == integer(entry, "attrib_id", -1)
                        || a.getAsJsonObject().get("name").getAsString().equals(string(entry, "name", ""))) {
                    attribute = a.getAsJsonObject();
                    break;
                }
            }
            if (attribute == null || attribute.get("name").getAsString().matches("username|password")) continue;
            int id = attribute.get("attrib_id").getAsInt();
            if (entry.has("value_image")) {
                String file = "u" + u.userId + "-" + (nextImageId++) + ".jpg";
                images.put(file, Base64.getMimeDecoder().decode(entry.get("value_image").getAsString()));
                u.data.put(id, new JsonPrimitive("/images/" + file));
            }
            for (String key : new String[]{"value_text", "value_count", "value_single_list", "value_multi_list"}) {
                if (entry.has(key)) u.data.put(id, entry.get(key));
            }
        }
    }

    /** The caller's profile, or with user_id / request_id someone else's (without bank details). */
    private JsonObject profileInfo(User me, JsonObject b) {
        User target = me;
        if (b.has("user_id")) {
            target = users.get(b.get("user_id").getAsInt());
        } else if (b.has("request_id")) {
            Req r = visibleRequest(me, b);
            target = users.get(r.servUser != 0 ? r.servUser : r.requester);
        }
        if (target == null) return fail("No such user.");
        JsonArray list = new JsonArray();
        for (JsonElement e : attributes("registration_attributes")) {
            JsonObject info = e.getAsJsonObject();
            String name = info.get("name").getAsString();
            if (name.equals("password") || (target != me && name.startsWith("dd_"))) continue;
            JsonElement data = name.equals("username") ? new JsonPrimitive(target.username)
                    : target.data.get(info.get("attrib_id").getAsInt());
            info.addProperty("read_only", name.equals("username"));
            info.add("data", data == null ? JsonNull.INSTANCE : data);
            for (JsonElement c : info.has("choice_list") ? info.getAsJsonArray("choice_list") : new JsonArray()) {
                JsonObject choice = c.getAsJsonObject();
                choice.addProperty("selected", choiceIds(data).contains(choice.get("choice_id").getAsInt()));
            }
            list.add(info);
        }
        return obj("status", target.status, "user_type", target.userType, "profile_info", list);
    }

    private JsonObject updateProfile(User u, JsonObject b) {
        String newUsername = string(b, "new_username", "").trim();
        if (!newUsername.isEmpty() && !newUsername.equals(u.username)) {
            if (userNamed(newUsername) != null) return fail("The username " + newUsername + " is taken.");
            u.username = newUsername;
        }
        String newPassword = string(b, "new_password", "");
        if (!newPassword.isEmpty()) {
            if (newPassword.trim().length() < 6) return fail("Your password must be at least 6 characters.");
            u.password = newPassword;
        }
        if (b.has("profile_info")) applyProfile(u, b.getAsJsonArray("profile_info"));
        return ok("Your profile was updated.");
    }

    private JsonObject invite(User u, JsonObject b) {
        String email = string(b, "email", "").trim();
        if (!email.contains("@")) return fail("Please enter a valid email address.");
        invites.add(obj("from_user_id", u.userId, "name", string(b, "name", "").trim(), "email", email));
        return ok("Your invitation was sent to " + email + ".");
    }

    /** The invitations stored so far, oldest first: {from_user_id, name, email}. */
    public synchronized List<JsonObject> invites() {
        return new ArrayList<>(invites);
    }

    /** The push token the user's app last sent (/user/push_token), or null. */
    public synchronized String pushToken(String username) {
        return userNamed(username).pushToken;
    }

    /** Moves a request to another start time, as the office would; the app hears of it by a push. */
    public synchronized void reschedule(int requestId, long startMillis) {
        requests.get(requestId).start = startMillis;
    }

    private JsonArray locationsOf(User u, int onlyId) {
        JsonArray list = new JsonArray();
        for (int id : u.locationIds) {
            if ((onlyId == 0 || onlyId == id) && locations.containsKey(id)) list.add(locations.get(id).deepCopy());
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // Requests

    private JsonObject submit(User u, JsonObject b) {
        if (u.userType != REQUESTER) return fail("Only requesters can request an interpreter.");
        JsonArray entries = b.has("attrib_list") ? b.getAsJsonArray("attrib_list") : new JsonArray();
        Req r = createRequest(u, integer(b, "type", 1), entries, System.currentTimeMillis());
        JsonObject out = requestJson(r, false);
        int n = r.offers.size();
        out.addProperty("message", n == 0 ? "No interpreter is available for this request."
                : "Your request was sent to " + n + (n == 1 ? " interpreter." : " interpreters."));
        return out;
    }

    /**
     * Builds a request from wizard entries ({attrib_id, name, value_*}): every request attribute
     * of the seed with its value filled in as the app reads it, then offers it to the approved
     * providers who speak the language (for "now" requests only those accepting jobs).
     */
    private Req createRequest(User requester, int type, JsonArray entries, long now) {
        Map<Integer, JsonObject> given = new HashMap<>();
        for (JsonElement e : entries) {
            if (e.isJsonObject()) given.put(integer(e.getAsJsonObject(), "attrib_id", -1), e.getAsJsonObject());
        }
        Req r = new Req();
        r.type = type == 2 ? 2 : 1;
        r.requester = requester.userId;
        r.submitted = now;
        r.wait = integer(seed.getAsJsonObject("request_wait_minutes"), String.valueOf(r.type), 30);
        int locationId = requestAttribute("location").get("attrib_id").getAsInt();
        JsonObject locationEntry = given.getOrDefault(locationId, new JsonObject());
        if (!locationEntry.has("value_location") || !locationEntry.get("value_location").isJsonObject()) {
            throw new Refusal("Please choose where the interpreter is needed.");
        }
        JsonObject location = locationEntry.getAsJsonObject("value_location");
        JsonObject known = locations.get(integer(location, "location_id", 0));
        location = known != null ? known.deepCopy() : location.deepCopy();
        location.addProperty("address_line_1", string(location, "address_line_1", ""));
        location.addProperty("name", string(location, "name", location.get("address_line_1").getAsString()));
        location.addProperty("selected", true);
        String language = null;
        for (JsonElement e : attributes("request_attributes")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject value = given.getOrDefault(a.get("attrib_id").getAsInt(), new JsonObject());
            switch (a.get("type").getAsString()) {
                case "single_list":
                case "multi_list":
                    JsonArray values = new JsonArray();
                    List<Integer> chosen = choiceIds(value.has("value_single_list")
                            ? value.get("value_single_list") : value.get("value_multi_list"));
                    for (JsonElement c : a.getAsJsonArray("choice_list")) {
                        JsonObject choice = c.getAsJsonObject();
                        choice.addProperty("selected", chosen.contains(choice.get("choice_id").getAsInt()));
                        if (choice.get("selected").getAsBoolean()) values.add(choice.deepCopy());
                    }
                    a.add("value_list", values);
                    if (a.get("name").getAsString().equals("to_language") && values.size() > 0) {
                        language = values.get(0).getAsJsonObject().get("name").getAsString();
                    }
                    break;
                case "location":
                    a.add("value_location", location);
                    break;
                case "place":
                    JsonArray places = new JsonArray();
                    int placeId = value.has("value_place") && value.get("value_place").isJsonObject()
                            ? integer(value.getAsJsonObject("value_place"), "place_id", -1) : -1;
                    if (location.has("place_list")) {
                        for (JsonElement p : location.getAsJsonArray("place_list")) {
                            JsonElement id = p.getAsJsonObject().get("place_id");
                            places.add(obj("place_id", id, "name", p.getAsJsonObject().get("name"),
                                    "selected", id.getAsInt() == placeId));
                        }
                    }
                    a.add("value_place", places);
                    break;
                case "count":
                    a.addProperty("value_count", integer(value, "value_count", 0));
                    break;
                default:
                    a.addProperty("value_text", string(value, "value_text", ""));
            }
            r.attribs.add(a);
        }
        if (language == null) throw new Refusal("Please choose a language.");
        for (String key : new String[]{"name", "address_line_1", "address_line_2", "city", "state", "zip_code", "country"}) {
            r.to.addProperty("to_" + key, string(location, key, ""));
        }
        r.to.addProperty("to_latitude", location.has("latitude") ? location.get("latitude").getAsDouble() : 0);
        r.to.addProperty("to_longitude", location.has("longitude") ? location.get("longitude").getAsDouble() : 0);
        // A "now" request is wanted by its submission plus the requester's maximum wait (max_eta).
        r.start = now + attribute(r, "max_eta").get("value_count").getAsInt() * 60000L;
        if (r.type == 1) {
            try {
                r.start = LocalDateTime.parse(attribute(r, "date_time").get("value_text").getAsString(), WIZARD_DATE_TIME)
                        .toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (RuntimeException e) {
                throw new Refusal("Please choose when the interpreter is needed.");
            }
        }
        for (User p : users.values()) {
            if (p.userType == PROVIDER && p.status != AWAITING_APPROVAL && p.status != DENIED
                    && (r.type == 1 || p.availability == 4) && speaks(p, language)) {
                Offer offer = new Offer();
                offer.providerId = p.userId;
                r.offers.add(offer);
            }
        }
        if (r.offers.isEmpty()) {
            r.status = CANCELED;
            r.cancelledReason = NONE_AVAILABLE;
        }
        r.id = nextRequestId++;
        requests.put(r.id, r);
        return r;
    }

    private boolean speaks(User provider, String language) {
        for (int id : choiceIds(provider.data.get(attributeId("to_language")))) {
            if (language.equalsIgnoreCase(choiceName(registrationAttribute("to_language"), id))) return true;
        }
        return false;
    }

    /**
     * Time-driven steps, run before every call: the earliest provider to accept is hired once the
     * hire delay has passed since that answer; a request nobody accepted within its wait expires.
     */
    private void advanceAll() {
        long now = System.currentTimeMillis();
        for (Req r : requests.values()) {
            if (r.status != OPEN && r.status != PENDING) continue;
            Offer first = null;
            for (Offer o : r.offers) {
                if (o.response == 1 && (first == null || o.answered < first.answered)) first = o;
            }
            if (first != null && now >= first.answered + hireDelaySeconds * 1000L) {
                hire(r, first);
            } else if (first == null && now > r.submitted + r.wait * 60000L) {
                r.status = CANCELED;
                r.cancelledReason = TIMED_OUT;
            }
        }
    }

    private void hire(Req r, Offer chosen) {
        r.status = COMMITTED;
        r.servUser = chosen.providerId;
        for (Offer o : r.offers) {
            if (o != chosen && o.response == 1) o.response = 2;
        }
        attribute(r, "service_eta").addProperty("value_count", chosen.eta);
    }

    /** ServiceRequestAnswer {request_id, answer, attrib_list: [ETA count]}. */
    private JsonObject answer(User u, JsonObject b) {
        Req r = visibleRequest(u, b);
        Offer offer = offerOf(r, u);
        if (offer == null || offer.response != 0 || (r.status != OPEN && r.status != PENDING)) {
            throw new Refusal("This job is no longer available.");
        }
        offer.answered = System.currentTimeMillis();
        if (b.has("answer") && b.get("answer").getAsBoolean()) {
            offer.response = 1;
            for (JsonElement e : b.has("attrib_list") ? b.getAsJsonArray("attrib_list") : new JsonArray()) {
                offer.eta = Math.max(offer.eta, integer(e.getAsJsonObject(), "value_count", 0));
            }
            r.status = PENDING;
            return ok("You accepted the job. The requester will be notified.");
        }
        offer.response = 2;
        boolean allDeclined = true;
        for (Offer o : r.offers) allDeclined &= o.response == 2;
        if (allDeclined) {
            r.status = CANCELED;
            r.cancelledReason = NONE_AVAILABLE;
        }
        return ok("You declined the job.");
    }

    private JsonObject checkIn(User u, JsonObject b) {
        Req r = visibleRequest(u, b);
        if (r.servUser != u.userId || r.status != COMMITTED) throw new Refusal("You can't check in to this job.");
        r.status = ACTIVE;
        r.checkin = System.currentTimeMillis();
        return ok("Checked in.");
    }

    private JsonObject cancel(User u, JsonObject b) {
        Req r = visibleRequest(u, b);
        if (r.requester != u.userId && r.servUser != u.userId) throw new Refusal("You can't cancel this request.");
        if (r.status != OPEN && r.status != PENDING && r.status != COMMITTED) {
            throw new Refusal("This request can no longer be canceled.");
        }
        r.status = CANCELED;
        r.cancelledReason = r.requester == u.userId ? BY_REQUESTER : BY_PROVIDER;
        return ok("The request was canceled.");
    }

    /**
     * ServiceRequestCompletion {request_id, end_type (1 complete, 2 incomplete, 3 cancelled),
     * attrib_list}: the hired provider ends the job (paid by service_total_time, else the booked
     * duration), the requester reviews it.
     */
    private JsonObject complete(User u, JsonObject b) {
        Req r = visibleRequest(u, b);
        JsonArray review = b.has("attrib_list") ? b.getAsJsonArray("attrib_list") : new JsonArray();
        if (integer(b, "end_type", 1) == 3) return cancel(u, b);
        if (r.servUser == u.userId) {
            if (r.status != ACTIVE && r.status != COMMITTED) throw new Refusal("This job can't be ended now.");
            int minutes = attribute(r, "duration").get("value_count").getAsInt();
            for (JsonElement e : review) {
                if (e.isJsonObject() && "service_total_time".equals(string(e.getAsJsonObject(), "name", ""))
                        && integer(e.getAsJsonObject(), "value_count", 0) > 0) {
                    minutes = e.getAsJsonObject().get("value_count").getAsInt();
                }
            }
            if (r.checkin == 0) r.checkin = System.currentTimeMillis();
            finishJob(r, minutes, review);
            return ok("The session has ended.");
        }
        if (r.requester != u.userId) throw new Refusal("Request not found.");
        if (r.status != COMPLETED && r.status != ACTIVE) throw new Refusal("This request can't be reviewed yet.");
        r.requesterComplete = true;
        r.requesterReview = review;
        return ok("Thank you for your review.");
    }

    private void finishJob(Req r, int minutes, JsonArray review) {
        r.status = COMPLETED;
        r.serviceComplete = true;
        r.amount = Math.round(seed.get("hourly_rate").getAsDouble() * minutes / 60.0 * 100) / 100.0;
        r.providerReview = review;
    }

    /** The reviews stored for a request: {"requester_review": [...], "provider_review": [...]}. */
    public synchronized JsonObject reviews(int requestId) {
        Req r = requests.get(requestId);
        return obj("requester_review", r.requesterReview, "provider_review", r.providerReview);
    }

    /** "requester": own requests, newest first; "available": open jobs offered and unanswered; "sessions": own jobs. */
    private JsonObject requestList(User u, String which) {
        List<Req> list = new ArrayList<>();
        for (Req r : requests.values()) {
            Offer offer = offerOf(r, u);
            boolean wanted;
            if (which.equals("requester")) {
                wanted = r.requester == u.userId;
            } else if (which.equals("available")) {
                wanted = (r.status == OPEN || r.status == PENDING) && offer != null && offer.response == 0
                        && (r.type == 1 || u.availability == 4) && u.status != AWAITING_APPROVAL && u.status != DENIED;
            } else {
                wanted = r.servUser == u.userId || (offer != null && offer.response == 1);
            }
            if (wanted) list.add(r);
        }
        list.sort(Comparator.comparingLong((Req r) -> which.equals("requester") ? -r.start : r.start));
        JsonArray array = new JsonArray();
        for (Req r : list) array.add(requestJson(r, true));
        return obj("request_list", array);
    }

    /** The provider's completed jobs, newest first, and their totals per month in time order. */
    private JsonObject earnings(User u) {
        JsonArray requestList = new JsonArray();
        TreeMap<YearMonth, Double> months = new TreeMap<>();
        List<Req> done = new ArrayList<>();
        for (Req r : requests.values()) {
            if (r.servUser == u.userId && r.status == COMPLETED && r.serviceComplete) done.add(r);
        }
        done.sort(Comparator.comparingLong((Req r) -> -r.start));
        for (Req r : done) {
            requestList.add(obj("request_id", r.id, "total_amount", r.amount,
                    "request_date", DATE.format(ofEpochMilli(r.start)), "request_time", TIME.format(ofEpochMilli(r.start)),
                    "value_location", attribute(r, "location").get("value_location")));
            months.merge(YearMonth.from(ofEpochMilli(r.start).atZone(ZoneOffset.UTC)), r.amount, Double::sum);
        }
        JsonArray monthlyList = new JsonArray();
        for (Map.Entry<YearMonth, Double> m : months.entrySet()) {
            monthlyList.add(obj("month_id", m.getKey().getMonthValue(),
                    "total_amount", Math.round(m.getValue() * 100) / 100.0));
        }
        return obj("monthly_list", monthlyList, "request_list", requestList);
    }

    /** The ServerModelRequest form (full) or the RequestRefresh snapshot. */
    private JsonObject requestJson(Req r, boolean full) {
        JsonArray providers = new JsonArray();
        for (Offer o : r.offers) {
            User p = users.get(o.providerId);
            providers.add(obj("provider_id", p.userId, "response", o.response,
                    "latitude", p.latitude, "longitude", p.longitude, "name", text(p, "first_name") + " " + text(p, "last_name")));
        }
        JsonObject out = obj("success", true, "message", "", "request_id", r.id,
                "status", obj("type", r.status, "color", STATUS_COLORS[r.status], "name", STATUS_NAMES[r.status]),
                "type", r.type, "request_date", DATE.format(ofEpochMilli(r.start)),
                "request_time", TIME.format(ofEpochMilli(r.start)),
                "submit_date", DATE.format(ofEpochMilli(r.submitted)), "submit_time", TIME.format(ofEpochMilli(r.submitted)),
                "request_wait", r.wait, "service_checkin", r.checkin != 0, "service_complete", r.serviceComplete,
                "requester_complete", r.requesterComplete, "provider_total", r.offers.size(), "provider_list", providers);
        if (!full) return out;
        for (Map.Entry<String, JsonElement> e : r.to.entrySet()) out.add(e.getKey(), e.getValue());
        User requester = users.get(r.requester);
        out.addProperty("req_user_id", requester.userId);
        out.addProperty("req_first_name", text(requester, "first_name"));
        out.addProperty("req_last_name", text(requester, "last_name"));
        if (r.servUser != 0) {
            User p = users.get(r.servUser);
            out.addProperty("serv_user_id", p.userId);
            out.addProperty("serv_first_name", text(p, "first_name"));
            out.addProperty("serv_last_name", text(p, "last_name"));
        }
        if (r.checkin != 0) {
            out.addProperty("checkin_date", DATE.format(ofEpochMilli(r.checkin)));
            out.addProperty("checkin_time", TIME.format(ofEpochMilli(r.checkin)));
        }
        out.addProperty("cancelled_reason", r.cancelledReason);
        out.add("attrib_list", r.attribs.deepCopy());
        return out;
    }

    /** The request named by request_id, if the user is its requester or one of its providers. */
    private Req visibleRequest(User u, JsonObject b) {
        Req r = requests.get(integer(b, "request_id", -1));
        if (r == null || (r.requester != u.userId && r.servUser != u.userId && offerOf(r, u) == null)) {
            throw new Refusal("Request not found.");
        }
        return r;
    }

    private static Offer offerOf(Req r, User u) {
        for (Offer o : r.offers) if (o.providerId == u.userId) return o;
        return null;
    }

    private static JsonObject attribute(Req r, String name) {
        return named(r.attribs, name);
    }

    // ---------------------------------------------------------------------------------------------
    // Place search: Google-geocoding-shaped replies

    /**
     * Places whose address or keywords hold every word of the query. With a bias point, those
     * within place_search_radius_km of it, nearest first; when none is that near, all of them
     * nearest first, as a search bias does.
     */
    private JsonObject searchPlaces(Map<String, String> query) {
        List<String> words = new ArrayList<>();
        for (String w : query.getOrDefault("query", "").toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) words.add(w);
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            String haystack = (string(place, "formatted_address", "") + " " + string(place, "keywords", "")).toLowerCase();
            // A query with no words matches nothing here and gives ZERO_RESULTS. Google's
            // geocoding service instead answers a request without an address with INVALID_REQUEST.
            boolean all = !words.isEmpty();
            for (String w : words) all &= haystack.contains(w);
            place.remove("keywords");
            if (all) matches.add(place);
        }
        if (query.containsKey("latitude") && query.containsKey("longitude")) {
            double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
            Map<JsonObject, Double> distance = new IdentityHashMap<>();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : matches) {
                JsonObject at = p.getAsJsonObject("geometry").getAsJsonObject("location");
                distance.put(p, kilometres(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble()));
                if (distance.get(p) <= seed.get("place_search_radius_km").getAsDouble()) near.add(p);
            }
            if (!near.isEmpty()) matches = near;
            matches.sort(Comparator.comparingDouble(distance::get));
        }
        JsonArray results = new JsonArray();
        for (JsonObject p : matches) results.add(p);
        return obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
    }

    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private User userNamed(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    /** Copies of a seed attribute list, with instance_count 1 and unselected choices unless given. */
    private JsonArray attributes(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            if (!copy.has("instance_count")) copy.addProperty("instance_count", 1);
            for (JsonElement c : copy.has("choice_list") ? copy.getAsJsonArray("choice_list") : new JsonArray()) {
                if (!c.getAsJsonObject().has("selected")) c.getAsJsonObject().addProperty("selected", false);
            }
            list.add(copy);
        }
        return list;
    }

    private JsonObject requestAttribute(String name) {
        return named(seed.getAsJsonArray("request_attributes"), name);
    }

    private JsonObject registrationAttribute(String name) {
        return named(seed.getAsJsonArray("registration_attributes"), name);
    }

    private int attributeId(String registrationAttributeName) {
        return registrationAttribute(registrationAttributeName).get("attrib_id").getAsInt();
    }

    private static JsonObject named(JsonArray attributes, String name) {
        for (JsonElement e : attributes) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("seed has no attribute " + name);
    }

    /** A profile value as text; a single_list value gives the chosen choice's name. */
    private String text(User u, String name) {
        JsonObject attribute = registrationAttribute(name);
        JsonElement data = u.data.get(attribute.get("attrib_id").getAsInt());
        if (data == null || data.isJsonNull()) return "";
        if (attribute.get("type").getAsString().equals("single_list")) return choiceName(attribute, data.getAsInt());
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    private static int choiceId(JsonObject attribute, String name) {
        for (JsonElement c : attribute.getAsJsonArray("choice_list")) {
            JsonObject choice = c.getAsJsonObject();
            if (choice.get("name").getAsString().equalsIgnoreCase(name)) return choice.get("choice_id").getAsInt();
        }
        throw new IllegalStateException("no choice " + name + " in " + attribute.get("name"));
    }

    /** The choice ids of a list value: a bare id or [{"choice_id": id}, ...]. */
    private static List<Integer> choiceIds(JsonElement value) {
        List<Integer> ids = new ArrayList<>();
        if (value != null && value.isJsonPrimitive()) ids.add(value.getAsInt());
        for (JsonElement c : value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray()) {
            if (c.isJsonObject()) ids.add(integer(c.getAsJsonObject(), "choice_id", -1));
        }
        return ids;
    }

    private static String choiceName(JsonObject attribute, int id) {
        for (JsonElement c : attribute.getAsJsonArray("choice_list")) {
            if (c.getAsJsonObject().get("choice_id").getAsInt() == id) return c.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** A JSON object from key, value pairs; values that are not JSON already go through Gson. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static int integer(JsonObject o, String key, int fallback) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : fallback;
    }

    private static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : fallback;
    }

    private static JsonObject ok(String message) {
        return obj("success", true, "message", message);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }
}
