package t6;

/** Progress of a long job. */
public interface ProgressListener {
    void onProgress(int progress, Object extraData);

    void onFinish();
}
