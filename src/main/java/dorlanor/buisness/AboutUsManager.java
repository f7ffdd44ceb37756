/*
 * Manages about-us records by forwarding each call to an AboutUsRepository held as an IRepository.
 * Exceptions from the repository pass straight to the caller. The one extra method runs a raw SQL
 * query for ordered results.
 */
package dorlanor.buisness;

import dorlanor.entites.AboutUsModel;
import dorlanor.repository.AboutUsRepository;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * About us manager.
 */
public class AboutUsManager {
    private IRepository<AboutUsModel> repository;

    /**
     * Creating the repository can throw, so constructing the manager can fail too.
     */
    public AboutUsManager() throws Exception {
        repository = new AboutUsRepository();
    }

    public ArrayList<AboutUsModel> getAll() throws Exception {
        return repository.getAll();
    }

    public void create(AboutUsModel model) throws Exception {
        repository.create(model);
    }

    public AboutUsModel get(int id) throws Exception {
        return repository.getById(id);
    }

    public void deleteAllRecords() throws Exception {
        repository.deleteAll();
    }

    public int getCount() throws Exception {
        return repository.getCount();
    }

    public void update(AboutUsModel model) throws Exception {
        repository.update(model);
    }
    /**
     * With no direction given, SQL sorts by AboutUsId in ascending order.
     */
    public ArrayList<AboutUsModel> getAllOrderbyId() throws SQLException {

        String query = "SELECT * from about_us order by AboutUsId";

        return repository.customQuery(query);
    }
}
