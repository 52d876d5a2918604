// Stand-in for the Baidu passport HTTP library (com.baidu.passbqt; not served by any registry): request priority.
package com.baidu.passbqt.http;

public enum ReqPriority {
    NORMAL
}
