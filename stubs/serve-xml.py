#!/usr/bin/env python3
# Stand-in for the web server that held the site generator's config and templates: serves a
# folder (default src/main/resources/site) on 127.0.0.1 (default port 8001): the config as XML,
# the templates as HTML.
import functools, http.server, sys

class handler(http.server.SimpleHTTPRequestHandler):
    def guess_type(self, path):
        return "text/xml" if path.endswith(".xml") else super().guess_type(path)

folder = sys.argv[1] if len(sys.argv) > 1 else "src/main/resources/site"
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8001
http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(handler, directory=folder)).serve_forever()
