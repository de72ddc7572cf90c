#!/bin/bash
# Unzips the AARs that Maven copied to target/aars, puts their classes in target/aar-classes
# (on the compilers' and Surefire's class path), and runs Debian's aapt over the app's, the stand-ins' and the AARs'
# resources: R.java for every package into target/generated-sources/r, the resource apk and
# Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/aar-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && RES+=(-S "$BASE/stubs/res")
PKGS=()
[ -f "$BASE/stubs/res-packages.txt" ] && PKGS+=($(grep -v '^#' "$BASE/stubs/res-packages.txt"))
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  if [ ! -f "$T/aar-classes/.$n" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*'; done
    touch "$T/aar-classes/.$n"
  fi
  # Kotlin finds a library's top-level functions (e.g. core-ktx's ViewGroup.children) through its module file
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/aar-classes" 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
mkdir -p "$BASE/src/main/res" "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app-resources.apk" \
  --extra-packages "$EXTRA"
# javac reads the left-out list relative to its source folders
sed -e 's|^src/main/java/||' -e 's|^stubs/java/||' "$BASE/left-out.txt" > "$T/left-out.javac"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app-resources.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.project.snowballs.snowballs
PROPS
