// Stand-in for a shrunk Kotlin function object from the OkHttp library (one-argument invoke).
package okhttp3.internal.cache;

public interface a_2 {
    Object invoke(Object value);
}
