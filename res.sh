#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar (their classes into target/classes, so javac and
# the tests see them) and target/test-aar (into target/test-classes), then has Debian's aapt make R
# for the app, for com.dordenor.lib and for each AAR's package, and the resource APK for Robolectric.
set -e
# a new machine lacks Debian's aapt and the framework resources it links against
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
T=${1:-$PWD/target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for f in $T/aar/*.aar $T/test-aar/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$f")")
  case "$f" in $T/test-aar/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
done
S=""; P="com.dordenor.lib"
for d in $T/aar/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$P" -F $T/resources.ap_
# src/main/java holds its own com.dordenor.{app,lib}.Manifest
find $T/generated-sources/r -name Manifest.java -delete
