/*
 * Binds CacheManager to Task rows: the tree is built from each task's parent, and user-defined
 * fields are found through the task reference of Udf and UdfValue. One shared instance serves all
 * callers.
 */
package com.vallalio.kernel.cache;

import gran.exception.GranException;
import gran.model.Task;

/**
 * Cache of tasks and of the task tree.
 */
public class TaskCacheManager extends CacheManager {
    private static TaskCacheManager instance = new TaskCacheManager();

    private TaskCacheManager() {
        super(Task.class, "parent", "task");
    }

    public static TaskCacheManager getInstance() {
        return instance;
    }

    protected CacheItem newItem(Object row) {
        return new TaskCacheItem((Task) row);
    }

    public TaskCacheItem find(String taskId) throws GranException {
        return (TaskCacheItem) get(taskId);
    }
}
