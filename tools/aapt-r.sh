#!/usr/bin/env bash
# Runs Debian's aapt over the app's manifest and res/ and the AARs' res/ (unpacked by the libs module):
# writes R.java for the app's package and each other package whose R the code imports, the resource
# APK, and the test_config.properties through which Robolectric finds both.
set -euo pipefail
main=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=(-S "$main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(cat "$dir/package" 2>/dev/null || true)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# packages whose R the code imports besides the app's own
for pkg in $(cat "$main/r-packages.txt" 2>/dev/null); do packages+=("$pkg"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
PROPS
