package com.vallalio.kernel.cache;

import gran.exception.GranException;
import gran.model.Task;

import java.util.HashMap;

public class TaskCacheItem extends CacheItem {
    private Task task;

    TaskCacheItem(Task task) {
        this.task = task;
    }

    public String getId() {
        return task.getId();
    }

    public Task getTask() {
        return task;
    }

    /**
     * the user-defined fields that apply to the tasks below this one
     */
    public HashMap getFilterUDFValues() throws GranException {
        // Returns the Udf definitions on this task and on those above it, by field id, not stored
        // values.
        return TaskCacheManager.getInstance().getFields(getId());
    }
}
