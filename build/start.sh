#!/usr/bin/env bash
# Boots the app under Robolectric and shows one screen: build/start.sh [ActivityClass] [seconds]
# Prints the shown screen's view tree and writes target/start/<Activity>.png.
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="${1:-}" -Dstart.seconds="${2:-5}"
