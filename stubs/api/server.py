#!/usr/bin/env python3
"""Stand-in for the app's backend API server, which cannot be had here.

A small HTTP server on 127.0.0.1 that answers the app's form POSTs to
/index.php?s=/ApiV2/<Controller>/<action> in the shape the app reads:
{"code": 200, "msg": "...", "list": ...}, a refusal being another code with its msg.
Each answer is computed from the request and data.json; what the app submits is kept in memory.

usage: server.py [port] [data.json]     (port 0 picks a free one; the port is printed)
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PRIVATE_USER_FIELDS = ("password", "binds", "favorites", "powers", "follows")


def public(user):
    return {k: v for k, v in user.items() if k not in PRIVATE_USER_FIELDS}


class Api:
    def __init__(self, data):
        self.data = data
        self.sessions = {}  # token -> user id
        self.applications = []  # apply/ApplyFac
        self.tuan_teams = []  # Activity/createTuanTeam
        self.claims = []  # Hongbao/signHongbao

    # ---- helpers

    @staticmethod
    def ok(payload=None, msg="成功"):
        return {"code": 200, "msg": msg, "list": payload}

    @staticmethod
    def refuse(code, msg):
        return {"code": code, "msg": msg}

    def user_by(self, key, value):
        return next((u for u in self.data["users"] if u.get(key) == value), None)

    def current_user(self, form):
        user_id = self.sessions.get(form.get("token", ""))
        return self.user_by("id", user_id) if user_id else None

    @staticmethod
    def page(items, form):
        page, limit = int(form.get("page") or 1), int(form.get("limit") or 10)
        return items[(page - 1) * limit:page * limit]

    @staticmethod
    def with_file_urls(videos, form):
        """Videos whose file path is made a URL of this server, as the client reached it."""
        return [dict(v, file=form["_base"] + v["file"]) for v in videos]

    def session_for(self, user):
        token = secrets.token_hex(16)
        self.sessions[token] = user["id"]
        return dict(public(user), token=token)

    # ---- endpoints, by the lower-cased "Controller/action" of the URL

    def index_login(self, form):
        user = self.user_by("mobile", form.get("mobile"))
        if user is None or user["password"] != form.get("password"):
            return self.refuse(101, "账号或密码错误")
        return self.ok(self.session_for(user), "登录成功")

    def index_thirdlogin(self, form):
        channel, openid = form.get("login_type", ""), form.get("openid", "")
        if not channel or not openid:
            return self.refuse(102, "授权信息不完整")
        user = next((u for u in self.data["users"] if u.get("binds", {}).get(channel) == openid), None)
        if user is None:
            return self.refuse(109, "请先绑定手机号")
        return self.ok(self.session_for(user), "登录成功")

    def default_getsetup(self, form):
        protocol = self.data["protocols"].get(form.get("type", ""))
        if protocol is None:
            return self.refuse(104, "协议不存在")
        return self.ok(protocol)

    def region_city(self, province_id, city_id):
        """The city of that id in the province of that id, or None."""
        province = next((p for p in self.data["regions"] if p["id"] == province_id), {"city": []})
        return next((c for c in province["city"] if c["id"] == city_id), None)

    def default_getarea(self, form):
        return self.ok(self.data["regions"])

    def default_getregionbyname(self, form):
        """Each region of that name at that level (1 province, 2 city, 3 area), under its parents."""
        name, level = form.get("region_name", ""), form.get("level", "3")
        found = []
        for p in self.data["regions"]:
            if level == "1" and p["name"] == name:
                found.append(dict(p, city=[]))
            for c in p["city"]:
                if level == "2" and c["name"] == name:
                    found.append(dict(p, city=[dict(c, area=[])]))
                for a in c["area"]:
                    if level == "3" and a["name"] == name:
                        found.append(dict(p, city=[dict(c, area=[a])]))
        return self.ok(found)

    def apply_getfacloglist(self, form):
        logos = [{"logo": b["logo"]} for b in self.data["businesses"]]
        return self.ok(dict(self.data["join_in"], logo=logos, facnumber=str(len(logos))))

    def check_person(self, form, phone_key, needs):
        """The first refusal for a form naming a region, a person and a phone, else None."""
        if self.region_city(form.get("province_id"), form.get("city_id")) is None:
            return self.refuse(201, "请选择正确的城市")
        for key, msg in needs:
            if not form.get(key, "").strip():
                return self.refuse(202, msg)
        phone = form.get(phone_key, "")
        if len(phone) != 11 or not phone.isdigit():
            return self.refuse(203, "手机号码格式不正确")
        return None

    def apply_applyfac(self, form):
        refusal = self.check_person(form, "phone", [("username", "请输入您的称呼")])
        if refusal:
            return refusal
        if any(a["phone"] == form["phone"] and a.get("source") == form.get("source") for a in self.applications):
            return self.refuse(204, "该手机号已提交过申请")
        self.applications.append(form)
        return self.ok(None, "提交成功")

    def activity_createtuanteam(self, form):
        if not any(a["id"] == form.get("activity_id") for a in self.data["tuan_activities"]):
            return self.refuse(205, "活动不存在")
        refusal = self.check_person(form, "mobile", [("username", "请输入姓名"), ("address", "请输入小区地址")])
        if refusal:
            return refusal
        if any(t["mobile"] == form["mobile"] and t["activity_id"] == form["activity_id"] for t in self.tuan_teams):
            return self.refuse(206, "您已发起过该团装")
        self.tuan_teams.append(form)
        return self.ok(None, "发起成功")

    def hongbao_signhongbao(self, form):
        if not any(h["id"] == form.get("hongbao_id") for h in self.data["hongbaos"]):
            return self.refuse(205, "红包不存在")
        refusal = self.check_person(form, "mobile", [("username", "请输入姓名")])
        if refusal:
            return refusal
        if any(c["mobile"] == form["mobile"] and c["hongbao_id"] == form["hongbao_id"] for c in self.claims):
            return self.refuse(207, "您已领取过该红包")
        self.claims.append(form)
        return self.ok(None, "领取成功")

    def advert_getadvert(self, form):
        city = form.get("city_name", "")
        adverts = [a for a in self.data["adverts"] if a["en_name"] == form.get("en_name") and a["city"] in ("", city)]
        adverts.sort(key=lambda a: a["city"] == "")
        return self.ok(adverts)

    def video_getvideolist(self, form):
        """Approved videos matching search; the video_id's video leads the first page."""
        search, first = form.get("search", ""), form.get("video_id", "")
        videos = [v for v in self.data["videos"] if v["status"] == "1"
                  and (search in v["title"] or search in v["name"])]
        videos.sort(key=lambda v: v["id"] != first)
        return self.ok(self.with_file_urls(self.page(videos, form), form))

    def video_getuservideolist(self, form):
        videos = [v for v in self.data["videos"] if v["user_id"] == form.get("user_id")]
        return self.ok(self.with_file_urls(self.page(videos, form), form))

    def comment_getmyfavoriteslist(self, form):
        user = self.current_user(form)
        if user is None:
            return self.refuse(401, "请先登录")
        videos = [v for v in self.data["videos"] if v["id"] in user.get("favorites", [])]
        return self.ok(self.with_file_urls(self.page(videos, form), form))

    def signed_in(self, form, answer):
        """answer(user) for the user of the form's token, else the refusal to log in first."""
        user = self.current_user(form)
        return answer(user) if user else self.refuse(401, "请先登录")

    def index_getuserinfo(self, form):
        return self.signed_in(form, lambda u: self.ok(public(u)))

    def power_getuserpower(self, form):
        return self.signed_in(form, lambda u: self.ok(u.get("powers", [])))

    def default_getmassagenum(self, form):
        return self.signed_in(form, lambda u: self.ok({"massage_num": str(sum(
            1 for m in self.data["messages"] if m["user_id"] == u["id"] and not m["read"]))}))

    def default_getcollocation(self, form):
        value = self.data["collocation"].get(form.get("key", ""))
        return self.ok(value) if value is not None else self.refuse(104, "配置不存在")

    def power_checkcurrentuserpower(self, form):
        return self.signed_in(form, lambda u: self.ok(None) if form.get("power_name") in u.get("powers", [])
                              else self.refuse(403, "您暂无此权限"))

    def article_getarticle(self, form):
        article = next((a for a in self.data["articles"] if a["id"] == form.get("id")), None)
        if article is None:
            return self.refuse(404, "攻略不存在")
        author = self.user_by("id", article["user_id"]) or {}
        viewer = self.current_user(form) or {}
        return self.ok(dict(article, name=author.get("fac_name") or author.get("nickname"), logo=author.get("logo", ""),
                            is_focus=1 if article["user_id"] in viewer.get("follows", []) else 0,
                            strategy_list=[a for a in self.data["articles"] if a["id"] in article["strategy_ids"]],
                            activity_list=[a for a in self.data["claim_activities"] if a["id"] in article["activity_ids"]]))

    def comment_getcommentslistbyid(self, form):
        mine = [c for c in self.data["comments"] if c["target_id"] == form.get("id") and c["type"] == form.get("type")]
        return self.ok([dict(c, child=[r for r in mine if r["parent_id"] == c["id"]]) for c in mine if not c["parent_id"]])

    def comment_insertorcancelfocuson(self, form):
        def toggle(user):
            follows = user.setdefault("follows", [])
            target = form.get("to_user_id")
            if target in follows:
                follows.remove(target)
                return self.ok(None, "已取消关注")
            follows.append(target)
            return self.ok(None, "关注成功")
        return self.signed_in(form, toggle)

    def comment_insertcommentbyuser(self, form):
        def comment(user):
            content = form.get("content", "").strip()
            if not content:
                return self.refuse(202, "请输入评论内容")
            self.data["comments"].append({"id": str(len(self.data["comments"]) + 1), "target_id": form.get("id"),
                                          "type": form.get("type"), "parent_id": "",
                                          "name": user.get("fac_name") or user.get("nickname"), "content": content})
            return self.ok(None, "评论成功")
        return self.signed_in(form, comment)

    def index_getordernewinfo(self, form):
        def counts(user):
            kinds = dict.fromkeys(("yyorder", "hborder", "hdorder", "tzorder", "dzforder"), 0)
            for o in self.data["orders"]:
                if o["user_id"] == user["id"] and o["new"]:
                    kinds[o["kind"]] += 1
            return self.ok(kinds)
        return self.signed_in(form, counts)

    def activity_sjgetdatingclaimlist(self, form):
        city = form.get("city_name", "")
        return self.ok(self.page([a for a in self.data["claim_activities"] if city in ("", a["city_name"])], form))

    def activity_sjgetdatingtuanorder(self, form):
        return self.ok(self.page(self.data["tuan_orders"], form))

    def handle(self, route, form):
        endpoint = getattr(self, route.lower().replace("/", "_"), None)
        if endpoint is None:
            return 404, self.refuse(404, "接口不存在: " + route)
        return 200, endpoint(form)


def route_of(path):
    """'/index.php?s=/ApiV2/Index/login' -> 'Index/login'."""
    s = parse_qs(urlparse(path).query).get("s", [""])[0]
    parts = [p for p in s.split("/") if p]
    return "/".join(parts[-2:]) if len(parts) >= 2 else ""


def make_handler(api):
    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            length = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(length).decode("utf-8")
            form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
            form["_base"] = "http://" + self.headers.get("Host", "127.0.0.1")
            status, reply = api.handle(route_of(self.path), form)
            data = json.dumps(reply, ensure_ascii=False).encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            """The video files under videos/, for the app's preload to fetch."""
            name = os.path.basename(urlparse(self.path).path)
            path = os.path.join(HERE, "videos", name)
            if not self.path.startswith("/videos/") or not os.path.isfile(path):
                self.send_error(404)
                return
            with open(path, "rb") as f:
                data = f.read()
            self.send_response(200)
            self.send_header("Content-Type", "video/mp4")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def log_message(self, fmt, *args):
            sys.stderr.write("api: " + (fmt % args) + "\n")

    return Handler


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8800
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
    with open(data_file, encoding="utf-8") as f:
        api = Api(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), make_handler(api))
    print("api stand-in on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
