/*
 * Serializable result record handed to ResultCallback. Every field is public, the strings and
 * extras default to null, and toString renders all of them as text.
 */
package com.bramelio.plugin.response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <b>回调结果对象，包含以下字段</b>
 *  <p>PayResponse的service_code</p>
 *  <p>PayResponse的funcode</p>
 *	<p>PayResponse的status</p>
 *	<p>PayResponse的respCode</p>
 *	<p>PayResponse的errorCode</p>
 *	<p>PayResponse的respMsg</p>
 */
public final class PayResponse implements Serializable{
	public int serviceCode;
	public int funCode;
	public String status=null;
	public String respCode=null;
	public String errorCode=null;
	public String respMsg=null;
	public HashMap extras=null;
	
	@Override
	final public String toString() {
		// Writes one "name= value" line per field, then the extras map's own toString, or "null"
		// when extras is unset.
		StringBuffer sb = new StringBuffer();
		sb.append("service_code= ").append(this.serviceCode).append("\n");
		sb.append("funcode= ").append(this.funCode).append("\n");
		sb.append("status= ").append(this.status).append("\n");
		sb.append("respCode= ").append(this.respCode).append("\n");
		sb.append("errorCode=").append(this.errorCode).append("\n");
		sb.append("respMsg= ").append(this.respMsg).append("\n");
		sb.append(this.extras);
		return sb.toString();
	}
}
