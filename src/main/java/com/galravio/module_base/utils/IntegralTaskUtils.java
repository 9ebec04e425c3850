/*
 * Reports a finished points task for the logged-in user as a JSON POST. The body is built from the
 * stored user id and the task, article and module ids. The response is read as a map and, when
 * asked, a toast shows the points awarded.
 */
package com.galravio.module_base.utils;

import android.content.Context;
import android.util.Log;

import com.galravio.module_base.Api.Api;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分任务完成上报（Api.Integral_Add）。未登录时不上报。
 */
public class IntegralTaskUtils {

    /**
     * @param taskId    本地缓存的积分任务 id（IntegralTask.task_id）
     * @param sourceId  完成任务的稿件 id
     * @param title     稿件标题
     * @param moduleId  任务所属模块
     * @param isShowToast 成功后是否提示
     * @param extra1    调用方均传空串，未用
     * @param extra2    调用方均传空串，未用
     */
    public static void add(Context context, String taskId, String sourceId, String title, String moduleId,
                           boolean isShowToast, String extra1, String extra2) {
        // Returns without sending when the user is logged out or there is no task id.
        if (!UserStatusUtils.getInstance().checkLogingStatus() || taskId == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Falls back to an empty user id when none is stored.
        params.put("userId", BaseApp.userSP.getString("userId", ""));
        params.put("taskId", taskId);
        params.put("sourceId", sourceId);
        params.put("title", title);
        params.put("moduleId", moduleId);
        OkhttpUtils.getInstener().doPostJson(Api.Integral_Add, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                Log.d("IntegralTaskUtils", "积分任务 上报 成功 --> " + json);
                Map<String, Object> map = GsonUtils.getInstance().fromJson(json);
                // Gson parses status as Double, hence the cast; only status 0 with the toast
                // enabled shows the points, e.g. data 5.0 shows 积分+5.
                if (isShowToast && map.get("status") != null && (double) map.get("status") == 0) {
                    ToastUtils.show("积分+" + ((Number) map.get("data")).intValue());
                }
            }

            @Override
            public void OnFailed(Exception e) {
                Log.d("IntegralTaskUtils", "积分任务 上报 失败 --> " + e);
            }
        });
    }
}
