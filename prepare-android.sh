#!/usr/bin/env bash
# Run by the pom at generate-sources: prepare-android.sh <basedir> <build dir>
#  1. unzips the copied libraries: each AAR into target/aar/<name>/, its classes.jar (+ libs/*.jar)
#     and each plain jar into target/classes (test-scope AARs into target/test-classes);
#  2. Debian's aapt links the app's res with every AAR's res: R.java for the app and each library
#     package, and target/resources.ap_ (with the assets);
#  3. writes the three keys Robolectric reads from com/android/tools/test_config.properties.
set -euo pipefail
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r apk=$out/resources.ap_
props=$out/test-classes/com/android/tools/test_config.properties
[ -f "$framework" ] && command -v aapt >/dev/null || { echo "apt-get install aapt android-framework-res unzip" >&2; exit 1; }
manifest_package() { sed -n '/[[:space:]]package="/{s/.*[[:space:]]package="\([^"]*\)".*/\1/p;q}' "$1"; }

unpack() {   # <dir with *.aar, *.jar> <classes dir> <dir to unzip the AARs into>
  local f j
  rm -rf "$3"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do unzip -q -o "$f" -d "$3/$(basename "$f" .aar)"; done
  for j in "$1"/*.jar "$3"/*/classes.jar "$3"/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
unpack "$out/aar-files" "$out/classes" "$out/aar"
unpack "$out/aar-files-test" "$out/test-classes" "$out/aar-test"

# aapt v1 rejects <id name=.../>, <attr format=... name="android:..."> and "@id/" ahead of "@+id/".
find "$out/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
find "$out/aar" -path '*/res/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +

args=(-S "$base/src/main/res" -A "$base/src/main/assets") pkgs=()
for d in "$out"/aar/*; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
done
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$props")"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" "${args[@]}" \
  -J "$gen" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$manifest" "$apk" "$(manifest_package "$manifest")" > "$props"
