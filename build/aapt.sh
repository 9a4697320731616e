#!/usr/bin/env bash
# Unpacks every AAR the build copied to BUILD_DIR/aar-files: its jars join the classes, and its res goes with the
# app's to Debian's aapt, which writes R.java for the app and for each library package and the resources .ap_
# that Robolectric loads, named in com/android/tools/test_config.properties.
# Usage: aapt.sh PROJECT_DIR BUILD_DIR R_OUT_DIR
set -eu
project=$1 build=$2 rout=$3
aars=$build/aars classes=$build/classes
res=() packages=()
mkdir -p "$aars" "$classes" "$rout" "$build/test-config/com/android/tools" "$build/assets"
for aar in "$build"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$lib" ] && (cd "$classes" && jar xf "$lib")
    done
    rm -rf "$classes/META-INF"
  fi
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$project/src/main/AndroidManifest.xml" -S "$project/src/main/res" "${res[@]}" \
  -A "$build/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rout" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" -F "$build/resources.ap_"
cat > "$build/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_merged_assets=$build/assets
PROPS
