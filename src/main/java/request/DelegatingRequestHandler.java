package request;

public class DelegatingRequestHandler implements RequestHandler {
    private RequestHandler delegate;

    public DelegatingRequestHandler(RequestHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handle(Request2 request, ResultCallback resultCallback) {
        if (null != delegate) delegate.handle(request, resultCallback);
    }
}
