/*
 * A generic ORMLite repository that subclasses specialise by entity type. The constructor finds
 * the entity class from the subclass's generic superclass and gets its DAO from the application's
 * database manager. Most methods wrap single DAO calls. The search, delete and update variants
 * turn a list of WhereModel column/value pairs into equality conditions joined by AND. Checked SQL
 * errors pass to callers.
 */
package dorlanor.buisness;

import dorlanor.common.MyApplication;
import dorlanor.helpers.LoggerHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This is base for repository
 */
public abstract class BaseRepository<TEntity> implements IRepository<TEntity> {

    /**
     * Set once during construction and used by every method. Entity ids are Integer keys.
     */
    protected Dao<TEntity, Integer> entityDAO;

    public BaseRepository() throws Exception {
        createDAO();

    }

    /**
     * If the application has no database manager yet, one is initialised here so the DAO can still
     * be created.
     */
    private void createDAO() throws Exception {
        DatabaseManager manager = MyApplication.getAppInstance().getDatabaseManager();
        if (manager != null) {
            entityDAO = manager.getHelper().getDao(getGenericTypeClass());
        } else {
            LoggerHelper.error("createDAO is null");
            DatabaseManager newManager = DatabaseManager.init(MyApplication.getAppInstance());
            entityDAO = newManager.getHelper().getDao(getGenericTypeClass());
        }
    }

    /**
     * Reads the type argument of the direct superclass, so a class declared as extending
     * BaseRepository<X> yields X. If the direct superclass is not parameterised, the cast throws
     * ClassCastException.
     */
    private Class<TEntity> getGenericTypeClass() {
        return (Class<TEntity>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public TEntity getById(int id) throws Exception {
        return entityDAO.queryForId(id);
    }

    @Override
    public ArrayList<TEntity> getAll() throws Exception {
        return (ArrayList<TEntity>) entityDAO.queryForAll();
    }

    @Override
    public void create(TEntity tEntity) throws Exception {
        entityDAO.create(tEntity);

        LoggerHelper.info("----------------- Creating Record in " +
                tEntity.toString() + " -----------------");
    }

    @Override
    public void update(TEntity tEntity) throws Exception {
        entityDAO.update(tEntity);
    }

    @Override
    public void delete(TEntity tEntity) throws Exception {
        entityDAO.delete(tEntity);

    }

    @Override
    public void deleteById(int id) throws Exception {
        entityDAO.deleteById(id);
    }

    @Override
    public void deleteAll() throws Exception {
        DeleteBuilder<TEntity, Integer> deleteBuilder = entityDAO.deleteBuilder();
        // The builder has no where clause, so every row of the table is deleted.
        deleteBuilder.delete();
    }

    @Override
    public int getCount() throws Exception {
        // Counts rows by loading every entity, so the cost grows with table size.
        return entityDAO.queryForAll().size();
    }

    /**
     * Search for entity in existing DB
     *
     * @param whereList
     */
    @Override
    public ArrayList<TEntity> search(ArrayList<WhereModel> whereList) throws Exception {
        // The count places AND between conditions only. For example, with three pairs and()
        // follows the first and second conditions, giving a = ? AND b = ? AND c = ?.
        int count = whereList.size();

        QueryBuilder<TEntity, Integer> qb = entityDAO.queryBuilder();
        Where<TEntity, Integer> whereStat = qb.where();

        for (int i = 0; i < whereList.size(); i++) {
            LoggerHelper.error(whereList.get(i).getColumnName() + " .... " + whereList.get(i).getValue());
            whereStat = whereStat.eq(whereList.get(i).getColumnName(), whereList.get(i).getValue());
            if (i < count - 1) {
                whereStat.and();
            }
        }

        // DISTINCT drops duplicate rows from the result.
        qb.distinct();

        PreparedQuery<TEntity> preparedQuery = qb.prepare();

        LoggerHelper.error("" + preparedQuery.getStatement());
        return (ArrayList<TEntity>) entityDAO.query(preparedQuery);

    }


    /**
     * Search for entity in existing DB
     *
     * @param whereList
     */
    @Override
    public ArrayList<TEntity> search(ArrayList<WhereModel> whereList, boolean isOrdered) throws Exception {
        int count = whereList.size();

        QueryBuilder<TEntity, Integer> qb = entityDAO.queryBuilder();
        Where<TEntity, Integer> whereStat = qb.where();

        for (int i = 0; i < whereList.size(); i++) {
            LoggerHelper.error(whereList.get(i).getColumnName() + " .... " + whereList.get(i).getValue());
            whereStat = whereStat.eq(whereList.get(i).getColumnName(), whereList.get(i).getValue());
            if (i < count - 1) {
                whereStat.and();
            }
        }
        qb.distinct();
        // Sorts by the _id column: ascending when isOrdered is true, descending when false.
        qb.orderBy("_id", isOrdered);
        PreparedQuery<TEntity> preparedQuery = qb.prepare();

        LoggerHelper.error("" + preparedQuery.getStatement());

        return (ArrayList<TEntity>) entityDAO.query(preparedQuery);
    }


    /**
     * Search for entity in existing DB
     *
     * @param whereList
     */
    @Override
    public ArrayList<TEntity> search(ArrayList<WhereModel> whereList, String groupBy) throws Exception {
        int count = whereList.size();

        QueryBuilder<TEntity, Integer> qb = entityDAO.queryBuilder();
        Where<TEntity, Integer> whereStat = qb.where();

        for (int i = 0; i < whereList.size(); i++) {

            LoggerHelper.error(whereList.get(i).getColumnName() + " .... " + whereList.get(i).getValue());

            whereStat = whereStat.eq(whereList.get(i).getColumnName(), whereList.get(i).getValue());
            if (i < count - 1) {
                whereStat.and();
            }

        }


        // Rows are ordered by _id descending, made distinct, and grouped by the given column name.
        qb.orderBy("_id", false);
        qb.distinct();
        qb.groupBy(groupBy);
        PreparedQuery<TEntity> preparedQuery = qb.prepare();
        LoggerHelper.error("Query : " + preparedQuery.getStatement());
        return (ArrayList<TEntity>) entityDAO.query(preparedQuery);

    }


    /**
     * Delete for entity in existing DB
     *
     * @param whereList
     */
    @Override
    public void delete(ArrayList<WhereModel> whereList) throws Exception {
        int count = whereList.size();

        DeleteBuilder<TEntity, Integer> deleteBuilder = entityDAO.deleteBuilder();
        Where<TEntity, Integer> whereClause = deleteBuilder.where();

        for (int i = 0; i < whereList.size(); i++) {

            // Conditions are ANDed the same way as in search, so only rows matching every pair are
            // deleted.
            whereClause = whereClause.eq(whereList.get(i).getColumnName(), whereList.get(i).getValue());

            if (i < count - 1) {
                whereClause.and();
            }

        }
        PreparedDelete<TEntity> preparedDelete = deleteBuilder.prepare();
        LoggerHelper.error("" + preparedDelete.getStatement());

        entityDAO.delete(preparedDelete);

    }


    /**
     * Update for entity in existing DB
     *
     * @param whereList
     * @param updatedModel
     */
    @Override
    public void update(ArrayList<WhereModel> whereList, ArrayList<WhereModel> updatedModel) throws SQLException {
        int count = whereList.size();

        UpdateBuilder<TEntity, Integer> qb = entityDAO.updateBuilder();
        Where<TEntity, Integer> whereStat = qb.where();

        for (int i = 0; i < whereList.size(); i++) {

            LoggerHelper.error(whereList.get(i).getColumnName() + " .... " + whereList.get(i).getValue());

            whereStat = whereStat.eq(whereList.get(i).getColumnName(), whereList.get(i).getValue());
            if (i < count - 1) {
                whereStat.and();
            }

        }

        // Every row matching the where clause gets each listed column set to its paired value.
        for (int i = 0; i < updatedModel.size(); i++)
            qb.updateColumnValue(updatedModel.get(i).getColumnName(), updatedModel.get(i).getValue());

        PreparedUpdate<TEntity> preparedUpdate = qb.prepare();

        LoggerHelper.error("update >>>> " + preparedUpdate.toString());
        entityDAO.update(preparedUpdate);

    }


    @Override
    public ArrayList<TEntity> getAllOrderById() throws Exception {

        QueryBuilder<TEntity, Integer> qb = entityDAO.queryBuilder();
        // Newest-first order, assuming larger _id values were inserted later.
        qb.orderBy("_id", false);
        PreparedQuery<TEntity> preparedQuery = qb.prepare();
        LoggerHelper.error("Query : " + preparedQuery.getStatement());
        return (ArrayList<TEntity>) entityDAO.query(preparedQuery);
    }

    /**
     * Custom query function
     *
     * @param query
     * @throws SQLException
     */
    @Override
    public ArrayList<TEntity> customQuery(String query) throws SQLException {
        // Each raw row is mapped to an entity by the DAO's row mapper. getResults reads every row
        // before the results are closed, so the returned list stays usable after close.
        GenericRawResults<TEntity> rawResults = entityDAO.queryRaw(query, entityDAO.getRawRowMapper());
        ArrayList<TEntity> data = (ArrayList<TEntity>) rawResults.getResults();
        rawResults.close();
        return data;
    }

}
