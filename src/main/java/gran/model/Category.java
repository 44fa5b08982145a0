/*
 * Holds a category's name with the task it is kept on and the workflow it uses. The public
 * constructor leaves id null, and nothing here sets it.
 */
package gran.model;

/**
 * A task category, kept on a task and using a workflow.
 */
public class Category {
    private String id;
    private String name;
    private Task task;
    private Workflow workflow;

    protected Category() {
    }

    public Category(String name, Task task, Workflow workflow) {
        this.name = name;
        this.task = task;
        this.workflow = workflow;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Task getTask() {
        return task;
    }

    public Workflow getWorkflow() {
        return workflow;
    }
}
