#!/usr/bin/env bash
# Starts, on this machine, the servers that the dashboard and the asset form reach (DbContract's settings):
# - PostgreSQL, the real server from Debian's packages (installed where missing), with user postgres
#   given DbContract.PASSWORD and the database forestplus made from src/main/sql/forestplus.sql;
# - AreaService.java, the stand-in for the department's REST service, on port 8089, in the background.
# Run as root from anywhere: bash stubs/services.sh
set -e
cd "$(dirname "$0")/.."
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || apt-get install -y -q postgresql
service postgresql start
for i in $(seq 60); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
password=$(sed -n 's/^ *String PASSWORD = "\(.*\)";/\1/p' src/main/java/com/garrovik/sharma20200802/forestsurvey/DbContract.java)
su postgres -c "psql -q -v pw=\"$password\"" <<<"ALTER USER postgres PASSWORD :'pw';"
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname = 'forestplus'\"" | grep -q 1 || su postgres -c "createdb forestplus"
su postgres -c "psql -q -d forestplus" < src/main/sql/forestplus.sql

api=http://127.0.0.1:8089/TGFMISService/API/Circle/all
if ! curl -sf "$api" >/dev/null; then
    nohup java stubs/AreaService.java 8089 stubs/areas.csv >/tmp/areaservice.log 2>&1 &
    for i in $(seq 60); do curl -sf "$api" >/dev/null && break; sleep 1; done
fi
curl -sf "$api" >/dev/null
