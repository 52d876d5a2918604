// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): ad app download record.
package com.byazt.t;

public class DownloadInfo {
}
