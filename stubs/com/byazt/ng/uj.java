// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscated ad task type.
package com.byazt.ng;

public class uj {
}
