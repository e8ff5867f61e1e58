-- Stands in for the app's push server (XMPP): prosody 0.12, run in the foreground as
--   prosody --config stubs/push/prosody.cfg.lua -F
-- (PushServer in stubs/push/java does this for the tests). It takes in-band registration and plain
-- logins without TLS on the host and port that src/main/res/raw/androidpn names; stubs/hosts maps
-- the host to 127.0.0.1. Its pid and accounts stay under /tmp/push-prosody (make the folder first).
run_as_root = true
pidfile = "/tmp/push-prosody/prosody.pid"
data_path = "/tmp/push-prosody/data"
certificates = "/tmp/push-prosody"
log = { info = "/tmp/push-prosody/prosody.log" }

modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "ping" }
modules_disabled = { "s2s"; "tls" }
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
c2s_ports = { 5223 }
s2s_ports = { }

VirtualHost "push.example"
