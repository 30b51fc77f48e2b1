#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes, and
# Debian's aapt makes R for the app and each AAR that holds resources, and the resource package.
set -e
cd target
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes
res=; packages=
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "../../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd classes && jar xf "../$j"); fi
    done
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J generated-sources/r -F resources.ap_
