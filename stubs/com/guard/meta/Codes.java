// Stand-in for com.guard.meta (an obfuscation tool's marker annotation; not served by any registry): int codes.
package com.guard.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Codes {
    int[] codes();
}
