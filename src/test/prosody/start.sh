#!/usr/bin/env bash
# Starts the push server of NotificationServiceTest (and of runs): Debian's prosody with
# src/test/prosody/prosody.cfg.lua on 127.0.0.1:15222, as the current user, with a self-signed
# certificate made here; pid, log and certificate in target/prosody. Does nothing if it already runs.
# Stop it with: kill "$(cat target/prosody/prosody.pid)"
set -e
cd "$(dirname "$0")/../../.."
dir=target/prosody
mkdir -p "$dir"
if [ -f "$dir/prosody.pid" ] && kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null; then exit 0; fi
[ -f "$dir/127.0.0.1.crt" ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
	-addext subjectAltName=IP:127.0.0.1 -keyout "$dir/127.0.0.1.key" -out "$dir/127.0.0.1.crt" 2>/dev/null
prosody -D --config src/test/prosody/prosody.cfg.lua
for i in $(seq 50); do
	if (exec 3<>/dev/tcp/127.0.0.1/15222) 2>/dev/null; then exit 0; fi
	sleep 0.2
done
echo "prosody did not start; see $dir/prosody.log" >&2
exit 1
