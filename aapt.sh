#!/bin/bash
# Links the app's resources with the unpacked AARs' resources through Debian's aapt: one R with final
# ids for the app and, under the same ids, for each library package whose code reads its own R; and the
# resource apk, manifest and assets that Robolectric loads through its test config. The AARs' classes.jar
# files are unpacked into the class output, since Maven puts no AAR on a class path.
set -e
build=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$build/classes" "$build/generated-sources/r" "$build/assets" "$build/test-classes/com/android/tools"
res=()
packages=com.huawei.ad.lib:com.calsavex.ads
for file in "$build"/aars/*.aar; do
    aar=${file%.aar}/
    if [ ! -d "$aar" ]; then
        unzip -qo "$file" -d "$aar"
        # Debian's aapt takes ids declared as items only.
        [ -d "$aar"res ] && find "$aar"res -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$build/classes" && unzip -qo "$jar")
    done
    [ -d "$aar"res ] && res+=(-S "$aar"res)
    [ -d "$aar"assets ] && cp -r "$aar"assets/. "$build/assets/"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    packages=$packages:$package
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$build/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -J "$build/generated-sources/r" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$build/assets
android_custom_package=com.evtavo.office.officereader
PROPERTIES
