package request;

/**
 * Request处理接口
 */

public interface RequestHandler {

    void handle(Request2 request,ResultCallback resultCallback);
}
