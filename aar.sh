#!/usr/bin/env bash
# Build step (called by the pom in generate-sources): puts the unpacked AARs' classes on the class
# path, compiles src/main/res with the AARs' res through Debian's aapt (R for the app, its module
# packages and each AAR package), and writes the config Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")"
T=target
AAR=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Unpack each AAR that the pom copied to target/aars, then put its classes (classes.jar and
# libs/*.jar) on the class path.
mkdir -p $AAR
for aar in $T/aars/*.aar; do
  dir=$AAR/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue
  unzip -qqo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml -d "$dir" || true
  # aapt 1 reads neither aapt2's <id> tag nor a format on an android: attr.
  [ -d "$dir/res/values" ] && sed -i -e 's:<id name="\([^"]*\)"/>:<item type="id" name="\1"/>:g' \
    -e 's:<attr format="[^"]*" name="android\::<attr name="android\::g' "$dir"/res/values/*.xml
done
mkdir -p $T/classes
for jar in $AAR/*/classes.jar $AAR/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
done

# Resources: the app's res first (it wins), then each AAR's res. --no-crunch keeps PNGs as
# written, so the APNG chunks of drawable/loading_apng.png survive.
res_args=(-S src/main/res)
packages=(com.lanrorex.bizlib com.lanrorex.baselib com.lanrorex.sharelib)
for dir in $AAR/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/generated-sources/r $T/robolectric/com/android/tools
aapt package -f -m --no-crunch --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $T/robolectric/resources.ap_

root=$(pwd)
cat > $T/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/robolectric/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.lanrorex.panda
PROPS
