package cn.xiaoneng.util;

/**
 * 引擎层日志，与 cn.xiaoneng.utils.Logger 同一输出
 */
public class Logger extends cn.xiaoneng.utils.Logger {
}
