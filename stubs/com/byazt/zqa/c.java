// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscation marker annotation carrying int codes.
package com.byazt.zqa;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface c {
    int[] c();
}
