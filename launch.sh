#!/usr/bin/env bash
# Builds the project (quietly) and runs the launcher: bash launch.sh [--as LOGIN] BEAN VIEW METHOD [ARG ...] [-- ...]
# JVM options such as -Dmxe.useSAML=1 go in JAVA_OPTS.
root=$(cd "$(dirname "$0")" && pwd)
out=$(mvn -q -B -f "$root/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$root/target/classpath.txt" 2>&1) || { echo "$out" >&2; exit 1; }
exec java -Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true $JAVA_OPTS \
	-cp "$root/target/classes:$(cat "$root/target/classpath.txt")" com.ibm.ejs.container.Launcher "$@"
