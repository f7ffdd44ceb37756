/*
 * Calls ConnectionManager's get, form post, JSON post and put against the stub and records the
 * handler messages it sends back. Each request carries a what code that comes back on its message.
 * Success puts the body under DATA, while failure puts STATUS_CODE and ERROR_MESSAGE. The
 * recorders copy each message, and awaitReply idles until either list has one.
 */
package dorlanor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import dorlanor.AppTest;

import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubapi.WebApiStub;

public class ConnectionManagerTest extends AppTest {
	private final List<Message> successes = new ArrayList<>(), failures = new ArrayList<>();
	private final Handler success = recorder(successes), failure = recorder(failures);

	private static Handler recorder(List<Message> into) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The copy is needed because the looper recycles a Message after handleMessage
				// returns, which would clear what and data before the test reads them.
				Message copy = Message.obtain();
				copy.copyFrom(msg);
				into.add(copy);
			}
		};
	}

	private Bundle awaitReply() throws Exception {
		idleUntil(() -> successes.size() + failures.size() > 0);
		// Reads the first message from whichever list filled, preferring success when both have
		// one.
		return (successes.isEmpty() ? failures : successes).get(0).getData();
	}

	private android.app.Activity screen() {
		return Robolectric.buildActivity(dorlanor.activites.LoginActivity.class).setup().get();
	}

	@Test
	public void getHandsTheBodyToTheSuccessHandler() throws Exception {
		new ConnectionManager(screen()).getData(null, APPConstants.CONTACT_US, 21, success, failure);
		Bundle reply = awaitReply();
		assertEquals(21, successes.get(0).what);
		assertEquals("@dorlanor", new JSONObject(reply.getString("DATA")).getJSONObject("data").getString("Twitter"));
	}

	@Test
	public void failureHandsTheStatusAndTheUnescapedMessage() throws Exception {
		new ConnectionManager(screen()).getData(null, APPConstants.MAIN_IP_ADDRESS + "NoSuchMethod", 22, success, failure);
		Bundle reply = awaitReply();
		assertEquals(22, failures.get(0).what);
		assertEquals(404, reply.getInt("STATUS_CODE"));
		// The stub's message contains quotes, and the assertion shows they arrive unescaped inside
		// the JSON text.
		assertEquals("{\"Message\":\"Unknown web method \"NoSuchMethod\"\"}", reply.getString("ERROR_MESSAGE"));
	}

	@Test
	public void postSendsFormParams() throws Exception {
		RequestParams params = new RequestParams();
		params.put("UserName", "sara");
		params.put("OldPassword", "pass2");
		params.put("NewPassword", "fresh");
		android.app.Activity screen = screen();
		new ConnectionManager(screen).postData(screen, APPConstants.MAIN_IP_ADDRESS + "ChangePassword", params, 23, success, failure);
		assertTrue(awaitReply().getString("DATA").contains("\"statusCode\":\"200\""));
		// The stub's second parent row now holds the new password, showing that the form fields
		// reached it.
		assertEquals("fresh", WebApiStub.table("Parents").get(1).get("Password"));
	}

	@Test
	public void postJsonAndPutHandTheBodyOn() throws Exception {
		android.app.Activity screen = screen();
		new ConnectionManager(screen).postData(screen, APPConstants.ABOUT_US, new StringEntity("{}"), 24, success, failure);
		assertTrue(awaitReply().getString("DATA").contains("info@school.example"));
		new ConnectionManager(screen).putData(screen, APPConstants.ABOUT_US, new JSONObject(), 25, success, failure);
		// The put reply is the second success, and the second entry in the request log is the put.
		idleUntil(() -> successes.size() == 2);
		assertEquals(25, successes.get(1).what);
		assertEquals("PUT", WebApiStub.requests.get(1).get("verb"));
	}
}
