#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: its classes.jar (with its Kotlin module file) into $1/classes, its res/ into $1/aar-res/NAME/res
# (aapt 1 reads <id name="x"/> only as <item type="id" name="x"/>) and its package name into
# $1/aar-res/NAME/package.
set -euo pipefail
target=$1
rm -rf "$target/aar-res"
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  rm -rf "$out" && mkdir -p "$out"
  if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
    unzip -p "$aar" classes.jar > "$out/classes.jar"
    (cd "$target/classes" && unzip -qo "$out/classes.jar" -x 'META-INF/*')
    # Kotlin finds an AAR's top-level functions through its module file.
    (cd "$target/classes" && { unzip -qo "$out/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
    rm "$out/classes.jar"
  fi
  unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2 > "$out/package"
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    (cd "$out" && unzip -qo "$aar" 'res/*')
    find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
