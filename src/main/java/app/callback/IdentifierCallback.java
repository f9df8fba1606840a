package app.callback;

/** The answer of an identifier query: the source that answered and the id it gave, or none. */
public interface IdentifierCallback {
    void onSuccess(String info, String clickId);

    void onFail();
}
