/*
 * Turns a set of remote endpoints, whose replies are JSON text inside an XML <string> element,
 * into blocking Java methods. Each public method builds URL-encoded form fields from its arguments
 * and POSTs them with a new DefaultHttpClient. The URL is WebServicesStatic.getHost() plus an
 * endpoint path; sendMessage alone reads its base URL from a system property. On HTTP 200 the
 * method cuts the text between the opening <string> tag and the first </string> and decodes it
 * with unescapeXml. It then returns that text, parses it as one JSONObject, or parses it as a
 * JSONArray copied into an ArrayList of JSONObject. The class holds no fields, so calls share no
 * state and need no set order, and most failures come back as null, "" or another per-method
 * marker rather than as exceptions.
 */
package com.cyribex.webservices;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless: every method creates its form, request, client and response as locals, so one
 * instance can be shared or a new one made per call. Each call does network I/O on the calling
 * thread and waits on the socket for up to the SO_TIMEOUT it sets, so on Android it belongs on a
 * background thread. Where new HttpPost(url) sits before the try, an unparsable URL makes the
 * constructor throw IllegalArgumentException to the caller. Where it sits inside the try, the same
 * case ends as the method's failure value.
 */
public class WebService4UserInfo {

	// 拿到产品表数据
	public ArrayList<JSONObject> GetProduct(String clientType,
			String updateTime) {
		// Stays null unless a 200 reply carries a non-empty array that parses. The same null comes
		// back for a non-200 status, an empty payload, "[]" and any exception, so callers cannot
		// tell no-data from failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetProduct;

		// The list order becomes the field order in the encoded body, so this request body reads
		// clientType=...&updateTime=... with each value percent-encoded.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", clientType));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		// Built before the try, so a malformed URL escapes as IllegalArgumentException instead of
		// producing null.
		HttpPost httpRequest = new HttpPost(url);
		try {
			// UTF-8 form encoding percent-encodes non-ASCII text such as Chinese characters. The
			// checked UnsupportedEncodingException it declares is handled by the catch below.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A new client per call starts with its own empty cookie store and its own
			// connections, so nothing carries over from earlier calls.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// SO_TIMEOUT is in milliseconds. 50000 lets each read wait 50 s for data before a
			// SocketTimeoutException, which the catch turns into null.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Any other status, for example 404 or 500, skips parsing and leaves list null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Reads the whole body into one String, using the charset the response declares
				// and otherwise the library default.
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// 36 is the length of the opening tag being searched for, so k is the index just
				// past it. A tag found at index 39 gives k = 75, the first character of the
				// payload. If the tag is absent, indexOf gives -1 and k becomes 35.
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				// j is the first closing tag. If there is none, j is -1, substring throws
				// StringIndexOutOfBoundsException and the catch yields null.
				int j = strResult.indexOf("</string>");
				// The slice is raw XML text, so its entities are decoded before the text is parsed
				// as JSON.
				strResult = unescapeXml(strResult.substring(k, j));

				// An empty payload and an empty JSON array both count as no data and return null
				// rather than an empty list. "[ ]" with a space is not matched, so it parses into
				// a list of size 0.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Throws JSONException when the payload is not a JSON array, such as a bare number
				// or an object like {"a":1}. The catch maps that to null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Within 0..length-1 opt(i) returns the element. The cast throws
					// ClassCastException when the element is a string, number or other non-object,
					// and the whole call then returns null.
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}

		} catch (Exception e) {
			// Drops any partly filled list, so a failure after the loop has started still surfaces
			// as null.
			list = null;
		}
		return list;
	}

	/**
	 * Replaces the five predefined XML entities, doing &amp; last so that one level of escaping is
	 * undone and no more. For example, "&amp;lt;" passes the &lt; step unchanged and then becomes
	 * "&lt;", not "<". Numeric character references such as &#38; are left as they are.
	 */
	private static String unescapeXml(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}

	// 拿到用户事件表
	public ArrayList<JSONObject> GetUser_Event(String updateTime) {
		// Posts only updateTime. Returns one JSONObject per array element in server order, or null
		// for a non-200 status, an empty or "[]" payload, or any exception.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetUser_Event;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));
		// Outside the try, as in GetProduct: a malformed URL throws to the caller.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// The tags are searched in the raw body before decoding. Inside the payload an
				// escaped closing tag appears as &lt;/string&gt; and cannot end the slice early.
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// Both no-data markers return null, so callers must treat null as "nothing to
				// apply" as well as "failed".
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element aborts the whole list through ClassCastException and
					// the catch.
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	// 拿到行业级别表
	public ArrayList<JSONObject> GetIndustry_Level(String updateTime) {
		// Posts only updateTime and follows the same list-or-null rule as GetUser_Event.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetIndustry_Level;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// The 50 s read timeout matches the other lookup calls. A slower reply surfaces as
			// null through SocketTimeoutException.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// An object payload such as {"a":1} is rejected here with JSONException, and the
				// method returns null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}
	
	// 拿到广告信息
	public ArrayList<JSONObject> GetBroadcast_Ad(String userCode,
			String clientType, String updateTime) {
		// Posts userCode, clientType and updateTime in that order. Returns the decoded array as a
		// list, or null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetBroadcast_Ad;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCode", userCode));
		params.add(new BasicNameValuePair("clientType", clientType));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		// Constructed before the try, so only URL problems escape as exceptions; everything after
		// is caught.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The list keeps array order, so index 0 is the first object the server sent.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	// 拿到教练帐户总表
	public JSONObject GetUser_Account(String coachCode, String coachPwd) {
		// Unlike the list methods, the payload is parsed as a single JSONObject. null comes back
		// for a non-200 status, an empty or "[]" payload, or any exception.
		JSONObject list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetUser_Account;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		try {
			// HttpPost is built inside the try here, so even a malformed URL ends as null.
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// A non-empty array payload such as [{"a":1}] gets past this check and fails in
				// the JSONObject constructor, giving null.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				} else {
					// The constructor throws JSONException for any text that is not a JSON object.
					list = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
		}
		// The catch is empty, but list is only assigned by a successful parse, so every failure
		// path still returns null.
		return list;
	}

	// 更新交易记录表
	public ArrayList<JSONObject> UpdateLog_Trade(String coachCode,
			String coachPwd, String log_TradeJson, String updateTime) {
		// Posts coachCode, coachPwd, a trade log as a JSON string, and updateTime. Returns the
		// reply array as a list, or null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateLog_Trade;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		// log_TradeJson travels as one form value. UTF-8 form encoding escapes its braces, quotes
		// and non-ASCII text, so the caller passes raw JSON, not pre-encoded text.
		params.add(new BasicNameValuePair("log_TradeJson", log_TradeJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 60000 ms gives this upload a 60 s read timeout, 10 s more than the 50 s used by the
			// plain lookups.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The reply must be a JSON array of objects. An object or bare value here throws
				// and the method returns null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 根据用户编号获取店铺名称
	 * 
	 * @param userCode
	 * @return
	 */
	public String getShopNameByCoachCode(String userCode) {
		// Returns the decoded payload as plain text with no JSON parsing. A non-200 status and any
		// exception both yield "", which looks the same as an empty payload.
		String shopcode = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getShopNameByCoachCode;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The single field is named userCode although the method name mentions a coach code; the
		// value is sent under userCode as is.
		params.add(new BasicNameValuePair("userCode", userCode));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// No empty or "[]" check: whatever lies between the tags is returned, including an
				// empty string.
				shopcode = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// Resets to "" so a failure after a partial assignment cannot leak a value.
			shopcode = "";
		}
		return shopcode;
	}

	/**
	 * sendCode发送验证码
	 * @param email
	 * @param phone
	 * @return
	 */
	public String sendCode(String email, String phone) {
		// Starts as "", which is what callers get for a non-200 status. A thrown exception instead
		// yields null, so the two failure kinds can be told apart.
		String registerResult = "";

		String url = WebServicesStatic.getHost() + WebServicesStatic.sendCode;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both email and phone are posted on each call, in that order.
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("phone", phone));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The decoded payload is handed back as raw text for the caller to interpret.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// null, not "", marks an exception such as a timeout, an unreachable host or a reply
			// without a closing tag.
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * SendCodeV1_2 发送验证码
	 * 
	 * @param userId
	 * @param phone
	 * @return
	 */
	public String SendCodeV1_2(String userId, String phone) {
		// Same return contract as sendCode: payload text on 200, "" on any other status, null on
		// an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.SendCodeV1_2;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// userId takes the place of the email field that sendCode posts.
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("phone", phone));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// No JSON parsing; the caller compares or parses the returned text itself.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// Distinguishes a thrown failure (null) from a non-200 status ("").
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 验证验证码是否正确
	 * @param phone
	 * @param code
	 * @param registerType
	 * @return
	 */
	public String ValidateMobileCode(String phone, String code,
			String registerType) {
		// Returns the server's reply text unparsed: "" for a non-200 status and null for
		// exceptions. Callers that compare the result with a literal should call equals on the
		// literal, not on the result.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.validateMobileCode;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		// registerType is forwarded unchanged as the third field.
		params.add(new BasicNameValuePair("registerType", registerType));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Only the text between the tags, decoded, is returned; surrounding XML is
				// dropped.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 提交短信注册信息
	 * 
	 * @param phone
	 * @param code
	 * @param type
	 * @param objectJson
	 * @param registerType
	 * @return
	 */
	public String RegisterSMS(String phone, String code, String type,
			String objectJson, String registerType) {
		// Posts five fields, including objectJson as a single encoded value. Returns the raw reply
		// text with the same ""/null split as sendCode.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.registerSMS;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("type", type));
		// objectJson is sent as given; nothing here checks that it is valid JSON.
		params.add(new BasicNameValuePair("objectJson", objectJson));
		params.add(new BasicNameValuePair("registerType", registerType));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// An empty payload yields "", the same value as a non-200 status.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// null marks an exception, including a reply whose closing tag is missing.
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 通过email重置密码
	 * 
	 * @param type
	 * @param code
	 * @param bindEmail
	 * @return
	 */
	public String GetPwdByEmail(String type, String code, String bindEmail) {
		// Posts type, code and bindEmail. Returns the reply text, "" for a non-200 status, or null
		// for an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getPwdByEmail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("bindEmail", bindEmail));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Result text is passed back undecoded as JSON; only XML entities are resolved.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * GetCode 获取验证码
	 * 
	 * @param type
	 * @param userId
	 * @param phone
	 * @return
	 */
	public String GetCodeV1_2(String type, String userId, String phone) {
		// Uses the endpoint constant WebServicesStatic.GetCode. Returns reply text, "" on a
		// non-200 status, null on an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost() + WebServicesStatic.GetCode;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Fields go out as phone, type, userId, which is not the parameter order (type, userId,
		// phone).
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("userId", userId));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The decoded text is returned even when it is empty.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 绑定邮箱
	 * 
	 * @param userId
	 * @param email
	 * @return
	 */
	public String BindEmail(String userId, String email) {
		// Posts userId and email and returns the reply text under the same ""/null rule as
		// sendCode.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.bindEmail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("email", email));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// An exception yields null here, unlike CoachLogin, which returns "" in the same case.
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 绑定手机
	 */
	public String bindPhone(String phone, String code, String userCode,
			String userPwd, String jsonStr, String updateTime) {
		// Posts six fields, from phone through updateTime. Returns reply text, "" for a non-200
		// status, or null when anything throws.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.bindPhone;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("userCode", userCode));
		params.add(new BasicNameValuePair("userPwd", userPwd));
		// jsonStr is one form value; the caller supplies already-serialised JSON.
		params.add(new BasicNameValuePair("jsonStr", jsonStr));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Raw decoded text; no empty-string or "[]" handling.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 获取版本信息
	 * 
	 * @param type
	 * @param clientVersion
	 *            客户端版本号
	 * @return
	 */
	public JSONObject GetVersion(String type, String clientVersion) {
		// Parses the reply as one JSONObject. Returns null for a non-200 status, an empty or "[]"
		// payload, or any exception.
		JSONObject list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetVersion;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		// clientVersion is posted as the caller's string, unchanged, next to type.
		params.add(new BasicNameValuePair("clientVersion", clientVersion));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// Early return inside the try; nothing needs closing afterwards in this method.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				} else {
					// Text that is not a JSON object throws JSONException, and the empty catch
					// leaves list null.
					list = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取盐值
	 * @param userCode
	 * @return
	 */
	public String getSalt(String userCode) {
		// Returns the reply text for userCode: "" for a non-200 status, null for an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getSalt;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCode", userCode));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The text is not trimmed, so any whitespace the server puts inside the tags is
				// kept.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 通过手机短信重置密码
	 * 
	 * @param type
	 * @param phone
	 * @param code
	 * @param newPass
	 * @return
	 */
	public String ResetPwdByPhone(String type, String phone, String code,
			String newPass) {
		// Posts type, phone, code and newPass in that order. Returns reply text, "" for a non-200
		// status, null for an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.ResetPwdByPhone;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("newPass", newPass));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Decoded payload returned as is for the caller to interpret.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 注册接口
	 * 
	 * @param membercode
	 * @param pass
	 * @param salt
	 * @return
	 */
	public String register_account(String membercode, String pass, String salt) {
		// Posts membercode, pass and salt. Returns reply text, "" for a non-200 status, null for
		// an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.register_account;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("membercode", membercode));
		params.add(new BasicNameValuePair("pass", pass));
		params.add(new BasicNameValuePair("salt", salt));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The reply is returned unparsed even if it holds JSON.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = null;
		}
		return registerResult;
	}

	/**
	 * 教练登陆
	 * 
	 * @param coachCode
	 * @param password
	 * @return
	 */
	public String CoachLogin(String coachCode, String password, String token, String clientType) {
		// Posts four fields and returns the reply text. Both a non-200 status and an exception
		// give "", so an empty result does not say which happened.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.CoachLogin;
		String str = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("password", password));
		// token and clientType are sent alongside the credentials as plain form values.
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("clientType", clientType));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Decoded text between the tags; callers parse it if it holds JSON.
				str = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			// Unlike sendCode, a failure maps to "" rather than null, so callers need only an
			// isEmpty check.
			str = "";
		}
		return str;
	}

	/**
	 * 拿到教练的基本信息
	 * 
	 * @param coachCode
	 * @return
	 */
	public JSONObject getCoachWithCoachCode(String coachCode) {
		// Parses one JSONObject for coachCode. Returns null for a non-200 status, an empty or "[]"
		// payload, or any exception inside the try.
		JSONObject list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getCoachWithCoachCode;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		// Outside the try, so an unparsable URL throws to the caller rather than returning null.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// Early null return for the two no-data markers.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// JSONException for non-object text is swallowed by the empty catch, so list stays
				// null.
				list = new JSONObject(strResult.toString());
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 更新帐户信息
	 * 
	 * @param memberCode
	 * @param memberPwd
	 * @param jsonStr
	 * @param updateTime
	 * @return
	 */
	public JSONObject update_account_info(String memberCode,
			String memberPwd, String jsonStr, String updateTime
			) {
		// Returns a JSONObject built from the reply, or null for no data, a non-200 status or any
		// exception. Null is assigned rather than returned early, so all paths share the final
		// return.
		JSONObject jsonobject = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.update_account_info;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("memberPwd", memberPwd));
		// jsonStr goes out as one form value next to the credentials and updateTime.
		params.add(new BasicNameValuePair("jsonStr", jsonStr));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// The two no-data markers leave jsonobject null instead of returning from inside
				// the try.
				if (strResult.equals("") || strResult.equals("[]")) {
					jsonobject = null;
				} else {
					jsonobject = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
			// Resets to null so a failure cannot return a stale object.
			jsonobject = null;
		}
		return jsonobject;
	}

	/**
	 * 更新教练表
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param jsonStr
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> UpdateCoachInfo(String coachCode,
			String coachPwd, String jsonStr, String updateTime) {
		// Posts coachCode, coachPwd, jsonStr and updateTime. Returns the reply array as a list, or
		// null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateCoachInfo;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("jsonStr", jsonStr));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// null for "" and "[]", as in the other list methods.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// Any parse or cast failure discards the partly filled list.
			list = null;
		}
		return list;
	}
	/**
	 * 所有的方案的拿取
	 * @param coachCode
	 * @param memberCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetWorkOut(String coachCode,
			String memberCode, String updateTime) {
		// Posts coachCode, memberCode and updateTime and returns the reply array as a list. null
		// comes back for a non-200 status, no data, or an exception thrown before the list is
		// created.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetWorkOut;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		try {
			// Inside the try, so even URL errors are caught.
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// list is assigned before the loop. If a later element fails the cast, the empty
				// catch leaves list holding the objects added so far, and that list is returned.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 方案明细的拿取
	 * @param coachCode
	 * @param memberCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetWorkOutDetail(String coachCode,
			String memberCode, String updateTime) {
		// Same three fields as GetWorkOut, but the catch resets list to null, so a failed element
		// gives null rather than a partial list.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetWorkOutDetail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		// Outside the try: a malformed URL throws to the caller.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);
				// Logs the array length at error level under a fixed tag on each successful parse,
				// e.g. "3" for a three-element reply.
				Log.e("jsonArray.length()=====", jsonArray.length() + "");
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// Reset to null, unlike GetWorkOut, whose catch keeps a partial list.
			list = null;
		}
		return list;
	}

	/**
	 * 取出服务器同教练下的人员信息
	 * @param coachCode
	 * @param memberCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetCoachMember(String coachCode,
			String memberCode, String updateTime) {
		// Posts coachCode, memberCode and updateTime and returns the reply array as a list, or
		// null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetCoachMember;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The payload is decoded once; a double-escaped value such as &amp;amp; comes out
				// as &amp;.
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// Failure in any step, including a reply without a closing tag, gives null.
			list = null;
		}
		return list;
	}

	// 判断会员有没有教练
	public JSONObject getCoach(String memberCode) {
		// Returns the reply for memberCode as one JSONObject, or null for a non-200 status, an
		// empty or "[]" payload, or a parse failure.
		JSONObject list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getMyCoach;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));
		// Outside the try, so URL errors reach the caller.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				} else {
					// An array reply fails here with JSONException; the empty catch keeps list
					// null.
					list = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	// 获取服务器备忘录计划表
	public ArrayList<JSONObject> getPlanList(String coachCode,
			String memberCode, String updatetime) {
		// Posts coachCode, memberCode and updatetime. Returns the reply array as a list, or null
		// on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_plan_list;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		// The form key is spelled updatetime in lower case here, while several other methods send
		// updateTime; the key goes out exactly as written.
		params.add(new BasicNameValuePair("updatetime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array payload throws and ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	// 获取服务器计划表
	public ArrayList<JSONObject> getStepList(String coachCode,
			String memberCode, String updatetime) {
		// Uses the endpoint constant WebServicesStatic.get_step_detail with the same three fields
		// and lower-case updatetime key as getPlanList.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_step_detail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updatetime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Elements are copied in array order; nothing is filtered or sorted.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// null covers every thrown failure.
			list = null;
		}
		return list;
	}

	// 获取服务器运动表
	public ArrayList<JSONObject> getIndustry_FitnessGroupExerciseList(
			String coachCode, String memberCode, String updatetime) {
		// Same request shape as getPlanList, sent to the get_Industry_FitnessGroupExercise
		// endpoint. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_Industry_FitnessGroupExercise;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updatetime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// One reply element becomes one list entry; nested arrays inside an element are
				// left inside that JSONObject.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	// 获取服务器周概要
	public ArrayList<JSONObject> getWeeklyRecipeList(String coachCode,
			String memberCode, String updatetime) {
		// Posts to get_WeekFoodGroup_list and returns the reply array as a list, or null on no
		// data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_WeekFoodGroup_list;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		// The argument is named updatetime, but it is posted under the key updateTime, unlike
		// getPlanList and getStepList.
		params.add(new BasicNameValuePair("updateTime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			httpResponse.getStatusLine().getStatusCode();
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));
				// Same no-data rule: "" or "[]" returns null.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);

				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// A cast or parse failure discards the partial list.
			list = null;
		}
		return list;
	}

	// 获取服务器日计划表
	public ArrayList<JSONObject> getIndustry_DailyRecipeList(String coachCode,
			String memberCode, String updatetime) {
		// Posts coachCode, memberCode and lower-case updatetime to get_weekFoodDetail_list.
		// Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_weekFoodDetail_list;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updatetime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Throws JSONException for an object or bare value, ending in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	// 获取餐表
	public ArrayList<JSONObject> getIndustry_mealList(String coachCode,
			String memberCode, String updateTime) {
		// Posts coachCode, memberCode and updateTime (camel case) to get_meal_list. Returns a list
		// or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_meal_list;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Array order is kept in the returned list.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*****************会员身体实测数据项***********************************/
	public ArrayList<JSONObject> GetBodyTestItemAll(String updateTime) {
		// Posts only updateTime. Returns the reply array as a list, or null for no data, a non-200
		// status or any exception.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetBodyTestItemAll;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The reply must be an array of objects; anything else ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*****************服务器用户拥有的身体实测数据项***********************************/
	public ArrayList<JSONObject> GetBodyTestItem(String coachCode,
			String updateTime, String index1) {
		// Posts coachCode, updateTime and index1 in that order. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetBodyTestItem;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		// index1 is forwarded unchanged as a string.
		params.add(new BasicNameValuePair("index1", index1));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse or cast errors end in null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*****************根据用户拥有的身体实测数据项***********************************/
	public ArrayList<JSONObject> GetMemberDetail(String coachCode,
			String updateTime, String valueType) {
		// Posts coachCode, updateTime and valueType. Returns the reply array as a list, or null on
		// no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetMemberDetail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		params.add(new BasicNameValuePair("valueType", valueType));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// One JSONObject per element, in server order.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Posts memberCode and lower-case updatetime to get_IndividualList_list. Returns a list of
	 * objects, or null for no data, a non-200 status or any exception.
	 */
	public ArrayList<JSONObject> getLog_IndividualLists(String memberCode,
			String updatetime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.get_IndividualList_list;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updatetime", updatetime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array payload throws and the catch returns null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*************************** 同教练下所有小把戏照片信息************************************/
	/**
	 * 根据教练同教练下的所有用户的小把戏头像信息
	 * 
	 * @param coachCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetUserImg(String coachCode, String updateTime) {
		// Posts coachCode and updateTime. Uses a 60 s read timeout instead of 50 s and returns a
		// list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetUserImg;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 60000 ms: each socket read may wait up to 60 s before a timeout turns the call into
			// null.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The whole reply is held in memory as one String and then as a JSONArray before
				// the list is built.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}

		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*************************** 同教练下的所有会员照片、头像信息************************************/
	/**
	 * 会员图片接口地址：根据教练同教练下的所有用户的大小把戏信息
	 * 
	 * @param coachCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetImg(String coachCode, String updateTime) {
		// Posts coachCode and updateTime with the longest read timeout in this class, 180 s.
		// Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetImg;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 180000 ms = 180 s per read, three times the 60 s that GetUserImg allows.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 180000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Large replies are fully buffered in the body string, the JSONArray and the list
				// at the same time.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}

		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*************************** 同教练下的所有会员照片、头像信息****************************/
	/**
	 * 会员图片接口地址：根据教练同教练下的所有用户的大小把戏信息
	 * 
	 * @param coachCode
	 * @param updateTime
	 * @param type
	 * @return
	 */
	public ArrayList<JSONObject> GetImgByType(String coachCode,
			String updateTime, String type) {
		// GetImg plus a type field, with the same 180 s read timeout. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetImgByType;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		// type is appended last, after coachCode and updateTime.
		params.add(new BasicNameValuePair("type", type));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 180000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse failures, including non-object elements, end in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}

		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Posts only memberCode to getCoachInvite. Returns the reply array as a list, or null on no
	 * data or failure.
	 */
	public ArrayList<JSONObject> getCoachInviteList(String memberCode) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getCoachInvite;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The reply must be an array of objects.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/******************* 会员勋章表 开始 *************************/
	public ArrayList<JSONObject> getMemberMedalList(String memberCode,
			String updateTime) {
		// Posts memberCode and updateTime to getMemberMedal. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getMemberMedal;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// One list entry per element, in order.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Posts coachCode and updateTime to GetMedal. Returns a list, or null for no data, a non-200
	 * status or an exception.
	 */
	public ArrayList<JSONObject> GetMedal(String coachCode, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetMedal;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array reply throws JSONException and ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/******************* 会员勋章表结束 *************************/

	public ArrayList<JSONObject> GetExercise(String coachCode, String updateTime) {
		// Posts coachCode and updateTime to GetExercise. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetExercise;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Elements that are not objects abort the whole result through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/********************************* 吃表 ********************************/
	public ArrayList<JSONObject> getFoodList(String updateTime) {
		// Posts only updateTime to getFoodList. Returns a list of objects, or null for no data or
		// failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.getFoodList;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The list is created before the body is read, but the "" and "[]" checks below
				// still return null, so an empty list is returned only for a spaced empty array
				// such as "[ ]".
				list = new ArrayList<JSONObject>();
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				JSONArray jsonArray = new JSONArray(strResult);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			// Replaces the list created above, so no partial result escapes.
			list = null;
		}
		return list;
	}

	/********************************* 器械 ********************************/

	public ArrayList<JSONObject> getEquipmentList(String updateTime) {
		// Posts only updateTime to GetEquipment. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetEquipment;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Any JSON or cast error returns null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/********************************* 肌群 ********************************/

	public ArrayList<JSONObject> GetMuscle(String updateTime) {
		// Posts only updateTime to GetMuscle. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetMuscle;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Elements are copied unchanged, in array order.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 取消邀请
	 */
	public String Cancelinvited(String id, String type) {
		// Posts id and type to the UpdateCoachMember endpoint. Returns the reply text on 200, null
		// when that text is "" or "[]", "" for a non-200 status, and "" for an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateCoachMember;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("type", type));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				registerResult = unescapeXml(strResult.substring(k, j));

				// Returning null here separates a no-data reply from the "" used for failures, the
				// reverse of sendCode's split.
				if (registerResult.equals("") || registerResult.equals("[]")) {
					return null;
				}
			}
		} catch (Exception e) {
			// Failures map to "", not null.
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * 更新接口
	 */
	public String getInterfaceUpdate(String memberCode, String coachCode,
			String updateTime) {

		// Posts memberCode, coachCode and updateTime to GetInterface and returns the reply text.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetInterface;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberCode", memberCode));
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// An empty payload comes back as "", the same as a non-200 status.
				registerResult = unescapeXml(strResult.substring(k, j));

			}
		} catch (Exception e) {
			// "-1" marks a thrown exception, so callers can tell it from both an empty reply and a
			// non-200 status ("").
			registerResult = "-1";
		}
		return registerResult;
	}

	/**
	 * 教练更新密码
	 * 
	 * @param coachCode
	 * @param oldPwd
	 * @param newPwd
	 * @param salt
	 * @return
	 */
	public String coachUpdatePwd(String coachCode, String oldPwd,
			String newPwd, String salt) {
		// Posts coachCode, oldPwd, newPwd and salt. Returns reply text, with "" for both a non-200
		// status and an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.coachUpdatePwd;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("oldPwd", oldPwd));
		params.add(new BasicNameValuePair("newPwd", newPwd));
		params.add(new BasicNameValuePair("salt", salt));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Text is returned unparsed.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * Posts coachCode, coachPwd, the detail string and updateTime to UpdateMemberBodyTestItem.
	 * Returns the reply array as a list, or null on no data or failure.
	 */
	public ArrayList<JSONObject> saveOrUpdateLog_MemberBodyTestItem_info(
			String coachCode, String coachPwd, String detail, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateMemberBodyTestItem;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		// detail is one form value carrying whatever serialised data the caller built.
		params.add(new BasicNameValuePair("detail", detail));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The reply must be an array of objects; anything else ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Same four fields as saveOrUpdateLog_MemberBodyTestItem_info, sent to UpdateMemberDetail.
	 * Returns a list or null.
	 */
	public ArrayList<JSONObject> saveOrUpdateLog_MemberDetail_info(
			String coachCode, String coachPwd, String detail, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateMemberDetail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("detail", detail));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse and cast failures return null via the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 上传图片
	 * 
	 * @return
	 */
	public JSONObject update_FileUpLoadImg_info(String base64String,
			String personalId, String size, String format, String desc,
			String height, String width, String tile, String partyName,
			String partyId, String waist, String weight, String bmi,
			String imgType, String updateTime, String imgIndex3,
			String uimgIndex3, String imgUrl, String isShare,
			String imageUpdateTime, String userImgUpdateTime, String coachCode

	) {
		// Uploads an image as a base64 string together with 21 other form fields. Returns the
		// reply as a JSONObject, or null when the reply is "0", unparsable, not 200, or an
		// exception is thrown.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.FileUpLoadImg;

		JSONObject jsonobject = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The base64 text travels inside the form body, and URL encoding turns each '+' and '/'
		// into three characters, so the body grows beyond the base64 length.
		params.add(new BasicNameValuePair("base64String", base64String));
		params.add(new BasicNameValuePair("personalId", personalId));
		params.add(new BasicNameValuePair("size", size));
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("desc", desc));
		params.add(new BasicNameValuePair("height", height));
		params.add(new BasicNameValuePair("width", width));
		params.add(new BasicNameValuePair("tile", tile));
		params.add(new BasicNameValuePair("partyName", partyName));
		params.add(new BasicNameValuePair("partyId", partyId));
		params.add(new BasicNameValuePair("waist", waist));
		params.add(new BasicNameValuePair("weight", weight));
		params.add(new BasicNameValuePair("bmi", bmi));
		params.add(new BasicNameValuePair("imgType", imgType));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		params.add(new BasicNameValuePair("imgIndex3", imgIndex3));
		params.add(new BasicNameValuePair("uimgIndex3", uimgIndex3));
		params.add(new BasicNameValuePair("imgUrl", imgUrl));
		params.add(new BasicNameValuePair("isShare", isShare));
		params.add(new BasicNameValuePair("imageUpdateTime", imageUpdateTime));
		// userImgUpdateTime and then coachCode close the field list; the order here is the order
		// in the body.
		params.add(new BasicNameValuePair("userImgUpdateTime",
				userImgUpdateTime));

		params.add(new BasicNameValuePair("coachCode", coachCode));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// Only 50 s per read despite the large body.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// "0" is the only reply mapped to null before parsing. An empty payload reaches
				// the JSONObject constructor, throws, and also ends in null.
				if (strResult.equals("0")) {
					jsonobject = null;
				} else {
					jsonobject = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
			// Any thrown failure leaves no partial object.
			jsonobject = null;
		}
		return jsonobject;
	}

	/**
	 * Posts the form keys coach and pwd (not coachCode/coachPwd), plus userImgJson and updateTime.
	 * Returns a list or null.
	 */
	public ArrayList<JSONObject> saveUpdate_userImage_info(String coach,
			String pwd, String userImgJson, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateUserImages;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coach", coach));
		params.add(new BasicNameValuePair("pwd", pwd));
		params.add(new BasicNameValuePair("userImgJson", userImgJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 60 s read timeout, as for the other JSON uploads.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array reply ends in null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 添加教练动作收藏
	 */
	public ArrayList<JSONObject> AddExercise(String coachCode, String coachPwd,
			String exerciseJson, String updateTime) {
		// Posts coachCode, coachPwd, exerciseJson and updateTime to UpdateExercise. Returns the
		// reply array as a list, or null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateExercise;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("exerciseJson", exerciseJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 60000 ms read timeout.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Each element must be a JSON object.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 新增或者更新 教练-会员关系
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param coachMemberInfoJson
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> CoachMemberInfo(String coachCode,
			String coachPwd, String coachMemberInfoJson, String updateTime) {
		// Posts the coach credentials, coachMemberInfoJson and updateTime to
		// UpdateCoachMemberInfo. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateCoachMemberInfo;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("coachMemberInfoJson",
				coachMemberInfoJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse failures give null, as does a reply of "" or "[]".
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Posts coachCode, coachPwd, workoutJson and updateTime to UpdateWorkOut. Returns the reply
	 * array as a list, or null on no data or failure.
	 */
	public ArrayList<JSONObject> AddWorkOut(String coachCode, String coachPwd,
			String workoutJson, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateWorkOut;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("workoutJson", workoutJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array payload throws and ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 更新方案明细表（总表）
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param workoutDetailJson
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> AddWorkOutDetail(String coachCode,
			String coachPwd, String workoutDetailJson, String updateTime) {
		// Posts the credentials, workoutDetailJson and updateTime to UpdateWorkOutDetail, with a
		// 60 s read timeout. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateWorkOutDetail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("workoutDetailJson",
				workoutDetailJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Elements are copied in order; a non-object element voids the whole result.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Posts coachCode, coachPwd, workNoteJson and updateTime to UpdateWorkNote. Returns a list, or
	 * null for no data, a non-200 status or any exception.
	 */
	public ArrayList<JSONObject> AddWorkNote(String coachCode,
			String coachPwd, String workNoteJson, String updateTime) {
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateWorkNote;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("workNoteJson", workNoteJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse errors return null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 更新备忘录详情表
	 */
	public ArrayList<JSONObject> AddWorkNoteDetail(String coachCode, String coachPwd, String workNotetDetailJson, String updateTime) {
		// Posts four fields to UpdateWorkNoteDetail. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.UpdateWorkNoteDetail;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		// The key is sent exactly as spelled, workNotetDetailJson, matching the parameter name.
		params.add(new BasicNameValuePair("workNotetDetailJson", workNotetDetailJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				int k = strResult.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// One JSONObject per element, in server order.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/*****************根据教练信息拿到会员的信息***********************************/
	public ArrayList<JSONObject> GetMemberList(String coachCode,
			String updateTime) {
		// Posts coachCode and updateTime to GetMemberList. Returns the reply array as a list, or
		// null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetMemberList;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		try {
			// Inside the try, so a URL error also ends in null.
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array reply throws and gives null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 副手关系表
	 */
	public ArrayList<JSONObject> GetAssistRecord(String coachCode,
			String updateTime) {
		// Posts coachCode and updateTime to GetAssistRecord. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetAssistRecord;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse or cast failures return null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 发送消息给指定用户方法，action、broadcast、username 参数未使用，发送固定值
	 * 
	 * @param action
	 * @param broadcast
	 * @param username
	 * @param title
	 *            标题
	 * @param message
	 *            消息内容
	 * @return
	 */
	public ArrayList<JSONObject> sendMessage(String action, String broadcast,
			String username, String title, String message) {
		// Unlike every other method, the target URL here does not come from WebServicesStatic. The
		// reply is parsed as an array of objects, or null on no data or failure.
		ArrayList<JSONObject> list = null;
		// The push server is a setting of its own (cyribex.push.admin), apart from
		// WebServicesStatic.getHost(). The reply is still cut from a <string> wrapper, so a
		// reply without that wrapper ends in null or a partial slice.
		String url = System.getProperty("cyribex.push.admin", "http://192.168.1.101:9000") + "/notification.do";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only title and message come from the arguments. A call sendMessage("x", "Y", "u", "Hi",
		// "Body") still posts action=sendMsg and broadcast=N, plus the fixed username value.
		params.add(new BasicNameValuePair("action", "sendMsg"));
		params.add(new BasicNameValuePair("broadcast", "N"));
		params.add(new BasicNameValuePair("username", "000000000000000"));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("message", message));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A reply that is not a JSON array ends in null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 创建教练会员关系
	 * 
	 * @param coachCode
	 * @param memberCode
	 * @return
	 */
	public String AddCoachMember(String coachCode, String memberCode) {
		// Posts coachCode and memberCode to AddCoachMember and returns the reply text. "" covers
		// both a non-200 status and an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.AddCoachMember;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The reply is passed back unparsed.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * 创建副手会员关系
	 * 
	 * @param coachCode
	 * @param tobeInvited
	 * @return
	 */
	public String AddAssistRecord(String coachCode, String tobeInvited) {
		// Posts coachCode and tobeInvited to AddAssistRecord and returns the reply text, or "" for
		// a non-200 status or an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.AddAssistRecord;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("tobeInvited", tobeInvited));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Decoded text returned as is.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * 更新AssistRecord表，实现副手功能（邀请、取消，增加、删除）
	 * 
	 * @param id
	 * @param status
	 * @return
	 */
	public String UpdateAssistRecord(String id, String status) {
		// Posts id and status to UpdateAssistRecord and returns the reply text, or "" on a non-200
		// status or an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateAssistRecord;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("status", status));
		// Outside the try, so only a malformed URL escapes as an exception.
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * 添加会员，同时更新会员信息
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param coachMemberInfoJson
	 * @param coach_memberTime
	 * @param coach_MemberInfoTime
	 * @return
	 */
	public String AddMember(String coachCode, String coachPwd,
			String coachMemberInfoJson, String coach_memberTime,
			String coach_MemberInfoTime) {
		// Posts five fields, including two separate time values, to AddMember. Returns the reply
		// text, or "" for a non-200 status or an exception.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.AddMember;

		String registerResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("coachMemberInfoJson",
				coachMemberInfoJson));
		// coach_memberTime and coach_MemberInfoTime are sent as two separate fields in this order.
		params.add(new BasicNameValuePair("coach_memberTime", coach_memberTime));
		params.add(new BasicNameValuePair("coach_MemberInfoTime",
				coach_MemberInfoTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// The reply text is returned without JSON parsing.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}
	/**
	 * 获取其它教练的方案信息
	 * */
	public ArrayList<JSONObject> GetOtherWorkOut(String coachCodeJson) {
		// Posts a single coachCodeJson field and returns the reply array as a list, or null on no
		// data or failure.
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetOtherWorkOut;
		ArrayList<JSONObject> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCodeJson", coachCodeJson));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				int k = strResult.indexOf("<string xmlns=\"http://tempuri.org/\">")
						+ 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array payload throws and ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}
	
	/**
	 * 同教练下所有方案下的所有运动信息
	 */
	public ArrayList<JSONObject> GetWorkOutDetailByCodeJson(String coachCodeJson) {
		// Same single coachCodeJson field as GetOtherWorkOut, sent to GetWorkOutDetailByCodeJson.
		// Returns a list or null.
		String url = WebServicesStatic.getHost() +WebServicesStatic.GetWorkOutDetailByCodeJson;
		ArrayList<JSONObject> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCodeJson", coachCodeJson));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				int k = strResult.indexOf("<string xmlns=\"http://tempuri.org/\">")
						+ 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Elements are kept in server order.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 搜索该教练会员的相册
	 * 
	 * @param coachCode
	 * @param keywords
	 * @param type
	 * @return
	 */
	public ArrayList<JSONObject> SearchAlbum(String coachCode, String keywords,
			String type) {
		// Posts coachCode, keywords and type to SearchAlbum. Returns matching objects as a list,
		// or null when there are none or the call fails.
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.SearchAlbum;
		ArrayList<JSONObject> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		// keywords is UTF-8 form-encoded, so search text in any script reaches the server intact.
		params.add(new BasicNameValuePair("keywords", keywords));
		params.add(new BasicNameValuePair("type", type));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array reply ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 添加内部分享
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param shareJson
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> UpdateShare(String coachCode,
			String coachPwd, String shareJson, String updateTime) {
		// Posts the credentials, shareJson and updateTime to UpdateShare, with a 60 s read
		// timeout. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateShare;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("shareJson", shareJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse failures return null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 产生一个新用户
	 * 
	 * @param userType
	 * @param token
	 * @return
	 */
	public JSONObject NewOneUser(String userType, String token) {
		// Posts userType and token to NewOneUser and parses the reply as one JSONObject. Returns
		// null for no data, a non-200 status or any exception.
		JSONObject list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.NewOneUser;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userType", userType));
		params.add(new BasicNameValuePair("token", token));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// The no-data markers return null before parsing.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				} else {
					// Non-object text throws; the empty catch leaves list null.
					list = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 快捷入口
	 * 
	 * @param userType
	 * @param userCode
	 * @param password
	 * @param token
	 * @param clientType
	 * @param newPassWord
	 * @return
	 */
	public String QuickToUse(String userType, String userCode,
			String password, String token, String clientType, String newPassWord) {
		// Posts six fields to QuickToUse and returns the reply text, or "" for a non-200 status or
		// an exception.
		String registerResult = "";

		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.QuickToUse;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userType", userType));
		params.add(new BasicNameValuePair("userCode", userCode));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("clientType", clientType));
		params.add(new BasicNameValuePair("newPassWord", newPassWord));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Decoded text, not parsed as JSON.
				registerResult = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			registerResult = "";
		}
		return registerResult;
	}

	/**
	 * 此接口同教练下所有会员相册功能
	 * 
	 * @param coachCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetAlbum(String coachCode, String updateTime) {
		// Posts coachCode and updateTime to GetAlbum. Returns the reply array as a list, or null
		// on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetAlbum;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// The reply must be an array of objects.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 同步相册
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param albumJson
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> UpdateAlbum(String coachCode,
			String coachPwd, String albumJson, String updateTime) {
		// Posts the credentials, albumJson and updateTime to UpdateAlbum with a 50 s read timeout.
		// Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateAlbum;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("albumJson", albumJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array payload throws and gives null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 同步内部连接
	 * 
	 * @param sCoachCode
	 * @param tCoachCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetShare(String sCoachCode,
			String tCoachCode, String updateTime) {
		// Posts sCoachCode, tCoachCode and updateTime to GetShare. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost() + WebServicesStatic.GetShare;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sCoachCode", sCoachCode));
		params.add(new BasicNameValuePair("tCoachCode", tCoachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// One entry per element; a non-object element voids the result.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 获取分享信息
	 * 
	 * @param albumTimeJson
	 * @param foodJson
	 * @param foodTypeJson
	 * @param exerciseTypeTimeJson
	 * @param exerciseTimeJson
	 * @return
	 */
	public JSONObject GetOtherShare(String albumTimeJson, String foodJson,
			String foodTypeJson, String exerciseTypeTimeJson,
			String exerciseTimeJson) {
		// Posts five JSON strings to GetOtherShare and parses the reply as one JSONObject. Returns
		// null for no data, a non-200 status or any exception.
		JSONObject jsonobject = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetOtherShare;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("albumTimeJson", albumTimeJson));
		params.add(new BasicNameValuePair("foodJson", foodJson));
		params.add(new BasicNameValuePair("foodTypeJson", foodTypeJson));
		params.add(new BasicNameValuePair("exerciseTypeTimeJson",
				exerciseTypeTimeJson));
		params.add(new BasicNameValuePair("exerciseTimeJson", exerciseTimeJson));

		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// No-data markers set null rather than returning early.
				if (strResult.equals("") || strResult.equals("[]")) {
					jsonobject = null;
				} else {
					jsonobject = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
			// Reset to null on any failure.
			jsonobject = null;
		}
		return jsonobject;
	}

	/**
	 * 教练推送
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param memberCode
	 * @param msg
	 * @param type
	 * @return
	 */
	public String GetCoachPush(String coachCode, String coachPwd,
			String memberCode, String msg, String type) {
		// Posts coachCode, coachPwd, memberCode, msg and type to GetCoachPush. Returns the reply
		// text, or "" for a non-200 status or an exception.
		String str = "";
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetCoachPush;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("memberCode", memberCode));
		// msg is UTF-8 form-encoded, so message text in any language is sent intact.
		params.add(new BasicNameValuePair("msg", msg));
		params.add(new BasicNameValuePair("type", type));
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Reply text returned unparsed.
				str = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	/**
	 * 获取运动类型
	 * 
	 * @param coachCode
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> GetExerciseType(String coachCode,
			String updateTime) {
		// Posts coachCode and updateTime to GetExerciseType. Returns a list or null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetExerciseType;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// A non-array reply ends in null.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 更新运动型
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @param exerciseTypeJson
	 * @param updateTime
	 * @return
	 */
	public ArrayList<JSONObject> UpdateExerciseType(String coachCode,
			String coachPwd, String exerciseTypeJson, String updateTime) {
		// Posts the credentials, exerciseTypeJson and updateTime to UpdateExerciseType. Returns a
		// list, or null on no data or failure.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.UpdateExerciseType;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("exerciseTypeJson", exerciseTypeJson));
		params.add(new BasicNameValuePair("updateTime", updateTime));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				}
				// Parse or cast errors give null through the catch.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 获取最新应用版本信息
	 * 
	 * @return
	 */
	public ArrayList<JSONObject> GetApps4Android() {
		// Posts an empty form and returns the reply array as a list. There is no "" or "[]" check
		// here: "[]" yields an empty list, while "" fails to parse and yields null.
		ArrayList<JSONObject> list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetApps4Android;

		// The list stays empty, so the body is an empty form; the endpoint needs no arguments.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// An empty payload throws JSONException here because no empty-check comes first.
				JSONArray jsonArray = new JSONArray(strResult);
				list = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject) jsonArray.opt(i);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 邀请会员
	 */
	public String SendInvitedMsg(String coachCode, String coachPwd,
			String phone, String clientType) {
		// Posts coachCode, coachPwd, phone and clientType to SendInvitedMsg. Returns the reply
		// text, or "" for a non-200 status or an exception.
		String str = "";
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.SendInvitedMsg;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("clientType", clientType));

		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				// Decoded reply text, returned unparsed.
				str = unescapeXml(strResult.substring(k, j));
			}
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	/**
	 * 登陆后拿到总的信息
	 * 
	 * @param coachCode
	 * @param coachPwd
	 * @return
	 */
	public JSONObject GetInfoAfterLogin(String coachCode, String coachPwd) {
		// Posts coachCode and coachPwd and parses the reply as one JSONObject. Returns null for no
		// data, a non-200 status or any exception.
		JSONObject list = null;
		String url = WebServicesStatic.getHost()
				+ WebServicesStatic.GetInfoAfterLogin;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coachCode", coachCode));
		params.add(new BasicNameValuePair("coachPwd", coachPwd));
		HttpPost httpRequest = new HttpPost(url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams paramss = httpClient.getParams();
			// 120000 ms allows each read to wait up to 120 s, twice the 60 s uploads and more than
			// double the 50 s lookups, for what may be a large combined reply.
			paramss.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 120000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				int k = strResult
						.indexOf("<string xmlns=\"http://tempuri.org/\">") + 36;
				int j = strResult.indexOf("</string>");
				strResult = unescapeXml(strResult.substring(k, j));

				// The no-data markers return null before parsing.
				if (strResult.equals("") || strResult.equals("[]")) {
					return null;
				} else {
					// Non-object text throws JSONException, and the empty catch keeps list null.
					list = new JSONObject(strResult.toString());
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
}
