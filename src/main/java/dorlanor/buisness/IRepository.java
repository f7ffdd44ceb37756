/*
 * Declares the data-access contract that each manager calls for one entity type. It covers lookups
 * by id, full lists, WhereModel-filtered searches, raw SQL, updates, deletes, inserts and a row
 * count. Every list result is an ArrayList.
 */
package dorlanor.buisness;

import java.sql.SQLException;
import java.util.ArrayList;

public interface IRepository<TEntity> {

    TEntity getById(int id) throws Exception;

    ArrayList<TEntity> getAll() throws Exception;

    ArrayList<TEntity> getAllOrderById() throws Exception;

    ArrayList<TEntity> search(final ArrayList<WhereModel> whereList) throws Exception;

    /**
     * The managers also send UPDATE and DELETE statements through this and ignore the returned
     * list.
     */
    ArrayList<TEntity> customQuery(String query) throws SQLException;

    ArrayList<TEntity> search(final ArrayList<WhereModel> whereList, final boolean ordered) throws Exception;

    ArrayList<TEntity> search(final ArrayList<WhereModel> whereList, String orderBy) throws Exception;

    void update(final TEntity x) throws Exception;

    /**
     * The first list picks the rows and the second holds the column/value pairs to write.
     */
    void update(final ArrayList<WhereModel> whereList, final ArrayList<WhereModel> updateList) throws Exception;

    void delete(ArrayList<WhereModel> whereList) throws Exception ;

    void delete(TEntity entity) throws Exception;

    void deleteById(int id) throws Exception;

    void deleteAll() throws Exception;

    void create(final TEntity entity) throws Exception;

    int getCount()throws Exception;
}
