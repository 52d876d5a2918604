// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): when stored statistics are sent.
// The order matters: the stored "sendLogtype" int indexes values().
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START,
    ONCE_A_DAY,
    SET_TIME_INTERVAL
}
