/*
 * Wraps a SchoolRepository for the school table. Most calls pass straight through, and getSchool
 * fetches a single row by SchoolId with quote-doubled raw SQL.
 */
package dorlanor.buisness;

import dorlanor.entites.SchoolModel;
import dorlanor.repository.SchoolRepository;

import java.sql.SQLException;
import java.util.ArrayList;

public class SchoolManager
{
    private IRepository<SchoolModel> repository;

    public SchoolManager() throws Exception
    {
        repository = new SchoolRepository();
    }

    public ArrayList<SchoolModel> getAll() throws Exception
    {
        return repository.getAll();
    }

    public void create(SchoolModel model) throws Exception
    {
        repository.create(model);
    }

    public SchoolModel get(int id) throws Exception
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

    public void update(SchoolModel model) throws Exception
    {
        repository.update(model);
    }

    /**
     * Takes the first matching row. If no school has that SchoolId, get(0) on the empty list
     * throws IndexOutOfBoundsException instead of returning null.
     */
    public SchoolModel getSchool(String SchoolId) throws SQLException {

        // Quotes are doubled so the id stays a single SQL string literal
        String query = "SELECT * from school WHERE SchoolId= '" + String.valueOf(SchoolId).replace("'", "''") + "'";
        return repository.customQuery(query).get(0);
    }
}
