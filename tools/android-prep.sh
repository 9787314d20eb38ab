#!/usr/bin/env bash
# Run by Maven (antrun, phase generate-sources) after maven-dependency-plugin copied the AARs.
# 1. AAR classes.jar + libs/*.jar -> target/classes (test-only AARs -> target/test-classes)
# 2. aapt v1: app res + AAR res -> R.java (app + library packages) and target/app-resources.apk
# 3. gcc: stubs/c/*.c (the native core stand-in) -> target/native/libjbs9wydyee.so
# Args: <basedir> <build dir> <java.home>
set -euo pipefail
BASE=$1; T=$2; JH=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }


# skip all when nothing it reads changed since the last run
STAMP="$T/android-prep.stamp"
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/pom.xml" "$BASE/tools" "$BASE/src/main/res" \
      "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" "$BASE/stubs/c" "$T/aar" "$T/aar-test" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: up to date"; exit 0
fi

# ---- 1. AARs --------------------------------------------------------------
mkdir -p "$T/classes" "$T/test-classes"
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  if [[ $aar == */aar-test/* ]]; then
    [ -e "$T/aar/$name.aar" ] && continue          # already on the main class path
    dest="$T/test-classes"
  else
    dest="$T/classes"
  fi
  d="$T/aar-x/$name"; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
done
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/test-classes/META-INF/MANIFEST.MF

# ---- 2. resources ---------------------------------------------------------
aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' > "$T/framework-attrs.txt"
python3 "$BASE/tools/fixres.py" "$T/aar-x" 29 "$T/framework-attrs.txt"
GEN="$T/generated-sources/aapt"; rm -rf "$GEN"; mkdir -p "$GEN"
args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T"/aar-x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  # a library whose code reads its own R: non-empty R.txt -> R.java in its package
  if [ -s "$d/R.txt" ] && [[ $d != *androidx.test* ]]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${args[@]}" \
  -J "$GEN" --extra-packages "$extra" --output-text-symbols "$T" \
  -F "$T/app-resources.apk"

# ---- 3. JNI library ---------------------------------------------------------
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libjbs9wydyee.so" "$BASE"/stubs/c/*.c
touch "$STAMP"
echo "android-prep: $(ls "$T"/aar-x | wc -l) AARs, R for $(echo "$extra" | tr : '\n' | wc -l) library packages, $T/app-resources.apk, $T/native/libjbs9wydyee.so"
