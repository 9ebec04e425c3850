/*
 * LitePal table caching point tasks: each instance is one row, and LitePal maps every private
 * field to a column named after it, so renaming a field changes the stored column. The accessors
 * only copy values; times stay as strings, and nothing here parses or checks them.
 */
package com.galravio.module_base.Bean.litePalTable;

import org.litepal.crud.LitePalSupport;

/**
 * 本地缓存的积分任务（启动时由 /points/myTask 填充）
 */
public class IntegralTask extends LitePalSupport {
    private long id;
    /**
     * task_id is a String, so compare it with equals, not ==.
     */
    private String task_id;
    private String task_name;
    private String task_type;
    /**
     * Points as an int; a row saved without this value reads 0.
     */
    private int task_points;
    private String task_remark;
    /**
     * State is kept as raw text, so any check against it has to match the exact string.
     */
    private String task_state;
    /**
     * Start and end times are Strings; ordering or comparing them needs parsing outside this
     * class.
     */
    private String task_start_time;
    private String task_end_time;
    /**
     * task_all_num and task_num are two separate counts; nothing here ties one to the other or
     * caps task_num at task_all_num.
     */
    private int task_all_num;
    private int task_num;
    /**
     * Seconds count as an int, 0 when unset.
     */
    private int task_seconds;
    /**
     * Module id and name are stored side by side and never checked against each other.
     */
    private String module_id;
    private String module_name;
    /**
     * Creation and update times are Strings, separate from the task window above.
     */
    private String create_time;
    private String update_time;
    /**
     * The four my_over fields are independent ints; this class never sums or resets them, so the
     * today counters keep whatever value was last set.
     */
    private int my_over_points;
    private int my_over_count;
    private int my_over_today_count;
    private int my_over_today_points;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public int getTask_points() {
        return task_points;
    }

    public void setTask_points(int task_points) {
        this.task_points = task_points;
    }

    public String getTask_remark() {
        return task_remark;
    }

    public void setTask_remark(String task_remark) {
        this.task_remark = task_remark;
    }

    public String getTask_state() {
        return task_state;
    }

    public void setTask_state(String task_state) {
        this.task_state = task_state;
    }

    public String getTask_start_time() {
        return task_start_time;
    }

    public void setTask_start_time(String task_start_time) {
        this.task_start_time = task_start_time;
    }

    public String getTask_end_time() {
        return task_end_time;
    }

    public void setTask_end_time(String task_end_time) {
        this.task_end_time = task_end_time;
    }

    public int getTask_all_num() {
        return task_all_num;
    }

    public void setTask_all_num(int task_all_num) {
        this.task_all_num = task_all_num;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public int getTask_seconds() {
        return task_seconds;
    }

    public void setTask_seconds(int task_seconds) {
        this.task_seconds = task_seconds;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getMy_over_points() {
        return my_over_points;
    }

    public void setMy_over_points(int my_over_points) {
        this.my_over_points = my_over_points;
    }

    public int getMy_over_count() {
        return my_over_count;
    }

    public void setMy_over_count(int my_over_count) {
        this.my_over_count = my_over_count;
    }

    public int getMy_over_today_count() {
        return my_over_today_count;
    }

    public void setMy_over_today_count(int my_over_today_count) {
        this.my_over_today_count = my_over_today_count;
    }

    public int getMy_over_today_points() {
        return my_over_today_points;
    }

    public void setMy_over_today_points(int my_over_today_points) {
        this.my_over_today_points = my_over_today_points;
    }
}
