/*
 * Robolectric tests of the children-list edit screen after a login that stores two children.
 * Deleting a child through the confirmation dialog must update the store, the adapter and the
 * replacement's Children table, and cancel must change nothing. A long press must reach the
 * adapter's listener with its position, and the add button must be dimmed once five children are
 * stored.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.adapters.AdapterChildrenList;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ChildModel;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubapi.WebApiStub;

public class EditChildrenListActivityTest extends AppTest {

	@Test
	public void deleteAsksThenRemovesTheChildOnServerAndStore() throws Exception {
		storeLogin("sara", "pass2");
		EditChildrenListActivity list = Robolectric.buildActivity(EditChildrenListActivity.class).setup().get();
		RecyclerView students = (RecyclerView) list.findViewById(R.id.students_list);
		assertEquals(2, students.getAdapter().getItemCount());
		// Row 0 is the first stored child. After it is deleted, only the child with id 11 is left.
		assertEquals("عمر", ((TextView) students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_name_tv)).getText().toString());
		students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_img).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.are_you_sure),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// The deletion completes asynchronously, so the test idles until the store count drops to
		// one before checking the adapter and the server.
		idleUntil(() -> BusinessManagers.getInstance().getChildManager().getCount() == 1);
		assertEquals("11", BusinessManagers.getInstance().getChildManager().getAll().get(0).getChildrenId());
		assertEquals(1, students.getAdapter().getItemCount());
		assertEquals(1, WebApiStub.table("Children").size());
		assertEquals("DeleteStudent", WebApiStub.requests.get(WebApiStub.requests.size() - 1).get("method"));
	}

	@Test
	public void longPressReachesTheRegisteredListener() throws Exception {
		storeLogin("sara", "pass2");
		EditChildrenListActivity list = Robolectric.buildActivity(EditChildrenListActivity.class).setup().get();
		RecyclerView students = (RecyclerView) list.findViewById(R.id.students_list);
		// A one-element array lets the lambda record the pressed position.
		int[] pressed = {-1};
		((AdapterChildrenList) students.getAdapter()).setOnLongPressListener((view, position) -> pressed[0] = position);
		students.findViewHolderForAdapterPosition(1).itemView.performLongClick();
		assertEquals(1, pressed[0]);
	}

	@Test
	public void cancelKeepsTheChild() throws Exception {
		storeLogin("sara", "pass2");
		EditChildrenListActivity list = Robolectric.buildActivity(EditChildrenListActivity.class).setup().get();
		RecyclerView students = (RecyclerView) list.findViewById(R.id.students_list);
		students.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		// A condition that is already true runs the looper for a single pass, so any queued
		// deletion would have run.
		idleUntil(() -> true);
		assertEquals(2, BusinessManagers.getInstance().getChildManager().getCount());
		assertEquals(2, WebApiStub.table("Children").size());
	}

	@Test
	public void addIsDimmedAtFiveChildren() throws Exception {
		// Five children go straight into the store with no login, reaching the count at which add
		// should be half transparent and unclickable.
		for (int i = 0; i < 5; i++) {
			ChildModel child = new ChildModel();
			child.setChildNameAr("طفل " + i);
			BusinessManagers.getInstance().getChildManager().create(child);
		}
		EditChildrenListActivity list = Robolectric.buildActivity(EditChildrenListActivity.class).setup().get();
		assertEquals(0.5f, list.findViewById(R.id.add_student_btn).getAlpha(), 0.001);
		assertFalse(list.findViewById(R.id.add_student_btn).isClickable());
		// performClick returns true only when a click listener is set, so the about icon must
		// still work while add is off.
		assertTrue(list.findViewById(R.id.about_us_img).performClick());
		assertEquals("dorlanor.dialogs.DialogAboutUs", nextScreen(list));
	}
}
