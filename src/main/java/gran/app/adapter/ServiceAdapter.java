package gran.app.adapter;

/**
 * Work that the Daemon runs every interval.
 */
public interface ServiceAdapter extends Adapter {
    /**
     * Registered ServiceAdapters reach ServiceAdapterManager in the order of vallalio.adapters.
     */
    void processImpl(long checkTime);
}
