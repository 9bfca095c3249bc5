#!/bin/bash
# Starts Debian's prosody (the XMPP chat server stand-in) with stubs/prosody/prosody.cfg.lua in the
# background, registers the seed user (the same login id and password as the app server stand-in's)
# and waits until 127.0.0.1:5222 answers. Data, pid and log go to $C3_PROSODY_DIR (/tmp/c3-prosody).
DIR=$(cd "$(dirname "$0")" && pwd)
CFG="$DIR/prosody.cfg.lua"
export C3_PROSODY_DIR="${C3_PROSODY_DIR:-/tmp/c3-prosody}"
mkdir -p "$C3_PROSODY_DIR"
answers() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
if ! answers; then
	nohup prosody --config "$CFG" -F >"$C3_PROSODY_DIR/stdout.log" 2>&1 &
fi
prosodyctl --config "$CFG" register 13800000000 localhost c3pass >/dev/null 2>&1
i=0
while ! answers; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "prosody did not start, see $C3_PROSODY_DIR" >&2
		exit 1
	fi
	sleep 0.1
done
