/*
 * A serializable pair of code and description. toBaseResponse copies both fields into a new raw
 * BaseResponse.
 */
package com.branemex.mj.http;

import java.io.Serializable;

import com.branemex.mj.model.BaseResponse;

public class ServerResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String desc;

    public BaseResponse toBaseResponse() {
        BaseResponse r = new BaseResponse<>();
        r.code = code;
        r.desc = desc;
        return r;
    }
}
