#!/bin/bash
# The start command: builds, then runs com.alrara.system.StartApp (App and SplashActivity under
# Robolectric against the replacement backend), which reads user commands from standard input.
# Runs java directly, since Maven's exec goals don't pass standard input through.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile -Dbuild.dir="${BUILD_DIR:-$PWD/target}" >&2 </dev/null
T="${BUILD_DIR:-$PWD/target}"
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
  -cp "$T/test-classes:$T/classes:$(cat "$T/test-classpath.txt")" com.alrara.system.StartApp
