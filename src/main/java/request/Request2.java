package request;

import java.util.HashMap;
import java.util.Map;

public class Request2 {
    private String url;
    private int priority;
    private Map<String, String> headers;

    public Request2(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.priority = Builder.getPriority(builder);
        Builder.getTimeout(builder);
        Builder.getRetryCount(builder);
        this.headers = Builder.getHeaders(builder);
    }

    public String getUrl() {
        return url;
    }


    public int getPriority() {
        return priority;
    }


    public static class Builder {
        private int priority = 3;
        private String url;
        private int timeout;
        private int retryCount;
        private Map<String, String> headers;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (headers == null) headers = new HashMap<>(4 * 4);
            headers.put(name, value);
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Request2 build() {
            return new Request2(this);
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;

        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }
    }


}
