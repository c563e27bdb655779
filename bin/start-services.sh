#!/usr/bin/env bash
# Starts what the example service and the tests need on this machine: PostgreSQL and MariaDB (for
# tenants on a MySQL server; Debian's packages, installed where missing), the platform stand-in on
# localhost:9001 and s3rver (MinIO stand-in) on localhost:9000. Safe to run again: what already runs
# is left alone.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql mariadb-server
fi
mysqladmin ping --silent 2>/dev/null || service mariadb start
mysql -e "CREATE USER IF NOT EXISTS 'example'@'localhost' IDENTIFIED BY 'example'; GRANT ALL ON *.* TO 'example'@'localhost'"
if ! pg_isready -q -h localhost; then
  service postgresql start
  for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
fi
psql_admin() { su postgres -c "psql -v ON_ERROR_STOP=1 -qtAc \"$1\""; }
if [ "$(psql_admin "SHOW max_connections")" -lt 300 ]; then
  # Each tenant of the separate-database architecture keeps pools of its own.
  psql_admin "ALTER SYSTEM SET max_connections = 300"
  service postgresql restart
  for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
fi
[ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = 'example'")" = 1 ] ||
  psql_admin "CREATE ROLE example LOGIN CREATEDB PASSWORD 'example'"
[ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = 'example'")" = 1 ] ||
  psql_admin "CREATE DATABASE example OWNER example"

mkdir -p .run
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
if ! port_open 9001; then
  nohup node stubs/platform-server.js > .run/platform-server.log 2>&1 &
fi
if ! port_open 9000; then
  [ -d stubs/node_modules/s3rver ] || (cd stubs && npm ci --no-audit --no-fund -q)
  mkdir -p .run/s3
  nohup stubs/node_modules/.bin/s3rver --address 127.0.0.1 --port 9000 --directory .run/s3 \
    --configure-bucket example > .run/s3rver.log 2>&1 &
fi
for port in 9001 9000; do
  for _ in $(seq 30); do port_open "$port" && break; sleep 1; done
  port_open "$port" || { echo "stand-in on port $port did not start" >&2; exit 1; }
done
