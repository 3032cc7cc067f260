// Backend replacement: stands in for the app's REST server. The in-memory store (seeded from
// seed.json) and the work behind each endpoint; BackendServer does the HTTP side.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

final class Store {

    static final ObjectMapper JSON = new ObjectMapper();
    private static final JsonNodeFactory F = JsonNodeFactory.instance;
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final String[] DAYS = {"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"};
    static final String UPLOADS = "/frontend/web/uploads/";

    /** One API call: the base URL answers are built on, the query, the JSON body, the Basic-auth user. */
    record Req(String base, Map<String, String> query, JsonNode body, ObjectNode user) {
        String q(String key) {
            String v = query.get(key);
            return v == null ? null : v.trim();
        }

        Long id(String key) {
            return toLong(q(key));
        }

        Double num(String key) {
            return toDouble(q(key));
        }

        long uid() {
            return user == null ? -1 : user.get("id").asLong();
        }
    }

    /** "METHOD /path" of the calls that need no Basic credentials. */
    static final Set<String> OPEN = Set.of("POST /user/create", "POST /user/login", "GET /brand/list",
            "GET /model/list", "POST /user/resetpassword");

    final Map<String, Function<Req, ObjectNode>> routes = new HashMap<>();

    private final String dictionaryUpdated;
    private final Map<Long, ObjectNode> brands, models, pinCategories, serviceCategories, payTypes, pages;
    private final Map<Long, ObjectNode> subcategories = new LinkedHashMap<>();
    private final Map<Long, Long> categoryOfSubcategory = new HashMap<>();
    private final List<JsonNode> mapIcons = new ArrayList<>(), roadInfo = new ArrayList<>(), places = new ArrayList<>();
    private final Map<Long, ObjectNode> users, companies, pins, pinComments, serviceComments, articles;
    private final List<ObjectNode> payments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Ids of photos, schedule rows and payments. */
    private long seq = 1;

    Store(Path seedFile) throws IOException {
        JsonNode seed = JSON.readTree(Files.readAllBytes(seedFile));
        dictionaryUpdated = seed.path("dictionary_updated").asText();
        brands = table(seed, "brands");
        models = table(seed, "models");
        pinCategories = table(seed, "pin_categories");
        serviceCategories = table(seed, "service_categories");
        payTypes = table(seed, "pay_types");
        pages = table(seed, "pages");
        seed.path("map_icons").forEach(mapIcons::add);
        seed.path("road_info").forEach(roadInfo::add);
        seed.path("places").forEach(places::add);
        for (ObjectNode category : pinCategories.values())
            for (JsonNode sub : category.path("subcategories")) {
                subcategories.put(sub.get("id").asLong(), (ObjectNode) sub);
                categoryOfSubcategory.put(sub.get("id").asLong(), category.get("id").asLong());
            }
        users = table(seed, "users");
        companies = table(seed, "companies");
        pins = table(seed, "pins");
        pinComments = table(seed, "pin_comments");
        serviceComments = table(seed, "service_comments");
        articles = table(seed, "articles");
        // The seed names photos by path and schedules without ids; give them the stored shape.
        for (Map<Long, ObjectNode> t : List.of(users, companies, pins))
            for (ObjectNode row : t.values()) {
                ArrayNode photos = F.arrayNode();
                row.withArray("photos").forEach(p -> photos.add(photo(p.asText())));
                row.set("photos", photos);
            }
        for (ObjectNode c : companies.values()) {
            ArrayNode rows = F.arrayNode();
            for (JsonNode s : c.withArray("sheldue"))
                rows.add(scheduleRow(c.get("id").asLong(), s.get("day").asInt(), time(s.get("start").asText()), time(s.get("end").asText())));
            c.set("sheldue", rows);
        }

        route("POST /user/create", this::userCreate);
        route("POST /user/login", this::userLogin);
        route("GET /brand/list", r -> ok(page(r, new ArrayList<>(brands.values()), b -> copy(F.objectNode(), b, "id", "name"))));
        route("GET /model/list", r -> ok(page(r, new ArrayList<>(models.values()), m -> copy(F.objectNode(), m, "id", "name", "brand_id"))));
        route("POST /user/resetpassword", this::resetPassword);

        route("PUT /user/update", this::userUpdate);
        route("GET /user/get", r -> ok(users.containsKey(r.id("id")) ? user(r, users.get(r.id("id")), r.id("id") == r.uid()) : null));
        route("GET /user/getinradius", this::usersInRadius);
        route("GET /user/geocoding", this::geocode);
        route("GET /user/removephoto", r -> removePhoto(r.user(), r.id("id")));
        route("GET /user/get-map-icons", r -> ok(list(mapIcons, i -> copy(F.objectNode(), i, "title").put("url", url(r, text(i, "url"))))));
        route("GET /user/getroadinfo", r -> ok(list(roadInfo, JsonNode::deepCopy)));
        route("GET /user/checkpushes", this::checkPushes);

        route("GET /pin/getcategories", this::pinCategories);
        route("POST /pin/create", this::pinCreate);
        route("GET /pin/get", r -> ok(pins.containsKey(r.id("id")) ? pin(r, pins.get(r.id("id"))) : null));
        route("GET /pin/like", r -> pinMark(r, "liked_by"));
        route("GET /pin/wrong", r -> pinMark(r, "wrong_by"));
        route("GET /pin/getinradius", this::pinsInRadius);
        route("GET /pin/comments", r -> ok(list(rows(pinComments, "pin_id", r.id("id")), c -> comment(r, c, "pin_id"))));
        route("POST /pin/comment", this::pinComment);

        route("GET /service/getcategories", r -> ok(list(serviceCategories.values(), c -> category(r, c))));
        route("PUT /service/update", this::companyUpdate);
        route("GET /service/get", r -> ok(companies.containsKey(r.id("id")) ? company(r, companies.get(r.id("id")), true) : null));
        route("GET /service/getshort", r -> ok(companies.containsKey(r.id("id")) ? company(r, companies.get(r.id("id")), false) : null));
        route("GET /service/list", r -> ok(page(r, findCompanies(r, false, true), c -> company(r, c, false))));
        route("GET /service/getinradius", r -> ok(list(findCompanies(r, false, false), c -> company(r, c, false))));
        route("GET /service/getmapadv", r -> ok(list(findCompanies(r, true, false), c -> company(r, c, false))));
        route("GET /service/removephoto", r -> removePhoto(companies.get(ownCompanyId(r.user())), r.id("id")));
        route("GET /service/comments", r -> ok(list(rows(serviceComments, "service_id", r.id("id")), c -> comment(r, c, "service_id"))));
        route("POST /service/comment", this::serviceComment);

        route("GET /article/list", this::articleList);
        route("GET /article/get", r -> ok(articles.containsKey(r.id("id")) ? article(r, articles.get(r.id("id"))) : null));
        route("GET /article/like", this::articleLike);

        route("GET /paytype/get", this::payType);
        route("GET /pay/my", r -> ok(payInfo(r)));
        route("POST /pay/activate", this::payActivate);
        route("GET /page/list", r -> r.q("id") != null
                ? ok(pages.containsKey(r.id("id")) ? pageItem(r, pages.get(r.id("id"))) : null)
                : ok(list(pages.values(), p -> pageItem(r, p))));
    }

    private void route(String key, Function<Req, ObjectNode> handler) {
        routes.put(key, handler);
    }

    // ---------------------------------------------------------------- users

    /** The registered user with these Basic credentials, or null. */
    ObjectNode auth(String email, String password) {
        ObjectNode u = userByEmail(email);
        return u != null && u.path("password").asText().equals(password) ? u : null;
    }

    private ObjectNode userByEmail(String email) {
        for (ObjectNode u : users.values())
            if (u.path("email").asText().equalsIgnoreCase(email)) return u;
        return null;
    }

    private ObjectNode userCreate(Req r) {
        String email = text(r.body(), "email"), password = text(r.body(), "password");
        ObjectNode errors = F.objectNode();
        if (blank(email)) errors.put("email", "Необходимо заполнить «Email».");
        else if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            errors.put("email", "Значение «Email» не является правильным email адресом.");
        else if (userByEmail(email.trim()) != null) errors.put("email", "Этот email уже зарегистрирован.");
        if (blank(password)) errors.put("password", "Необходимо заполнить «Пароль».");
        else if (!password.equals(text(r.body(), "password_confirm")))
            errors.put("password_confirm", "Пароли не совпадают.");
        if (errors.size() > 0) return errors(errors);
        ObjectNode u = F.objectNode();
        u.put("id", nextId(users)).put("email", email.trim()).put("password", password)
                .put("player_id", text(r.body(), "user_id")).putArray("photos");
        users.put(u.get("id").asLong(), u);
        return ok(user(r, u, true));
    }

    /** Accepts the login as "identity" or "username"; a position sent along becomes the user's. */
    private ObjectNode userLogin(Req r) {
        String identity = text(r.body(), "identity");
        if (identity == null) identity = text(r.body(), "username");
        String password = text(r.body(), "password");
        ObjectNode errors = F.objectNode();
        if (blank(identity)) errors.put("identity", "Необходимо заполнить «Email».");
        if (blank(password)) errors.put("password", "Необходимо заполнить «Пароль».");
        if (errors.size() > 0) return errors(errors);
        if (userByEmail(identity.trim()) == null) return error("identity", "Пользователь с таким email не найден.");
        ObjectNode u = auth(identity.trim(), password);
        if (u == null) return error("password", "Неверный email или пароль.");
        setPosition(u, r.body().path("coordinates"));
        if (text(r.body(), "user_id") != null) u.put("player_id", text(r.body(), "user_id"));
        return ok(user(r, u, true));
    }

    private ObjectNode resetPassword(Req r) {
        String email = text(r.body(), "email");
        if (blank(email)) return error("email", "Необходимо заполнить «Email».");
        if (userByEmail(email.trim()) == null) return error("email", "Пользователь с таким email не найден.");
        return ok(F.objectNode().put("email", email.trim()));
    }

    /** UserDTO2: null fields stay as they are; avatar and car_photo are new photos as base64. */
    private ObjectNode userUpdate(Req r) {
        JsonNode b = r.body();
        ObjectNode u = r.user(), errors = F.objectNode();
        Long modelId = toLong(text(b, "model_id"));
        if (b.hasNonNull("model_id") && !models.containsKey(modelId)) errors.put("model_id", "Выберите модель из списка.");
        if (b.hasNonNull("gender") && !Set.of("0", "1").contains(b.get("gender").asText()))
            errors.put("gender", "Неверное значение «Пол».");
        if (b.hasNonNull("map_pin") && iconUrl(text(b, "map_pin")) == null) errors.put("map_pin", "Выберите значок из списка.");
        byte[] avatar = image(b, "avatar", errors), carPhoto = image(b, "car_photo", errors);
        if (errors.size() > 0) return errors(errors);
        for (String f : List.of("firstname", "lastname", "year", "generation", "map_pin"))
            if (b.hasNonNull(f)) u.put(f, text(b, f));
        if (b.hasNonNull("gender")) u.put("gender", b.get("gender").asInt());
        if (modelId != null) u.put("model_id", modelId);
        if (avatar != null) u.put("avatar", upload(avatar));
        if (carPhoto != null) u.withArray("photos").add(photo(upload(carPhoto)));
        return ok(user(r, u, true));
    }

    private ObjectNode usersInRadius(Req r) {
        Double lat = r.num("lat"), lng = r.num("lng"), radius = r.num("radius");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode u : users.values())
            if (u.get("id").asLong() != r.uid() && within(u, lat, lng, radius)) found.add(u);
        return ok(list(found, u -> user(r, u, false)));
    }

    /** The address of the nearest stored place: a company or a place of the seed. */
    private ObjectNode geocode(Req r) {
        Double lat = r.num("lat"), lng = r.num("lng");
        if (lat == null || lng == null) return ok(null);
        List<JsonNode> candidates = new ArrayList<>(places);
        for (ObjectNode c : companies.values()) if (!blank(text(c, "adress"))) candidates.add(c);
        JsonNode best = null;
        for (JsonNode p : candidates)
            if (best == null || distance(p, lat, lng) < distance(best, lat, lng)) best = p;
        return ok(best == null ? null : F.objectNode().put("address", best.has("adress") ? text(best, "adress") : text(best, "address")));
    }

    private ObjectNode checkPushes(Req r) {
        setPosition(r.user(), F.objectNode().put("lat", r.q("lat")).put("lng", r.q("lng")));
        return ok(null);
    }

    private void setPosition(ObjectNode u, JsonNode coordinates) {
        Double lat = toDouble(text(coordinates, "lat")), lng = toDouble(text(coordinates, "lng"));
        if (lat != null && lng != null) u.put("lat", lat.toString()).put("lng", lng.toString());
    }

    /** Removes the photo with this id from the owner's (user's or company's) photos; data null either way. */
    private ObjectNode removePhoto(ObjectNode owner, Long photoId) {
        if (owner != null) {
            ArrayNode photos = owner.withArray("photos");
            for (int i = 0; i < photos.size(); i++)
                if (photoId != null && photos.get(i).get("id").asLong() == photoId) photos.remove(i--);
        }
        return ok(null);
    }

    private ObjectNode user(Req r, ObjectNode u, boolean self) {
        ObjectNode o = copy(F.objectNode(), u, "id");
        if (self) copy(o, u, "email");
        copy(o, u, "firstname", "lastname", "middlename", "gender");
        o.put("business", u.hasNonNull("service_id") ? 1 : 0).put("status", 1);
        o.put("avatar", url(r, text(u, "avatar")));
        ObjectNode model = models.get(toLong(text(u, "model_id")));
        if (model == null) o.putNull("car");
        else o.putObject("car").put("id", u.get("id").asLong())
                .put("brand_title", text(brands.get(model.get("brand_id").asLong()), "name"))
                .put("model_id", model.get("id").asLong()).put("model_title", text(model, "name"))
                .put("year", text(u, "year")).put("generation", text(u, "generation"));
        o.set("photos", photos(r, u.withArray("photos")));
        o.putObject("dictionary").put("id", "1").put("pin_category_updated", dictionaryUpdated)
                .put("pin_subcategory_updated", dictionaryUpdated).put("service_category_updated", dictionaryUpdated)
                .put("pay_type_updated", dictionaryUpdated).put("car_brand_updated", dictionaryUpdated)
                .put("car_model_updated", dictionaryUpdated);
        copy(o, u, "map_pin");
        o.put("pin_url", url(r, iconUrl(text(u, "map_pin") == null ? text(mapIcons.get(0), "title") : text(u, "map_pin"))));
        o.set("coordinates", u.hasNonNull("lat") ? F.objectNode().put("lat", text(u, "lat")).put("lng", text(u, "lng")) : null);
        return copy(o, u, "service_id");
    }

    private ObjectNode author(Req r, ObjectNode u) {
        if (u == null) return null;
        return copy(F.objectNode(), u, "id", "firstname", "lastname", "middlename", "gender").put("avatar", url(r, text(u, "avatar")));
    }

    private String iconUrl(String title) {
        for (JsonNode i : mapIcons) if (i.path("title").asText().equals(title)) return text(i, "url");
        return null;
    }

    // ---------------------------------------------------------------- pins

    private ObjectNode pinCategories(Req r) {
        return ok(list(pinCategories.values(), c -> {
            ObjectNode o = category(r, c);
            ArrayNode subs = o.putArray("subcategories");
            for (JsonNode s : c.path("subcategories")) subs.add(subcategory(r, s));
            return o;
        }));
    }

    private ObjectNode subcategory(Req r, JsonNode s) {
        return copy(F.objectNode(), s, "id", "name", "name_full").put("image", url(r, text(s, "image"))).put("main", s.path("main").asInt());
    }

    /** pin_categories: comma-separated pin category ids ("" matches none, absent matches all). */
    private ObjectNode pinsInRadius(Req r) {
        Double lat = r.num("lat"), lng = r.num("lng"), radius = r.num("radius");
        Set<Long> categories = ids(r.q("pin_categories"));
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode p : pins.values())
            if ((categories == null || categories.contains(categoryOfSubcategory.get(p.get("subcategory_id").asLong())))
                    && within(p, lat, lng, radius)) found.add(p);
        return ok(list(found, p -> pin(r, p)));
    }

    /** PinDTO2: subcategory_id, lat, lng, description, photo (base64 or null). */
    private ObjectNode pinCreate(Req r) {
        JsonNode b = r.body();
        ObjectNode errors = F.objectNode();
        Long subId = toLong(text(b, "subcategory_id"));
        if (!subcategories.containsKey(subId)) errors.put("subcategory_id", "Выберите тип события.");
        Double lat = toDouble(text(b, "lat")), lng = toDouble(text(b, "lng"));
        if (lat == null || Math.abs(lat) > 90) errors.put("lat", "Неверная широта.");
        if (lng == null || Math.abs(lng) > 180) errors.put("lng", "Неверная долгота.");
        byte[] photo = image(b, "photo", errors);
        if (errors.size() > 0) return errors(errors);
        ObjectNode p = F.objectNode();
        p.put("id", nextId(pins)).put("user_id", r.uid()).put("subcategory_id", subId)
                .put("lat", lat.toString()).put("lng", lng.toString())
                .put("description", text(b, "description") == null ? "" : text(b, "description").trim())
                .put("date", now()).put("status", 1);
        ArrayNode photos = p.putArray("photos");
        if (photo != null) photos.add(photo(upload(photo)));
        pins.put(p.get("id").asLong(), p);
        return ok(pin(r, p));
    }

    /** Toggles the user's like ("liked_by") or wrong mark ("wrong_by") on a pin. */
    private ObjectNode pinMark(Req r, String field) {
        ObjectNode p = pins.get(r.id("id"));
        if (p == null) return ok(null);
        toggle(p.withArray(field), r.uid());
        return ok(F.objectNode().put("likes", (long) p.withArray("liked_by").size())
                .put("wrongs", (long) p.withArray("wrong_by").size())
                .put("liked_by_me", has(p.withArray("liked_by"), r.uid()) ? 1 : 0)
                .put("wrong_by_me", has(p.withArray("wrong_by"), r.uid()) ? 1 : 0));
    }

    private ObjectNode pinComment(Req r) {
        String text = text(r.body(), "text");
        ObjectNode errors = F.objectNode();
        if (blank(text)) errors.put("text", "Необходимо заполнить «Текст».");
        if (!pins.containsKey(toLong(text(r.body(), "pin_id")))) errors.put("pin_id", "Событие не найдено.");
        if (errors.size() > 0) return errors(errors);
        ObjectNode c = F.objectNode().put("id", nextId(pinComments)).put("pin_id", toLong(text(r.body(), "pin_id")))
                .put("user_id", r.uid()).put("text", text.trim()).put("date", now());
        pinComments.put(c.get("id").asLong(), c);
        return ok(comment(r, c, "pin_id"));
    }

    private ObjectNode pin(Req r, ObjectNode p) {
        long subId = p.get("subcategory_id").asLong();
        ObjectNode sub = subcategories.get(subId);
        ObjectNode o = copy(F.objectNode(), p, "id", "user_id", "subcategory_id", "lat", "lng", "description", "date", "status");
        o.set("subcategory", sub == null ? null : subcategory(r, sub));
        o.put("icon", url(r, text(sub, "image")));
        o.put("pin_url", url(r, text(pinCategories.get(categoryOfSubcategory.get(subId)), "pin_url")));
        o.set("author", author(r, users.get(p.get("user_id").asLong())));
        o.put("likes", (long) p.withArray("liked_by").size()).put("liked_by_me", has(p.withArray("liked_by"), r.uid()) ? 1 : 0);
        o.put("wrong", (long) p.withArray("wrong_by").size()).put("wrong_by_me", has(p.withArray("wrong_by"), r.uid()) ? 1 : 0);
        o.put("comments", (long) rows(pinComments, "pin_id", p.get("id").asLong()).size());
        o.set("photos", photos(r, p.withArray("photos")));
        return o;
    }

    /** A pin comment or a company feedback (with rating), its author filled in. */
    private ObjectNode comment(Req r, ObjectNode c, String parent) {
        ObjectNode o = copy(F.objectNode(), c, "id", parent);
        if (c.has("rating")) copy(o, c, "rating");
        copy(o, c, "text", "date");
        o.set("author", author(r, users.get(c.get("user_id").asLong())));
        return o;
    }

    // ---------------------------------------------------------------- companies

    private ObjectNode category(Req r, ObjectNode c) {
        return copy(F.objectNode(), c, "id", "name").put("image", url(r, text(c, "image")));
    }

    private Long ownCompanyId(ObjectNode u) {
        return u.hasNonNull("service_id") ? u.get("service_id").asLong() : null;
    }

    /**
     * CompanyDTO2. The owner's first update creates the company and sets the user's service_id;
     * later updates change that company only. Null fields stay as they are; photos are added.
     */
    private ObjectNode companyUpdate(Req r) {
        JsonNode b = r.body();
        ObjectNode u = r.user(), errors = F.objectNode();
        Long own = ownCompanyId(u), id = toLong(text(b, "id"));
        if (b.hasNonNull("id") && !Objects.equals(id, own)) return error("id", "Можно изменять только свою компанию.");
        ObjectNode c = own == null ? F.objectNode() : companies.get(own).deepCopy();
        for (String f : List.of("name", "description", "adress", "phone1", "phone2", "phone3", "lat", "lng"))
            if (b.hasNonNull(f)) c.put(f, text(b, f).trim());
        if (blank(text(c, "name"))) errors.put("name", "Необходимо заполнить «Название».");
        if (b.hasNonNull("category_id")) c.put("category_id", toLong(text(b, "category_id")));
        if (!serviceCategories.containsKey(toLong(text(c, "category_id")))) errors.put("category_id", "Выберите категорию.");
        Double lat = toDouble(text(c, "lat")), lng = toDouble(text(c, "lng"));
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180)
            errors.put("lat", "Укажите место на карте.");
        if (b.path("brands").isArray()) {
            ArrayNode ids = c.putArray("brands");
            for (JsonNode brand : b.get("brands"))
                if (brands.containsKey(toLong(brand.asText()))) ids.add(toLong(brand.asText()));
                else errors.put("brands", "Выберите марки из списка.");
        }
        List<String[]> schedule = new ArrayList<>();
        if (b.path("sheldue").isArray())
            for (JsonNode s : b.get("sheldue")) {
                String day = text(s, "day"), start = time(text(s, "start")), end = time(text(s, "end"));
                if (day == null || !day.matches("[1-7]") || start == null || end == null || start.compareTo(end) >= 0)
                    errors.put("sheldue", "Неверное время работы.");
                else schedule.add(new String[]{day, start, end});
            }
        byte[] avatar = image(b, "avatar", errors);
        List<byte[]> photos = new ArrayList<>();
        for (JsonNode p : b.path("photos")) {
            byte[] bytes = image(p.asText());
            if (bytes == null) errors.put("photos", "Неверное изображение.");
            else photos.add(bytes);
        }
        if (errors.size() > 0) return errors(errors);

        if (own == null) {
            own = nextId(companies);
            c.put("id", own).put("user_id", u.get("id").asLong()).put("balance", 0L).put("promoted_map", 0).put("promoted_list", 0);
            c.withArray("brands");
            c.withArray("photos");
            c.withArray("sheldue");
            u.put("service_id", own);
        }
        if (b.path("sheldue").isArray()) {
            ArrayNode rows = c.putArray("sheldue");
            for (String[] s : schedule) rows.add(scheduleRow(own, Integer.parseInt(s[0]), s[1], s[2]));
        }
        if (avatar != null) c.put("avatar", upload(avatar));
        for (byte[] p : photos) c.withArray("photos").add(photo(upload(p)));
        companies.put(own, c);
        return ok(company(r, c, true));
    }

    private ObjectNode scheduleRow(long companyId, int day, String start, String end) {
        return F.objectNode().put("id", seq++).put("day", day).put("start", start).put("end", end).put("service_id", companyId);
    }

    /**
     * Companies matching categories (comma-separated ids), mycar=1 (serves the user's car brand),
     * open=1 (open now by the schedule), radius (metres around lat/lng, when given or required).
     */
    private List<ObjectNode> findCompanies(Req r, boolean mapAdvertsOnly, boolean listOrder) {
        Set<Long> categories = ids(r.q("categories"));
        boolean myCar = "1".equals(r.q("mycar")), open = "1".equals(r.q("open"));
        ObjectNode model = models.get(toLong(text(r.user(), "model_id")));
        Long myBrand = model == null ? null : model.get("brand_id").asLong();
        Double lat = r.num("lat"), lng = r.num("lng"), radius = listOrder ? null : r.num("radius");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode c : companies.values()) {
            if (mapAdvertsOnly && !promoted(c, "map")) continue;
            if (categories != null && !categories.contains(c.path("category_id").asLong())) continue;
            if (myCar && (myBrand == null || !has(c.withArray("brands"), myBrand))) continue;
            if (open && !openNow(c)) continue;
            if (!listOrder && !within(c, lat, lng, radius)) continue;
            found.add(c);
        }
        Comparator<ObjectNode> byDistance = Comparator.comparingDouble(c -> lat == null || lng == null ? 0 : distance(c, lat, lng));
        found.sort(listOrder ? Comparator.comparingInt((ObjectNode c) -> promoted(c, "list") ? 0 : 1).thenComparing(byDistance) : byDistance);
        return found;
    }

    /** Promoted by the seed, or by a bought plan that has not run out. */
    private boolean promoted(JsonNode c, String kind) {
        return c.path("promoted_" + kind).asInt() == 1
                || c.path("promoted_" + kind + "_until").asLong() > System.currentTimeMillis() / 1000;
    }

    private static boolean openNow(JsonNode c) {
        LocalDateTime now = LocalDateTime.now();
        String time = now.toLocalTime().format(HMS);
        for (JsonNode s : c.path("sheldue"))
            if (s.get("day").asInt() == now.getDayOfWeek().getValue()
                    && time.compareTo(s.get("start").asText()) >= 0 && time.compareTo(s.get("end").asText()) < 0) return true;
        return false;
    }

    /** E.g. "Пн–Пт 09:00–18:00\nСб 10:00–15:00": consecutive days with the same hours share a line. */
    private static String scheduleText(JsonNode schedule) {
        List<JsonNode> rows = new ArrayList<>();
        schedule.forEach(rows::add);
        rows.sort(Comparator.comparingInt(s -> s.get("day").asInt()));
        List<String> lines = new ArrayList<>();
        int from = 0, to = 0;
        String hours = null;
        for (JsonNode s : rows) {
            int day = s.get("day").asInt();
            String h = s.get("start").asText().substring(0, 5) + "–" + s.get("end").asText().substring(0, 5);
            if (h.equals(hours) && day == to + 1) {
                to = day;
                continue;
            }
            if (hours != null) lines.add(DAYS[from - 1] + (to > from ? "–" + DAYS[to - 1] : "") + " " + hours);
            from = to = day;
            hours = h;
        }
        if (hours != null) lines.add(DAYS[from - 1] + (to > from ? "–" + DAYS[to - 1] : "") + " " + hours);
        return String.join("\n", lines);
    }

    /** CompanyDTO; full adds description, schedule text, category, and for the owner balance and account. */
    private ObjectNode company(Req r, ObjectNode c, boolean full) {
        long id = c.get("id").asLong();
        ObjectNode o = copy(F.objectNode(), c, "id", "user_id", "name", "adress", "category_id", "lat", "lng",
                "phone1", "phone2", "phone3", "map_pin");
        ObjectNode category = serviceCategories.get(c.path("category_id").asLong());
        o.put("avatar", url(r, text(c, "avatar"))).put("pin_url", url(r, text(category, "pin_url")));
        o.put("promoted_map", promoted(c, "map") ? 1 : 0).put("promoted_list", promoted(c, "list") ? 1 : 0);
        List<ObjectNode> feedback = rows(serviceComments, "service_id", id);
        o.put("rating", feedback.stream().mapToDouble(f -> f.get("rating").asDouble()).average().orElse(0));
        o.put("reviews_count", (long) feedback.size());
        Double lat = r.num("lat"), lng = r.num("lng");
        o.put("distance", lat == null || lng == null ? null : String.valueOf(Math.round(distance(c, lat, lng))));
        ArrayNode brandList = o.putArray("brands");
        for (JsonNode b : c.withArray("brands")) brandList.add(copy(F.objectNode(), brands.get(b.asLong()), "id", "name"));
        o.set("photos", photos(r, c.withArray("photos")));
        o.set("sheldue", c.withArray("sheldue").deepCopy());
        if (full) {
            copy(o, c, "description");
            o.put("sheldue_text", scheduleText(c.withArray("sheldue")));
            o.set("category", category == null ? null : category(r, category));
            if (Objects.equals(ownCompanyId(r.user()), id))
                o.put("balance", c.path("balance").asText("0")).put("account", String.format("%08d", id));
        }
        return o;
    }

    private ObjectNode serviceComment(Req r) {
        JsonNode b = r.body();
        ObjectNode errors = F.objectNode();
        Double rating = toDouble(text(b, "rating"));
        if (rating == null || rating < 1 || rating > 5) errors.put("rating", "Поставьте оценку от 1 до 5.");
        if (blank(text(b, "text"))) errors.put("text", "Необходимо заполнить «Отзыв».");
        Long serviceId = toLong(text(b, "service_id"));
        if (!companies.containsKey(serviceId)) errors.put("service_id", "Компания не найдена.");
        if (errors.size() > 0) return errors(errors);
        ObjectNode c = F.objectNode().put("id", nextId(serviceComments)).put("service_id", serviceId)
                .put("user_id", r.uid()).put("rating", rating).put("text", text(b, "text").trim()).put("date", now());
        serviceComments.put(c.get("id").asLong(), c);
        return ok(comment(r, c, "service_id"));
    }

    // ---------------------------------------------------------------- articles

    private ObjectNode articleList(Req r) {
        List<ObjectNode> all = new ArrayList<>(articles.values());
        all.sort(Comparator.comparing((ObjectNode a) -> a.path("published_at").asText())
                .thenComparingLong(a -> a.get("id").asLong()).reversed());
        return ok(page(r, all, a -> article(r, a)));
    }

    private ObjectNode article(Req r, ObjectNode a) {
        ObjectNode service = companies.get(toLong(text(a, "service_id")));
        ObjectNode o = copy(F.objectNode(), a, "id", "service_id", "title", "published_at");
        o.put("short_text", a.path("short_text").asText(""));
        o.put("photo", url(r, text(a, "photo")));
        o.put("likes", (long) a.withArray("liked_by").size()).put("liked_by_me", has(a.withArray("liked_by"), r.uid()) ? 1 : 0);
        JsonNode place = a.hasNonNull("lat") ? a : service;
        o.set("coordinates", place == null ? null : F.objectNode().put("lat", text(place, "lat")).put("lng", text(place, "lng")));
        o.put("pin_url", url(r, service == null ? text(a, "pin_url") : text(serviceCategories.get(service.path("category_id").asLong()), "pin_url")));
        copy(o, a, "body", "phone");
        o.set("service", service == null ? null : company(r, service, true));
        JsonNode video = a.get("video");
        o.set("video", video == null || video.isNull() ? null
                : F.objectNode().put("thumbnail", url(r, text(video, "thumbnail"))).put("url", text(video, "url")));
        return o;
    }

    private ObjectNode articleLike(Req r) {
        ObjectNode a = articles.get(r.id("id"));
        if (a == null) return ok(null);
        toggle(a.withArray("liked_by"), r.uid());
        return ok(F.objectNode().put("likes", (long) a.withArray("liked_by").size())
                .put("liked_by_me", has(a.withArray("liked_by"), r.uid()) ? 1 : 0));
    }

    // ---------------------------------------------------------------- pay and pages

    private ObjectNode payType(Req r) {
        ObjectNode t = payTypes.get(r.id("id"));
        return ok(t == null ? null : copy(F.objectNode(), t, "id", "title", "description", "price", "days").put("url", url(r, text(t, "url"))));
    }

    /** What the requesting owner's company bought, and the company's state. */
    private ObjectNode payInfo(Req r) {
        ObjectNode c = companies.get(ownCompanyId(r.user())), o = F.objectNode();
        ArrayNode payed = o.putArray("payed");
        for (int i = payments.size() - 1; i >= 0; i--)
            if (c != null && payments.get(i).get("service_id").asLong() == c.get("id").asLong()) payed.add(payments.get(i).deepCopy());
        o.set("service", c == null ? null : copy(F.objectNode(), c, "id", "name")
                .put("balance", c.path("balance").asText("0")).put("account", String.format("%08d", c.get("id").asLong()))
                .put("promoted_map", promoted(c, "map") ? 1 : 0).put("promoted_list", promoted(c, "list") ? 1 : 0));
        return o;
    }

    /** Charges the plan's price to the owner's company balance and promotes the company for its days. */
    private ObjectNode payActivate(Req r) {
        ObjectNode t = payTypes.get(toLong(text(r.body(), "id")));
        if (t == null) return error("id", "Тариф не найден.");
        ObjectNode c = companies.get(ownCompanyId(r.user()));
        if (c == null) return error("service", "Сначала создайте свою компанию.");
        long price = t.get("price").asLong(), balance = c.path("balance").asLong();
        if (balance < price) return error("balance", "Недостаточно средств на балансе. Пополните баланс.");
        long now = System.currentTimeMillis() / 1000;
        String until = "promoted_" + text(t, "promotes") + "_until";
        c.put("balance", balance - price).put(until, Math.max(now, c.path(until).asLong()) + t.get("days").asLong() * 86400);
        payments.add(F.objectNode().put("id", seq++).put("service_id", c.get("id").asLong()).put("pay_type_id", t.get("id").asLong())
                .put("title", text(t, "title")).put("price", price).put("date", String.valueOf(now)).put("until", String.valueOf(c.get(until).asLong())));
        return ok(payInfo(r));
    }

    /** Test code only: sets a company's balance (top-up is an outside payment page). */
    void setBalance(long companyId, long balance) {
        companies.get(companyId).put("balance", balance);
    }

    void setPlace(long companyId, String lat, String lng) {
        companies.get(companyId).put("lat", lat).put("lng", lng);
    }

    private ObjectNode pageItem(Req r, ObjectNode p) {
        return copy(F.objectNode(), p, "id", "title").put("url", url(r, text(p, "url")));
    }

    /** Bytes of a photo uploaded in a body, by its file name, or null. */
    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode ok(JsonNode data) {
        ObjectNode o = F.objectNode();
        o.set("data", data);
        return o;
    }

    private static ObjectNode error(String field, String message) {
        return errors(F.objectNode().put(field, message));
    }

    private static ObjectNode errors(ObjectNode errors) {
        ObjectNode o = F.objectNode();
        o.set("errors", errors);
        return o;
    }

    private static Map<Long, ObjectNode> table(JsonNode seed, String name) {
        Map<Long, ObjectNode> t = new LinkedHashMap<>();
        for (JsonNode row : seed.path(name)) t.put(row.get("id").asLong(), (ObjectNode) row.deepCopy());
        return t;
    }

    private static long nextId(Map<Long, ObjectNode> t) {
        return t.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
    }

    private static List<ObjectNode> rows(Map<Long, ObjectNode> t, String field, Long value) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode row : t.values()) if (value != null && row.path(field).asLong() == value) out.add(row);
        return out;
    }

    private static <T> ArrayNode list(Iterable<T> items, Function<T, JsonNode> render) {
        ArrayNode a = F.arrayNode();
        for (T item : items) a.add(render.apply(item));
        return a;
    }

    /** Items [(page-1)*size, page*size) for 1-based page and page_size; all items when neither is given. */
    private static ArrayNode page(Req r, List<ObjectNode> items, Function<ObjectNode, JsonNode> render) {
        Long page = r.id("page"), size = r.id("page_size");
        if (page == null && size == null) return list(items, render);
        long p = page == null || page < 1 ? 1 : page, s = size == null || size < 1 ? 20 : size;
        long from = Math.min(items.size(), (p - 1) * s), to = Math.min(items.size(), from + s);
        return list(items.subList((int) from, (int) to), render);
    }

    private static ObjectNode copy(ObjectNode to, JsonNode from, String... fields) {
        for (String f : fields) to.set(f, from == null || from.get(f) == null ? null : from.get(f).deepCopy());
        return to;
    }

    private static String text(JsonNode n, String field) {
        JsonNode v = n == null ? null : n.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Long toLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double toDouble(String s) {
        try {
            Double d = s == null ? null : Double.valueOf(s.trim());
            return d == null || d.isNaN() || d.isInfinite() ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Comma-separated ids; null when the parameter is absent, empty when it is "". */
    private static Set<Long> ids(String csv) {
        if (csv == null) return null;
        Set<Long> ids = new TreeSet<>();
        for (String s : csv.split(",")) if (toLong(s) != null) ids.add(toLong(s));
        return ids;
    }

    private static boolean has(ArrayNode a, long value) {
        for (JsonNode v : a) if (v.asLong() == value) return true;
        return false;
    }

    private static void toggle(ArrayNode a, long value) {
        for (int i = 0; i < a.size(); i++)
            if (a.get(i).asLong() == value) {
                a.remove(i);
                return;
            }
        a.add(value);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** "H:m", "HH:mm" or "HH:mm:ss" as "HH:mm:ss"; null when it is no time of day. */
    private static String time(String s) {
        String[] p = s == null ? new String[0] : s.trim().split(":");
        if (p.length < 2 || p.length > 3) return null;
        try {
            return LocalTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length == 3 ? Integer.parseInt(p[2]) : 0).format(HMS);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a row's lat/lng to lat/lng; infinite when the row has no position. */
    private static double distance(JsonNode row, double lat, double lng) {
        Double lat2 = toDouble(text(row, "lat")), lng2 = toDouble(text(row, "lng"));
        if (lat2 == null || lng2 == null) return Double.POSITIVE_INFINITY;
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean within(JsonNode row, Double lat, Double lng, Double radius) {
        return lat != null && lng != null && radius != null && distance(row, lat, lng) <= radius;
    }

    private static String url(Req r, String path) {
        return path != null && path.startsWith("/") ? r.base() + path : path;
    }

    private ObjectNode photo(String path) {
        return F.objectNode().put("id", seq++).put("full", path).put("preview", path);
    }

    private static ArrayNode photos(Req r, ArrayNode stored) {
        return list(stored, p -> F.objectNode().put("id", p.get("id").asLong())
                .put("full", url(r, text(p, "full"))).put("preview", url(r, text(p, "preview"))));
    }

    /** The base64 JPEG in field (null when absent); a field that decodes to nothing adds an error. */
    private static byte[] image(JsonNode body, String field, ObjectNode errors) {
        if (!body.hasNonNull(field)) return null;
        byte[] bytes = image(text(body, field));
        if (bytes == null) errors.put(field, "Неверное изображение.");
        return bytes;
    }

    private static byte[] image(String base64) {
        if (base64 == null) return null;
        int comma = base64.indexOf("base64,");
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(comma < 0 ? base64 : base64.substring(comma + 7));
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String upload(byte[] bytes) {
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = "u" + seq++ + (png ? ".png" : ".jpg");
        uploads.put(name, bytes);
        return UPLOADS + name;
    }

    static byte[] json(JsonNode node) {
        try {
            return JSON.writeValueAsBytes(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
