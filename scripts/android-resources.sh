#!/usr/bin/env bash
# Run by Maven (generate-sources), after dependency:copy-dependencies has put every AAR in target/aars.
# Maven puts no AAR on a class path: this unzips each one, puts its classes.jar in target/classes,
# and hands its res/ to Debian's aapt, which writes R.java for the app and each library (--extra-packages)
# and the resource package that Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then  # exit code 11: it holds nothing but META-INF
        unzip -qq -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/$t/resources.apk
android_custom_package=com.dranolin.perennialcropsdivision
PROPS
