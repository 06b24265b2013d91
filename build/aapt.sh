#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt v1
# over the app's res/ and every AAR's res/, writing R for the app and each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "missing $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
FW=/usr/share/android-framework-res/framework-res.apk
[ -f $FW ] || { echo "missing $FW: apt-get install -y android-framework-res" >&2; exit 1; }
stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find pom.xml build src/main/res src/main/AndroidManifest.xml $T/aar-files $T/test-aar-files -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi
unpack() { # dir-of-aars classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  done
}
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt
unpack $T/aar-files $T/classes
unpack $T/test-aar-files $T/test-classes
res=(); pkgs=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${res[@]}" \
  -J $T/generated-sources/aapt --extra-packages "$extra" -F $stamp
