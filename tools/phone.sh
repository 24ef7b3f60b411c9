#!/bin/bash
# The start command: builds the app, then runs the phone (stubs/host Phone) with the platform
# stand-ins; it reads commands on stdin (see README).
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.welravia.z.host.Phone "$@"
