#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin:build-classpath
# has written the path of every resolved AAR to target/aars.txt.
# Unpacks each AAR's classes into target/classes, runs Debian's aapt once over the app's and the
# libraries' res (R.java for every package plus resources.ap_), and points Robolectric at the result.
# Usage: android-res.sh <basedir> <build dir>
set -euo pipefail
base=$1 out=$2 pkg=com.caltebex.sns
fw=/usr/share/android-framework-res/framework-res.apk     # Debian: android-framework-res (API 29)
stamp=$out/android-res.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
     "$out/aars.txt" "$0" "$base/build/Jetify.java" -newer "$stamp" | head -1)" ]; then exit 0; fi
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

# AARs served only for the old support library: converted to AndroidX by jetifier (build/Jetify.java)
jet=()
mkdir -p "$out/jetifier/out"
for a in "$out"/jetifier/in/*.aar; do jet+=("$a" "$out/jetifier/out/$(basename "$a")"); done
java -cp "$out/jetifier/lib/*" "$base/build/Jetify.java" "${jet[@]}"

res=(-S "$base/src/main/res") libs=() assets=()
for a in $(tr ':' ' ' < "$out/aars.txt") "$out"/jetifier/out/*.aar; do
  d="$out/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-isms that Debian's aapt (v1) rejects
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then libs+=("$p"); fi
done
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets" "${assets[@]}"); fi

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${libs[*]}")" -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
touch "$stamp"
