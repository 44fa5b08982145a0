package com.vallalio.kernel.manager;

import gran.exception.GranException;

import java.util.List;

/**
 * Project roles.
 */
public class PrstatusManager extends KernelManager {
    /**
     * roles whose parent is that role
     */
    public List getChildrenPrstatusList(String prstatusId) throws GranException {
        // Only roles directly below the given one, sorted by name.
        return find("from Prstatus p where p.parent.id = :p0 order by p.name", prstatusId);
    }
}
