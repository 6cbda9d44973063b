// Stand-in for the OkGo HTTP client (com.lzy.okgo): a POST request; a form body, or a multipart body when a File param is present.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Unlike OkGo's PostRequest, this stub has no raw string or JSON body (upString, upJson) and no
 * way to force multipart, so the params alone decide the body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }

    @Override
    protected okhttp3.Request.Builder newBuilder(Map<String, Object> params) {
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                } else {
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
