package d1;

/** HTTP answer with a status code that is not a success. */
public final class HttpStatusException extends ErrorCodeException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super(2004);
        this.statusCode = statusCode;
    }
}
