/*
 * Checks that the distance screen fetches pending calls from the stub and stores only the call
 * whose SchoolId is 1, dropping the copy with SchoolId 3. It also checks that isAllSonsCalled
 * turns false once a pending call is stored.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.UnCalledSonModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import stubapi.WebApiStub;

public class UnCalledSonsTest extends AppTest {

	@Test
	public void theSchoolsPendingCallsAreStoredAndTellWhetherAllAreCalled() throws Exception {
		storeLogin("sara", "pass2");
		DistanceActivity distance = Robolectric.buildActivity(DistanceActivity.class).setup().get();
		Map<String, Object> call = new LinkedHashMap<>();
		call.put("CallSonId", "7");
		call.put("Child", "10");
		call.put("SchoolId", "1");
		call.put("ParentsId", "2");
		call.put("ChildNameAr", "عمر");
		call.put("ChildNameEn", "Omar");
		call.put("FileSound", "T21hcg==");
		WebApiStub.table("Calls").add(call);
		// A copy that differs only in SchoolId; the count of one afterwards shows it is left out.
		call = new LinkedHashMap<>(call);
		call.put("SchoolId", "3");
		WebApiStub.table("Calls").add(call);
		// Before any call is stored, the check reports true.
		assertTrue(distance.isAllSonsCalled());
		idleUntil(() -> BusinessManagers.getInstance().getUnCalledSonsManger().getCount() > 0);
		UnCalledSonModel stored = BusinessManagers.getInstance().getUnCalledSonsManger().getAll().get(0);
		assertEquals(1, BusinessManagers.getInstance().getUnCalledSonsManger().getCount());
		assertEquals("Omar", stored.getChildNameEn());
		assertEquals("10", stored.getChild());
		assertEquals("T21hcg==", stored.getFileSound());
		// The same check now sees the stored call and reports false.
		assertFalse(distance.isAllSonsCalled());
	}
}
