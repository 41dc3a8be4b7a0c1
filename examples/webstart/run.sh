#!/usr/bin/env bash
# Runs one of the JNLP files beside this script in Debian's icedtea-netx javaws, e.g.
#   examples/webstart/run.sh DefaultJnlpLauncher
# after `mvn package`: copies the built jars to target/webstart/, signs them with a throw-away key
# (all-permissions needs signed jars) and starts the JNLP file there under a virtual display.
set -euo pipefail
name=${1:?usage: run.sh NAME (a JNLP file of examples/webstart without .jnlp)}
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
out=$root/target/webstart
mkdir -p "$out"
for module in stubs common applet-client applet-client-callscript applet-client-parameters applet-splash jnlp-client; do
	cp "$root/$module/target/$module-1.0-SNAPSHOT.jar" "$out/$module.jar"
done
cp "$here/splash.png" "$out/"
keystore=$out/throw-away.jks
[ -f "$keystore" ] || keytool -genkeypair -keystore "$keystore" -storepass throwaway -keypass throwaway \
	-alias throwaway -dname CN=throw-away -keyalg RSA -validity 2 > /dev/null 2>&1
for jar in "$out"/*.jar; do
	jarsigner -keystore "$keystore" -storepass throwaway "$jar" throwaway > /dev/null
done
sed "s|@CODEBASE@|file://$out/|" "$here/$name.jnlp" > "$out/$name.jnlp"
host=()
if [ "$name" = SplashApplet ]; then
	# javaws runs an applet's init on an event dispatch thread whose context class loader is the
	# system one, and the splash looks the target applet up there: the target's jars go on the
	# boot class path as well.
	host=(-J-Xbootclasspath/a:$out/applet-client.jar:$out/stubs.jar:$out/common.jar)
fi
exec xvfb-run -a javaws "${host[@]}" -Xnofork -Xtrustall -headless "$out/$name.jnlp"
