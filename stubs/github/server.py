#!/usr/bin/env python3
"""Stand-in for the GitHub contents API that Deploy calls; not GitHub's code.

Serves GET /user, GET /repos/{owner}/{repo}, and GET and PUT /repos/{owner}/{repo}/contents/{path}
from the files under FOLDER/{owner}/{repo}/. PUT takes base64 content and the file's current sha.
A request without the token given at the start is refused.

    python3 server.py FOLDER TOKEN [PORT]   (prints the port it listens on)
"""
import base64
import hashlib
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import urlparse

FOLDER = Path(sys.argv[1])
TOKEN = sys.argv[2]


def sha(data):
    return hashlib.sha1(b"blob %d\0" % len(data) + data).hexdigest()


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def base(self):
        return "http://%s:%d" % self.server.server_address[:2]

    def content(self, owner, repo, path, data):
        url = "%s/repos/%s/%s/contents/%s" % (self.base(), owner, repo, path)
        return {"type": "file", "encoding": "base64", "name": path.split("/")[-1], "path": path,
                "size": len(data), "sha": sha(data), "content": base64.b64encode(data).decode(),
                "url": url, "git_url": url, "html_url": url, "download_url": url}

    def route(self):
        """Checks the token; returns the parts of the path, or None once it has answered."""
        if self.headers.get("Authorization", "").split(" ")[-1] != TOKEN:
            self.reply(401, {"message": "Bad credentials"})
            return None
        return urlparse(self.path).path.strip("/").split("/")

    def do_GET(self):
        parts = self.route()
        if parts is None:
            return
        if parts == ["user"]:
            return self.reply(200, {"login": "deploy", "id": 1, "type": "User"})
        if len(parts) == 3 and parts[0] == "repos" and (FOLDER / parts[1] / parts[2]).is_dir():
            owner, repo = parts[1:3]
            url = "%s/repos/%s/%s" % (self.base(), owner, repo)
            return self.reply(200, {"id": 1, "name": repo, "full_name": owner + "/" + repo, "url": url,
                                    "html_url": url, "default_branch": "main",
                                    "owner": {"login": owner, "id": 1, "type": "User"}})
        if len(parts) > 4 and parts[0] == "repos" and parts[3] == "contents":
            file = FOLDER.joinpath(*parts[1:3], *parts[4:])
            if file.is_file():
                return self.reply(200, self.content(parts[1], parts[2], "/".join(parts[4:]), file.read_bytes()))
        self.reply(404, {"message": "Not Found"})

    def do_PUT(self):
        parts = self.route()
        if parts is None:
            return
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        if len(parts) > 4 and parts[0] == "repos" and parts[3] == "contents":
            file = FOLDER.joinpath(*parts[1:3], *parts[4:])
            if not file.is_file():
                return self.reply(404, {"message": "Not Found"})
            if body.get("sha") != sha(file.read_bytes()):
                return self.reply(409, {"message": "sha does not match"})
            data = base64.b64decode(body["content"])
            file.write_bytes(data)
            return self.reply(200, {"content": self.content(parts[1], parts[2], "/".join(parts[4:]), data),
                                    "commit": {"sha": sha(data), "message": body.get("message")}})
        self.reply(404, {"message": "Not Found"})


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[3]) if len(sys.argv) > 3 else 0), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
