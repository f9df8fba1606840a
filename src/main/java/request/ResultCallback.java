package request;

public interface ResultCallback {
    void onComplete();

    void onError(int code, String msg);
}
