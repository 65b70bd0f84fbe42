package dispatch;

/** The dispatcher for blocking IO work: a thread for every block that needs one. */
public final class BlockingDispatcher extends PoolDispatcher {
    public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

    private BlockingDispatcher() {
        super(0);
    }
}
