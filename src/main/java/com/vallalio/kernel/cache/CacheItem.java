package com.vallalio.kernel.cache;

import java.util.HashMap;

/**
 * A row kept by a CacheManager, with its user-defined fields once they are read.
 */
public abstract class CacheItem {
    /**
     * Both stay null until first asked for. CacheManager fills values in initUDFValues and fields
     * in getFields.
     */
    HashMap values = null;
    HashMap fields = null;

    public abstract String getId();
}
