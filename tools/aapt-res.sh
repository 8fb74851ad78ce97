#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that copy-dependencies put in target/aar, merges
# their classes into target/classes, and lets Debian's aapt make R and target/resources.ap_ from the
# app's res and theirs. androidx.test:monitor (target/aar-test) goes to target/monitor-classes.
set -e
mkdir -p target/aar-x target/classes target/generated-sources/r target/monitor-classes
for a in target/aar-test/*.aar; do
  unzip -qo "$a" classes.jar -d target/aar-x/monitor
  unzip -qo target/aar-x/monitor/classes.jar -d target/monitor-classes
done
res=""
pkgs=""
for a in target/aar/*.aar; do
  d=target/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d target/classes
  fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I "$1" --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/resources.ap_
