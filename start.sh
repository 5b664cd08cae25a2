#!/bin/sh
# The start command (README): the stand-ins up, then the app in Robolectric from its launcher.
# Arguments go to Maven: -Dapp.activity=CLASS -Dapp.extras='{"k":"v"}' -Dapp.steps='tap:ID;type:ID=TEXT;wait:MS' -Dapp.png=FILE
cd "$(dirname "$0")"
stubs/start.sh || exit 1
exec mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false "$@"
