#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies
# put in target/aars, puts their classes in target/classes, and runs Debian's aapt over the app's
# and the AARs' resources to make R.java and the resources apk that Robolectric loads.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 10 with API 29's framework reads none of these.
        rm -rf "$dir"/res/*-v3[1-9]*
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="dimen">\2</item>|g' \
            -e 's|<attr format="[^"]*" name="(android:[^"]*)"\s*/>|<attr name="\1"/>|g' \
            -e 's|<attr name="android:lStar"\s*/>|<attr format="float" name="android_lStar"/>|g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# R is made only for the library packages whose classes read their own R.
used=$(grep -rhoa --include='*.class' '[a-zA-Z0-9_/]*/R\$' "$t/classes" | sed 's|/R\$$||; s|/|.|g' | sort -u)
extra=()
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    if grep -qx "$pkg" <<< "$used"; then extra+=("$pkg"); fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
EOF
