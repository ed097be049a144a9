#!/usr/bin/env bash
# Called by exec-maven-plugin (generate-sources): $1=basedir $2=build dir
# - copies classes of unpacked AARs into target/classes (main) and target/test-classes (test-only AARs)
# - packages app res + all AAR res with Debian aapt into target/resources.ap_, R.java for every package
# - writes Robolectric's com/android/tools/test_config.properties
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
stamp=$T/aars/.merged
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aars" -newer "$stamp" -name '*.aar' -print -quit)" ]; then
  for kind in main test; do
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    mkdir -p "$out"
    for aar in "$T"/aars/$kind/*.aar; do
      d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
      # aapt1 does not know aapt2's <id name=".."/> shorthand
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' {} +
      # ^ android:lStar (API 31) is not in Debian's framework-res.apk (API 29): dropped from core's ColorStateListItem styleable
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x META-INF/MANIFEST.MF module-info.class "META-INF/versions/*" >/dev/null 2>&1 || [ $? = 11 ]; }
      done
    done
  done
  touch "$stamp"
fi
# ---- resources
res_args=(); pkgs=()
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  skip=0
  for x in ${AAPT_SKIP_RES:-}; do [[ "$d" == *"/$x"* ]] && skip=1; done
  if [ $skip = 0 ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); pkgs+=("$pkg"); fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
app_pkg=$(tr '\n' ' ' < "$B/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
hand_r="$B/src/main/java/${app_pkg//.//}/R.java"
public_args=()
if [ -f "$hand_r" ]; then
  # hand-written app R.java with fixed ids -> public.xml so that aapt assigns exactly those ids
  mkdir -p "$T/public-res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    awk '/class [a-z_]+ *\{/ { for (i=1;i<=NF;i++) if ($i=="class") t=$(i+1) }
         t!="styleable" && match($0, /[A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/) {
           split(substr($0,RSTART,RLENGTH), kv, / *= */); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, kv[1], kv[2] }' "$hand_r"
    echo '</resources>'; } > "$T/public-res/values/public.xml"
  # the one dotted name among them (Crashlytics reads it by that name)
  sed -i 's/name="com_google_firebase_crashlytics_mapping_file_id"/name="com.google.firebase.crashlytics.mapping_file_id"/' "$T/public-res/values/public.xml"
  public_args=(-S "$T/public-res")
fi
assets_args=(); [ -d "$B/src/main/assets" ] && assets_args=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors "${assets_args[@]}" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${public_args[@]}" "${res_args[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
if [ -f "$hand_r" ]; then
  gen="$T/generated-sources/r/${app_pkg//.//}/R.java"
  ids() { awk '/class [a-z_]+ *\{/ { for (i=1;i<=NF;i++) if ($i=="class") t=$(i+1) }
               t!="styleable" && match($0, /[A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/) { s=substr($0,RSTART,RLENGTH); gsub(/ /,"",s); print t "/" s }' "$1" | sort; }
  missing=$(comm -23 <(ids "$hand_r") <(ids "$gen"))
  [ -z "$missing" ] || { echo "hand-written R.java ids not in aapt's table:"; echo "$missing"; exit 1; }
  mv "$gen" "$T/aapt-app-R.java.txt"   # keep the hand-written one
fi
# a library R class that the first commit holds by hand stays the only one
(cd "$T/generated-sources/r" && find . -name R.java) | while read -r r; do
  if [ -f "$B/src/main/java/$r" ]; then rm "$T/generated-sources/r/$r"; fi; done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
PROPS
