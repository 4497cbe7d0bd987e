package zenvario;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

import app.zenvario.TimeReport;

/**
 * Callback for anti-addiction state changes for a watched package.
 */
public interface AntiStateListener {

    /**
     * 防沉迷状态改变回调
     *
     * @param packageName 防沉迷检测的包名
     * @param state       防沉迷状态
     */
    void onAntiStateChanged(String packageName, MiAntiState state, TimeReport timeReport);

}
