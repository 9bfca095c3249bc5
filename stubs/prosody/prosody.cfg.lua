-- Config for Debian's prosody, the XMPP chat server that the app's chat login (LoginTask,
-- C3ConnectionListener, SetVcardTask) talks to in runs and tests, in place of the real chat server.
-- Plain login without TLS on 127.0.0.1:5222; data, pid and log under C3_PROSODY_DIR
-- (default /tmp/c3-prosody). Started by stubs/prosody/start.sh.
local dir = ENV_C3_PROSODY_DIR or "/tmp/c3-prosody"

run_as_root = true
data_path = dir
pidfile = dir .. "/prosody.pid"
log = { info = dir .. "/prosody.log"; error = dir .. "/prosody.err" }
certificates = dir

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

modules_enabled = { "roster"; "saslauth"; "disco"; "vcard_legacy"; "ping"; "posix" }
modules_disabled = { "tls"; "s2s" }

-- the service name the app uses by default (UserCheckedActivity)
VirtualHost "localhost"
