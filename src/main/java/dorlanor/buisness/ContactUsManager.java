/*
 * Gives access to contact_us rows through a ContactUsRepository held as
 * IRepository<ContactUsModel>. create, deleteAllRecords and getCount pass straight to the
 * repository.
 */
package dorlanor.buisness;

import dorlanor.entites.ContactUsModel;
import dorlanor.repository.ContactUsRepository;

import java.sql.SQLException;
import java.util.ArrayList;

public class ContactUsManager
{
    private IRepository<ContactUsModel> repository;

    public ContactUsManager() throws Exception
    {
        repository = new ContactUsRepository();
    }

    /**
     * Reads the rows with its own SELECT through customQuery rather than the repository's getAll.
     */
    public ArrayList<ContactUsModel> getAll() throws SQLException {

        String query = "SELECT * from contact_us";
        return repository.customQuery(query);
    }

    public void create(ContactUsModel model) throws Exception
    {
        repository.create(model);
    }

    public void deleteAllRecords() throws Exception
    {
        repository.deleteAll();
    }

    public int getCount() throws Exception
    {
        return repository.getCount();
    }
}
