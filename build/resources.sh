#!/usr/bin/env bash
# Puts the AARs' classes on the class path, links the app's resources with theirs, and writes
# the R classes and Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
T=${T:-target}
AAR=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $AAR/compiled $T/generated-sources/r
zips=()
for aar in $AAR/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AAR/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $AAR/compiled/$name.zip ] || aapt2 compile --dir "$dir/res" -o $AAR/compiled/$name.zip
    zips+=($AAR/compiled/$name.zip)
  fi
done
aapt2 compile --dir src/main/res -o $AAR/compiled/app.zip
pkgs=$(for d in $AAR/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d" | head -1; done | sort -u | tr '\n' ':')
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/app.apk -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "${pkgs}${EXTRA_R_PACKAGES:-}the.one.base:com.quatatix.gdt:com.kwad.sdk:com.luck.picture.lib:butterknife" \
  "${zips[@]}" -R $AAR/compiled/app.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.wuyou.wyk88.zmrj
P
