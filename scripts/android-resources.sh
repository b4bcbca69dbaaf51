#!/usr/bin/env bash
# Android's Gradle build does this part: unpack the AARs, put their classes on the class paths, link all
# resources with aapt v1 into R classes and a resource apk, and tell Robolectric where they are.
# Run by maven-antrun-plugin (pom.xml) with BASEDIR, TARGET, FRAMEWORK_RES and APP_EXTRA_PACKAGES set.
set -euo pipefail
cd "$TARGET"
unpack() { # $1: main or test; $2: class output folder
  mkdir -p "aar/$1"
  for f in aar/$1-files/*.aar; do
    [ -e "$f" ] || continue
    d="aar/$1/$(basename "$f" .aar)"
    [ -d "$d" ] && continue
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (e.g. Koin's viewModel) through its .kotlin_module
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$2" || true; }
    if [ -d "$d/res" ]; then
      # resources written for aapt2 that aapt v1 rejects
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
}
mkdir -p classes test-classes
unpack main classes
unpack test test-classes

res=(-S "$BASEDIR/src/main/res")
extra="$APP_EXTRA_PACKAGES"
for d in aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J generated-sources/r -F app.ap_ --extra-packages "$extra"
echo "aapt: R classes of $(find generated-sources/r -name R.java | wc -l) packages:"
find generated-sources/r -name R.java | sed 's#generated-sources/r/##; s#/R.java##; s#/#.#g' | sort | sed 's/^/  /'

mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/app.ap_
android_custom_package=com.zenreren.znbkxx
CONF
