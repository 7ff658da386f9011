-- The push server for NotificationService in tests and runs: Debian's prosody on 127.0.0.1:15222,
-- domain "127.0.0.1" (the service's host setting is its domain). Started by start.sh from the repo's
-- root: it runs as the current user, its pid, log and self-signed certificate lie in target/prosody,
-- accounts are kept in memory only.
run_as_root = true -- CI runs as root: stay the caller's user, do not switch to "prosody"
data_path = "target/prosody"
pidfile = "prosody.pid"
log = { info = "target/prosody/prosody.log" } -- relative to the working directory, unlike the pidfile
storage = "memory"

interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
c2s_direct_tls_ports = { }
modules_disabled = { "s2s", "offline" }
modules_enabled = {
	"tls", "register", "legacyauth", "roster", "disco", "posix",
}
-- the service registers its device id in-band, then logs in with jabber:iq:auth over TLS
allow_registration = true
c2s_require_encryption = true

VirtualHost "127.0.0.1"
	-- made by start.sh; relative to this file
	ssl = {
		key = "../../../target/prosody/127.0.0.1.key";
		certificate = "../../../target/prosody/127.0.0.1.crt";
	}
