package com.vallalio.kernel.manager;

import gran.exception.GranException;

import java.util.HashSet;
import java.util.Set;

/**
 * Text search over tasks.
 */
public class IndexManager extends KernelManager {
    /**
     * ids of the tasks whose name or description holds the text, ignoring case; null for no text
     */
    public Set search(String text) throws GranException {
        // Null for blank text means no text condition. An empty set instead means nothing matched.
        if (text == null || text.trim().length() == 0) return null;
        // "  Bug " searches for "%bug%".
        String like = "%" + text.trim().toLowerCase() + "%";
        return new HashSet(find("select t.id from Task t where lower(t.name) like :p0 or lower(t.description) like :p0", like));
    }
}
