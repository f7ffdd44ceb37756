/*
 * Wraps a ParentRepository for the parent_info table. Login-style lookup runs as raw SQL with
 * quote-doubled values. The three partial updates each build a where list and a list of columns to
 * write, then hand both to repository.update. update keys on UserName and Password, while
 * updateParentMaonInfo and changePassword key on ParentsId.
 */
package dorlanor.buisness;

import dorlanor.entites.ParentModel;
import dorlanor.repository.ParentRepository;

import java.sql.SQLException;
import java.util.ArrayList;

public class ParentManager
{
    private IRepository<ParentModel> repository;

    public ParentManager() throws Exception
    {
        repository = new ParentRepository();
    }

    public ArrayList<ParentModel> getAll() throws Exception
    {
        return repository.getAll();
    }

    public void create(ParentModel model) throws Exception
    {
        repository.create(model);
    }

    public ParentModel get(int id) throws Exception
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

    public void update(ParentModel model) throws Exception
    {
        repository.update(model);
    }

    /**
     * Returns every row whose UserName and Password both equal the given text; an empty list means
     * no match.
     */
    public ArrayList<ParentModel> getParent(String userID, String password) throws SQLException {

        // Quotes are doubled so the values stay single SQL string literals
        String query = "SELECT * from parent_info WHERE UserName= '" + String.valueOf(userID).replace("'", "''")
                + "' AND Password = '" + String.valueOf(password).replace("'", "''") + "'";
        return repository.customQuery(query);
    }

    /**
     * Rows are located by the current UserName and Password of model. After changePassword, model
     * must carry the new password or no row matches. Only NameEn, NameAr and Language are written.
     */
    public void update(ParentModel model, ParentModel updatedVal) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String userName = model.getUserName()+"";
        String password = model.getPassword()+"";

        if (userName != null && !userName.equals("")) {
            whereList.add(new WhereModel("UserName", userName));
        }

        if (password != null && !password.equals("")) {
            whereList.add(new WhereModel("Password", password));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("NameEn", updatedVal.getNameEn()+""));
        updatedList.add(new WhereModel("NameAr", updatedVal.getNameAr()+""));
        updatedList.add(new WhereModel("Language", updatedVal.getLanguage()+""));

        repository.update(whereList,updatedList);
    }

    /**
     * Rewrites NameEn, NameAr and UserName for the row with the ParentsId of model. A later
     * getParent call must then use the new UserName.
     */
    public void updateParentMaonInfo(ParentModel model, ParentModel updatedVal) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String ParentsId = model.getParentsId()+"";

        if (ParentsId != null && !ParentsId.equals("")) {
            whereList.add(new WhereModel("ParentsId", ParentsId));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("NameEn", updatedVal.getNameEn()+""));
        updatedList.add(new WhereModel("NameAr", updatedVal.getNameAr()+""));
        updatedList.add(new WhereModel("UserName", updatedVal.getUserName()+""));

        repository.update(whereList,updatedList);
    }

    /**
     * Writes only the Password column of the ParentsId row. Lookups through getParent or update
     * afterwards need the new value.
     */
    public void changePassword(ParentModel model, ParentModel updatedVal) throws Exception {

        ArrayList<WhereModel> whereList = new ArrayList<WhereModel>();
        String ParentsId = model.getParentsId()+"";

        if (ParentsId != null && !ParentsId.equals("")) {
            whereList.add(new WhereModel("ParentsId", ParentsId));
        }

        ArrayList<WhereModel> updatedList = new ArrayList<WhereModel>();

        updatedList.add(new WhereModel("Password", updatedVal.getPassword()+""));

        repository.update(whereList,updatedList);
    }
}
