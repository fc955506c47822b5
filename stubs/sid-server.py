#!/usr/bin/env python3
# Stand-in for the SID data server of com.elsano.scandata.entry: on 127.0.0.1 (default port 8002)
# it answers GET /SID/web/data/getsiddata.php?time=T with the lines of its data file (default
# stubs/sid-data.csv) whose first field is T, as plain text; no such line gives an empty answer.
import http.server, os, sys, urllib.parse

DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "sid-data.csv")

class handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlparse(self.path)
        time = urllib.parse.parse_qs(url.query).get("time", [""])[0]
        if url.path != "/SID/web/data/getsiddata.php":
            self.send_error(404)
            return
        with open(DATA, encoding="utf-8") as f:
            lines = [ln for ln in f.read().splitlines() if ln.split(",")[0] == time]
        body = "".join(ln + "\n" for ln in lines).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8002
http.server.ThreadingHTTPServer(("127.0.0.1", port), handler).serve_forever()
