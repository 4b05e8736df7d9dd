#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs, puts their classes on the class
# path (target/classes) and compiles the app's res/ together with theirs through Debian's aapt:
# R for the app and every library package into target/generated-sources/r, and
# target/resources.ap_ for Robolectric (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
args=() packages=()
for aar in "$out"/aar/*.aar; do
  lib=${aar%.aar}
  [ "$lib" -nt "$aar" ] || { rm -rf "$lib"; unzip -qo "$aar" -d "$lib"; }
  [ -f "$lib/classes.jar" ] && unzip -qo "$lib/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null
  [ -d "$lib/res" ] || continue
  # aapt1 reads no aapt2 shorthands: <id name=..> items, formats on android: attrs in
  # declare-styleable, and @id/ references before the id is declared
  find "$lib/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*")( */>|></id>)#<item type="id" name=\1/>#g' \
    -e 's#(<attr name="android:[A-Za-z]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z]*")#<attr \1#g' {} +
  for f in material_clock_period_toggle.xml material_timepicker_dialog.xml; do
    find "$lib/res" -name "$f" -exec sed -i 's#"@id/#"@+id/#g' {} +
  done
  args+=(-S "$lib/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
