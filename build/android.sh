#!/usr/bin/env bash
# Android side of the Maven build (run by the pom in generate-sources):
#  - each AAR (copied by Maven to target/android/aar-files, unpacked to target/android/aars): its classes.jar and libs/*.jar
#    are merged into target/android/classes (on the compile and test class paths);
#  - its res/ is compiled by aapt2 into target/android/flat, after dropping what doesn't
#    link against API 29 (-v30+ folders, core's android:lStar attribute, Material's macros);
#  - src/main/res and the AAR resources are linked against Debian's framework-res.apk into
#    target/android/resources.apk, with an R class for the app and every AAR package, compiled
#    into target/android/r-classes together with Robolectric's test_config.properties;
#  - the Kotlin and Java source lists, less what build-excluded.txt names.
set -euo pipefail
base=$1; target=$2
out=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/flat" "$out/res" "$out/r-src" "$out/r-classes" "$out/assets"

for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$f" -d "$d"; }
done
packages=()
# the libraries' assets (threetenabp's time-zone data) join the app's, as the Android build merges them
for aar in "$out"/aars/*/; do [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$out/assets/"; done
for aar in "$out"/aars/*/; do
  name=$(basename "$aar")
  if [ ! -e "$out/flat/$name.done" ]; then
    [ -f "$aar/classes.jar" ] && unzip -qq -o "$aar/classes.jar" -d "$out/classes"
    for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qq -o "$lib" -d "$out/classes"; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      rm -rf "$out/res/$name"; cp -r "$aar/res" "$out/res/$name"
      find "$out/res/$name" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])([-].*)?$' -exec rm -rf {} +
      python3 - "$out/res/$name" <<'PY'
import os, re, sys
# core's android:lStar attribute is API 31: keep the R field under a local name;
# Material's <macro> entries are aapt2 8.x syntax: put each macro's value where it is used.
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith(".xml")]
macro = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f in files:
    macros.update(macro.findall(open(f, encoding="utf-8").read()))
for f in files:
    s = open(f, encoding="utf-8").read()
    t = s.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    if macros:
        t = macro.sub("", t)
        for _ in range(3):
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    if t != s:
        open(f, "w", encoding="utf-8").write(t)
PY
      aapt2 compile --dir "$out/res/$name" -o "$out/flat/$name.zip"
    fi
    touch "$out/flat/$name.done"
  fi
  if [ -f "$out/flat/$name.zip" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# the app's resources, linked with the libraries'
app_flat=$out/flat-app.zip
rm -f "$app_flat"
aapt2 compile --dir "$base/src/main/res" -o "$app_flat"
libs=()
for z in "$out"/flat/*.zip; do libs+=(-R "$z"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.quaberio.iptvstreamerpro$' | paste -sd: -)
rm -rf "$out/r-src" && mkdir -p "$out/r-src"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$base/build/stable-ids.txt" --non-final-ids \
  -o "$out/resources.apk" --java "$out/r-src" --extra-packages "$extra" \
  -A "$out/assets" "${libs[@]}" -R "$app_flat"
sum=$(find "$out/r-src" -name R.java -exec md5sum {} + | sort | md5sum | cut -d' ' -f1)
if [ "$(cat "$out/r-src.sum" 2>/dev/null)" != "$sum" ]; then
  rm -rf "$out/r-classes" && mkdir -p "$out/r-classes"
  find "$out/r-src" -name R.java > "$out/r-files.txt"
  javac -nowarn -encoding UTF-8 -d "$out/r-classes" @"$out/r-files.txt"
  echo "$sum" > "$out/r-src.sum"
fi
[ -d "$base/src/main/assets" ] && assets=$base/src/main/assets || assets=$out/assets
mkdir -p "$out/r-classes/com/android/tools"
cat > "$out/r-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_merged_assets=$assets
android_custom_package=com.quaberio.iptvstreamerpro
PROPS

# sources: everything under src/main/java and stubs/ but what build-excluded.txt names
cd "$base"
{ grep -v '^\s*#' build-excluded.txt || true; } | awk 'NF {print $1}' | sed 's#/$##' > "$out/excluded.txt"
find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort > "$out/all-sources.txt"
python3 - "$out" "$base" <<'PY'
import sys
out, base = sys.argv[1], sys.argv[2]
excl = [l.strip() for l in open(f"{out}/excluded.txt") if l.strip()]
def left_out(p):
    return any(p == e or p.startswith(e + "/") for e in excl)
srcs = [p.strip() for p in open(f"{out}/all-sources.txt") if p.strip()]
kept = [p for p in srcs if not left_out(p)]
with open(f"{out}/kotlin-sources.txt", "w") as f:
    f.write("".join(f"{base}/{p}\n" for p in kept))
# javac's includes, relative to its two source roots (so a folder left out of src/main/java
# doesn't also drop the same package's stand-ins under stubs/)
with open(f"{out}/java-includes.txt", "w") as f:
    for p in kept:
        if p.endswith(".java"):
            f.write(p.split("/", 3)[3] if p.startswith("src/main/java/") else p[len("stubs/"):])
            f.write("\n")
PY
