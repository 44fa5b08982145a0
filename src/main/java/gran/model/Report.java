/*
 * Represents a saved report of a task, holding its type, its owner and the filter it uses, plus a
 * privacy flag and a parameter string. Every field except id is set only by the public
 * constructor.
 */
package gran.model;

/**
 * A report of a task; priv is 1 for a private report, params a ;-separated list of name=value.
 */
public class Report {
    private String id;
    private String name;
    private Integer priv;
    /**
     * The parameters are kept as one raw string, for example a=1;b=2 for two parameters; nothing
     * here splits it.
     */
    private String params;
    private Rtype rtype;
    private Task task;
    private User owner;
    private Filter filter;

    protected Report() {
    }

    public Report(String name, Integer priv, String params, Rtype rtype, Task task, User owner, Filter filter) {
        this.name = name;
        this.priv = priv;
        this.params = params;
        this.rtype = rtype;
        this.task = task;
        this.owner = owner;
        this.filter = filter;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriv() {
        return priv;
    }

    public String getParams() {
        return params;
    }

    public Rtype getRtype() {
        return rtype;
    }

    public Task getTask() {
        return task;
    }

    public User getOwner() {
        return owner;
    }

    public Filter getFilter() {
        return filter;
    }
}
