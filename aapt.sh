#!/usr/bin/env bash
# Unpacks the aar libraries (Maven puts none on a class path) and builds R and the resource table
# with Debian's aapt.  Usage: aapt.sh AARS_DIR GENERATED_SOURCES CLASSES_DIR RESOURCES_AP_
set -euo pipefail
aars=$1 generated=$2 classes=$3 apk=$4
base=$(dirname "$0")
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$generated"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$generated" -F "$apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
