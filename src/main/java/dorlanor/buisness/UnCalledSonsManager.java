/*
 * Wraps an UnCalledSonsRepository for the uncalled_sons table. Basic reads and writes pass
 * straight through. getAllOrderbyId gives the rows in CallSonId order, and updateISelected sets
 * the isChecked flag of one row.
 */
package dorlanor.buisness;

import dorlanor.entites.UnCalledSonModel;
import dorlanor.repository.UnCalledSonsRepository;

import java.sql.SQLException;
import java.util.ArrayList;

public class UnCalledSonsManager {

    private IRepository<UnCalledSonModel> repository;

    public UnCalledSonsManager() throws Exception
    {
        repository = new UnCalledSonsRepository();
    }

    public ArrayList<UnCalledSonModel> getAll() throws Exception
    {
        return repository.getAll();
    }

    public void create(UnCalledSonModel model) throws Exception
    {
        repository.create(model);
    }

    public UnCalledSonModel get(int id) throws Exception
    {
        return repository.getById(id);
    }

    public void deleteAllRecords() throws Exception
    {
        repository.deleteAll();
    }

    public int getCount() throws Exception
    {
        return repository.getCount();
    }

    public void update(UnCalledSonModel model) throws Exception
    {
        repository.update(model);
    }

    /**
     * Sorting is done by SQL on CallSonId, so the list follows that column rather than insertion
     * order.
     */
    public ArrayList<UnCalledSonModel> getAllOrderbyId() throws SQLException {

        String query = "SELECT * from uncalled_sons order by CallSonId";
        return repository.customQuery(query);
    }

    /**
     * Keys on CallSonId only. For example, CallSonId 4 with isChecked 0 gives the where list
     * CallSonId=4 and the update list isChecked=0, and both values are passed as text.
     */
    public void updateISelected(UnCalledSonModel model,int isChecked) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String childID = model.getCallSonId()+"";

        if (childID != null && !childID.equals("")) {
            whereList.add(new WhereModel("CallSonId", childID));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("isChecked", isChecked+""));

        repository.update(whereList,updatedList);
    }
}
