#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by exec-maven-plugin at generate-sources:
# the AARs' classes go into target/classes (test AARs into target/test-classes), their resources and
# src/main/res into one resource table made by Debian's aapt, with an R class for every library package,
# and Robolectric is told where the manifest and the table are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar/res" "$t/gen"
mkdir -p "$t/aar/res" "$t/gen" "$t/assets" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for f in "$t"/aar/main/* "$t"/aar/test/*; do
  out=$t/classes; [[ $f == */test/* ]] && out=$t/test-classes
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d "$out"; continue; fi
  n=$t/aar/res/$(basename "$f" .aar)
  unzip -qo "$f" -d "$n"
  [[ -f $n/classes.jar ]] && unzip -qo "$n/classes.jar" -d "$out"
  if [[ $out == "$t/classes" && -d $n/res ]]; then
    res+=(-S "$n/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$n/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# aapt v1 reads neither aapt2's <id name=".."/> nor the API 31 attribute android:lStar.
find "$t/aar/res" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
# The committed R.java stays the app's R; res/values/public.xml keeps its ids.
rm "$t/gen/nc/chrystel/flores/R.java"
sed -i -E 's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' \
  "$t/gen/androidx/core/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=nc.chrystel.flores
PROPS
