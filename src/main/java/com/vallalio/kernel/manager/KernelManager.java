package com.vallalio.kernel.manager;

import com.vallalio.kernel.cache.TaskCacheManager;
import com.vallalio.kernel.cache.UserCacheManager;

import gran.app.Config;
import gran.exception.GranException;

import java.util.Collection;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/**
 * Gives the kernel managers, and the Hibernate helpers they share: each call opens a session and
 * a transaction, commits and closes them; query values are always parameters :p0, :p1, ...
 */
public class KernelManager {
    private static WorkflowManager workflow = new WorkflowManager();
    private static PrstatusManager prstatus = new PrstatusManager();
    private static IndexManager index = new IndexManager();
    private static UserManager user = new UserManager();

    public static WorkflowManager getWorkflow() {
        return workflow;
    }

    public static PrstatusManager getPrstatus() {
        return prstatus;
    }

    public static IndexManager getIndex() {
        return index;
    }

    public static UserManager getUser() {
        return user;
    }

    public static LicenseManager getLicense() {
        return LicenseManager.getInstance();
    }

    /**
     * Work done inside one session and transaction.
     */
    public interface Work {
        Object run(Session s) throws Exception;
    }

    public static Object read(Work work) throws GranException {
        try {
            // Each call opens and closes its own session, so rows returned are detached from it
            // afterwards.
            Session s = Config.getInstance().getSessionFactory().openSession();
            Transaction tx = s.beginTransaction();
            try {
                Object result = work.run(s);
                // Reads commit too.
                tx.commit();
                return result;
            } catch (Exception e) {
                // On failure the transaction is rolled back and the exception rethrown; the
                // session is closed either way.
                tx.rollback();
                throw e;
            } finally {
                s.close();
            }
        } catch (GranException e) {
            // GranException passes through unchanged; any other exception is wrapped once.
            throw e;
        } catch (Exception e) {
            throw new GranException(e);
        }
    }

    /**
     * as read, and then the caches of tasks and users are cleared
     */
    public static Object write(Work work) throws GranException {
        try {
            return read(work);
        } finally {
            TaskCacheManager.getInstance().clear();
            UserCacheManager.getInstance().clear();
        }
    }

    public static Query query(Session s, String hql, Object... values) throws HibernateException {
        Query q = s.createQuery(hql);
        for (int i = 0; i < values.length; i++) {
            // A Collection binds as a list for "in (:pN)"; anything else binds as one value.
            // find(hql, a, ids) sets p0 to a and p1 to ids.
            if (values[i] instanceof Collection) q.setParameterList("p" + i, (Collection) values[i]);
            else q.setParameter("p" + i, values[i]);
        }
        return q;
    }

    /**
     * rows of the model class whose reference (a many-to-one) has that id
     */
    public static <T> List<T> rows(Session s, Class<T> model, String reference, String id) throws HibernateException {
        // The class and reference names go into the query text; only the id is a parameter.
        return query(s, "from " + model.getName() + " e where e." + reference + ".id = :p0", id).list();
    }

    public static List find(String hql, Object... values) throws GranException {
        return (List) read(s -> query(s, hql, values).list());
    }

    public static Object get(Class model, String id) throws GranException {
        return read(s -> s.get(model, id));
    }

    /**
     * saves a new row and returns its id
     */
    public static String save(Object row) throws GranException {
        // Ids are strings, and the cast relies on that.
        return (String) write(s -> s.save(row));
    }
}
