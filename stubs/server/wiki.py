#!/usr/bin/env python3
"""Stand-in for the wiki app's web servers: every *.example host of stubs/hosts is this one
server (Python 3 standard library only). It binds WIKI_ADDR (default 127.0.0.1), port 80.

State lives in memory from start to stop: the boards' posts and replies and the users (STORE),
seeded from wiki_seed.json. Endpoints are plain functions registered by path with @route; each
area keeps its own in a module wiki_<area>.py beside this file, loaded at start:
    from wiki import route, STORE, CHAMPIONS
    @route("/freeboard/get_post_2020.php")
    def get_posts(req):  # req.host, req.path, req.query (raw), req.params (query and form, decoded once), req.body
        return {"results": [...]}  # a dict/list goes out as JSON, a str as text, bytes as they are
"""
import glob, importlib, json, os, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
LOCK = threading.RLock()


def route(*paths):
    def register(handler):
        for path in paths:
            ROUTES[path] = handler
        return handler
    return register


def read_tsv(path):
    with open(path, encoding="utf-8") as f:
        lines = f.read().splitlines()
    columns = lines[0].split("\t")
    return [dict(zip(columns, line.split("\t"))) for line in lines[1:] if line]


# The champions the app ships (its local DB): the stats servers answer about these.
CHAMPIONS = read_tsv(os.path.join(HERE, "../../src/main/assets/lolwiki_db/CHAMP_INFO.tsv"))


class Store:
    """Boards by board id: posts (newest last, numbered 1, 2, ... per board) and replies by post; users by android_id."""

    def __init__(self):
        self.boards, self.replies, self.users, self.next_seq = {}, {}, {}, {}

    def add_post(self, board, **fields):
        with LOCK:
            post = {"post_title": "", "post_text": "", "post_seq": str(self.next_seq.get(board, 1)),
                    "post_date": time.strftime("%Y-%m-%d %H:%M:%S"), "nickname": "", "android_id": "",
                    "likes": 0, "views": 0, "pic_url": "", "youtube_url": "", "reply_cnt": 0, "alarm": 0,
                    "doodlr": "0", "pic_new": "", "pic_multi_fix": "", "notice": "0", "before": "",
                    "badge_use": "", "icon_img": "", "v_type": ""}
            post.update(fields)
            self.next_seq[board] = int(post["post_seq"]) + 1  # numbered per board: the post views step by seq
            self.boards.setdefault(board, []).append(post)
            return post

    def posts(self, board):
        with LOCK:
            return list(reversed(self.boards.get(board, [])))

    def find(self, board, seq):
        return next((p for p in self.posts(board) if p["post_seq"] == str(seq)), None)


STORE = Store()
for board, rows in json.load(open(os.path.join(HERE, "wiki_seed.json"), encoding="utf-8")).items():
    for row in rows:
        STORE.add_post(board, **row)


class Request:
    def __init__(self, handler, body):
        url = urlsplit(handler.path)
        self.host = (handler.headers.get("Host") or "").split(":")[0]
        self.path, self.query, self.body = url.path, url.query, body
        self.params = dict(parse_qsl(url.query, keep_blank_values=True))
        if "form-urlencoded" in (handler.headers.get("Content-Type") or "") or (body and b"=" in body):
            self.params.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))


# What the app loads as pictures (faces, uploads, badges): one plain grey square.
PLACEHOLDER_PNG = bytes.fromhex(
    "89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de"
    "0000000c49444154789c633871e2040004b40259162e81400000000049454e44ae426082")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.0"

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def answer(self, body):
        req = Request(self, body)
        handler = ROUTES.get(req.path)
        if handler:
            result, kind = handler(req), "application/json; charset=UTF-8"
            if isinstance(result, str):
                result, kind = result.encode("utf-8"), "text/html; charset=UTF-8"
            elif not isinstance(result, bytes):
                # ASCII JSON (\\u escapes) reads the same through the app's UTF-8 and EUC-KR readers
                result = json.dumps(result).encode("ascii")
            self.send(200, kind, result)
        elif req.path.lower().endswith((".png", ".jpg", ".jpeg", ".gif")):
            self.send(200, "image/png", PLACEHOLDER_PNG)
        else:
            self.send(404, "text/plain", b"no such page")

    def send(self, status, kind, data):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    sys.modules["wiki"] = sys.modules["__main__"]
    sys.path.insert(0, HERE)
    for module in sorted(glob.glob(os.path.join(HERE, "wiki_*.py"))):
        importlib.import_module(os.path.basename(module)[:-3])
    ThreadingHTTPServer.daemon_threads = True
    ThreadingHTTPServer((os.environ.get("WIKI_ADDR", "127.0.0.1"), 80), Handler).serve_forever()
