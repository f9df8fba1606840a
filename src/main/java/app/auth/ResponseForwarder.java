/*
 * Adapts AuthRequest's result callback to AuthManager.handleResult, tagging each response with the
 * key fixed at construction.
 */
package app.auth;

class ResponseForwarder implements AuthRequest.ResultCallback<String> {

    final AuthManager owner;
    final String key;


    ResponseForwarder(AuthManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(String response) {
        owner.handleResult(response, this.key);
    }
}
