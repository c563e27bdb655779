// Stand-in for the platform's own servers (authorization server, tenant manager, service manager,
// admin service) on one port, for local runs and tests. Plain Node, no packages; data in ./data.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');

const PORT = Number(process.env.PORT || 9001);
const ISSUER = `http://localhost:${PORT}`;
const read = (name) => JSON.parse(fs.readFileSync(path.join(__dirname, 'data', name), 'utf8'));
const clients = read('clients.json');
const tenants = read('tenants.json');
const organizations = read('organizations.json');
const authorities = read('authorities.json');
const services = [];

const { publicKey, privateKey } = crypto.generateKeyPairSync('rsa', { modulusLength: 2048 });
const kid = crypto.randomUUID();
const b64url = (value) => Buffer.from(typeof value === 'string' ? value : JSON.stringify(value)).toString('base64url');

function signJwt(claims) {
  const input = `${b64url({ alg: 'RS256', typ: 'JWT', kid })}.${b64url(claims)}`;
  return `${input}.${crypto.sign('RSA-SHA256', Buffer.from(input), privateKey).toString('base64url')}`;
}

function verifyJwt(token) {
  const [header, payload, signature] = (token || '').split('.');
  if (!signature || !crypto.verify('RSA-SHA256', Buffer.from(`${header}.${payload}`), publicKey, Buffer.from(signature, 'base64url'))) {
    return null;
  }
  const claims = JSON.parse(Buffer.from(payload, 'base64url').toString());
  return claims.exp > Date.now() / 1000 ? claims : null;
}

function basicClient(req) {
  const [scheme, value] = (req.headers.authorization || '').split(' ');
  if (!/^basic$/i.test(scheme || '') || !value) return null;
  const [id, secret] = Buffer.from(value, 'base64').toString().split(':');
  return clients.find((c) => c.clientId === id && c.clientSecret === secret) || null;
}

const octResponse = (data) => ({ code: 200, message: 'Success', data, total: 0 });
const page = (items, pageIndex, pageSize) => ({
  content: items.slice((pageIndex - 1) * pageSize, pageIndex * pageSize),
  pageable: { pageNumber: pageIndex - 1, pageSize, totalElements: items.length },
});

const routes = {
  'POST /oauth2/token': (req, res, body) => {
    const client = basicClient(req);
    if (!client || new URLSearchParams(body).get('grant_type') !== 'client_credentials') {
      return send(res, 401, { error: 'invalid_client' });
    }
    const now = Math.floor(Date.now() / 1000);
    const token = signJwt({ iss: ISSUER, sub: client.clientId, scope: client.scopes, grt: 'client_credentials', iat: now, exp: now + 3600, jti: crypto.randomUUID() });
    send(res, 200, { access_token: token, token_type: 'Bearer', expires_in: 3600, scope: client.scopes.join(' ') });
  },
  'GET /oauth2/jwks': (req, res) => send(res, 200, { keys: [{ ...publicKey.export({ format: 'jwk' }), kid, use: 'sig', alg: 'RS256' }] }),
  'GET /x-api/tenants': (req, res, body, url) => {
    if (!apiKeyOk(req)) return send(res, 401, { error: 'invalid api key' });
    const service = url.searchParams.get('tenant');
    send(res, 200, { tenants: tenants.filter((t) => t.service === service) });
  },
  'POST /x-api/services': (req, res, body) => {
    if (!apiKeyOk(req)) return send(res, 401, { error: 'invalid api key' });
    services.push(body);
    send(res, 200, octResponse({ id: services.length, serviceName: body }));
  },
  'GET /x-api/services': (req, res) => send(res, 200, services),
  'GET /organizations/search': (req, res, body) => {
    if (!verifyJwt((req.headers.authorization || '').replace(/^Bearer /, ''))) return send(res, 401, { error: 'invalid_token' });
    const search = body ? JSON.parse(body) : {};
    const found = organizations.filter((o) => o.code.startsWith(search.codeStartingWith || ''));
    send(res, 200, octResponse(page(found, search.pageIndex || 1, search.pageSize || 10)));
  },
  'GET /authorities/search': (req, res) => send(res, 200, octResponse(page(authorities, 1, authorities.length))),
};
routes['POST /organizations/search'] = routes['GET /organizations/search'];

const apiKeyOk = (req) => clients.some((c) => c.apiKey && c.apiKey === req.headers['x-api-key']);

function send(res, status, json) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(json));
}

http.createServer((req, res) => {
  const url = new URL(req.url, ISSUER);
  const route = routes[`${req.method} ${url.pathname}`];
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    if (!route) return send(res, 404, { error: 'not found' });
    try {
      route(req, res, body, url);
    } catch (e) {
      send(res, 400, { error: e.message });
    }
  });
}).listen(PORT, '127.0.0.1', () => console.log(`platform stand-in on ${ISSUER}`));
