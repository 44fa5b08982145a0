package com.vallalio.kernel.cache;

import com.vallalio.kernel.manager.KernelManager;

import gran.exception.GranException;
import gran.model.Udf;
import gran.tools.tree.OrderedTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps rows of one model class by id, their hierarchy in an OrderedTree below an empty root, and
 * their user-defined fields: those defined on a row apply to the rows below it. Every write
 * through KernelManager clears it.
 */
public abstract class CacheManager {
    /** how many rows initCollection loads at once */
    public static final int BATCH = 50;
    /**
     * Key of the tree's root. Rows with no row above hang below it, and getAncestors drops it
     * again.
     */
    private static final String ROOT = "";

    private Class model;
    private String parent;
    private String owner;
    private HashMap items = new HashMap();
    private OrderedTree tree = null;

    /**
     * @param parent the reference to the row above
     * @param owner the reference of Udf and UdfValue to this kind of row
     */
    protected CacheManager(Class model, String parent, String owner) {
        this.model = model;
        this.parent = parent;
        this.owner = owner;
    }

    protected abstract CacheItem newItem(Object row);

    public synchronized void clear() {
        items.clear();
        tree = null;
    }

    /**
     * A missing row is loaded once and kept. An id with no row gives null and is not kept, so it
     * is read again next time.
     */
    protected synchronized CacheItem get(String id) throws GranException {
        CacheItem item = (CacheItem) items.get(id);
        if (item == null) {
            Object row = KernelManager.get(model, id);
            if (row == null) return null;
            item = newItem(row);
            items.put(id, item);
        }
        return item;
    }

    /**
     * loads the rows of a batch of ids from the front of the list
     *
     * @return how many ids from the front are loaded
     */
    public synchronized int initCollection(List ids) throws GranException {
        // Only the first BATCH ids are handled. With 120 ids this loads up to 50 and returns 50;
        // the caller goes on from index 50.
        int ready = Math.min(BATCH, ids.size());
        ArrayList missing = new ArrayList();
        // Rows already held are not read again.
        for (Object id : ids.subList(0, ready))
            if (!items.containsKey(id)) missing.add(id);
        if (!missing.isEmpty()) {
            for (Object row : KernelManager.find("from " + model.getName() + " e where e.id in (:p0)", missing)) {
                CacheItem item = newItem(row);
                items.put(item.getId(), item);
            }
        }
        return ready;
    }

    /**
     * loads the values of the user-defined fields of these rows
     */
    public synchronized void initUDFValues(List ids) throws GranException {
        // Every row gets an empty map first. A row with no stored values then ends with an empty
        // map, not null, so getValues does not reload it.
        for (Object id : ids)
            get((String) id).values = new HashMap();
        for (Object o : KernelManager.find("select v." + owner + ".id, v.udf.id, v.value from UdfValue v where v." + owner + ".id in (:p0)", new ArrayList(ids))) {
            Object[] row = (Object[]) o;
            get((String) row[0]).values.put(row[1], row[2]);
        }
    }

    /**
     * values of the row's user-defined fields: field id to value
     */
    public synchronized HashMap getValues(String id) throws GranException {
        // Values are read once per row, until the cache is cleared.
        if (get(id).values == null) initUDFValues(Collections.singletonList(id));
        return get(id).values;
    }

    /**
     * the user-defined fields that apply below the row: those defined on it and above it, by id
     */
    public synchronized HashMap getFields(String id) throws GranException {
        CacheItem item = get(id);
        if (item.fields == null) {
            // getAncestors returns a new list, so adding the row itself leaves the tree untouched.
            List ids = getAncestors(id);
            ids.add(id);
            item.fields = new HashMap();
            for (Object o : KernelManager.find("from Udf u where u." + owner + ".id in (:p0)", ids))
                item.fields.put(((Udf) o).getId(), o);
        }
        return item.fields;
    }

    private synchronized OrderedTree getTree() throws GranException {
        if (tree == null) {
            HashMap children = new HashMap();
            // One query reads the whole hierarchy. The tree is then kept until clear.
            for (Object o : KernelManager.find("select e.id, e." + parent + ".id from " + model.getName() + " e")) {
                Object[] row = (Object[]) o;
                // Rows whose parent id is null become children of ROOT.
                Object key = row[1] != null ? row[1] : ROOT;
                if (!children.containsKey(key)) children.put(key, new ArrayList());
                ((List) children.get(key)).add(row[0]);
            }
            tree = new OrderedTree(ROOT);
            // Only rows reachable from ROOT through this map enter the tree.
            addChildren(ROOT, children);
        }
        return tree;
    }

    /**
     * Recurses once per level. It is called only from the synchronized getTree.
     */
    private void addChildren(Object id, HashMap children) {
        List list = (List) children.get(id);
        if (list != null) {
            for (Object child : list) {
                tree.add(id, child);
                addChildren(child, children);
            }
        }
    }

    /**
     * ids of the rows right below; empty for an unknown id
     */
    public synchronized List getChildren(String id) throws GranException {
        List children = getTree().getChildren(id);
        // An unknown id gives a new empty list rather than null.
        return children != null ? children : new ArrayList();
    }

    /**
     * ids of all rows below, each before its own
     */
    public synchronized List getDescendents(String id) throws GranException {
        // The contains check means an unknown id gives an empty list.
        return getTree().contains(id) ? getTree().getDescendents(id) : new ArrayList();
    }

    /**
     * ids of the rows above, from the top down
     */
    public synchronized List getAncestors(String id) throws GranException {
        // Copied so that the removal below, and additions by callers, leave the tree unchanged.
        List ancestors = new ArrayList(getTree().getAncestors(id));
        for (Iterator it = ancestors.iterator(); it.hasNext();)
            if (ROOT.equals(it.next())) it.remove();
        return ancestors;
    }
}
