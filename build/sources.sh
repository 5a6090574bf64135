#!/bin/bash
# Mirrors src/main/java into target/mirror without the first-commit files named in
# build/excluded.txt (those that do not compile yet); Kotlin has no source excludes.
set -e
cd "$(dirname "$0")/.."
rm -rf target/mirror && mkdir -p target && cp -r src/main/java target/mirror
grep -v '^\s*\(#\|$\)' build/excluded.txt | while read -r f; do rm -f "target/mirror/$f"; done
