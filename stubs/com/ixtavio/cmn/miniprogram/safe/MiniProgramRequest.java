// Stand-in for the SDK's WeChat mini program request (called members only); the builder's biz id is the
// mini program's user name that the launcher reads.
package com.ixtavio.cmn.miniprogram.safe;

public class MiniProgramRequest {
    public final String appId;
    public final String userName;
    public final String path;

    private MiniProgramRequest(Builder builder) {
        appId = builder.appId;
        userName = builder.bizId;
        path = builder.path;
    }

    public static class Builder {
        private String appId;
        private String bizId;
        private String path;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public MiniProgramRequest build() {
            return new MiniProgramRequest(this);
        }
    }
}
