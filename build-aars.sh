#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the Android libraries (AARs) that Maven
# copied to target/aars on the class path, and makes R for the app and for each library with
# one aapt run over the app's resources and theirs.
set -eu
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r aar
res=() pkgs=()
for aar in aars/*.aar test-aars/*.aar; do
  d=aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case "$aar" in test-*) out=test-classes ;; *) out=classes ;; esac
  # Some classes.jar hold only META-INF; that is not an error.
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; }
  [ "$out" = classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
