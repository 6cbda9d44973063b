/*
 * Wraps each server endpoint the app uses in a static method. Each method builds an OkGo request
 * from SERVER_URL plus a fixed path, adds form parameters and passes the reply to the caller's
 * callback. Every method returns at once, and results arrive later through that callback. Most
 * calls read the current session id from UserSession when they run, so the user must be logged in
 * first. Only login, the two code-and-reset calls, the home ads and the essential-information
 * fetch go without it. Every request is tagged with the application object, and each paged list
 * asks for ten items.
 */
package com.branemex.mj.api;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.model.PageResult;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.http.JsonCallback;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.http.ServerResponseCallback;
import com.branemex.mj.util.ImageCompressor;
import com.branemex.mj.util.StringUtils2;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods and no per-call state. The only shared values are SERVER_URL, which
 * every call reads afresh, and the UserSession singleton.
 */
public final class MenjinApi {
    /** Base address of the server, over TLS; -Dmenjin.server points runs and tests at this machine. */
    public static String SERVER_URL = System.getProperty("menjin.server", "https://203.0.113.10/menjin/");

    /**
     * Posts the mobile number and password without a session id. What the JSON reply holds, and
     * how the session is kept afterwards, is left to the callback.
     */
    public static void login(String num, String pwd, LoadingCallback<JSONObject> callback) {
        // Every request here is tagged with the application object, so they all share one tag, and
        // cancelling by that tag in OkGo drops all pending ones at once.
        OkGo.<JSONObject>post(SERVER_URL + "api/user/login").tag(Utils.getApp())
                .params("mobile", num)
                .params("password", pwd)
                .execute(callback);
    }

    /**
     * Asks for a verification code in the forgotten-password flow and needs no session.
     * sendUpdatePasswordCode sends a similar request for a logged-in user.
     */
    public static void sendFindCode(String phone, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/user/getCodeFind")
                .tag(Utils.getApp())
                .params("mobile", phone)
                .execute(callback);
    }

    public static void sendUpdatePasswordCode(String phone, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/user/getCodeUpdatePassword")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("mobile", phone)
                .execute(callback);
    }

    /**
     * The old password, the new one and its confirmation are sent exactly as given. No comparison
     * of newPwd and enterPwd happens here.
     */
    public static void updatePassword(String pwd, String newPwd, String enterPwd, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/user/updatePassword")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("originalPassword", pwd)
                .params("password", newPwd)
                .params("confirmPassword", enterPwd)
                .execute(callback);
    }

    /**
     * Completes the forgotten-password flow by sending the code from sendFindCode with the mobile
     * number and new password, again without a session id.
     */
    public static void resetPassword(String userName, String code, String pwd, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/user/find")
                .tag(Utils.getApp())
                .params("mobile", userName)
                .params("code", code)
                .params("password", pwd)
                .execute(callback);
    }

    /**
     * A plain GET with no parameters, so it works before login. JsonCallback parses the body into
     * a BaseResponse wrapping a list.
     */
    public static void getHomeAds(JsonCallback<BaseResponse<List<AddressItem>>> callback) {
        OkGo.<BaseResponse<List<AddressItem>>>get(SERVER_URL + "api/ads/listHome")
                .tag(Utils.getApp())
                .execute(callback);
    }

    /**
     * Like the other page methods, this takes a CacheMode from the caller, so the same list can
     * come from OkGo's cache or the network. pageSize is always 10 and only the page number
     * varies; for example, pageNum 2 sends pageNumber=2 and pageSize=10.
     */
    public static void pageHousings(CacheMode cacheMode,int pageNum, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/housing/pageHome")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNum)
                .params("pageSize", 10)
                .execute(callback);
    }

    public static void pageNotices(CacheMode cacheMode,int pageNum, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/notice/page")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNum)
                .params("pageSize", 10)
                .execute(callback);
    }

    /**
     * Same shape as pageHousings and pageNotices, differing only in the path. The records are
     * typed as AddressItem, like every other page call here.
     */
    public static void pageEntranceGuardRecords(CacheMode cacheMode,int pageNum, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/housing/record/pageEntranceGuardRecord")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNum)
                .params("pageSize", 10)
                .execute(callback);
    }

    /**
     * Only the first picked image is used. It is run through ImageCompressor before being attached
     * as the head parameter.
     */
    public static void updateHead(ArrayList<ImageItem> imageItems, LoadingCallback<JSONObject> callback) {
        // Any exception while reading the list or compressing, such as from an empty list, is
        // caught and printed here. The request is then never sent, and the callback gets no call
        // at all.
        try {
            OkGo.<JSONObject>post(SERVER_URL + "api/user/updateHead")
                    .tag(Utils.getApp())
                    .params("sessionId", UserSession.getInstance().getSessionId())
                    .params("head", ImageCompressor.getInstance().compress(Utils.getApp(), new File(imageItems.get(0).path)))
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the form field name as well as its value. One method can therefore
     * update any single user field the server accepts, one field per request.
     */
    public static void updateUserInfo(String key, String value, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/user/update")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params(key, value)
                .execute(callback);
    }

    /**
     * The int is sent unchanged under the name recommended, together with the entrance id.
     */
    public static void setRecommended(String id, int housingRecommended, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/entrance/recommended")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("id", id)
                .params("recommended", housingRecommended)
                .execute(callback);
    }

    /**
     * Takes no arguments: the equipmentIds field carries the session's user id from UserSession.
     */
    public static void saveGuardEquipments(ServerResponseCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/entrance/guard/save")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("equipmentIds", UserSession.getInstance().getUserId())
                .execute(callback);
    }

    /**
     * Takes no callback from the caller. The only handling of the reply is to pass its code to
     * ActivityNavigator.handleLoginConflict.
     */
    public static void saveHousingRecord(String housingId) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/housing/record/saveHousingRecord")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("housingId", housingId)
                .execute(new ServerResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Only the response code is examined; the rest of the body is ignored.
                        ActivityNavigator.handleLoginConflict(response.body().code);
                    }
                });
    }

    /**
     * Sends the push client id and alias under the current session, with type always the string
     * "0". Like saveHousingRecord, it takes no caller callback.
     */
    public static void registerDevice(String clientId, String alias) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/user/mobileDevices")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("type", "0")
                .params("clientId", clientId)
                .params("alias", alias)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        ActivityNavigator.handleLoginConflict(response.body().code);
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // The parent handler runs first, then the exception that failed the
                        // request is written to the log.
                        super.onError(response);
                        LogUtils.e(response.getException().toString());
                    }
                });
    }

    /**
     * Posts to api/housing/page rather than the pageHome path used by pageHousings. The parameters
     * are otherwise identical.
     */
    public static void pageHousingRecords(CacheMode cacheMode, int pageNumber, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/housing/page")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNumber)
                .params("pageSize", 10)
                .execute(callback);
    }

    /**
     * Adds housingId to the usual page parameters, so this page request is also keyed by one
     * house.
     */
    public static void pageGuardManagement(CacheMode cacheMode, int pageNumber, String houseId, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/housing/pageEntranceGuardManagement")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNumber)
                .params("pageSize", 10)
                .params("housingId", houseId)
                .execute(callback);
    }

    public static void pageOpenDoorPermissions(CacheMode cacheMode,
                                               int pageNumber, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/user/pageHomeUserOpenDoorPermissions")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNumber)
                .params("pageSize", 10)
                .execute(callback);
    }

    public static void pageEntrances(CacheMode cacheMode,
                                     int pageNumber, ServerResponseCallback<BaseResponse<PageResult<AddressItem>>> callback) {
        OkGo.<BaseResponse<PageResult<AddressItem>>>post(SERVER_URL + "api/entrance/page")
                .cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("pageNumber", pageNumber)
                .params("pageSize", 10)
                .execute(callback);
    }

    /**
     * Builds the request in steps because childUserId is added only when StringUtils2.isEmpty
     * reports userId as non-empty. Otherwise the server receives just the session id.
     */
    public static void listHousings(CacheMode cacheMode, int pageNumber, String userId,
                                    LoadingCallback<BaseResponse<List<AddressItem>>> callback) {
        // No explicit type argument is given to OkGo.post, so the request's generic type comes
        // from the declared variable.
        PostRequest<BaseResponse<List<AddressItem>>> request = OkGo.post(SERVER_URL + "api/housing/listHousing");
        request.cacheMode(cacheMode)
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId());
        if (!StringUtils2.isEmpty(userId))
            request.params("childUserId", userId);
        request.execute(callback);
    }

    /**
     * addressId is sent as housingAddressArr, and relation as relationship. No check that pwd
     * equals enterpwd happens here.
     */
    public static void addChildUser(String phone, String targetName, String pwd, String enterpwd, String addressId, String relation, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/user/addUserChild")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("mobile", phone)
                .params("name", targetName)
                .params("password", pwd)
                .params("repeatPassword", enterpwd)
                .params("relationship", relation)
                .params("housingAddressArr", addressId)
                .execute(callback);
    }

    /**
     * The child user's id goes out as childUserId, and the reply is parsed as a single AddressItem
     * inside a BaseResponse.
     */
    public static void getChildUserDetail(String id, LoadingCallback<BaseResponse<AddressItem>> callback) {
        OkGo.<BaseResponse<AddressItem>>post(SERVER_URL + "api/user/getDetailChildUser")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("childUserId", id)
                .execute(callback);
    }

    /**
     * Posts userId as byUserId and housingId to the deleteHousing path, alongside the session.
     */
    public static void deleteHousing(String userId, String housingId, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/housing/deleteHousing")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("byUserId", userId)
                .params("housingId", housingId)
                .execute(callback);
    }

    /**
     * childUserId is sent under the name id together with the session.
     */
    public static void updateFzItem(int type, String childUserId, JsonCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/user/updateFz")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("id", childUserId)
                .execute(callback);
    }

    /**
     * data goes out unparsed as the arrs field, so its format must already match what the endpoint
     * reads. id is sent as byUserId.
     */
    public static void saveHousing(String id, String data, JsonCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/housing/saveHousing")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("byUserId", id)
                .params("arrs", data)
                .execute(callback);
    }

    /**
     * houseId is posted as housingUserId, together with the new sequence value.
     */
    public static void updateSorting(int sequence, String houseId, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/housing/updateSorting")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("sequence", sequence)
                .params("housingUserId", houseId)
                .execute(callback);
    }

    /**
     * Another GET with no session or parameters; the reply is read as a raw JSONObject.
     */
    public static void getEssentialInformation(JsonCallback<JSONObject> callback) {
        OkGo.<JSONObject>get(SERVER_URL + "api/app/getEssentialInformation")
                .tag(Utils.getApp())
                .execute(callback);
    }

    /**
     * The description text is posted as content under the current session.
     */
    public static void saveProblem(String desc, LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/problem/save")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("content", desc)
                .execute(callback);
    }

    /**
     * Sends only the session id; no individual notice is named in the request.
     */
    public static void deleteEmptyNotices(LoadingCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/notice/deleteEmpty")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .execute(callback);
    }

    /**
     * Posts the equipment id and room number under the session. The raw JSON reply goes straight
     * to the callback.
     */
    public static void openDoor(String equipmentId, String roomNumber, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/entrance/guard/openDoor")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("equipmentId", equipmentId)
                .params("roomNumber", roomNumber)
                .execute(callback);
    }

    /**
     * The two updateDoorState overloads send the same request and differ only in callback type.
     * That type also decides whether the body is parsed into BaseResponse or JSONObject. Java
     * chooses the overload from the callback's static type, so a bare null callback would be
     * ambiguous and fail to compile.
     */
    public static void updateDoorState(String roomNumber, String equipmentIds, int state, ServerResponseCallback<BaseResponse> callback) {
        OkGo.<BaseResponse>post(SERVER_URL + "api/entrance/guard/updateDoorState")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("equipmentIds", equipmentIds)
                .params("roomNumber", roomNumber)
                .params("state", state)
                .execute(callback);
    }

    /**
     * This variant returns the reply as a JSONObject through a LoadingCallback, with the same
     * three parameters as the other overload.
     */
    public static void updateDoorState(String roomNumber, String equipmentIds, int state, LoadingCallback<JSONObject> callback) {
        OkGo.<JSONObject>post(SERVER_URL + "api/entrance/guard/updateDoorState")
                .tag(Utils.getApp())
                .params("sessionId", UserSession.getInstance().getSessionId())
                .params("equipmentIds", equipmentIds)
                .params("roomNumber", roomNumber)
                .params("state", state)
                .execute(callback);
    }
}
