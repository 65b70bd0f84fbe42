/*
 * Creates daemon threads named for OAID certificate refresh, so pending refresh work never keeps
 * the JVM alive.
 */
package app.bridge2;

import java.util.concurrent.ThreadFactory;

public final class CertRefreshThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "oaid-certificate-refresh");
        thread.setDaemon(true);
        return thread;
    }
}
