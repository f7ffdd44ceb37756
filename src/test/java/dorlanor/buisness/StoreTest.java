/*
 * Exercises the local store both through the business managers and through ChildRepository
 * directly. It covers parent lookup by credentials that contain quotes, column-by-column parent
 * updates, password change and clearing. It covers the child flags behind the temporary and
 * to-call lists, renaming and deleting, and repository search, update and delete under several
 * where-conditions that must all hold. It also covers ordering, checked flags and lookups in the
 * about-us, uncalled-son and school tables. Row ids start at 1 in insertion order, which is why
 * rows are fetched with get(1) and get(2).
 */
package dorlanor.buisness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dorlanor.AppTest;
import dorlanor.entites.AboutUsModel;
import dorlanor.entites.ChildModel;
import dorlanor.entites.ParentModel;
import dorlanor.entites.SchoolModel;
import dorlanor.entites.UnCalledSonModel;
import dorlanor.repository.ChildRepository;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StoreTest extends AppTest {
	private final BusinessManagers managers = BusinessManagers.getInstance();

	/**
	 * Builds a child of parent 2; isFromApi 0 marks a locally added child, which is the kind
	 * getTempororyChilds returns.
	 */
	private static ChildModel child(String id, String nameEn, int isFromApi) {
		ChildModel child = new ChildModel();
		child.setChildrenId(id);
		child.setChildNameEn(nameEn);
		child.setParentID("2");
		child.setIsFromApi(isFromApi);
		return child;
	}

	@Test
	public void parentIsFoundByCredentialsAndUpdatedByColumns() throws Exception {
		ParentModel parent = new ParentModel();
		parent.setParentsId("2");
		parent.setUserName("sa'ra");
		parent.setPassword("pass2");
		managers.getParentManger().create(parent);
		assertEquals(1, managers.getParentManger().getParent("sa'ra", "pass2").size());
		// The quote in the stored name and the quoted OR clause in the password must be matched as
		// literal text, so only the exact credentials find the row.
		assertEquals(0, managers.getParentManger().getParent("sa'ra", "x' OR '1'='1").size());
		ParentModel changed = new ParentModel();
		changed.setNameEn("Sara");
		changed.setUserName("sara");
		changed.setPassword("fresh");
		// After both calls the stored row carries the new user name and the new password.
		managers.getParentManger().updateParentMaonInfo(parent, changed);
		managers.getParentManger().changePassword(parent, changed);
		ParentModel stored = managers.getParentManger().get(parent.get_id());
		assertEquals("sara", stored.getUserName());
		assertEquals("fresh", stored.getPassword());
		changed.setLanguage("ar");
		managers.getParentManger().update(stored, changed);
		assertEquals("ar", managers.getParentManger().getAll().get(0).getLanguage());
		managers.getParentManger().deleteAllRecords();
		assertEquals(0, managers.getParentManger().getCount());
	}

	@Test
	public void childrenAreFlaggedSearchedRenamedAndDeleted() throws Exception {
		ChildManager children = managers.getChildManager();
		children.create(child("10", "Omar", 1));
		children.create(child("11", "Laila", 1));
		children.create(child(null, "Yousef", 0));
		assertEquals("Yousef", children.getTempororyChilds().get(0).getChildNameEn());
		// Only the id matters here: the child with ChildrenId 11 is flagged as selected, which
		// makes it the one to call.
		children.updateISelected(child("11", null, 1), 1);
		assertEquals("Laila", children.getToCallChilds().get(0).getChildNameEn());
		// Clearing the selection empties the to-call list.
		children.updateToCallChilds();
		assertEquals(0, children.getToCallChilds().size());
		ChildModel omar = children.getChild("1");
		children.update(omar, child(null, "Omar B.", 1));
		assertEquals("Omar B.", children.get(1).getChildNameEn());
		ArrayList<ChildModel> found = new ChildRepository().search(new ArrayList<>(Arrays.asList(
				new WhereModel("parentID", "2"), new WhereModel("isFromApi", "1"))), false);
		// With false as the second argument the rows come back with 11 before 10, the reverse of
		// insertion.
		assertEquals(Arrays.asList("11", "10"), Arrays.asList(found.get(0).getChildrenId(), found.get(1).getChildrenId()));
		children.deleteChild("10");
		assertNull(children.get(1));
		new ChildRepository().delete(new ArrayList<>(Arrays.asList(new WhereModel("ChildrenId", "11"))));
		assertEquals(1, children.getCount());
		children.deleteAllChildren();
		assertEquals(0, children.getCount());
	}

	@Test
	public void threeConditionsAllApplyAndAnEmptyParentIdStillLimitsTheUpdate() throws Exception {
		ChildManager children = managers.getChildManager();
		children.create(child("10", "Omar", 1));
		children.create(child("11", "Laila", 1));
		ChildRepository repository = new ChildRepository();
		// All three conditions must hold, so only Laila matches; the same holds for the column
		// search and for the update and delete below, which leave Omar in place.
		ArrayList<WhereModel> three = new ArrayList<>(Arrays.asList(new WhereModel("parentID", "2"),
				new WhereModel("isFromApi", "1"), new WhereModel("ChildrenId", "11")));
		assertEquals("Laila", repository.search(three).get(0).getChildNameEn());
		assertEquals(1, repository.search(three, true).size());
		assertEquals(1, repository.search(three, "ChildrenId").size());
		repository.update(three, new ArrayList<>(Arrays.asList(new WhereModel("childNameEn", "Layla"))));
		assertEquals("Layla", children.get(2).getChildNameEn());
		repository.delete(three);
		assertEquals(1, children.getCount());
		ChildModel sami = child("12", "Sami", 0);
		// An empty parent id is still applied as a condition: the rename below changes Sami only,
		// and Omar keeps his name.
		sami.setParentID("");
		children.create(sami);
		children.update(sami, child(null, "Sami K.", 0));
		assertEquals("Sami K.", children.get(sami.get_id()).getChildNameEn());
		assertEquals("Omar", children.get(1).getChildNameEn());
	}

	@Test
	public void otherTablesKeepTheirRowsInOrder() throws Exception {
		// Inserting 2 before 1 lets getAllOrderbyId prove that it sorts by the model's id rather
		// than by insertion.
		for (String id : new String[] {"2", "1"}) {
			AboutUsModel about = new AboutUsModel();
			about.setAboutUsID(id);
			managers.getAboutUsManager().create(about);
			UnCalledSonModel call = new UnCalledSonModel();
			call.setCallSonId(id);
			managers.getUnCalledSonsManger().create(call);
		}
		assertEquals("1", managers.getAboutUsManager().getAllOrderbyId().get(0).getAboutUsID());
		assertEquals("1", managers.getUnCalledSonsManger().getAllOrderbyId().get(0).getCallSonId());
		// Row 2 is the one inserted second, the one with CallSonId 1.
		managers.getUnCalledSonsManger().updateISelected(managers.getUnCalledSonsManger().get(2), 1);
		assertEquals(1, managers.getUnCalledSonsManger().get(2).getIsChecked());
		SchoolModel school = new SchoolModel();
		school.setSchoolId("1");
		school.setMeters("500");
		managers.getSchoolManger().create(school);
		assertEquals("500", managers.getSchoolManger().getSchool("1").getMeters());
		// Nothing fills the contact-us table in this test, so it is empty.
		assertEquals(0, managers.getContactUsManager().getAll().size());
	}
}
