/*
 * Runnable that replays a RequestChain's own stored requestParams through its execute method on
 * whichever thread runs it.
 */
package app.auth;

class ReportTask implements Runnable {

    final RequestChain target;

    ReportTask(RequestChain chain) {
        this.target = chain;
    }

    @Override
    public void run() {
        this.target.execute(this.target.requestParams);
    }
}
