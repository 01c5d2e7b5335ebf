#!/bin/bash
# Called by Maven (generate-sources, see pom.xml) after maven-dependency-plugin copied the AARs:
#   target/aars       runtime AARs: classes.jar (+ libs/*.jar) unzipped into target/classes, res/ fed to aapt
#   target/aars-test  test-only AARs (androidx.test:monitor for Robolectric): classes into target/test-aar-classes
# then runs Debian's aapt (v1) over the app's res + every library's res, linked against framework-res.apk
# (API 29), writing R.java for the app and every library package and target/resources.ap_ for Robolectric.
# Needs Debian packages: aapt android-framework-res unzip.
set -euo pipefail
BASE=$1; FRAMEWORK_RES=$2
OUT=$BASE/target; EX=$OUT/aar-ex; GEN=$OUT/generated-sources/aapt; TCLS=$OUT/test-aar-classes
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# The copied AARs are consumed: removing them afterwards keeps an old version of a changed dependency from
# lingering there. target/classes is rebuilt from scratch for the same reason (javac then recompiles the app).
trap 'rm -rf "$OUT/aars" "$OUT/aars-test"' EXIT
rm -rf "$EX" "$GEN" "$TCLS" "$OUT/classes"; mkdir -p "$EX" "$GEN" "$TCLS" "$OUT/classes"

unjar() { # unzip jar $1's classes into dir $2, without its META-INF (unzip exits 11, and says so, when it has none)
  (cd "$2" && { unzip -q -o "$1" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2) || [ $? -eq 11 ]; })
}

for a in "$OUT"/aars-test/*.aar; do
  [ -f "$a" ] || continue
  n=test-$(basename "$a" .aar); mkdir -p "$EX/$n"; (cd "$EX/$n" && unzip -q -o "$a")
  if [ -f "$EX/$n/classes.jar" ]; then unjar "$EX/$n/classes.jar" "$TCLS"; fi
done

S=(); P=()
for a in "$OUT"/aars/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$EX/$n"; (cd "$EX/$n" && unzip -q -o "$a")
  for j in "$EX/$n/classes.jar" "$EX/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unjar "$j" "$OUT/classes"; fi
  done
  if [ -d "$EX/$n/res" ] && [ -n "$(ls -A "$EX/$n/res")" ]; then
    # aapt2-only syntax <id name="x"/> -> aapt1 syntax
    { grep -rlE '<id name=' "$EX/$n/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    S+=(-S "$EX/$n/res")
  fi
  # an R class for every library with resources of its own or of its dependencies (non-empty R.txt)
  if [ -d "$EX/$n/res" ] || [ -s "$EX/$n/R.txt" ]; then
    P+=("$(grep -m1 -oE 'package="[^"]+"' "$EX/$n/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
EXTRA=$(printf "%s\n" "${P[@]}" com.pelletro.mylibrary com.youyi.yyviewsdklibrary | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$EXTRA" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" -S "$BASE/stubs/res" "${S[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$OUT/resources.ap_"
echo "aapt: ${#S[@]} library res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) library R classes -> $OUT/resources.ap_"
