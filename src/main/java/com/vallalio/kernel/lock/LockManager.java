/*
 * Keeps one ReentrantReadWriteLock per name, made on first use and never removed. Only its read
 * side is offered, so callers of this class never block one another through it.
 */
package com.vallalio.kernel.lock;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Named read locks.
 */
public class LockManager {
    private static LockManager instance = new LockManager();
    private HashMap locks = new HashMap();

    public static LockManager getInstance() {
        return instance;
    }

    private synchronized ReentrantReadWriteLock getLock(String name) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) locks.get(name);
        if (lock == null) {
            lock = new ReentrantReadWriteLock();
            locks.put(name, lock);
        }
        return lock;
    }

    /**
     * takes the read lock of that name; false when this thread holds it already
     */
    public boolean acquireRead(String name) {
        ReentrantReadWriteLock lock = getLock(name);
        // A thread that already holds the read lock gets false and must not call releaseRead for
        // this call, so nested callers release only once.
        if (lock.getReadHoldCount() > 0) return false;
        lock.readLock().lock();
        return true;
    }

    public void releaseRead(String name) {
        getLock(name).readLock().unlock();
    }
}
