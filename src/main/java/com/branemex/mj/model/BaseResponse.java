/*
 * Serializable response envelope holding a code, a desc message and a typed data payload; toString
 * prints desc under the label msg.
 */
package com.branemex.mj.model;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable
{
	private static final long serialVersionUID = 5213230387175987834L;
	public int code;
	public String desc;
	public T data;
	@Override
	public String toString()
	{
		return "BaseResponseBean{" +
				"\n\tcode=" + code +
				"\n\tmsg='" + desc + '\'' +
				"\n\tdata=" + data +
				"\n}";
	}
}
