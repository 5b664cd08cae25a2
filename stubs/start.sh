#!/bin/sh
# Starts the stand-in servers of stubs/ in the background (logs in stubs/run/); a second start is harmless.
cd "$(dirname "$0")"
mkdir -p run
# the wiki servers (stubs/hosts): WIKI_ADDR, port 80
if ! { [ -f run/wiki.pid ] && kill -0 "$(cat run/wiki.pid)" 2>/dev/null; }; then
    python3 server/wiki.py > run/wiki.log 2>&1 &
    echo $! > run/wiki.pid
    sleep 1
fi
