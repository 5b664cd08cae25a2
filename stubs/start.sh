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
# the reward API (server/cb_api.py): https on CB_ADDR:443 with a certificate made here once for its host
# name (stubs/hosts); the tests and the start command trust it through run/cb_trust.jks
if [ ! -f run/cb_trust.jks ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=api.zenrovel.test" \
        -addext "subjectAltName=DNS:api.zenrovel.test" -keyout run/cb_key.pem -out run/cb_cert.pem 2>/dev/null &&
    keytool -importcert -noprompt -alias cb_api -file run/cb_cert.pem -keystore run/cb_trust.jks -storepass changeit >/dev/null || exit 1
fi
if ! { [ -f run/cb_api.pid ] && kill -0 "$(cat run/cb_api.pid)" 2>/dev/null; }; then
    python3 server/cb_api.py > run/cb_api.log 2>&1 &
    echo $! > run/cb_api.pid
    sleep 1
fi
