#!/usr/bin/env bash
# Android build steps Maven has no plugin for (no Android SDK, no Gradle).
# Usage: android-res.sh <basedir> <build-dir> <android-all jar>    (run by exec-maven-plugin in generate-sources)
# Needs: bash, awk, the JDK's `jar`, Debian's aapt2 + android-framework-res.
#  1. classes.jar (+ libs/*.jar) of every unpacked AAR -> target/classes (test-only AARs -> target/test-classes)
#  2. aapt2 compile of every AAR's res/ and of src/main/res
#  3. aapt2 link against framework-res.apk (API 29) + a stub apk that declares the few newer
#     framework attributes libraries use (android:lStar ...) at their real ids; the ids of the
#     committed R.java files are pinned with --stable-ids
#  4. R.java for every library package (same table); committed R.java files are kept, generated
#     app R is compared with the committed one
#  5. com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; T=$2; ANDROID_ALL=$3
AAPT2=${AAPT2:-aapt2}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=phone.storage.cleaner
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

# ---------- 1. AAR classes onto the class path ----------
unzip_aars() { # <dir of .aar files> <dest dir>
  local f n
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$2/$n" ] || [ "$f" -nt "$2/$n" ]; then
      rm -rf "$2/$n"; mkdir -p "$2/$n"; (cd "$2/$n" && jar xf "$f"); expand_macros "$2/$n/res"
    fi
  done
}
# aapt2 10 predates <macro> (material >= 1.6 uses ~375 of them, all one-line "?attr/..."):
# inline every @macro/NAME reference and drop the definitions, as newer aapt2 does at compile time
expand_macros() { # <res dir>
  local res=$1 sedf
  [ -d "$res" ] || return 0
  grep -rlq '<macro ' "$res" || return 0
  sedf=$(mktemp)
  grep -rh '<macro name=' "$res" | sed -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s\#@macro/\1([^A-Za-z0-9_.]|$)\#\2\\1\#g#' > "$sedf"
  grep -rlE '@macro/|<macro ' "$res" | while read -r x; do
    sed -E -i -f "$sedf" -e '/<macro name=/d' "$x"
  done
  rm -f "$sedf"
  if grep -rq '@macro/' "$res"; then echo "unexpanded @macro in $res" >&2; return 1; fi
}
unzip_aars "$T/aar-files/main" "$T/aars"
unzip_aars "$T/aar-files/test" "$T/aars-test"
# copy-dependencies 2.10 puts main AARs in the test set too: keep only the test-only ones there
for d in "$T"/aars-test/*/; do d=${d%/}; [ -d "$T/aars/$(basename "$d")" ] && rm -rf "$d"; done; true
unpack_classes() { # <aars dir> <dest dir>
  local src=$1 dest=$2 stamp=$2/.aar-classes.stamp
  [ -d "$src" ] || return 0
  mkdir -p "$dest"
  if [ -f "$stamp" ] && [ -z "$(find "$src" -name '*.jar' -newer "$stamp" -print -quit)" ]; then return 0; fi
  for j in "$src"/*/classes.jar "$src"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$dest" && jar xf "$j")
  done
  rm -f "$dest/module-info.class" "$dest/META-INF/MANIFEST.MF"
  touch "$stamp"
}
unpack_classes "$T/aars" "$T/classes"
unpack_classes "$T/aars-test" "$T/test-classes"

# ---------- 2. pinned ids from committed R.java files ----------
# phone/storage/cleaner/R.java and androidx/viewpager/R.java (every R.java under src/main/java);
# styleable index fields give the names of the attrs inside the arrays.
COMMITTED_R=$(cd "$BASE/src/main/java" && find . -name R.java | sed 's|^\./||' | sort)
mkdir -p "$T/android-res"
for r in $COMMITTED_R; do cat "$BASE/src/main/java/$r"; done | awk '
  function hex(s,   i,c,v) { v=0; s=tolower(s); sub(/^0x/,"",s)
    for (i=1;i<=length(s);i++) { c=index("0123456789abcdef",substr(s,i,1)); v=v*16+c-1 } return v }
  /static final class [a-z]+/ { for (i=1;i<=NF;i++) if ($i=="class") type=$(i+1); next }
  type=="styleable" && /int\[\]/ { arr=$0; sub(/.*int\[\] */,"",arr); sub(/ *=.*/,"",arr); inarr=1; cnt=0 }
  type=="styleable" && inarr { s=$0; sub(/.*=/,"",s); gsub(/[{},;]/," ",s); m=split(s,a," ")
    for (i=1;i<=m;i++) if (a[i] ~ /^0x/) ids[arr "," cnt++]=a[i]
    if ($0 ~ /}/) inarr=0; next }
  /static (final )?int [A-Za-z0-9_]+ *= *0x/ {
    n=$0; sub(/.*static (final )?int /,"",n); id=n; sub(/ *=.*/,"",n); sub(/.*= */,"",id); sub(/;.*/,"",id)
    if (type=="styleable") fld[n]=hex(id); else print type "/" n " " id; next }
  END { for (f in fld) { k=split(f,p,"_"); name=p[1]
          for (j=2;j<=k;j++) { if ((name "," fld[f]) in ids) { attr=substr(f,length(name)+2); id=ids[name "," fld[f]]
              if (attr !~ /^android_/ && id ~ /^0x7f/) print "attr/" attr " " id; break }
            name=name "_" p[j] } } }
' | sort -u > "$T/android-res/pinned.txt"
# R field names spell "." as "_": style names get their dots back for aapt2 (checked below)
awk -v pkg="$APP_PKG" '{ split($1,a,"/"); n=a[2]; if (a[1]=="style") gsub(/_/,".",n); print pkg ":" a[1] "/" n " = " $2 }' \
  "$T/android-res/pinned.txt" > "$T/android-res/stable-ids.txt"

# ---------- 3. stub of the framework resources that are public in API 35 but not in API 29 ----------
# Names and real ids come from android.R in the android-all jar Robolectric runs (so at run time every
# reference resolves to the real framework resource); values are dummies that are never used.
STUB=$T/android-res/android-stub
if [ ! -f "$STUB/stub.apk" ] || [ "$ANDROID_ALL" -nt "$STUB/stub.apk" ]; then
  rm -rf "$STUB"; mkdir -p "$STUB/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />' > "$STUB/AndroidManifest.xml"
  "$AAPT" dump resources "$FRAMEWORK" | awk '$1=="spec" && $5 ~ /^flags=0x[4-7]/ { n=$4; sub(/^android:/,"",n); sub(/:$/,"",n); print n }' > "$STUB/api29-public.txt"
  for t in attr bool color dimen drawable fraction id integer string style array; do
    javap -constants -cp "$ANDROID_ALL" "android.R\$$t" | awk -v t="$t" '/static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n=$5; v=$7; sub(/;/,"",v); print t, n, v }'
  done | awk 'NR==FNR { pub[$1]=1; next }
    { t=$1; n=$2; if (t=="style") gsub(/_/,".",n); if ((t "/" n) in pub) next
      printf "%s %s 0x%08x\n", t, n, $3 }' "$STUB/api29-public.txt" - > "$STUB/missing.txt"
  awk 'BEGIN { print "<resources>" }
    { t=$1; n=$2
      if (t=="attr") v="<attr name=\"" n "\" />"
      else if (t=="style") v="<style name=\"" n "\" parent=\"\" />"
      else if (t=="color" || t=="drawable") v="<" t " name=\"" n "\">#00000000</" t ">"
      else if (t=="dimen") v="<dimen name=\"" n "\">0dp</dimen>"
      else if (t=="integer") v="<integer name=\"" n "\">0</integer>"
      else if (t=="bool") v="<bool name=\"" n "\">false</bool>"
      else if (t=="string") v="<string name=\"" n "\">x</string>"
      else if (t=="fraction") v="<item type=\"fraction\" name=\"" n "\">1%</item>"
      else if (t=="array") v="<array name=\"" n "\" />"
      else v="<item type=\"id\" name=\"" n "\" />"
      print "  " v; print "  <public type=\"" t "\" name=\"" n "\" id=\"" $3 "\" />" }
    END { print "</resources>" }' "$STUB/missing.txt" > "$STUB/res/values/public.xml"
  # aapt2 refuses package id 0x01; aapt (v1) -x builds a package with id 0x01 and honours public ids
  "$AAPT" package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/stub.apk"
fi

# ---------- 4. compile resources ----------
C=$T/android-res/compiled
mkdir -p "$C"
LIBS=(); PKGS=()
for d in "$T"/aars/*/; do
  d=${d%/}; name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$C/$name.zip" ] || [ -n "$(find "$d/res" -newer "$C/$name.zip" -print -quit)" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$C/$name.zip"
    fi
    LIBS+=(-R "$C/$name.zip")
  fi
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
# stand-ins of libraries that no registry serves, laid out like an unpacked AAR (stubs/*/res + AndroidManifest.xml)
for d in "$BASE"/stubs/*/; do
  d=${d%/}; [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] || continue
  name=stub-$(basename "$d")
  rm -f "$C/$name.zip"; "$AAPT2" compile --dir "$d/res" -o "$C/$name.zip"
  LIBS+=(-R "$C/$name.zip"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$C/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$C/app.zip"

# ---------- 5. link ----------
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
RALL=$T/android-res/r
rm -rf "$RALL"; mkdir -p "$RALL"
"$AAPT2" link -o "$T/android-res/resources.apk" \
  -I "$STUB/stub.apk" -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors \
  --stable-ids "$T/android-res/stable-ids.txt" \
  --java "$RALL" --extra-packages "$EXTRA" \
  --output-text-symbols "$T/android-res/R.txt" \
  "${LIBS[@]}" -R "$C/app.zip"

# library R classes to the generated sources, each with only the symbols of its own R.txt (values from
# the linked table; a stub library without R.txt keeps the whole table); committed R.java files win
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
lib_r() { # <package> <R.txt of the library or empty>: R.java from the linked table
  local pkg=$1 syms=$2 out=$GEN/${1//.//}/R.java
  printf '%s\n' $COMMITTED_R | grep -qx "${pkg//.//}/R.java" && return 0
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v all="$([ -n "$syms" ] && echo 0 || echo 1)" '
    FILENAME != "-" && FILENAME == ARGV[1] && ARGC == 3 { want[$2 " " $3] = 1; next }
    all || ($2 " " $3) in want { line[$2] = line[$2] "\n" $0 }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (t in line) { print "  public static final class " t " {\n    private " t "() {}"
        n = split(line[t], ls, "\n")
        for (i = 1; i <= n; i++) { if (ls[i] == "") continue; split(ls[i], f, " ")
          if (f[1] == "int[]") { v = ls[i]; sub(/^[^{]*/, "", v); print "    public static final int[] " f[3] " = " v ";" }
          else print "    public static final int " f[3] " = " f[4] ";" }
        print "  }" }
      print "}" }' $syms "$T/android-res/R.txt" > "$out"
}
for d in "$T"/aars/*/; do
  d=${d%/}; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then lib_r "$pkg" "$d/R.txt"; fi
done
for d in "$BASE"/stubs/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  lib_r "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" ""
done

# every pinned id that exists in the table must have kept its value
awk '$1=="int" {print $2"/"$3" "$4}' "$T/android-res/R.txt" | sort > "$T/android-res/linked.txt"
BAD=$(join "$T/android-res/pinned.txt" "$T/android-res/linked.txt" | awk '$2!=$3')
if [ -n "$BAD" ]; then echo "resource ids differ from the committed R.java:" >&2; echo "$BAD" >&2; exit 1; fi

# ---------- 6. Robolectric build-system config ----------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android-res/resources.apk
android_custom_package=$APP_PKG
EOF
echo "android-res: $(printf '%s\n' "${LIBS[@]}" | grep -vc -- '^-R$') AAR res dirs linked, $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library R packages"
