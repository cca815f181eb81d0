#!/usr/bin/env bash
# Starts the gate obleza.MainErpGate from this folder (it reads log.txt here, and ISABATO.txt when present).
# On the first start the Derby database named on line 3 of log.txt is created here from schema.sql.
# Without a screen (no DISPLAY) the gate runs under Xvfb.
set -e
cd "$(dirname "$0")"
(cd .. && mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt)
CP="../target/classes:$(cat ../target/cp.txt)"
DB=$(sed -n 3p log.txt)
if [ ! -d "$DB" ]; then
    java -cp "$CP" -Dij.database="jdbc:derby:$DB;create=true" org.apache.derby.tools.ij ../src/main/resources/schema.sql > create-db.log
fi
mkdir -p backup shared media ERROR
if [ -z "${DISPLAY:-}" ]; then
    exec xvfb-run -a java -cp "$CP" obleza.MainErpGate
fi
exec java -cp "$CP" obleza.MainErpGate
