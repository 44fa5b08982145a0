package gran.app.adapter;

/**
 * An adapter that AdapterManager registers: init tells whether it is ready to work.
 */
public interface Adapter {
    /**
     * Returning false keeps the adapter out of every manager.
     */
    boolean init();

    String getDescription();
}
