#!/usr/bin/env python3
"""Stand-in for the API server, written for trying the library here; not the real service.

Usage: python3 stubs/server.py PORT API_KEY  (listens on 127.0.0.1 only)
It keeps each user's running total per metric key in memory. It computes no achievements,
streaks or points.
"""
import json
import re
import sys
import uuid
from http.server import BaseHTTPRequestHandler, HTTPServer

API_KEY = sys.argv[2]
METRIC_IDS = {}  # metric key -> id given on its first event
TOTALS = {}  # (metric key, user id) -> running total


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):  # serves every method: only POST has a route
        if self.headers.get("X-API-KEY") != API_KEY:
            return self.answer(401, {"error": "invalid API key"})
        match = self.command == "POST" and re.fullmatch(r"/metrics/([^/]+)/event", self.path)
        if not match:
            return self.answer(404, {"error": "not found"})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            user_id = body["user"]["id"]
            value = body["value"]
        except (ValueError, KeyError, TypeError):
            return self.answer(400, {"error": "body needs user.id and value"})
        if isinstance(value, bool) or not isinstance(value, (int, float)):
            return self.answer(400, {"error": "value must be a number"})
        key = match.group(1)
        metric_id = METRIC_IDS.setdefault(key, str(uuid.uuid4()))
        total = TOTALS.get((key, user_id), 0) + value
        TOTALS[(key, user_id)] = total
        self.answer(201, {"eventId": str(uuid.uuid4()), "metricId": metric_id, "total": total})

    do_GET = do_PUT = do_PATCH = do_DELETE = do_POST


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
