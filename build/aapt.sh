#!/bin/bash
# Compiles the app's resources with those of its AAR libraries: R.java for the app and each
# library package, the resource APK that Robolectric loads, and the libraries' classes.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p $T/classes/com/android/tools $T/generated-sources/r
S=(-S src/main/res)
P=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$j"); done
  # aapt 1 knows <item type="id">, not the short <id> tag of newer libraries.
  [ -d "$d/res" ] && S+=(-S "$d/res") && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P+=("$p")
done
rm -rf $T/classes/META-INF
(cd $T/classes && jar cf $T/aar-classes.jar .)
P+=(com.yz.common)
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.qm.fw
P
