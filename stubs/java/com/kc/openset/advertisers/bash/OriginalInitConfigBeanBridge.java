// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

public class OriginalInitConfigBeanBridge {
    public static class Builder {
        public Builder setSdkConfigClass(Class<?> type) {
            return this;
        }

        public Builder setAdvertisers(String value) {
            return this;
        }

        public Builder setAdvertisersName(String value) {
            return this;
        }

        public Builder setMiniSupportVersion(String value) {
            return this;
        }

        public Builder setCheckPackageList(String value) {
            return this;
        }

        public Builder setAdapterVersion(String value) {
            return this;
        }

        public Builder setLogName(String value) {
            return this;
        }

        public OriginalInitConfigBeanBridge build() {
            return new OriginalInitConfigBeanBridge();
        }
    }
}
