package com.android.business.common;

import com.android.business.exception.BusinessException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Business work that starts itself: the constructor hands the runnable to a worker thread, which
 * runs doBusiness. A BusinessException (or any other exception, wrapped) goes to the handler as
 * message 2; success sends nothing, doBusiness reports its own result.
 */
public abstract class BaseRunnable implements Runnable {

    /**
     * Cached pool: some work (the reconnect loop) runs as long as it takes.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "business");
            t.setDaemon(true);
            return t;
        }
    });

    private final BaseHandler handler;

    public BaseRunnable(BaseHandler handler) {
        this.handler = handler;
        EXECUTOR.execute(this);
    }

    public abstract void doBusiness() throws BusinessException;

    @Override
    public void run() {
        try {
            doBusiness();
        } catch (BusinessException e) {
            sendError(e);
        } catch (RuntimeException e) {
            sendError(new BusinessException(e));
        }
    }

    private void sendError(BusinessException e) {
        if (handler != null) {
            handler.obtainMessage(2, e.errorCode, 0, e).sendToTarget();
        }
    }
}
