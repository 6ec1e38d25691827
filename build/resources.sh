#!/usr/bin/env bash
# Runs before javac (app.xml, generate-sources):
# 1. copies src/main/java, less the files named in not-in-build.txt, to target/build-src, the source root
#    that javac and kotlinc read (so a file left out is really left out);
# 2. makes every R class with Debian's aapt from src/main/res and the AARs' res/, and the resource
#    package (.ap_) that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
aars=$root/androidx/target/aar

rm -rf "$target/build-src" && mkdir -p "$target/build-src"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
    | grep -vxFf <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$root/not-in-build.txt" | grep .) \
    | xargs -r cp --parents -t "$target/build-src")

# The R packages the code imports, besides the manifest's own (com.king.launcher); com.sys.gl.R and
# com.sys.gl.engine.R are given with fixed ids (res/values/public.xml keeps the table in step with them).
packages=com.king.launcher.applock:com.king.business.sdk:com.king.theme:com.welrovan.cleanboost
packages+=:com.king.privacypicture:com.sys.launcher.utils:com.clean.fast.launcher:com.mobile.business
packages+=:com.example.administrator.thereallockernd:com.appsflyer:com.example.leakcanary:com.mobile.payment
packages+=:app.resources:app.common.base
resdirs=()
for d in "$aars"/*/; do
    packages+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
assetdirs=()
[ -d "$root/src/main/assets" ] && assetdirs=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${resdirs[@]}" "${assetdirs[@]}" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$packages"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.king.launcher
PROPS
