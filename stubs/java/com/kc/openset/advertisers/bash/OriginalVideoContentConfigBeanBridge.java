// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import com.kc.openset.ad.config.AdapterType;

public class OriginalVideoContentConfigBeanBridge {
    private Class<?> sdkAdapterClass;

    public Class<?> getSdkAdapterClass() {
        return sdkAdapterClass;
    }

    public static class Builder {
        private final OriginalVideoContentConfigBeanBridge bean = new OriginalVideoContentConfigBeanBridge();

        public Builder setAdapterType(AdapterType type) {
            return this;
        }

        public Builder setAdvertisers(String value) {
            return this;
        }

        public Builder setSdkAdapterClass(Class<?> type) {
            bean.sdkAdapterClass = type;
            return this;
        }

        public OriginalVideoContentConfigBeanBridge build() {
            return bean;
        }
    }
}
