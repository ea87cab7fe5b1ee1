#!/usr/bin/env python3
# Stand-in replacement of the app's backend (gardetia jj_inter), for local runs and tests.
# It keeps all state in memory (loaded from seed/*.json at start) and does the real work of each
# endpoint; endpoints live in areas/*.py, shared helpers in common.py.
#   python3 stubs/server/server.py [--port 8099]
# POST <any prefix>/<module>/<name>.html (form-urlencoded or multipart) -> HTTP 200 + JSON envelope.
# GET  /gardetia/upload/<name> (uploaded, else static/upload/) and /gardetia/<path> (static/).
import argparse, glob, importlib.util, json, mimetypes, os, sys, tempfile, threading, traceback
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import common as h

routes = {}             # "module/name.html" -> handler(form) -> reply dict
lock = threading.RLock()  # handlers run one at a time on the shared in-memory db


def load_seed(db):
    for path in sorted(glob.glob(os.path.join(h.HERE, "seed", "*.json"))):
        with open(path, encoding="utf-8") as f:
            for name, value in json.load(f).items():
                if isinstance(value, list):
                    db.setdefault(name, []).extend(value)
                else:
                    db[name] = value


def load_areas(db):
    for path in sorted(glob.glob(os.path.join(h.HERE, "areas", "*.py"))):
        name = os.path.splitext(os.path.basename(path))[0]
        if name.startswith("_"):
            continue
        spec = importlib.util.spec_from_file_location("areas." + name, path)
        mod = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(mod)
        mod.register(routes, db, h)


def parse_form(ctype, body, query):
    form = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
    if ctype.startswith("multipart/"):
        msg = BytesParser(policy=policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            data = part.get_payload(decode=True) or b""
            if part.get_filename() is not None:
                form[name] = h.FilePart(part.get_filename(), part.get_content_type(), data)
            else:
                form[name] = data.decode(part.get_content_charset() or "utf-8", "replace")
    else:
        for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items():
            form[k] = v[0]
    return form


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        url = urlsplit(self.path)
        key = "/".join(url.path.strip("/").split("/")[-2:])
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if key not in routes:
            return self.send(404, b'{"rescode":404}', "application/json;charset=UTF-8")
        h.begin_request(self.headers.get("Host"))
        try:
            form = parse_form(self.headers.get("Content-Type", ""), body, url.query)
            with lock:
                reply = routes[key](form)
        except Exception as e:
            traceback.print_exc()
            reply = h.fail("服务器错误: %s" % e)
        self.send(200, json.dumps(reply, ensure_ascii=False, separators=(",", ":")).encode("utf-8"),
                  "application/json;charset=UTF-8")

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        candidates = []
        if path.startswith("/gardetia/upload/"):
            candidates.append(os.path.join(h.UPLOAD_DIR, path[len("/gardetia/upload/"):]))
        if path.startswith("/gardetia/"):
            candidates.append(os.path.join(h.STATIC_DIR, path[len("/gardetia/"):]))
        for f in candidates:
            f = os.path.realpath(f)
            inside = f.startswith(os.path.realpath(h.UPLOAD_DIR) + os.sep) or \
                f.startswith(os.path.realpath(h.STATIC_DIR) + os.sep)
            if inside and os.path.isfile(f):
                ctype = mimetypes.guess_type(f)[0] or "application/octet-stream"
                if ctype.startswith("text/"):
                    ctype += ";charset=UTF-8"
                with open(f, "rb") as fh:
                    return self.send(200, fh.read(), ctype)
        self.send(404, b"not found", "text/plain")


def main():
    ap = argparse.ArgumentParser(description="stand-in backend of the app")
    ap.add_argument("--port", type=int, default=8099)
    args = ap.parse_args()
    h.PORT = args.port
    h.UPLOAD_DIR = tempfile.mkdtemp(prefix="gardetia-upload-")
    load_seed(h.db)
    load_areas(h.db)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("serving %d routes on http://127.0.0.1:%d (uploads in %s)" % (len(routes), args.port, h.UPLOAD_DIR),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
