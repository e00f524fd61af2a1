#!/usr/bin/env bash
# Copies src/main/java into the staged source root, leaving out the files listed in
# scripts/excluded-sources.txt: first-commit files that do not compile until their issue lands.
set -euo pipefail
base="$1"; out="$2"
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
while read -r f; do
  [ -n "$f" ] && rm -f "$out/$f"
done < <(sed 's/#.*//' "$base/scripts/excluded-sources.txt")
