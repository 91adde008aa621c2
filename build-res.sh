#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs onto the class paths, links the resources
# with Debian's aapt into R and a resource APK, and tells Robolectric where they are.
set -e
T=${1:-target}
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=""
pkgs=""
for f in $T/aar/*.aar $T/test-aar/*.aar; do
  [ -e "$f" ] || continue
  d=$T/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=$T/classes
  case "$f" in $T/test-aar/*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && unzip -qo "$j" -d $out
  done
  case "$f" in $T/test-aar/*) continue ;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.velradex.newyear2022
END
