# Replacement for the real-name server (the real one can't be reached from here), for tests and
# local runs. Python 3 standard library only; state lives in memory.
#   python3 stubs/realname_server.py [PORT] [--force]
# PORT 0 (the default) picks a free port; the first line printed is "listening PORT".
import datetime
import json
import random
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FORCE = "--force" in sys.argv
verified = set()   # onlyids whose name and ID were accepted
bound = set()      # phones bound to an account
sent_codes = {}    # phone -> last code sent

WEIGHTS = [7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2]
CHECK_DIGITS = "10X98765432"
output_lock = threading.Lock()


def say(*parts):
    """Prints one whole line; handlers run on several threads at once."""
    with output_lock:
        sys.stdout.write(" ".join(str(p) for p in parts) + "\n")
        sys.stdout.flush()


def id_problem(card_no):
    """What is wrong with an ID number (GB 11643), or None when it is valid."""
    if len(card_no) != 18 or not card_no[:17].isdigit():
        return "身份证号码应为18位"
    try:
        birth = datetime.datetime.strptime(card_no[6:14], "%Y%m%d").date()
    except ValueError:
        return "身份证号码中的出生日期无效"
    if birth > datetime.date.today() or birth.year < 1900:
        return "身份证号码中的出生日期无效"
    total = sum(int(d) * w for d, w in zip(card_no[:17], WEIGHTS))
    if CHECK_DIGITS[total % 11] != card_no[17].upper():
        return "身份证号码校验位错误"
    return None


def control(body):
    hit = 0 if body.get("onlyid") in verified else 1
    return 200, "ok", {"results": [{"isHit": hit, "params": {"is_force_realname": FORCE}}]}


def verify(body):
    if not str(body.get("name") or "").strip():
        return 400, "姓名不能为空", False
    problem = id_problem(str(body.get("card_no") or ""))
    if problem:
        return 400, problem, False
    verified.add(body.get("onlyid"))
    return 200, "认证成功", True


def sms(body):
    phone = str(body.get("phone") or "")
    if phone in bound:
        return 1010, "该手机号已绑定", False
    code = "%06d" % random.randint(0, 999999)
    sent_codes[phone] = code
    say("sms", phone, code)
    return 200, "ok", True


def bind(body):
    phone = str(body.get("phone") or "")
    if phone not in sent_codes or sent_codes[phone] != body.get("code"):
        return 400, "验证码错误", False
    del sent_codes[phone]
    bound.add(phone)
    return 200, "绑定成功", True


def event(body):
    log = body.get("log") or {}
    say("event", log.get("kind"), json.dumps(log, ensure_ascii=False))
    return 200, "ok", None


ROUTES = {
    "/realname/control": control,
    "/realname/verify": verify,
    "/realname/sms": sms,
    "/realname/bind": bind,
    "/in_purchase/intermodal": event,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length).decode("utf-8") or "{}")
        except ValueError:
            body = None
        if route is None or not isinstance(body, dict):
            code, message, data = 404 if route is None else 400, "bad request", None
        else:
            code, message, data = route(body)
        answer = json.dumps({"code": code, "message": message, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ports = [a for a in sys.argv[1:] if a != "--force"]
    server = ThreadingHTTPServer(("127.0.0.1", int(ports[0]) if ports else 0), Handler)
    say("listening", server.server_address[1])
    server.serve_forever()
