// Stand-in for the statistics SDK's init parameters (called members only).
package com.ixtavio.acs.st;

public class InitParams {
    public final String pkgName;
    public final boolean loganInit;

    private InitParams(Builder builder) {
        pkgName = builder.pkgName;
        loganInit = builder.loganInit;
    }

    public static class Builder {
        private String pkgName;
        private boolean loganInit;

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setIsLoganInit(boolean loganInit) {
            this.loganInit = loganInit;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
