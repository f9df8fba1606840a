/*
 * Same role as ResponseForwarder but for RequestChain results: each response goes to
 * AuthManager.handleResult with the stored key.
 */
package app.auth;

class ResultForwarder implements RequestChain.ResultCallback<String> {

    final AuthManager owner;
    final String key;


    ResultForwarder(AuthManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(String response) {
        owner.handleResult(response, this.key);
    }
}
