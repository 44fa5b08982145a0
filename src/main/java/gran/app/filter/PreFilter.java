package gran.app.filter;

import com.vallalio.kernel.manager.KernelManager;

import gran.exception.GranException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Narrows a set of ids in one query by the list conditions of a filter before beans are built.
 */
public abstract class PreFilter {
    /**
     * @param conditions pairs of a filter key and the reference of the model it names
     * @return the ids, in their order, whose references are among the listed ids of each
     *         condition in use
     */
    protected static Set narrow(Set ids, String model, FValue f, String... conditions) throws GranException {
        // conditions must come in pairs. An odd count throws ArrayIndexOutOfBoundsException.
        StringBuffer hql = new StringBuffer("select e.id from " + model + " e where e.id in (:p0)");
        ArrayList values = new ArrayList();
        values.add(new ArrayList(ids));
        for (int i = 0; i < conditions.length; i += 2) {
            if (f.getUse().contains(conditions[i]) && !FValue.isUnset(f.get(conditions[i]))) {
                // The parameter index follows the values list, so the first condition added binds
                // p1 and the second p2.
                hql.append(" and e." + conditions[i + 1] + ".id in (:p" + values.size() + ")");
                values.add(f.getList(conditions[i]));
            }
        }
        // When no condition applies or ids is empty, the set is returned as it is, without a
        // query.
        if (values.size() == 1 || ids.isEmpty()) return ids;
        // A LinkedHashSet keeps the callers' order, while the query's own order is ignored.
        Set result = new LinkedHashSet(ids);
        result.retainAll(new HashSet(KernelManager.find(hql.toString(), values.toArray())));
        return result;
    }

    /**
     * the ids of the first set that the second holds; a null second set keeps the first
     */
    public static Set fastRetainAll(Set ids, Set retained) {
        // The result is a new set, so ids itself is never changed.
        if (retained == null) return ids;
        Set result = new LinkedHashSet(ids);
        result.retainAll(retained);
        return result;
    }
}
