package com.vallalio.kernel.manager;

import com.vallalio.kernel.cache.UserCacheManager;

import gran.exception.GranException;

import java.util.ArrayList;
import java.util.List;

/**
 * Users.
 */
public class UserManager extends KernelManager {
    /**
     * the user's id and the ids of all users below it
     */
    public List getUserAndChildrenListIdOnly(String userId) throws GranException {
        List ids = new ArrayList();
        ids.add(userId);
        // Descendants come from the user cache. An unknown id gives a list holding only userId.
        ids.addAll(UserCacheManager.getInstance().getDescendents(userId));
        return ids;
    }
}
