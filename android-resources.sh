#!/usr/bin/env bash
# Puts the AARs' classes on Maven's class paths and runs Debian's aapt once: it writes the R
# sources of the app's packages and the resource table that Robolectric reads.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android"

res_args=()
packages=()
unpack() { # <aar> <classes dir>
  local name dir
  name=$(basename "$1" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# Packages of the app whose R the code imports (com.pelvato.auth gets its R from rbase, below).
packages+=(com.bratetra.yuanfen com.bratetra.bindphonenumber com.bratetra.editinfo com.bratetra.chat
  com.bimoliao.speeddating com.bratetra.login com.bratetra.realnameauth)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/android/resources.ap_"

# com.pelvato.auth holds a hand-written R$mipmap, so its R extends a non-final copy of the app's R.
mkdir -p "$target/generated-sources/r/com/bravatro/assemble/rbase"
sed -e 's/^package com.bravatro.assemble;/package com.bravatro.assemble.rbase;/' \
    -e 's/public final class R /public class R /' -e 's/public static final class /public static class /' \
    "$target/generated-sources/r/com/bravatro/assemble/R.java" \
    > "$target/generated-sources/r/com/bravatro/assemble/rbase/R.java"
