#!/usr/bin/env python3
"""Stand-in for the ad SDK's server, not the real service: a plain server that lets the SDK run.

POST (any path): the list page request that GEList.postData sends, a form body "=" followed by the
URL-encoded JSON {"page": N, "packagename": ...}. It answers page N (from 0, PAGE entries a page)
of apps.json as {"status": 1, "data": {"1": {...}, ...}}, or {"status": 0} past the end, with the
"logo" and "download" file names filled in as this server's own addresses.
GET /NAME: the file NAME of this folder (logos, screenshots, APKs).

Start: python3 stubs/adserver/adserver.py PORT   (PORT 0 takes a free one); it prints its address.
"""
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE = 3


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("latin-1")
        request = json.loads(urllib.parse.unquote_plus(body.partition("=")[2], encoding="latin-1"))
        with open(os.path.join(HERE, "apps.json"), encoding="utf-8") as f:
            apps = json.load(f)[request["page"] * PAGE:(request["page"] + 1) * PAGE]
        base = "http://%s:%d/" % self.server.server_address[:2]
        for app in apps:
            app["logo"], app["download"] = base + app["logo"], base + app["download"]
        reply = {"status": 1, "data": {str(i + 1): app for i, app in enumerate(apps)}} if apps else {"status": 0}
        self.send(json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        name = os.path.basename(urllib.parse.urlparse(self.path).path)
        path = os.path.join(HERE, name)
        if not name.endswith((".png", ".apk")) or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            self.send(f.read(), "image/png" if name.endswith(".png") else "application/vnd.android.package-archive")

    def send(self, data, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
