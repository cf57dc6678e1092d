#!/usr/bin/env bash
# Unpacks the classes of every AAR dependency onto the class path and links all resources with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar-test/*.aar; do [ -f "$a" ] && unzip -qo "$a" classes.jar -d $T/aar-test/x && unzip -qo $T/aar-test/x/classes.jar -d $T/test-classes; done
res=(-S src/main/res); pk=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar)/
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt v1 knows neither <id name=".."/> nor a format on android: attributes.
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # nor an @id/ that the file declares further down.
    find "$d" -path '*/res/*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d"res ] && res+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=("$p")
done
find $T/classes/META-INF $T/test-classes/META-INF \( -name "*.SF" -o -name "*.RSA" -o -name "*.DSA" -o -name versions \) -prune -exec rm -rf {} + 2>/dev/null || true
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelnotro.loyalty
P
rm -rf $T/generated-sources/binding
python3 tools/viewbinding.py src/main/res $T/generated-sources/binding
