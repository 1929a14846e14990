#!/bin/bash
# Starts the API stand-in (stubs/api/server.py) on this machine, then the app under Robolectric
# from its launcher activity, or from the activity that the first argument names, with the extras
# of the second and the user's steps of the third (see src/test/java/com/lanrolix/li/ds/StartApp.java).
#   ./start.sh
#   ./start.sh activity.LoginActivity "" "type et_account 13800000001;type et_pwd 123456;tap cb_agreement;tap bt_login;wait 3;next"
set -euo pipefail
cd "$(dirname "$0")"
PORT=${API_PORT:-8800}
mkdir -p target
python3 stubs/api/server.py "$PORT" > target/api.log 2>&1 &
API=$!
trap 'kill $API 2>/dev/null' EXIT
sleep 1
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dds.api.server="http://127.0.0.1:$PORT" \
  -Dstart.activity="${1:-activity.MainActivity}" -Dstart.extras="${2:-}" -Dstart.steps="${3:-}" \
  -Dsharesdk.account="${SHARESDK_ACCOUNT:-}" 2>&1 | grep -v "WARN: Android SDK 3[67]"
