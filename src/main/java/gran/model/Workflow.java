/*
 * Represents a workflow with a name and a description, kept on one task. The task and description
 * are fixed at construction, while the name alone can be replaced through update.
 */
package gran.model;

/**
 * A workflow, kept on a task and available to the tasks below it.
 */
public class Workflow {
    private String id;
    private String name;
    private String description;
    private Task task;

    protected Workflow() {
    }

    public Workflow(String name, String description, Task task) {
        this.description = description;
        this.task = task;
        update(name);
    }

    public void update(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Task getTask() {
        return task;
    }
}
