/*
 * Represents a message type of a workflow. The workflow is fixed at construction. Name,
 * description and isdefault are replaced together through update, which the constructor also
 * calls, so both paths set them the same way.
 */
package gran.model;

/**
 * A message type of a workflow; isdefault is 1 or 0.
 */
public class Mstatus {
    private String id;
    private String name;
    private String description;
    private Integer isdefault;
    private Workflow workflow;

    protected Mstatus() {
    }

    public Mstatus(String name, String description, Integer isdefault, Workflow workflow) {
        this.workflow = workflow;
        update(name, description, isdefault);
    }

    public void update(String name, String description, Integer isdefault) {
        this.name = name;
        this.description = description;
        this.isdefault = isdefault;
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

    public Integer getIsdefault() {
        return isdefault;
    }

    /**
     * Null or any number other than 1 counts as not default; for example, isdefault 0 or 2 gives
     * false.
     */
    public boolean isDefault() {
        return isdefault != null && isdefault.intValue() == 1;
    }

    public Workflow getWorkflow() {
        return workflow;
    }
}
