package request;

public interface ResultCallback {
    void onSuccess();

    void onError(int code, String msg);
}
