/*
 * Queues any exception that escapes a thread after a network switch onto the log record of the
 * request held by the switching callback's transmitter, then prints its trace.
 */
package app.sdk;

/**
 * 网络切换后线程异常处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final WifiSwitchCallback owner;

    public CrashHandler(WifiSwitchCallback owner) {
        this.owner = owner;
    }

   @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        IdFetcherBase.logWarn("TransmitBusiness", "切换后线程发生crash");
        HttpTransmitter httpTransmitter = (HttpTransmitter) owner.owner;
        RequestParams requestParams = (RequestParams) httpTransmitter.holder;
        requestParams.getLogRecord().pendingExceptions.add(throwable);
        throwable.printStackTrace();
    }
}
