#!/usr/bin/env bash
# Stand-in web site for the crawler: serves stubs/site on 127.0.0.1:8000 with Python's http.server.
cd "$(dirname "$0")/site" && exec python3 -m http.server 8000 --bind 127.0.0.1
