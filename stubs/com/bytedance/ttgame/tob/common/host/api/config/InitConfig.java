// Stand-in for the Douyin game SDK's settings (ad services are not rebuilt here).
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {

    private final String mPackageChannel;

    private InitConfig(String packageChannel) {
        mPackageChannel = packageChannel;
    }

    public String getPackageChannel() {
        return mPackageChannel;
    }

    public static class Builder {

        private String mPackageChannel;

        public Builder packageChannel(String packageChannel) {
            mPackageChannel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(mPackageChannel);
        }
    }
}
