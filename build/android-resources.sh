#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  android-resources.sh <basedir> <target-dir>
#  1. explode the AARs that maven-dependency-plugin copied to target/aar/{main,test}
#  2. unpack their classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test)
#     so that javac and surefire see them (Maven puts no AAR on a class path)
#  3. aapt (v1, Debian) : app res + every AAR's res -> target/resources.ap_ (for Robolectric)
#     and R.java for the app package and every AAR package that has resources
set -euo pipefail
B=$1; T=$2
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null && [ -f "$FW" ] || {
  echo "android-resources.sh: needs aapt and $FW (apt-get install aapt android-framework-res)" >&2; exit 1; }

unpack() { # $1 zip file  $2 destination dir   (unzip if present: much faster than a JVM per jar)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
explode() { # $1 dir holding *.aar   $2 class output dir
  mkdir -p "$2"
  local f d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
    unpack "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unpack "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

RES=(-S "$B/src/main/res")        # first -S wins over the later ones (aapt v1 overlays)
LIBRES=()
PKGS=()
for d in "$T"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] || continue
  LIBRES+=("$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done

# aapt v1 compatibility, on the extracted copies only (needed by newer AARs, a no-op for older ones):
#  - <id name="x"/> (aapt2 short form)            -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> in a declare-styleable -> <attr name="android:x"/>
if [ ${#LIBRES[@]} -gt 0 ]; then
  find "${LIBRES[@]}" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
fi
#  - aapt v1 rejects @id/x used before the @+id/x that defines it in the same layout (aapt2 allows it):
#    declare every @+id of the app and the libraries up front in a generated values file
IDS=$T/aapt-ids/values; rm -rf "$T/aapt-ids"; mkdir -p "$IDS"
NAMES=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" "${LIBRES[@]}" | sed 's#@+id/##' | sort -u || true)
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for n in $NAMES; do echo "  <item type=\"id\" name=\"$n\"/>"; done
  echo '</resources>'; } > "$IDS/ids.xml"
RES+=(-S "$T/aapt-ids")
for r in "${LIBRES[@]}"; do RES+=(-S "$r"); done
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "com.melmevel:${PKGS[*]}")"
echo "android-resources.sh: ${#PKGS[@]} library packages, R.java in $GEN, resources in $T/resources.ap_"
