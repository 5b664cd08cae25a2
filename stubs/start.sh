#!/bin/sh
# Starts the stand-in servers of stubs/ in the background (logs in stubs/run/); a second start is harmless.
cd "$(dirname "$0")"
mkdir -p run
