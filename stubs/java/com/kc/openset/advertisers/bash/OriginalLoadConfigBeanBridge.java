// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import com.kc.openset.ad.config.AdapterType;

public class OriginalLoadConfigBeanBridge {
    public static class Builder {
        public Builder setAdapterType(AdapterType type) {
            return this;
        }

        public Builder setAdvertisers(String value) {
            return this;
        }

        public Builder setSdkAdapterClass(Class<?> type) {
            return this;
        }

        public OriginalLoadConfigBeanBridge build() {
            return new OriginalLoadConfigBeanBridge();
        }
    }
}
