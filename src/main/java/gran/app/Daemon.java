/*
 * A lazily created singleton thread that, while its atWork flag is set, wakes every five minutes
 * and calls the service adapter manager's process with a pass count once the run interval has
 * passed since the last run. The constructor starts the loop when auto-run is on. Shutdown only
 * clears the flag, so the loop ends after its current sleep, and startup can later run it again in
 * a new thread.
 */
package gran.app;

import gran.app.adapter.AdapterManager;
import gran.tools.Logger;

import java.util.Date;

/**
 * Daemon thread which regularly runs the service adapters
 */
public class Daemon extends Thread implements Runnable {
  private static Daemon ourInstance;
  private static Logger logger = new Logger(Daemon.class.getName());

  private static final long MINUTE = 1000*60;
  private static final long HOUR = MINUTE*60;

  private Object indexLock = new Object();
  /**
   * The loop checks this only every five minutes, so a run can come up to five minutes after the
   * interval has passed.
   */
  private long runInterval = MINUTE; 
  /**
   * Set at construction, so the first pass waits a full interval.
   */
  private long lastRun = System.currentTimeMillis();
  private boolean autoRun = true;
  private volatile boolean atWork = false;
  /**
   * Starts as this daemon itself and is swapped for a new thread wrapping it once that one has
   * ended.
   */
  private Thread worker = this;

  public boolean isAtWork() {
    return atWork;
  }

  public static synchronized Daemon getInstance() {
    if (ourInstance==null) {
      ourInstance = new Daemon();
    }
    return ourInstance;
  }

  private Daemon() {
    setDaemon(true);
    if (isAutoRunEnabled()) {
      startup();
    }
  }

  public int getHoursRunInterval() {
    return (int)(runInterval / HOUR);
  }

  public int getMinutesRunInterval() {
    // Strips the whole hours first: 135 minutes gives 2 hours and 15 minutes.
    return (int)((runInterval - getHoursRunInterval()*HOUR) / MINUTE);
  }

  public void setRunInterval(int minutes, int hours) {
    runInterval = MINUTE*minutes + HOUR*hours;
  }

  public Date getLastRunDate() {
    return new Date(lastRun);
  }

  public boolean isAutoRunEnabled() {
    return autoRun;
  }

  public void setAutoRunEnabled(boolean autoRun) {
    this.autoRun = autoRun;
  }

  public synchronized void startup() {
    atWork = true;
    // A thread starts only once: a running loop goes on, and one that has ended after shutdown is
    // run again in a new thread.
    if (!worker.isAlive()) {
      if (worker.getState() != State.NEW) {
        worker = new Thread(this);
        worker.setDaemon(true);
      }
      worker.start();
    }
  }

  public void shutdown() {
    atWork = false;
  }

  public void run() {
    logger.debug("Starting Daemon");
    long runCount = 0;
    while (isAtWork()) {
      long current = System.currentTimeMillis();
      if (current>lastRun+runInterval) {
        synchronized (indexLock) {
          AdapterManager.getInstance().getServiceAdapterManager().process(runCount);
          lastRun = current;
        }
      }
      // Wait for 5 min.
      try {
        Thread.sleep(MINUTE*5);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Counts every pass of the loop, including passes that did not process.
      runCount++;
    }
  }
}
