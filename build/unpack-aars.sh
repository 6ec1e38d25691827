#!/usr/bin/env bash
# Unpacks the AARs that androidx/pom.xml fetched: each one's classes go into the module's jar, its
# res/ and manifest stay under target/aar/NAME/ for aapt (build/resources.sh).
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt rejects <id name="..."/> in values: the same id as an item
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    case "$aar" in
        */test-aar/*) ;;
        *) unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
           for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && unzip -qo "$lib" -d "$target/classes" -x 'META-INF/*'; done ;;
    esac
done
