// Stand-in for the app's backend (which can't be had): the failure an API handler raises; the core
// turns it into {"code":<non-zero>,"msg":"<Chinese message>"}.
package stubserver;

public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int FAIL = 1;
    public static final int NOT_LOGGED_IN = 401;
    public static final int NOT_FOUND = 404;
    /** checkUser: the third-party account is not bound to a phone yet. */
    public static final int THIRD_NOT_BOUND = 1000;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError fail(String msg) {
        return new ApiError(FAIL, msg);
    }

    public static ApiError notFound(String msg) {
        return new ApiError(NOT_FOUND, msg);
    }
}
