#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources) from the project root. Argument 1: the class
# path of Jetifier. It turns the AARs that maven-dependency-plugin copied into target/aar into what
# a Maven build can use:
#  - material-dialogs and materialprogressbar, built on the old support library, are rewritten to
#    AndroidX with Jetifier;
#  - each AAR's classes.jar and libs/*.jar are unpacked into target/classes (androidx.test's into
#    target/test-classes), so they are on Maven's class paths;
#  - Debian's aapt links the app's res with every AAR's res, writes R for the app and for every
#    library package (target/generated-sources/r), and the resource table with the manifest and
#    assets that Robolectric reads (target/resources.ap_).
set -euo pipefail
jetifier_cp="$1"
T=target
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    com.afollestad.*|me.zhanghai.*)
      java -cp "$jetifier_cp" tools/Jetify.java "$aar" "$X/$name.jetified.aar" >/dev/null
      aar="$X/$name.jetified.aar" ;;
  esac
  dir="$X/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    androidx.test.*) classes=$T/test-classes ;;
    *) classes=$T/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ "$classes" = "$T/classes" ]; then
    # aapt v1 rejects some library res as shipped.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$classes" = "$T/classes" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
