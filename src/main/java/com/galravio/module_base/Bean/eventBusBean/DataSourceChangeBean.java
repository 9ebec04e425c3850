package com.galravio.module_base.Bean.eventBusBean;

/**
 * 数据源变化通知：收到后重新加载栏目
 */
public class DataSourceChangeBean {
}
