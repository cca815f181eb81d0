#!/usr/bin/env bash
# Starts the gate obleza.MainErpGate from this folder (it reads log.txt here, and ISABATO.txt when present).
# On the first start the Derby database named on line 3 of log.txt is created here from schema.sql.
# Without a screen (no DISPLAY) the gate runs under Xvfb. The stand-ins of the outside servers run beside it.
set -e
cd "$(dirname "$0")"
(cd .. && mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt)
CP="../target/classes:$(cat ../target/cp.txt)"
DB=$(sed -n 3p log.txt)
if [ ! -d "$DB" ]; then
    java -cp "$CP" -Dij.database="jdbc:derby:$DB;create=true" org.apache.derby.tools.ij ../src/main/resources/schema.sql > create-db.log
fi
mkdir -p backup shared media ERROR QR_CODE
# the Derby network server, so that the VSDC tile finds the database too (the other tiles start it in-process,
# and their start is then a no-op), and the stand-ins of the outside servers (see the README), on this machine,
# for as long as the gate runs
java -cp "$CP" org.apache.derby.drda.NetworkServerControl start -h localhost -p 1527 >> derby-server.log 2>&1 &
# the key of the HTTPS stand-in (obrstub), which the program trusts
[ -f stubs.jks ] || keytool -genkeypair -keystore stubs.jks -storepass changeit -keypass changeit -alias localhost -keyalg RSA \
    -dname CN=localhost -ext SAN=dns:localhost -validity 3650 >> stubs.log 2>&1
for stub in cloudstub.CloudStub deliverystub.DeliveryStub smsstub.SmsStub vsdcstub.VsdcStub mailstub.MailStub mobilemoneystub.MobileMoneyStub aosstub.AosStub evatstub.EvatStub vcisstub.VcisStub obrstub.ObrStub sftpstub.SftpStub billingstub.BillingStub inventorystub.InventoryStub; do
    java -cp "$CP" "$stub" >> stubs.log 2>&1 &
done
trap 'kill $(jobs -p) 2>/dev/null' EXIT
if [ -z "${DISPLAY:-}" ]; then
    xvfb-run -a java -Djavax.net.ssl.trustStore=stubs.jks -Djavax.net.ssl.trustStorePassword=changeit -cp "$CP" obleza.MainErpGate
else
    java -Djavax.net.ssl.trustStore=stubs.jks -Djavax.net.ssl.trustStorePassword=changeit -cp "$CP" obleza.MainErpGate
fi
