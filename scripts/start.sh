#!/usr/bin/env bash
# The start command: brings the stand-in server up (stubs/server, http://127.0.0.1:18080/ and https for
# updates.example), then runs the app in Robolectric from the manifest's launcher, as a device would, and
# performs the steps given (separated by ';'):
#   tap:<view id or text>   type:<view id>=<text>   say:<words>   back   wait:<ms>
#   start:<activity class>[?key=value&...]
# After the launch and after each step it prints the activity, the texts and ids on screen, and writes a PNG
# of the screen into target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/screens
mvn -B test -Dtest=AppRun -Dserver.port=18080 -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false -Dsteps="${1:-}" \
  | grep -vE '^\[(INFO|WARNING)\]|^\[Robolectric\]|^WARNING:' || true
ls target/screens/*.png 2>/dev/null
