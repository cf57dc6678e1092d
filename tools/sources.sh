#!/usr/bin/env bash
# Copies src/main/java into target/src-built, leaving out every path that build-excluded.txt names
# (a file, or a folder ending in /). A line "!path" takes a file or folder back in although a folder
# above it is left out. Comments (#) and blank lines are ignored.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/src-built
rm -rf "$out"; mkdir -p "$out"
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) | awk '
  function hit(f, p) { return f == p || (substr(p, length(p)) == "/" && index(f, p) == 1) }
  NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+/, ""); if ($0 ~ /^!/) inc[++m] = substr($0, 2); else if ($0 != "") ex[++n] = $0; next }
  { for (i = 1; i <= m; i++) if (hit($0, inc[i])) { print; next }
    for (i = 1; i <= n; i++) if (hit($0, ex[i])) next
    print }
' build-excluded.txt - | tar -C src/main/java -cf - -T - | tar -C "$out" -xf -
# The stand-ins of outside libraries (stubs/<name>/src) build with the app; the backend stand-in builds with the tests.
for s in stubs/*/src; do [ -d "$s" ] && [ "$s" != stubs/backend/src ] && cp -a "$s/." "$out/"; done
true
