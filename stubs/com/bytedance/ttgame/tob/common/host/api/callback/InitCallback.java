// Stand-in for the Douyin game SDK's init callback (ad services are not rebuilt here).
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
