/*
 * Callbacks from MP3RecordStateView for permission, start, completion with duration in ms, cancel
 * and errors.
 */
package com.calnolor.mp3record;

/**
 * 录音状态回调
 */
public interface OnRecordListener {
    /** 缺少录音权限 */
    void onNeedPermissions();

    void onRecordStart();

    /** 录音完成：文件路径，时长（毫秒） */
    void onRecordComplete(String audioPath, int intervalTime);

    void onRecordCancel();

    void onRecordError(String errorMsg);
}
