// Stand-in of the app's REST server (/menjin/api/...): the API paths. The real server commands the door units;
// here openDoor / updateDoorState only record the command (state "doorCommands"), nothing is sent.
package menjin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every path of MenjinApi and AppUpdater, computed from the request and the state of MenjinServer (whose
 * lock the caller holds). Replies are {"code":1|0|2,"desc":...,"data":...}; pages are data
 * {"list":[...],"totalRow":N}; item keys are the fields of com.branemex.mj.model.AddressItem.
 */
final class MenjinRoutes {
    private interface Api {
        JsonObject call(Map<String, String> p, JsonObject me);
    }

    private final MenjinServer server;
    private final Map<String, Api> open = new HashMap<>();
    private final Map<String, Api> session = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Map<String, byte[]> files;

    MenjinRoutes(MenjinServer server) {
        this.server = server;
        open.put("user/login", this::login);
        open.put("user/getCodeFind", (p, me) -> sendCode(find(arr("users"), "mobile", p.get("mobile")), "该手机号未注册"));
        open.put("user/find", this::findPassword);
        open.put("ads/listHome", (p, me) -> ok("", arr("ads").deepCopy()));
        open.put("app/getEssentialInformation", (p, me) -> server.state.has("config")
                ? ok("", server.state.getAsJsonObject("config").deepCopy()) : reply(0, "暂无基础信息", null));
        open.put("version/versionClient", (p, me) -> ok("", server.state.getAsJsonObject("version").deepCopy()));
        session.put("user/getCodeUpdatePassword", (p, me) -> sendCode(str(me, "mobile").equals(p.get("mobile")) ? me : null, "手机号与当前账号不符"));
        session.put("user/updatePassword", this::updatePassword);
        session.put("user/update", this::updateUser);
        session.put("user/updateHead", this::updateHead);
        session.put("user/mobileDevices", this::mobileDevices);
        session.put("user/pageHomeUserOpenDoorPermissions", (p, me) -> page(children(me), p));
        session.put("user/addUserChild", this::addUserChild);
        session.put("user/getDetailChildUser", this::childDetail);
        session.put("user/updateFz", this::updateFz);
        session.put("housing/pageHome", this::pageHome);
        session.put("housing/page", (p, me) -> page(houseRows(owned(me)), p));
        session.put("housing/listHousing", this::listHousing);
        session.put("housing/pageEntranceGuardManagement", this::pageCallOrder);
        session.put("housing/updateSorting", this::updateSorting);
        session.put("housing/deleteHousing", this::deleteHousing);
        session.put("housing/saveHousing", this::saveHousing);
        session.put("housing/record/pageEntranceGuardRecord", this::pageRecords);
        session.put("housing/record/saveHousingRecord", this::saveHousingRecord);
        session.put("notice/page", this::pageNotices);
        session.put("notice/deleteEmpty", this::deleteEmptyNotices);
        session.put("entrance/page", this::pageDoors);
        session.put("entrance/recommended", this::recommend);
        session.put("entrance/guard/save", (p, me) -> {
            arr("guardSaves").add(obj("userId", str(me, "id"), "equipmentIds", p.get("equipmentIds"), "time", now()));
            return ok("保存成功", null);
        });
        session.put("entrance/guard/openDoor", this::openDoor);
        session.put("entrance/guard/updateDoorState", this::updateDoorState);
        session.put("problem/save", this::saveProblem);
    }

    /** The reply of an api path (without "api/"), or null for an unknown path. */
    JsonObject call(String path, Map<String, String> p, Map<String, byte[]> files) {
        this.files = files;
        Api api = open.get(path);
        if (api != null) return api.call(p, null);
        api = session.get(path);
        if (api == null) return null;
        JsonElement userId = server.state.getAsJsonObject("sessions").get(nz(p.get("sessionId")));
        JsonObject me = userId == null ? null : find(arr("users"), "id", userId.getAsString());
        if (me == null) return reply(2, "登录已失效或账号已在其他设备登录，请重新登录", null);
        return api.call(p, me);
    }

    // ---- account ----

    private JsonObject login(Map<String, String> p, JsonObject me) {
        JsonObject user = find(arr("users"), "mobile", p.get("mobile"));
        if (user == null || !str(user, "password").equals(p.get("password"))) return fail("手机号或密码错误");
        if (num(user, "fz") != 0) return fail("账号已冻结，请联系户主");
        endSessions(user);
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        server.state.getAsJsonObject("sessions").addProperty(sessionId, str(user, "id"));
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("recommended");
        data.addProperty("sessionId", sessionId);
        return ok("登录成功", data);
    }

    private void endSessions(JsonObject user) {
        JsonObject sessions = server.state.getAsJsonObject("sessions");
        for (String sid : new ArrayList<>(sessions.keySet()))
            if (sessions.get(sid).getAsString().equals(str(user, "id"))) sessions.remove(sid);
    }

    private JsonObject sendCode(JsonObject user, String failure) {
        if (user == null) return fail(failure);
        String code = String.format("%06d", random.nextInt(1000000));
        server.state.getAsJsonObject("codes").addProperty(str(user, "mobile"), code);
        MenjinServer.log("SMS code for " + str(user, "mobile") + ": " + code + " (no SMS is sent; tests read smsCode(mobile))");
        return ok("验证码已发送", null);
    }

    private JsonObject findPassword(Map<String, String> p, JsonObject me) {
        String mobile = nz(p.get("mobile"));
        JsonObject user = find(arr("users"), "mobile", mobile);
        if (user == null) return fail("该手机号未注册");
        JsonElement code = server.state.getAsJsonObject("codes").get(mobile);
        if (code == null || !code.getAsString().equals(p.get("code"))) return fail("验证码错误");
        String error = checkPassword(p.get("password"), p.get("password"));
        if (error != null) return fail(error);
        user.addProperty("password", p.get("password"));
        server.state.getAsJsonObject("codes").remove(mobile);
        return ok("密码已重置，请登录", null);
    }

    private JsonObject updatePassword(Map<String, String> p, JsonObject me) {
        if (!str(me, "password").equals(p.get("originalPassword"))) return fail("原密码错误");
        String error = checkPassword(p.get("password"), p.get("confirmPassword"));
        if (error != null) return fail(error);
        me.addProperty("password", p.get("password"));
        return ok("密码修改成功，请重新登录", null);
    }

    private static String checkPassword(String password, String repeat) {
        if (nz(password).isEmpty()) return "密码不能为空";
        if (password.length() < 6 || password.length() > 16) return "密码长度为6-16位";
        return password.equals(repeat) ? null : "两次输入的密码不一致";
    }

    private JsonObject updateUser(Map<String, String> p, JsonObject me) {
        JsonObject extend = me.getAsJsonObject("userExtend");
        int changed = 0;
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = e.getKey(), value = nz(e.getValue()).trim();
            if (key.equals("sessionId")) continue;
            if (key.equals("sex")) {
                if (!value.matches("[012]")) return fail("性别取值错误");
                extend.addProperty("sex", Integer.parseInt(value));
            } else if (key.equals("name") || key.equals("nick")) {
                if (value.isEmpty()) return fail("内容不能为空");
                extend.addProperty(key, value);
            } else {
                return fail("不能修改的字段：" + key);
            }
            changed++;
        }
        return changed == 0 ? fail("没有要修改的内容") : ok("修改成功", extend.deepCopy());
    }

    private JsonObject updateHead(Map<String, String> p, JsonObject me) {
        byte[] image = files.get("head");
        if (image == null || image.length == 0) return fail("请选择头像");
        String path = "upload/head/" + str(me, "id") + "-" + server.newId() + (nz(p.get("head")).endsWith(".png") ? ".png" : ".jpg");
        server.uploads.put(path, image);
        me.getAsJsonObject("userExtend").addProperty("head", path);
        return ok("头像已更新", new JsonPrimitive(path));
    }

    private JsonObject mobileDevices(Map<String, String> p, JsonObject me) {
        if (nz(p.get("clientId")).isEmpty()) return fail("clientId不能为空");
        JsonArray devices = arr("devices");
        for (int i = devices.size() - 1; i >= 0; i--)
            if (str(devices.get(i).getAsJsonObject(), "userId").equals(str(me, "id"))) devices.remove(i);
        devices.add(obj("userId", str(me, "id"), "clientId", p.get("clientId"), "alias", p.get("alias"), "type", p.get("type"), "time", now()));
        return ok("设备已登记", null);
    }

    // ---- child users ----

    private List<JsonObject> children(JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : objects("users")) {
            if (!str(u, "parentId").equals(str(me, "id"))) continue;
            JsonObject ue = u.getAsJsonObject("userExtend");
            rows.add(obj("id", str(u, "id"), "childUserId", str(u, "id"), "name", str(ue, "name"), "username", str(u, "mobile"),
                    "head", str(ue, "head"), "fz", num(u, "fz")));
        }
        return rows;
    }

    private JsonObject child(JsonObject me, String id) {
        JsonObject u = find(arr("users"), "id", id);
        return u != null && str(u, "parentId").equals(str(me, "id")) ? u : null;
    }

    private JsonObject addUserChild(Map<String, String> p, JsonObject me) {
        String mobile = nz(p.get("mobile")).trim();
        if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (find(arr("users"), "mobile", mobile) != null) return fail("该手机号已注册");
        if (nz(p.get("name")).trim().isEmpty()) return fail("姓名不能为空");
        if (nz(p.get("password")).isEmpty()) return fail("密码不能为空");
        if (!p.get("password").equals(p.get("repeatPassword"))) return fail("两次输入的密码不一致");
        if (nz(p.get("relationship")).isEmpty()) return fail("请选择户主关系");
        List<JsonObject> houses = new ArrayList<>();
        for (String id : nz(p.get("housingAddressArr")).split(",")) {
            JsonObject h = find(arr("housings"), "id", id.trim());
            if (h == null || !str(h, "ownerId").equals(str(me, "id"))) return fail("请选择房屋地址");
            houses.add(h);
        }
        JsonObject user = obj("id", server.newId(), "mobile", mobile, "password", p.get("password"), "type", 3, "fz", 0,
                "parentId", str(me, "id"), "relationship", p.get("relationship"), "recommended", new JsonArray(),
                "userExtend", obj("name", p.get("name").trim(), "nick", "", "sex", 0, "head", ""));
        arr("users").add(user);
        for (JsonObject h : houses) addHousingUser(h, user);
        return ok("添加成功", obj("childUserId", str(user, "id")));
    }

    private JsonObject childDetail(Map<String, String> p, JsonObject me) {
        JsonObject u = child(me, p.get("childUserId"));
        if (u == null) return fail("用户不存在");
        JsonObject ue = u.getAsJsonObject("userExtend");
        JsonArray houses = new JsonArray();
        for (JsonObject hu : objects("housingUsers"))
            if (str(hu, "userId").equals(str(u, "id")))
                houses.add(obj("id", str(hu, "id"), "name", str(find(arr("housings"), "id", str(hu, "housingId")), "address")));
        return ok("", obj("id", str(u, "id"), "childUserId", str(u, "id"), "name", str(ue, "name"), "username", str(u, "mobile"),
                "head", str(ue, "head"), "fz", num(u, "fz"), "listHousingUser", houses,
                "userExtend", obj("name", str(ue, "name"), "phone", str(u, "mobile"), "account", str(u, "mobile"),
                        "avatar", str(ue, "head"), "type", num(u, "fz"))));
    }

    /** Flips the child's frozen state (fz, shown as userExtend.type in the detail); freezing ends its session. */
    private JsonObject updateFz(Map<String, String> p, JsonObject me) {
        JsonObject u = child(me, p.get("id"));
        if (u == null) return fail("用户不存在");
        int fz = num(u, "fz") == 0 ? 1 : 0;
        u.addProperty("fz", fz);
        if (fz == 1) endSessions(u);
        return ok(fz == 1 ? "已冻结" : "已解冻", obj("fz", fz));
    }

    private JsonObject deleteHousing(Map<String, String> p, JsonObject me) {
        JsonObject u = child(me, p.get("byUserId"));
        if (u == null) return fail("用户不存在");
        JsonArray links = arr("housingUsers");
        for (int i = 0; i < links.size(); i++) {
            JsonObject hu = links.get(i).getAsJsonObject();
            if (str(hu, "id").equals(p.get("housingId")) && str(hu, "userId").equals(str(u, "id"))) {
                links.remove(i);
                return ok("删除成功", null);
            }
        }
        return fail("该用户没有这个房屋");
    }

    private JsonObject saveHousing(Map<String, String> p, JsonObject me) {
        JsonObject u = child(me, p.get("byUserId"));
        if (u == null) return fail("用户不存在");
        List<JsonObject> houses = new ArrayList<>();
        for (String id : nz(p.get("arrs")).split(",")) {
            JsonObject h = find(arr("housings"), "id", id.trim());
            if (h == null || !str(h, "ownerId").equals(str(me, "id"))) return fail("房屋不存在");
            if (housingUser(h, u) != null) return fail("该用户已在此房屋");
            houses.add(h);
        }
        for (JsonObject h : houses) addHousingUser(h, u);
        return ok("添加成功", null);
    }

    // ---- houses and doors ----

    private List<JsonObject> housesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : objects("housings")) if (housingUser(h, user) != null) list.add(h);
        return list;
    }

    private List<JsonObject> owned(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : objects("housings")) if (str(h, "ownerId").equals(str(me, "id"))) list.add(h);
        return list;
    }

    private JsonObject housingUser(JsonObject housing, JsonObject user) {
        for (JsonObject hu : objects("housingUsers"))
            if (str(hu, "housingId").equals(str(housing, "id")) && str(hu, "userId").equals(str(user, "id"))) return hu;
        return null;
    }

    private void addHousingUser(JsonObject housing, JsonObject user) {
        int last = 0;
        for (JsonObject hu : objects("housingUsers"))
            if (str(hu, "housingId").equals(str(housing, "id"))) last = Math.max(last, num(hu, "sequence"));
        arr("housingUsers").add(obj("id", server.newId(), "housingId", str(housing, "id"), "userId", str(user, "id"),
                "sequence", last + 1, "state", 0));
    }

    private static List<JsonObject> houseRows(List<JsonObject> houses) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : houses) rows.add(obj("id", str(h, "id"), "address", str(h, "address"), "roomNumber", str(h, "roomNumber")));
        return rows;
    }

    private boolean serves(JsonObject door, JsonObject housing) {
        for (JsonElement id : door.getAsJsonArray("housingIds")) if (id.getAsString().equals(str(housing, "id"))) return true;
        return false;
    }

    private int recommended(JsonObject me, String doorId) {
        for (JsonElement id : me.getAsJsonArray("recommended")) if (id.getAsString().equals(doorId)) return 1;
        return 0;
    }

    /** Home rows: one per (house of the user, door serving it); recommended doors first. */
    private JsonObject pageHome(Map<String, String> p, JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : housesOf(me)) {
            for (JsonObject d : objects("equipments"))
                if (serves(d, h))
                    rows.add(obj("id", str(d, "id"), "address", str(h, "address") + " " + str(d, "name"), "roomNumber",
                            str(h, "roomNumber"), "housingId", str(h, "id"), "isRecommended", recommended(me, str(d, "id"))));
        }
        rows.sort(Comparator.comparingInt(r -> -num(r, "isRecommended")));
        return page(rows, p);
    }

    private List<JsonObject> doorsOf(JsonObject me) {
        List<JsonObject> doors = new ArrayList<>();
        List<JsonObject> houses = housesOf(me);
        for (JsonObject d : objects("equipments"))
            for (JsonObject h : houses)
                if (serves(d, h)) {
                    doors.add(d);
                    break;
                }
        return doors;
    }

    private JsonObject pageDoors(Map<String, String> p, JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : doorsOf(me))
            rows.add(obj("id", str(d, "id"), "address", str(d, "name"), "isRecommended", recommended(me, str(d, "id"))));
        return page(rows, p);
    }

    private JsonObject recommend(Map<String, String> p, JsonObject me) {
        String id = nz(p.get("id"));
        if (!doorsOf(me).contains(find(arr("equipments"), "id", id))) return fail("没有该门禁");
        String flag = nz(p.get("recommended"));
        if (!flag.matches("[01]")) return fail("推荐状态错误");
        JsonArray list = me.getAsJsonArray("recommended");
        list.remove(new JsonPrimitive(id));
        if (flag.equals("1")) list.add(id);
        return ok(flag.equals("1") ? "已推荐" : "已取消推荐", null);
    }

    private JsonObject listHousing(Map<String, String> p, JsonObject me) {
        List<JsonObject> houses = owned(me);
        String childId = nz(p.get("childUserId"));
        if (!childId.isEmpty()) {
            JsonObject u = child(me, childId);
            if (u == null) return fail("用户不存在");
            houses.removeIf(h -> housingUser(h, u) != null);
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : houseRows(houses)) data.add(row);
        return ok("", data);
    }

    /** The call order of a house: its users by sequence; state 0 answers calls, 1 does not. */
    private List<JsonObject> callOrder(String housingId) {
        List<JsonObject> links = new ArrayList<>();
        for (JsonObject hu : objects("housingUsers")) if (str(hu, "housingId").equals(housingId)) links.add(hu);
        links.sort(Comparator.comparingInt(hu -> num(hu, "sequence")));
        return links;
    }

    private JsonObject pageCallOrder(Map<String, String> p, JsonObject me) {
        JsonObject h = find(arr("housings"), "id", p.get("housingId"));
        if (h == null || !str(h, "ownerId").equals(str(me, "id"))) return fail("无权管理该房屋");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject hu : callOrder(str(h, "id"))) {
            JsonObject u = find(arr("users"), "id", str(hu, "userId")), ue = u.getAsJsonObject("userExtend");
            rows.add(obj("id", str(hu, "id"), "childUserId", str(u, "id"), "name", str(ue, "name"), "username", str(u, "mobile"),
                    "head", str(ue, "head"), "state", num(hu, "state")));
        }
        return page(rows, p);
    }

    /** sequence 0 = up, 1 = down, 2 = top; like MgrMJAdapter each is a swap (top swaps with the first). */
    private JsonObject updateSorting(Map<String, String> p, JsonObject me) {
        JsonObject hu = find(arr("housingUsers"), "id", p.get("housingUserId"));
        JsonObject h = hu == null ? null : find(arr("housings"), "id", str(hu, "housingId"));
        if (h == null || !str(h, "ownerId").equals(str(me, "id"))) return fail("无权管理该房屋");
        List<JsonObject> order = callOrder(str(h, "id"));
        int pos = order.indexOf(hu), other;
        String action = nz(p.get("sequence"));
        if (action.equals("0")) other = pos - 1;
        else if (action.equals("1")) other = pos + 1;
        else if (action.equals("2")) other = pos == 0 ? -1 : 0;
        else return fail("未知的排序操作");
        if (other < 0) return fail("已经是第一位");
        if (other >= order.size()) return fail("已经是最后一位");
        int a = num(hu, "sequence");
        hu.addProperty("sequence", num(order.get(other), "sequence"));
        order.get(other).addProperty("sequence", a);
        return ok("排序成功", null);
    }

    // ---- door commands and records ----

    /** The user's house with this room number that the door serves, or null. */
    private JsonObject reachable(JsonObject me, JsonObject door, String roomNumber) {
        if (door == null || num(me, "fz") != 0) return null;
        for (JsonObject h : housesOf(me)) if (str(h, "roomNumber").equals(roomNumber) && serves(door, h)) return h;
        return null;
    }

    private JsonObject openDoor(Map<String, String> p, JsonObject me) {
        JsonObject door = find(arr("equipments"), "id", p.get("equipmentId"));
        JsonObject house = reachable(me, door, p.get("roomNumber"));
        String desc = door == null ? "门禁设备不存在" : house == null ? "没有该门禁的开门权限" : "开门成功";
        JsonObject data = obj("equipmentId", p.get("equipmentId"), "roomNumber", p.get("roomNumber"), "desc", desc);
        if (house == null) return reply(0, desc, data);
        arr("doorCommands").add(obj("command", "open", "equipmentId", str(door, "id"), "roomNumber", p.get("roomNumber"),
                "userId", str(me, "id"), "time", now()));
        arr("records").add(obj("id", server.newId(), "housingId", str(house, "id"), "type", 5, "createTime", now()));
        return ok(desc, data);
    }

    /** state 1 opens the door, 0 rejects the call, 3 answers it (ChatAct); equipmentIds may be comma-separated. */
    private JsonObject updateDoorState(Map<String, String> p, JsonObject me) {
        String state = nz(p.get("state")), ids = nz(p.get("equipmentIds")), room = p.get("roomNumber");
        String desc = state.equals("1") ? "开门成功" : state.equals("0") ? "已拒绝" : state.equals("3") ? "已接听" : null;
        String error = desc == null ? "门禁状态错误" : null;
        for (String id : ids.split(",")) {
            JsonObject door = find(arr("equipments"), "id", id.trim());
            if (error == null && door == null) error = "门禁设备不存在";
            if (error == null && reachable(me, door, room) == null) error = "没有该门禁的权限";
        }
        JsonObject data = obj("equipmentIds", ids, "roomNumber", room, "state", state, "desc", error == null ? desc : error);
        if (error != null) return reply(0, error, data);
        arr("doorCommands").add(obj("command", "state", "equipmentIds", ids, "roomNumber", room, "state", Integer.parseInt(state),
                "userId", str(me, "id"), "time", now()));
        return ok(desc, data);
    }

    private JsonObject pageRecords(Map<String, String> p, JsonObject me) {
        List<JsonObject> houses = housesOf(me), rows = new ArrayList<>();
        for (JsonObject r : objects("records")) {
            JsonObject h = find(arr("housings"), "id", str(r, "housingId"));
            if (h == null || !houses.contains(h)) continue;
            rows.add(obj("id", str(r, "id"), "housingId", str(h, "id"), "createTime", str(r, "createTime"), "type", num(r, "type"),
                    "address", str(h, "address")));
        }
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return page(rows, p);
    }

    private JsonObject saveHousingRecord(Map<String, String> p, JsonObject me) {
        JsonObject h = find(arr("housings"), "id", p.get("housingId"));
        if (h == null || !housesOf(me).contains(h)) return fail("房屋不存在");
        arr("housingRecords").add(obj("userId", str(me, "id"), "housingId", str(h, "id"), "time", now()));
        return ok("已记录", null);
    }

    // ---- notices and advice ----

    private JsonObject pageNotices(Map<String, String> p, JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : objects("notices")) rows.add(n.deepCopy());
        rows.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
        return page(rows, p);
    }

    private JsonObject deleteEmptyNotices(Map<String, String> p, JsonObject me) {
        JsonArray notices = arr("notices");
        int removed = 0;
        for (int i = notices.size() - 1; i >= 0; i--)
            if (str(notices.get(i).getAsJsonObject(), "content").trim().isEmpty()) {
                notices.remove(i);
                removed++;
            }
        return ok(removed == 0 ? "没有空通知" : "已删除" + removed + "条空通知", new JsonPrimitive(removed));
    }

    private JsonObject saveProblem(Map<String, String> p, JsonObject me) {
        String content = nz(p.get("content")).trim();
        if (content.isEmpty()) return fail("内容不能为空");
        arr("problems").add(obj("id", server.newId(), "userId", str(me, "id"), "content", content, "createTime", now()));
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- helpers ----

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonArray arr(String name) {
        return server.state.getAsJsonArray(name);
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(name)) list.add(e.getAsJsonObject());
        return list;
    }

    /** An object of key, value pairs: JsonElement and Number values kept, others as text (null as ""). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int number = Math.max(1, toInt(p.get("pageNumber"), 1)), size = Math.max(1, toInt(p.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) list.add(rows.get(i));
        return ok("", obj("list", list, "totalRow", rows.size()));
    }

    private static JsonObject reply(int code, String desc, JsonElement data) {
        return obj("code", code, "desc", desc, "data", data == null ? JsonNull.INSTANCE : data);
    }

    private static JsonObject ok(String desc, JsonElement data) {
        return reply(1, desc, data);
    }

    private static JsonObject fail(String desc) {
        return reply(0, desc, null);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return toInt(str(o, key), 0);
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
