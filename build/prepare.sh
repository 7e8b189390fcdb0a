#!/usr/bin/env bash
# Run by Maven in generate-sources: puts every AAR's classes on the class path (target/classes, or
# target/test-classes for test-only ones), compiles the libraries' and the app's resources with
# Debian's aapt2 into target/resources.ap_ and the R classes, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/res-flat $T/classes $T/test-classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  [ -f "$x/.done" ] && continue
  rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
  dest=$T/classes; case "$name" in androidx.test*) dest=$T/test-classes;; esac
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    # exit 11: the jar holds nothing but its manifest; exit 1: it is empty
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x META-INF/MANIFEST.MF 2>/dev/null || case $? in 1|11) ;; *) false;; esac; fi
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    python3 build/fixres.py "$x/res"
    aapt2 compile --dir "$x/res" -o $T/res-flat/$name.zip
  fi
  touch "$x/.done"
done
stamp=$T/resources.ap_
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $stamp | head -1)" ]; then
  aapt2 compile --dir src/main/res -o $T/app-res.zip
  extra=()
  libs=()
  for x in $T/aar-x/*/; do
    n=$(basename "$x")
    [ -f $T/res-flat/$n.zip ] && libs+=(-R $T/res-flat/$n.zip)
    if [ -s "$x/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt2 link -o $stamp.tmp -I $FW --manifest src/main/AndroidManifest.xml \
    --java $T/generated-sources/r --custom-package com.evleno.wallcore \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" --auto-add-overlay \
    --output-text-symbols $T/R.txt "${libs[@]}" $T/app-res.zip
  find $T/generated-sources/r -name R.java > $T/r-sources.txt
  javac -nowarn -encoding UTF-8 -d $T/classes @$T/r-sources.txt
  mv $stamp.tmp $stamp
fi
# The backend stand-in's certificate for every *.example host in stubs/hosts, and a trust store
# that holds it (the tests and the start point the JVM at both).
if [ ! -f $T/backend-trust.p12 ]; then
  san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' stubs/hosts)ip:127.0.0.1
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=wallpapers.example \
    -ext "SAN=$san" -keystore $T/backend-keys.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore $T/backend-keys.p12 -storepass changeit -file $T/backend.cer
  keytool -importcert -noprompt -alias backend -file $T/backend.cer -keystore $T/backend-trust.p12 \
    -storetype PKCS12 -storepass changeit
fi
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$stamp
android_custom_package=com.evleno.wallcore
PROPS
