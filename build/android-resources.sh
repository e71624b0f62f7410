#!/usr/bin/env bash
# Puts each AAR library's classes on the class path (target/classes), links the app's and the
# libraries' resources with Debian's aapt into target/app.ap_, writes R for the app and for each
# library package, and tells Robolectric where the linked resources lie.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
out=$base/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar)/
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    # aapt2's <id name=".."/> and a format given again for a framework attribute, in aapt's words
    if [ -d "${d}res" ]; then
      find "${d}res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out/classes" && jar xf "$j"); fi
  done
  if [ -d "${d}res" ]; then res+=(-S "${d}res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/app.ap_
android_custom_package=spiritual.numerology.angelnumber
PROPS
