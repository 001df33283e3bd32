#!/usr/bin/env bash
# Usage: android-res.sh <target dir>
# 1) puts every unpacked AAR's classes.jar + libs/*.jar into target/classes
# 2) runs Debian aapt over app res + all AAR res -> R.java (app + library packages) + binary resource apk
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")" && pwd)
AAR="$T/aar"
GEN="$T/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages whose R.java is hand-written in src/main/java (with fixed ids): aapt must not generate a second one
HANDWRITTEN_R_PKGS=${HANDWRITTEN_R_PKGS:-androidx.cardview}

rm -rf "$GEN" "$AAR"; mkdir -p "$GEN" "$AAR" "$T/classes"
# unzip every AAR copied by maven-dependency-plugin (repository layout keeps names unique)
while IFS= read -r f; do
  rel=${f#"$T/aar-files/"}; d="$AAR/${rel%.aar}"
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
done < <(find "$T/aar-files" -name '*.aar')
# aapt2-only syntax that Debian's aapt (v1) rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> (re-declaring a framework attr) -> <attr name="android:x"/>
#  <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
#  resource dirs for API > 29 (e.g. values-v31 using @android:color/system_*) cannot be compiled against
#  the API-29 framework-res.apk: drop them (the default resources are used instead)
find "$AAR" -mindepth 1 -type d -path '*/res/*' -regextype posix-extended -regex '.*/res/[^/]*-v(3[0-9]|[4-9][0-9])(-[^/]*)?' -prune -exec rm -rf {} +
#  forward references android:x="@id/y" before y is declared (aapt1 resolves in order) -> "@+id/y"
find "$AAR" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
res_args=(); pkgs=()
while IFS= read -r manifest; do
  d=$(dirname "$manifest")
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done < <(find "$AAR" -name AndroidManifest.xml -not -path '*/res/*' | sort)

rm -f "$T/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxF -f <(printf '%s\n' $HANDWRITTEN_R_PKGS) | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
set +x
