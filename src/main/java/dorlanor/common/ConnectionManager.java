/*
 * Wraps the loopj AsyncHttpClient to send GET, POST (form params or a JSON string entity) and PUT
 * requests, showing a progress dialog from the start to the finish of each one. Each public method
 * gives the matching private invoker two internal Handlers. The invoker's callbacks put either the
 * response body under "DATA", or the status code and any unescaped error body under "STATUS_CODE"
 * and "ERROR_MESSAGE", into a Bundle and send it to one of those Handlers. Those Handlers then
 * call prepareMessage, which re-sends the Bundle to the caller's Handler with the caller's request
 * id as what. Each success also stores the raw body in the shared content field.
 */
package dorlanor.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import dorlanor.custom.MyCustomProgressDialog;
import dorlanor.helpers.LoggerHelper;
import dorlanor.helpers.StringHelper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManager {
	// ======================================================= //
	//
	// Connection Manager Class
	//
	// ======================================================= //

	// ======================================================= //
	// Variable Section
	// ======================================================= //
	// ======= 1. General Variable =======//
	String content = "";
	/**
	 * Only invokeGetMethod uses this, to build its progress dialog; the other invokers use the
	 * context passed with each call.
	 */
	Context context;
	// ======================================================= //

	// ======================================================= //
	//
	// Constructor Section
	//
	// ======================================================= //
	public ConnectionManager(Context con) {

		context = con;

	}

	// ======================================================= //
	//
	// Invoke asyncHttpClient Method
	// To Fetch Data From The SERVER API URL
	//
	// ======================================================= //
	private void invokeGetMethod(final Context ctx, final String methodName, final Handler successHandler, final Handler failurHandler, final int mId) {
		// Sends an asynchronous GET to the full URL in methodName; the callbacks run later, so
		// this method returns before any result exists.
		LoggerHelper.debug("URL : " + methodName);

		// Create Async Http Client
		AsyncHttpClient client = new AsyncHttpClient();
		// The dialog is built from the constructor's context, but whether it is shown and
		// dismissed depends only on the ctx argument being non-null.
		final ProgressDialog progressDialog = MyCustomProgressDialog.ctor(context);

		// Set Time Out
		client.setTimeout(APPConstants.SERVICE_TIME_OUT);

		// Get Method
		client.get(methodName, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the dialog shown in onStart is
				// closed whatever the outcome.
				if (ctx != null)
					progressDialog.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();

				if (ctx != null)
					progressDialog.show();

			}

			// Get Method call back
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LoggerHelper.error("STATUS_CODE : " + statusCode);

				LoggerHelper.error("getMessage : " + e.getMessage());

				// Request Fail
				Message mMsg = failurHandler.obtainMessage();
				// The public methods always pass 1 as mId; prepareMessage later replaces it with
				// the caller's own id.
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putInt("STATUS_CODE", statusCode);
				// The error body can be absent, so ERROR_MESSAGE is optional in the failure Bundle
				// while STATUS_CODE is always present; receivers should check for it before
				// reading it.
				if (errorResponse != null) {
					LoggerHelper.info("---" + errorResponse);
					bundle.putString("ERROR_MESSAGE", StringHelper.unescapeString(new String(errorResponse)));
				}
				mMsg.setData(bundle);
				failurHandler.sendMessage(mMsg);

			}

			// Get Method call back
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				// new String(byte[]) decodes the body with the platform default charset.
				content = new String(data);
				LoggerHelper.info(content);

				try {

					// The body is parsed here only so it can be logged; a body that is not JSON is
					// ignored at this step and still forwarded unchanged as DATA.
					JSONObject obj = new JSONObject(content);
					LoggerHelper.info("My App:" + obj.toString());

				} catch (Throwable t) {

				}
				// Request Success
				Message mMsg = successHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putString("DATA", content);
				mMsg.setData(bundle);
				successHandler.sendMessage(mMsg);

			}
		});

	}

	// ======================================================= //
	//
	// Invoke PostMethod
	// To Send Data To The SERVER API URL
	//
	// ======================================================= //
	private void invokePostMethod(final Context ctx, final String methodName, final RequestParams params, final Handler successHandler, final Handler failurHandler, final int mId) {
		LoggerHelper.debug("URL : " + methodName);
		// params must be non-null, because its toString is called before the request is sent.
		LoggerHelper.debug("params : " + params.toString());
		
		// Create Async Http Client
		AsyncHttpClient client = new AsyncHttpClient();
		final ProgressDialog progressDialog = MyCustomProgressDialog.ctor(ctx);
		// Set Time Out
		client.setTimeout(APPConstants.SERVICE_TIME_OUT);

		// params is sent as the POST body; the results use the same DATA, STATUS_CODE and
		// ERROR_MESSAGE Bundle layout as the GET path.
		client.post(ctx, methodName, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {

				super.onFinish();
				if (ctx != null)
					progressDialog.dismiss();
			}

			@Override
			public void onStart() {

				super.onStart();
				if (ctx != null)
					progressDialog.show();
			}

			// post Method call back
			@Override
			public void onSuccess(int i, Header[] headers, byte[] data) {

				// Unlike the GET path, this forwards the body without a JSON parse or logging.
				content = new String(data);
				Message mMsg = successHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putString("DATA", content);
				mMsg.setData(bundle);
				successHandler.sendMessage(mMsg);
			}

			// post Method call back
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LoggerHelper.error("STATUS_CODE : " + statusCode);

				LoggerHelper.error("getMessage : " + e.getMessage());

				// Request Fail
				Message mMsg = failurHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putInt("STATUS_CODE", statusCode);
				if (errorResponse != null) {
					bundle.putString("ERROR_MESSAGE", StringHelper.unescapeString(new String(errorResponse)));
				}
				mMsg.setData(bundle);
				failurHandler.sendMessage(mMsg);

			}
		});
	}
	
	
	// ======================================================= //
	//
	// Invoke PostMethod
	// To Send Data To The SERVER API URL
	//
	// ======================================================= //
	private void invokePostMethod(final Context ctx, final String methodName, final StringEntity entity, final Handler successHandler, final Handler failurHandler, final int mId) {
		LoggerHelper.debug("URL : " + methodName);

		// Create Async Http Client
		AsyncHttpClient client = new AsyncHttpClient();
		final ProgressDialog progressDialog = MyCustomProgressDialog.ctor(ctx);
		client.addHeader("Content-Type", "application/json; charset=utf-8");
		// Set Time Out
		client.setTimeout(APPConstants.SERVICE_TIME_OUT);

		// The JSON content type is set both as a default header and as the entity's content type;
		// the entity is sent as given, so callers must serialise their JSON into it beforehand.
		client.post(ctx, methodName, entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {

				super.onFinish();
				if (ctx != null)
					progressDialog.dismiss();
			}

			@Override
			public void onStart() {

				super.onStart();
				if (ctx != null)
					progressDialog.show();
			}

			// post Method call back
			@Override
			public void onSuccess(int i, Header[] headers, byte[] data) {

				content = new String(data);
				LoggerHelper.debug(content);
				Message mMsg = successHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putString("DATA", content);
				mMsg.setData(bundle);
				successHandler.sendMessage(mMsg);
			}

			// post Method call back
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LoggerHelper.info("STATUS_CODE : " + statusCode);

				LoggerHelper.info("getMessage : " + e.getMessage());

				// Request Fail
				Message mMsg = failurHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putInt("STATUS_CODE", statusCode);
				if (errorResponse != null) {
					bundle.putString("ERROR_MESSAGE", StringHelper.unescapeString(new String(errorResponse)));
				}
				mMsg.setData(bundle);
				failurHandler.sendMessage(mMsg);

			}
		});
	}

	// ======================================================= //
	//
	// Public PUT Method
	//
	// ======================================================= //

	public void putData(final Context ctx, final String url, final JSONObject request, // Query
			final int id, // ID
			final Handler successHandler, // Success Handler
			final Handler failurHandler // Failure Handler
			) throws Exception {

		// Send URL To The Provider

		try {
			// request must be non-null here, because its toString is called before the request is
			// sent.
			LoggerHelper.debug("Request : " + request.toString());

			// Only an encoding failure from building the StringEntity is caught at this level; it
			// is logged, and the caller's handlers receive no message, so the caller gets no
			// result for that request.
			try {
				// send request params as String
				invokePutMethod(ctx, url, request, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						prepareMessage(successHandler, id, msg);
					}
				}, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						prepareMessage(failurHandler, id, msg);
					}
				}, 1);
			} catch (UnsupportedEncodingException e) {
				LoggerHelper.debug("Request : " + 2);
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// A JSONException is logged and swallowed in the same way; any other exception from
			// invokePutMethod propagates through the throws clause.
			LoggerHelper.debug("Request : " + 3);
			e.printStackTrace();
		}
	}

	// ======================================================= //
	//
	// Public POST Method
	//
	// ======================================================= //

	public void postData(final Context ctx, final String url, final RequestParams params, // Query
			final int id, // ID
			final Handler successHandler, // Success Handler
			final Handler failurHandler // Failure Handler
			) {

		// Send URL To The Provider

		invokePostMethod(ctx, url, params, new Handler() {

			// These anonymous Handlers are created without a Looper argument, so they bind to the
			// calling thread's Looper; postData must run on a thread that has one, such as the
			// main thread, and relaying to the caller's handler passes through that thread.
			@Override
			public void handleMessage(Message msg) {

				// For example, with a LOGIN_ID call the invoker sends what = 1 here, and
				// prepareMessage re-sends the same Bundle to successHandler with what = 3.
				prepareMessage(successHandler, id, msg);
			}
		}, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				prepareMessage(failurHandler, id, msg);
			}
		}, 1);

	}

	// ======================================================= //
	//
	// Public GET Data Method
	//
	// ======================================================= //
	public void getData(final Context ctx, final String url, final int id, // ID
			final Handler successHandler, // Success Handler
			final Handler failurHandler // Failure Handler
			) {
		// Get Data From The Provider
		invokeGetMethod(ctx, url, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				prepareMessage(successHandler, id, msg);
			}
		}, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				prepareMessage(failurHandler, id, msg);
			}
		}, 1);
	}

	// ======================================================= //
	//
	// private message preparation method
	//
	// ======================================================= //
	private void prepareMessage(Handler hd, int what, Message msg) {
		// Only the Bundle and the caller's id are carried into a Message obtained from hd, so it
		// is delivered on hd's own thread; the incoming what (always 1) is discarded.
		Bundle bundle = msg.getData();
		Message mMsg = hd.obtainMessage();
		mMsg.what = what;
		mMsg.setData(bundle);
		hd.sendMessage(mMsg);
	}

	// ======================================================= //
	//
	// Public POST Method
	//
	// ======================================================= //
	public void postData(final Context ctx, final String url, final StringEntity entity, // Query
																							// Params
			final int id, // ID
			final Handler successHandler, // Success Handler
			final Handler failurHandler // Failure Handler
			) {

		// Send URL To The Provider
		invokePostMethod(ctx, url, entity, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				prepareMessage(successHandler, id, msg);
			}
		}, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				prepareMessage(failurHandler, id, msg);
			}
		}, 1);

	}

	// ======================================================= //
	//
	// Invoke Put Method
	//
	// ======================================================= //
	private void invokePutMethod(final Context ctx, String methodName, JSONObject request, final Handler successHandler, final Handler failurHandler, final int mId) throws Exception {
		// Create Async Http Client
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Content-Type", "application/json");
		// Lets the underlying Apache client follow redirects that revisit an earlier URL, instead
		// of failing with a circular-redirect error.
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		LoggerHelper.error("URL : " + methodName);
		final ProgressDialog progressDialog = MyCustomProgressDialog.ctor(ctx);
		// Set Time Out
		client.setTimeout(APPConstants.SERVICE_TIME_OUT);

		// A null request produces a null entity, meaning a PUT with no body; otherwise the JSON
		// text is encoded as UTF-8.
		StringEntity stringEntity = request == null ? null : new StringEntity(request.toString(), "utf-8");

		client.put(ctx, methodName, stringEntity, "application/json", new AsyncHttpResponseHandler() {
			// put Method call back

			@Override
			public void onStart() {
				super.onStart();
				if (ctx != null)
					progressDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (ctx != null)
					progressDialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {

				content = new String(data);
				LoggerHelper.error("onSuccess : " + content);

				// Request Success
				Message mMsg = successHandler.obtainMessage();
				mMsg.what = mId;
				Bundle bundle = new Bundle();
				bundle.putString("DATA", content);
				mMsg.setData(bundle);
				successHandler.sendMessage(mMsg);

			}

			// put Method call back
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LoggerHelper.error("onFailure ");
				LoggerHelper.error("status code is : " + statusCode);
				if (errorResponse != null) {
					LoggerHelper.error("status code is : " + StringHelper.unescapeString(new String(errorResponse)));
				}

				// Request Fail
				Message mMsg = failurHandler.obtainMessage();
				mMsg.what = mId;
				Bundle b = new Bundle();
				b.putInt("STATUS_CODE", statusCode);
				if (errorResponse != null) {
					b.putString("ERROR_MESSAGE", StringHelper.unescapeString(new String(errorResponse)));
				}
				mMsg.setData(b);
				failurHandler.sendMessage(mMsg);

			}
		});

	}

	// Request Tags
	public static final int ABOUT_US_ID = 0;
	/**
	 * Like the other ids here, the caller chooses this value, passes it as id to getData, postData
	 * or putData, and gets it back as Message.what, so one handler can tell which request
	 * answered.
	 */
	public static final int CONTACT_US_ID = 1;
	public static final int GET_UN_CALLED_SONS_ID = 2;
	public static final int LOGIN_ID = 3;
	public static final int CALL_MY_SON_ID = 4;
	public static final int COMPLETE_REGISTRATION_ID = 5;
	public static final int CHANGE_PASSWORD_ID = 6;
	public static final int CHANGE_LANGUAGE_ID = 7;
	public static final int EDIT_PROFILE_ID = 8;
	public static final int DELETE_STUDENT_ID = 9;
	public static final int GET_SUB_CATEGORY_ITEMS_ID = 9;
	public static final int CUSTOMER_CHECKOUT_ID = 11;
	public static final int SHOW_ORDERS_ID = 12;
	public static final int ADMIN_CHECKOUT_ID = 13;
	public static final int GET_CUSTOMIZATION_ID =14;
	public static final int CHECK_SETTINGS_PASSWORD_ID = 15;
	public static final int CHECK_LICENCE_ID = 16; 
	
}
