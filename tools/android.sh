#!/usr/bin/env bash
# Android part of the Maven build (called by the pom in generate-sources):
#  - unpacks each AAR: its classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
#    its res/ into the aapt run;
#  - runs Debian's aapt on src/main/res and the AARs' res, writing an R class for the app and for each library
#    package with resources, and the resource package that Robolectric reads (test_config.properties).
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
    echo "aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # unpack <aar dir> <classes dir>; prints each unpacked AAR's folder
    local aar name dir jar
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        # test AARs: only those the app itself doesn't use (those are in target/classes already)
        [ "$1" != "$T/aar/main" ] && [ -e "$T/aar/main/$name.aar" ] && continue
        dir=$T/aar-x/$name
        if [ ! -f "$2/.aars/$name" ] || [ "$aar" -nt "$2/.aars/$name" ]; then
            rm -rf "$dir"; mkdir -p "$dir" "$2/.aars"
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]; fi
            done
            # aapt v1 knows neither aapt2's <id name="..."/> shorthand nor a format given to an android: attr.
            if [ -d "$dir/res" ]; then
                grep -rlE '<id name=|<attr format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E \
                    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' || true
            fi
            touch "$2/.aars/$name"
        fi
        echo "$dir"
    done
}

MAIN=$(unpack "$T/aar/main" "$T/classes")
unpack "$T/aar/test" "$T/test-classes" >/dev/null

RES=(-S "$BASE/src/main/res")
PKGS=()
for dir in $MAIN; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
done

R=$T/generated-sources/r
rm -rf "$R"; mkdir -p "$R"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FRAMEWORK" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J "$R" -F "$T/resources.ap_"

ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || ASSETS=$T/assets
mkdir -p "$T/test-classes/com/android/tools" "$ASSETS"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=com.WuLongJuChang.playlet
PROPS
