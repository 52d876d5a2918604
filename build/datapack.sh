#!/usr/bin/env bash
# Makes the data packs that the API server replacement serves: the source library's package, which
# the app downloads as MyComicLib.apk and loads. One APK per MyComicLib-vX.Y.apk that a data file
# of stubs/local/server names, linked by aapt2 with versionName vX.Y, holding the compiled source
# library (xin/mycomic/lib) and a stored placeholder asset that brings it over the 1 MB the app
# requires of a pack. Run by Maven in process-classes, after the classes are compiled.
set -euo pipefail
T=${T:-target}
P=$T/datapack
for V in $(grep -oh 'MyComicLib-v[0-9.]*[0-9]\.apk' stubs/local/server/*/config.json | sed 's/MyComicLib-\(.*\)\.apk/\1/' | sort -u); do
  rm -rf $P && mkdir -p $P/assets
  head -c 1048576 /dev/zero > $P/assets/placeholder.bin
  cat > $P/AndroidManifest.xml <<M
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="xin.mycomic.lib" android:versionCode="1" android:versionName="$V" />
M
  aapt2 link -o $T/MyComicLib-$V.apk -I /usr/share/android-framework-res/framework-res.apk --manifest $P/AndroidManifest.xml -A $P/assets -0 .bin
  jar uf $T/MyComicLib-$V.apk -C $T/classes xin/mycomic/lib
done
