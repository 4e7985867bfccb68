package app.fcm;

/** HTTP status codes the web views react to. */
public enum HttpStatus {

    SERVICE_UNAVAILABLE(503);

    private final int code;

    public final int getCode() {
        return this.code;
    }

    HttpStatus(int code) {
        this.code = code;
    }
}
