/*
 * Wraps a ChildRepository behind IRepository<ChildModel>. Simple calls go straight to it, and the
 * rest build raw SQL strings or column/value WhereModel lists. The isChecked column ties three
 * methods together: updateISelected sets it for one child, getToCallChilds reads the rows where it
 * is 1, and updateToCallChilds clears it on every row. Values placed in WhereModel lists are
 * always text, made by appending "".
 */
package dorlanor.buisness;

import dorlanor.entites.ChildModel;
import dorlanor.helpers.LoggerHelper;
import dorlanor.repository.ChildRepository;

import java.sql.SQLException;
import java.util.ArrayList;

public class ChildManager
{
    /**
     * Typed as the interface so every method only uses IRepository operations; it is set once in
     * the constructor.
     */
    private IRepository<ChildModel> repository;

    public ChildManager() throws Exception
    {
        repository = new ChildRepository();
    }

    public ArrayList<ChildModel> getAll() throws Exception
    {
        return repository.getAll();
    }

    /**
     * Returns only rows whose isFromApi column is 0.
     */
    public ArrayList<ChildModel> getTempororyChilds() throws Exception
    {
        String query = "SELECT * FROM child WHERE isFromApi = 0";
        return repository.customQuery(query);
    }

    /**
     * Lists the children flagged by updateISelected with 1, e.g. after updateISelected(child, 1)
     * for ChildrenId 7, that row appears here.
     */
    public ArrayList<ChildModel> getToCallChilds() throws Exception
    {
        String query = "SELECT * FROM child WHERE isChecked = 1";
        return repository.customQuery(query);
    }

    /**
     * Resets isChecked to 0 on all rows, so getToCallChilds returns an empty list until children
     * are flagged again.
     */
    public void updateToCallChilds() throws Exception
    {
        String query = "UPDATE child set isChecked = 0";
        repository.customQuery(query);
    }

    public void create(ChildModel model) throws Exception
    {
        repository.create(model);
    }

    public ChildModel get(int id) throws Exception
    {
        return repository.getById(id);
    }

    public void deleteAllRecords() throws Exception
    {
        repository.deleteAll();
    }

    /**
     * Removes every child row with raw SQL and logs the statement first.
     */
    public void deleteAllChildren() throws SQLException {

        String query = "DELETE from child";
        LoggerHelper.info(query);
        repository.customQuery(query);
    }

    /**
     * A null childID becomes the text null through String.valueOf, so it is matched as that
     * literal.
     */
    public void deleteChild(String childID) throws SQLException {

        // Quotes are doubled so the id stays a single SQL string literal
        String query = "DELETE from child WHERE ChildrenId = '" + String.valueOf(childID).replace("'", "''") + "'";
        LoggerHelper.info(query);
        repository.customQuery(query);
    }

    public int getCount() throws Exception
    {
        return repository.getCount();
    }

    public void update(ChildModel model) throws Exception
    {
        repository.update(model);
    }

    /**
     * Matches on the _id column; an empty result makes get(0) throw IndexOutOfBoundsException.
     */
    public ChildModel getChild(String childID) throws SQLException {

        String query = "SELECT * from child WHERE _id= '" + String.valueOf(childID).replace("'", "''") + "'";
        return repository.customQuery(query).get(0);
    }

    /**
     * Finds the rows by the _id and parentID of model and writes the Arabic name, English name and
     * voiceCall of updatedVal.
     */
    public void update(ChildModel model, ChildModel updatedVal) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String _id = model.get_id()+"";
        String parentID = model.getParentID()+"";

        if (_id != null && !_id.equals("")) {
            whereList.add(new WhereModel("_id", _id));
        }

        if (parentID != null && !parentID.equals("")) {
            whereList.add(new WhereModel("parentID", parentID));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("childNameAr", updatedVal.getChildNameAr()+""));
        updatedList.add(new WhereModel("childNameEn", updatedVal.getChildNameEn()+""));
        updatedList.add(new WhereModel("voiceCall", updatedVal.getVoiceCall()+""));

        repository.update(whereList,updatedList);
    }

    /**
     * Keys on ChildrenId, not _id. For example, ChildrenId 7 and isSelected 1 give the where list
     * ChildrenId=7 and the update list isChecked=1.
     */
    public void updateISelected(ChildModel model, int isSelected) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String childID = model.getChildrenId()+"";

        if (childID != null && !childID.equals("")) {
            whereList.add(new WhereModel("ChildrenId", childID));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("isChecked", isSelected+""));

        repository.update(whereList,updatedList);
    }
}
