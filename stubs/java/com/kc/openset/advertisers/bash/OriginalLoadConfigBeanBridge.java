// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import com.kc.openset.ad.config.AdapterType;

public class OriginalLoadConfigBeanBridge {
    private AdapterType adapterType;
    private Class<?> sdkAdapterClass;

    public AdapterType getAdapterType() {
        return adapterType;
    }

    public Class<?> getSdkAdapterClass() {
        return sdkAdapterClass;
    }

    public static class Builder {
        private final OriginalLoadConfigBeanBridge bean = new OriginalLoadConfigBeanBridge();

        public Builder setAdapterType(AdapterType type) {
            bean.adapterType = type;
            return this;
        }

        public Builder setAdvertisers(String value) {
            return this;
        }

        public Builder setSdkAdapterClass(Class<?> type) {
            bean.sdkAdapterClass = type;
            return this;
        }

        public OriginalLoadConfigBeanBridge build() {
            return bean;
        }
    }
}
