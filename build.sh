#!/usr/bin/env bash
# One command for a clean checkout: installs the machine packages (aapt, Android framework
# resources, unzip) when missing, then builds and runs all tests. Extra args go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
exec mvn -B verify "$@"
