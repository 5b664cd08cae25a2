#!/usr/bin/env python3
"""Stand-in for the reward SDK's API (com.zenrovel.sdk.cashbutton) and its sign-in: https on port 443 of
CB_ADDR (default 127.0.0.1) with the certificate stubs/start.sh makes. It keeps real per-user state in
memory and answers with the error contract EnvelopeTask reads (401, 403, 503 inspection, {status, code,
message}). It grants nothing real. Endpoints live in cb_routes_*.py: each module has ROUTES, a dict
{("METHOD", "/path"): handler(req) -> dict | list}, and may raise ApiError."""
import glob, importlib, json, os, ssl, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
APPS = {os.environ.get("CB_APP_ID", "lolwiki"): os.environ.get("CB_APP_SECRET", "lolwiki-stand-in")}
STATE = {"users": {}, "tokens": {}, "inspection": None, "forbidden": set(), "logs": []}


class ApiError(Exception):
    def __init__(self, status, code, message, body=None):
        super().__init__(message)
        self.status, self.code, self.message, self.body = status, code, message, body


class Request:
    def __init__(self, method, path, query, body, headers):
        self.method, self.path, self.query, self.body, self.headers = method, path, query, body, headers
        self.args = dict(query, **body) if isinstance(body, dict) else dict(query)

    def basic_app(self):
        """The app of a Basic authorization (appID:appSecret); 401 for any other."""
        import base64
        auth = self.headers.get("Authorization", "")
        try:
            app_id, secret = base64.b64decode(auth[6:]).decode().split(":", 1) if auth.startswith("Basic ") else ("", "")
        except Exception:
            app_id, secret = "", ""
        if APPS.get(app_id) != secret or not secret:
            raise ApiError(401, "err_unauthorized", "unknown app")
        return app_id

    def user(self):
        """The user of the Bearer token; 401 for an unknown token, 403 for a forbidden user."""
        auth = self.headers.get("Authorization", "")
        user_id = STATE["tokens"].get(auth[7:]) if auth.startswith("Bearer ") else None
        if user_id is None or user_id not in STATE["users"]:
            raise ApiError(401, "err_invalid_token", "invalid token")
        if user_id in STATE["forbidden"]:
            raise ApiError(403, "err_forbidden", "forbidden user")
        return STATE["users"][user_id]


ROUTES = {}


def load_routes():
    sys.modules["cb_api"] = sys.modules[__name__]  # the route modules share this module's state
    sys.path.insert(0, HERE)
    for path in sorted(glob.glob(os.path.join(HERE, "cb_routes_*.py"))):
        ROUTES.update(importlib.import_module(os.path.basename(path)[:-3]).ROUTES)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("cb_api: " + (fmt % args) + "\n")

    def answer(self, status, payload):
        data = json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode() if length else ""
        try:
            body = json.loads(raw) if raw.strip() else {}
        except ValueError:
            body = {}
        req = Request(self.command, url.path, dict(parse_qsl(url.query)), body, self.headers)
        handler = ROUTES.get((self.command, url.path))
        try:
            with LOCK:
                inspection = STATE["inspection"]
                if inspection is not None and not url.path.startswith("/_control/"):
                    raise ApiError(503, "err_inspection", inspection.get("message", ""), inspection)
                if handler is None:
                    raise ApiError(404, "err_not_found", "no such api: %s %s" % (self.command, url.path))
                result = handler(req)
            self.answer(200, {} if result is None else result)
        except ApiError as e:
            self.answer(e.status, e.body if e.body is not None else {"status": e.status, "code": e.code, "message": e.message})

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


def main():
    load_routes()
    server = ThreadingHTTPServer((os.environ.get("CB_ADDR", "127.0.0.1"), int(os.environ.get("CB_PORT", "443"))), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, "..", "run", "cb_cert.pem"), os.path.join(HERE, "..", "run", "cb_key.pem"))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
