#!/bin/sh
# Unpacks the AARs that Maven copied into <target>/aars and runs Debian's aapt over the app's
# resources and theirs, making R (target/generated-sources/r) and target/resources.ap_.
set -e
target="$1"; frameworkres="$2"
cd "$target/aars"
res=""; pkgs=""
for f in *.aar; do
    d="${f%.aar}"
    mkdir -p "$d" && (cd "$d" && unzip -qo "../$f")
    [ -d "$d/res" ] && res="$res -S $target/aars/$d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
cd "$target/.."
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I "$frameworkres" --extra-packages "${pkgs#:}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
