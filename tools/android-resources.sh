#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class path,
# makes R.java for the app and every AAR package with Debian's aapt v1, and writes Robolectric's test config.
set -euo pipefail
target="$1"
base="$(cd "$target/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"
appPackage=fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel
work="$target/aar-x"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# aapt v1 knows neither <id name>, formats on android: attrs nor forward @id references
rewrite_res() {
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#"@id/#"@+id/#g'
}

libRes=()
extra=com.prirovex.milyoncu
for scope in main test; do
  [ -d "$target/aar/$scope" ] || continue
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$work/$scope/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ -d "$dir/res" ] && rewrite_res "$dir/res"
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/versions/*' 2>/dev/null
    done
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
      pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
      extra="$extra:$pkg"
      [ -d "$dir/res" ] && libRes+=(-S "$dir/res")
    fi
  done
done
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"

appRes="$target/app-res"
rm -rf "$appRes"; mkdir -p "$appRes"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$appRes/"
rewrite_res "$appRes"

gen="$target/r-gen"
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --max-res-version 29 -M "$manifest" -I "$framework" \
  -S "$appRes" "${libRes[@]}" "${assets[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

# only changed R.java files are written, so later builds skip them
(cd "$gen" && find . -name R.java) | while read -r f; do
  dest="$target/generated-sources/r/$f"
  if ! cmp -s "$gen/$f" "$dest"; then mkdir -p "$(dirname "$dest")"; cp "$gen/$f" "$dest"; fi
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_custom_package=$appPackage
PROPS
