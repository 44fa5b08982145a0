package gran.app.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Conditions of a list filter by key. USE lists the keys in use; lists are ;-separated. A key
 * UDF + id is a condition on the user-defined field of that id.
 */
public class FValue extends HashMap<String, String> {
    public static final String USE = "use";
    public static final String SORTORDER = "sortorder";
    public static final String CHILDCOUNT = "childcount";
    public static final String BULKPROCESSINGTOOL = "bulkprocessingtool";
    public static final String UDF = "udf";
    /** names the viewer in a list of users */
    public static final String CURRENT_USER = "CurrentUserID";

    /**
     * whether a condition's value is no condition: null, "", "_" or "0"
     */
    public static boolean isUnset(String value) {
        // 0 and _ count as unset, so a condition cannot select an id that is literally 0.
        return value == null || value.equals("") || value.equals("_") || value.equals("0");
    }

    /**
     * the ;-separated values of the key
     */
    public List getList(String key) {
        String value = get(key);
        // split drops trailing empty strings, so a;b; gives [a, b], but an empty value gives [""].
        // The list from Arrays.asList is fixed-size.
        return value == null ? new ArrayList() : Arrays.asList(value.split(";"));
    }

    /**
     * the keys in use
     */
    public Set getUse() {
        // Duplicate keys collapse, and the first occurrence keeps its place.
        return new LinkedHashSet(getList(USE));
    }

    public boolean hasListValue(String key, String value) {
        return getList(key).contains(value);
    }

    public boolean needFilterUDF() {
        // This is a prefix match, so any key in use that starts with udf counts.
        for (Object key : getUse())
            if (((String) key).startsWith(UDF)) return true;
        return false;
    }

    /**
     * the keys in use among these
     */
    protected ArrayList getUse(List keys) {
        // The result follows the order of USE, not the order of keys.
        ArrayList used = new ArrayList(getUse());
        used.retainAll(keys);
        return used;
    }
}
