package gran.model;

/**
 * The move a message type makes from a start state to a finish state.
 */
public class Transition {
    private String id;
    private Mstatus mstatus;
    private Status start;
    private Status finish;

    protected Transition() {
    }

    public Transition(Mstatus mstatus, Status start, Status finish) {
        this.mstatus = mstatus;
        this.start = start;
        // finish can change later through update. mstatus and start are fixed once built.
        update(finish);
    }

    public void update(Status finish) {
        this.finish = finish;
    }

    public String getId() {
        return id;
    }

    public Mstatus getMstatus() {
        return mstatus;
    }

    public Status getStart() {
        return start;
    }

    public Status getFinish() {
        return finish;
    }
}
