// Stand-in for Umeng union ads (com.umeng.union): delivers no ad; every splash load reports failure.
package com.umeng.union.api;

public class UMAdConfig {
    public static class Builder {
        public Builder setSlotId(String slotId) {
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig();
        }
    }
}
