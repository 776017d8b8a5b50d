#!/bin/bash
# Links the app's resources with the libraries' (Debian aapt v1 against API 29's framework-res.apk):
# writes the R classes, the resource package Robolectric reads, and its test_config.properties.
set -e
BASE=$1; TARGET=$2; PKG=$3; EXTRA=$4; MIN=$5; TGT=$6
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = folder of .aar files, $2 = where they go
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$2/$n"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#"@id/#"@+id/#g' {} +
      touch "$d"
    fi
  done
}
unpack "$TARGET/aar-files" "$TARGET/aar"
unpack "$TARGET/test-aar-files" "$TARGET/test-aar"

OUT=$TARGET/aapt; rm -rf "$OUT/app-res"; mkdir -p "$OUT"
cp -r "$BASE/src/main/res" "$OUT/app-res"
find "$OUT/app-res" -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g; s#"@id/#"@+id/#g' {} +

RES=(-S "$OUT/app-res"); PKGS=$EXTRA
for d in "$TARGET"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done

sed -e "s#\${applicationId}#$PKG#g" \
    -e "s#<manifest #<manifest package=\"$PKG\" #" \
    -e "s#<application#<uses-sdk android:minSdkVersion=\"$MIN\" android:targetSdkVersion=\"$TGT\"/>\n    <application#" \
    "$BASE/src/main/AndroidManifest.xml" > "$OUT/AndroidManifest.xml"

rm -rf "$TARGET/generated-sources/aapt-r"; mkdir -p "$TARGET/generated-sources/aapt-r"
aapt package -f -m --auto-add-overlay -M "$OUT/AndroidManifest.xml" "${RES[@]}" \
  -A "$BASE/src/main/assets" -I "$FRAMEWORK" -J "$TARGET/generated-sources/aapt-r" \
  --extra-packages "$PKGS" --min-sdk-version "$MIN" --target-sdk-version "$TGT" -F "$OUT/resources.ap_"

CFG=$TARGET/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
