#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies (Maven puts no AAR on a class path), puts their classes on the
# class path, and runs aapt once over the app's and their resources: R for every package, and the
# resource package Robolectric reads.
set -euo pipefail
T=target
rm -rf $T/aar-x $T/generated-sources/r $T/apklib-src
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/apklib-src
RES=(); PKGS=()
for a in $T/aar/*.aar $T/aar/*.apklib; do
  [ -e "$a" ] || continue
  d=$T/aar-x/$(basename "$a")
  mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "$OLDPWD/$d/classes.jar"); fi
  if [ -d "$d/src" ]; then
    cp -r "$d/src/." $T/apklib-src/
    find $T/apklib-src -name 'PullToRefreshWebView*.java' -delete
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/classes/META-INF
for a in $T/test-aar/*.aar; do
  [ -e "$a" ] || continue
  d=$T/aar-x/test-$(basename "$a"); mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$a")
  if [ -f "$d/classes.jar" ]; then (cd $T/test-classes && jar xf "$OLDPWD/$d/classes.jar"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
