#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that maven-dependency-plugin
# copied, makes R classes and the resource package with aapt, Java from AIDL, and the stand-in
# native libraries. Usage: android-prepare.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
         "$target/generated-sources/aidl" "$target/native"

# AARs: classes.jar into the class output (test-only AARs into test-classes), res kept for aapt.
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # The test scope repeats the main AARs; only the test-only ones are taken from it.
    [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$unpacked/$name
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # Debian's aapt rejects <id name="x"/> in values files.
      if [ -d "$dir/res" ]; then
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
      fi
      touch "$dir/.done"
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out"; fi
    if [ "$scope" = main ]; then echo "$name" >> "$target/aar/main-names.tmp"; fi
  done
done

# R classes: the app's own package, com.brilaren.ezvideoplug, and every AAR with resources.
res_args=(-S "$base/src/main/res")
packages=com.brilaren.ezvideoplug
for name in $(sort -u "$target/aar/main-names.tmp"); do
  dir=$unpacked/$name
  if [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done
rm -f "$target/aar/main-names.tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_" 2>&1 | grep -v 'Invalid ID 0x00000000' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# AIDL interfaces.
if [ -d "$base/src/main/aidl" ]; then
  find "$base/src/main/aidl" -name '*.aidl' -print0 | xargs -0 -r \
    aidl --lang=java -I"$base/src/main/aidl" -o"$target/generated-sources/aidl"
fi

# Stand-in native libraries: empty shared objects under the names DahuaVideoPlug loads.
for lib in gnustl_shared dsl dslalien DSSMobileSDK DPRTSPSDK DPSStream PlatformSDK CommonSDK SipStream; do
  so=$target/native/lib$lib.so
  if [ ! -f "$so" ]; then gcc -shared -fPIC -o "$so" "$base/stubs/native/empty.c"; fi
done
