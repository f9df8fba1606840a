// Stand-in for the dynamic-template engine's init settings (the report channel).
package com.ixtavio.mobad.dy.mat;

public class MatExInitParam {
    private IReportChannel reportChannel;

    public IReportChannel getReportChannel() {
        return reportChannel;
    }

    public static class Builder {
        private final MatExInitParam param = new MatExInitParam();

        public Builder setReportChannel(IReportChannel channel) {
            param.reportChannel = channel;
            return this;
        }

        public MatExInitParam build() {
            return param;
        }
    }
}
