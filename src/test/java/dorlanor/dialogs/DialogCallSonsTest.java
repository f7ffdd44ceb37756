/*
 * Checks that ticking a child in the call dialog marks it to be called. It also checks that the
 * call button closes the dialog with RESULT_OK and a result extra of call.
 */
package dorlanor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogCallSonsTest extends AppTest {

	@Test
	public void checkedChildIsStoredAndCallReturnsCall() throws Exception {
		storeLogin("sara", "pass2");
		DialogCallSons dialog = Robolectric.buildActivity(DialogCallSons.class).setup().get();
		RecyclerView sons = (RecyclerView) dialog.findViewById(R.id.sons_list);
		// Both children of the logged-in parent are listed, and position 1 holds the one with
		// ChildrenId 11.
		assertEquals(2, sons.getAdapter().getItemCount());
		((CheckBox) sons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.choose_child_cb)).performClick();
		// The click alone stores the flag; no other call is needed first.
		assertEquals("11", BusinessManagers.getInstance().getChildManager().getToCallChilds().get(0).getChildrenId());
		assertEquals(1, BusinessManagers.getInstance().getChildManager().getToCallChilds().size());
		dialog.findViewById(R.id.call_btn).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("call", shadowOf(dialog).getResultIntent().getStringExtra("result"));
	}
}
