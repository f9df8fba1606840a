#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the class path, builds the resource table with
# Debian's aapt, writes Robolectric's test_config.properties, and lays out the sources that compile:
# src/main/java less excluded-sources.txt, plus stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
ln -sfn classes "$T/kotlin-out"   # kotlinc writes through it (see pom.xml)

# 1. AARs: classes and libs/*.jar into target/classes; their res and packages for aapt
res_args=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # Debian's aapt reads the older forms: <item type="id"> for <id>, android: attrs without a format
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done

# 2. resources: R for the app, for every package whose R the code imports, and for each AAR
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < <(grep -vE '^\s*(#|$)' build/r-packages.txt)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --ignore-assets "!.svn:!.git:!.ds_store:!*.scc:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

# 3. Robolectric reads the built table (binary resources mode)
top=$(pwd)
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.teltavio.qtmm
PROPS

# 4. sources: src/main/java less excluded-sources.txt, stubs/ and aapt's R
rm -rf "$T/build-src"; mkdir -p "$T/build-src"
rsync -a --exclude-from=<(grep -vE '^\s*(#|$)' excluded-sources.txt | sed 's|^|/|') src/main/java/ "$T/build-src/"
[ -d stubs ] && rsync -a stubs/ "$T/build-src/"
rsync -a "$T/generated-sources/r/" "$T/build-src/"
