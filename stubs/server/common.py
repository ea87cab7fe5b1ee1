# Shared helpers of the stand-in backend (server.py and every areas/*.py use them as `h`).
# Conventions: `db` maps collection name -> list of dicts; keys starting with "_" are private
# (never sent); string values starting with "/gardetia/" are sent as absolute URLs.
import base64, binascii, os, re, threading, time, uuid
from collections import namedtuple

FilePart = namedtuple("FilePart", "filename content_type data")  # a multipart file field of `form`

HERE = os.path.dirname(os.path.abspath(__file__))
STATIC_DIR = os.path.join(HERE, "static")  # served under /gardetia/
UPLOAD_DIR = None                          # set by server.py; served under /gardetia/upload/
PORT = 8099                                # set by server.py
db = {}                                    # set by server.py (the same dict the areas get)
_req = threading.local()                   # per request: host, start time
_ids = {}
_ids_lock = threading.Lock()


def begin_request(host):
    _req.host, _req.start = host or "127.0.0.1:%d" % PORT, time.time()


def url(path):
    """Absolute URL of a served path, on the host the app used for this request."""
    if not path or not path.startswith("/"):
        return path
    return "http://" + getattr(_req, "host", "127.0.0.1:%d" % PORT) + path


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def to_int(v, default=0):
    try:
        return int(str(v).strip())
    except (TypeError, ValueError):
        return default


def _out(v):
    """Copy for the reply: drop private keys, make /gardetia/ paths absolute."""
    if isinstance(v, dict):
        return {k: _out(x) for k, x in v.items() if not k.startswith("_")}
    if isinstance(v, list):
        return [_out(x) for x in v]
    if isinstance(v, str):
        if v.startswith("/gardetia/"):
            return url(v)
        if '"/gardetia/' in v:  # <img src="/gardetia/..."> inside HTML content
            return v.replace('"/gardetia/', '"' + url("/gardetia/"))
    return v


def ok(data_list, msg="", count=None):
    data = _out(list(data_list))
    return {"rescode": 0, "data_count": len(data) if count is None else count,
            "res_time": int((time.time() - getattr(_req, "start", time.time())) * 1000),
            "err_message": msg, "data": data}


def fail(msg, rescode=1):
    r = ok([], msg)
    r["rescode"] = rescode
    return r


def done(msg):
    """Write endpoints: success message plus data[0].result == "0" (hand-parsed screens read it)."""
    return ok([{"result": "0"}], msg)


def page(items, form):
    """0-based curPage/pageSize slice; without curPage and pageSize in the form: everything."""
    items = list(items)
    if "curPage" not in form and "pageSize" not in form:
        return items
    size = to_int(form.get("pageSize"), 10) or 10
    start = max(to_int(form.get("curPage"), 0), 0) * size
    return items[start:start + size]


def by_quarter(coll, form):
    """Items of db[coll] whose qiId equals form qiId (as strings); items without qiId belong to every quarter."""
    q = str(form.get("qiId", ""))
    return [i for i in db.get(coll, []) if "qiId" not in i or str(i["qiId"]) == q]


def search(items, form, fields=("title", "content")):
    """Keep items where one of `fields` contains form "search" (case-insensitive); no/empty search = all."""
    s = str(form.get("search") or "").strip().lower()
    if not s:
        return list(items)
    return [i for i in items if any(s in str(i.get(f, "")).lower() for f in fields)]


def find(coll, **kv):
    """First item of db[coll] whose fields equal kv (compared as strings), or None."""
    for i in db.get(coll, []):
        if all(str(i.get(k)) == str(v) for k, v in kv.items()):
            return i
    return None


def next_id(coll):
    with _ids_lock:
        if coll not in _ids:
            _ids[coll] = max([to_int(i.get("id")) for i in db.get(coll, [])] + [0])
        _ids[coll] += 1
        return _ids[coll]


def _sniff(data):
    if data.startswith(b"\x89PNG"):
        return ".png"
    if data.startswith(b"\xff\xd8"):
        return ".jpg"
    if data.startswith(b"GIF8"):
        return ".gif"
    return None


def save_image(form, field):
    """Store form[field] (multipart file part, or base64 text; first of "#jyhz#"-joined images)
    under UPLOAD_DIR; return its path "/gardetia/upload/<name>", or "" when there is no image."""
    v = form.get(field)
    if isinstance(v, FilePart):
        data = v.data
    else:
        text = re.sub(r"\s+", "", str(v or "")).split("#jyhz#")[0]
        text = text.split(",", 1)[1] if text.startswith("data:") else text
        try:
            data = base64.b64decode(text + "=" * (-len(text) % 4))
        except (binascii.Error, ValueError):
            return ""
    ext = _sniff(data or b"")
    if not ext:
        return ""
    name = uuid.uuid4().hex + ext
    with open(os.path.join(UPLOAD_DIR, name), "wb") as f:
        f.write(data)
    return "/gardetia/upload/" + name


def list_handler(collection, search_fields=("title", "content"), by_qi=True, eq=(), sort="updateDateTime"):
    """Generic paged list endpoint: items of the form's quarter (by_qi), equal on the `eq` fields
    present in the form (e.g. ("ctId",)), matching "search", newest `sort` first, paged."""
    def handler(form):
        items = by_quarter(collection, form) if by_qi else list(db.get(collection, []))
        for f in eq:
            if form.get(f) not in (None, ""):
                items = [i for i in items if str(i.get(f)) == str(form[f])]
        items = search(items, form, search_fields)
        if sort:
            items.sort(key=lambda i: str(i.get(sort, "")), reverse=True)
        return ok(page(items, form))
    return handler
