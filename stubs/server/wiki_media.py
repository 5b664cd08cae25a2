"""The endpoints of the videos, news and quiz screens: the official videos' comments,
the news service, and the quiz's timing, scores and weekly ranking."""
import time
from urllib.parse import parse_qsl, quote, unquote_plus

from wiki import LOCK, ROUTES, STORE, route


def decoded(value):
    """A value the app URL-encodes itself before the form encodes it once more."""
    return unquote_plus(value or "")


def shared(*paths):
    """Board scripts the video screens share with the boards: served here only where no other
    area's module (loaded before this one) serves them."""
    def register(handler):
        for path in paths:
            ROUTES.setdefault(path, handler)
        return handler
    return register


def is_admin(android_id):
    return STORE.users.get(android_id, {}).get("admin") in ("1", "2")


@shared("/freeboard/get_userinfo_new.php")
def user_info(req):
    user = STORE.users.get(req.params.get("android_id", ""))
    return {"results": [user] if user else []}


@shared("/freeboard/insert_userinfo_new.php")
def insert_user(req):
    with LOCK:
        user = STORE.users.setdefault(req.params.get("android_id", ""),
                                      {"admin": "0", "point": "0", "block_list": "", "badge_use": "0"})
        user["nickname"] = decoded(req.params.get("nickname"))
    return "ok"


@shared("/freeboard/get_post_2020.php")
def board_posts(req):
    """A page of a board's posts, newest first, whose title holds the search text."""
    search = decoded(req.params.get("search"))
    posts = [p for p in STORE.posts(req.params.get("boardid", "freeboard")) if search in p["post_title"]]
    start = int(req.params.get("seq") or 0)
    return {"results": posts[start:start + int(req.params.get("cnt") or 30)]}


@shared("/freeboard/delete_post.php")
def delete_post(req):
    """The author or an admin takes a post away."""
    p = req.params
    post = STORE.find(p.get("boardid"), p.get("post_seq"))
    if post is None or not (post["android_id"] == p.get("android_id") or is_admin(p.get("android_id"))):
        return "fail"
    with LOCK:
        STORE.boards[p["boardid"]].remove(post)
    return "ok"


@route("/lol_videos/get_replys.php")
def replies(req):
    return {"results": STORE.replies.get((req.params.get("boardid", ""), req.params.get("post_seq", "")), [])}


@route("/lol_videos/insert_reply.php")
def insert_reply(req):
    """A comment on a video; one with no text is refused."""
    p = req.params
    text, post = decoded(p.get("text")).strip(), STORE.find(p.get("boardid"), p.get("post_seq"))
    if not text or post is None:
        return "fail"
    android_id = p.get("android_id", "")
    with LOCK:
        found = STORE.replies.setdefault((p["boardid"], post["post_seq"]), [])
        found.append({
            "reply_seq": max([r["reply_seq"] for r in found] + [0]) + 1,
            "reply_date": time.strftime("%Y-%m-%d %H:%M:%S"), "reply_title": text,
            "nickname": decoded(p.get("nickname")), "android_id": android_id,
            "badge_use": STORE.users.get(android_id, {}).get("badge_use", "0"), "icon_img": ""})
        post["reply_cnt"] += 1
    return "ok"


@shared("/freeboard/delete_reply.php")
def delete_reply(req):
    """The comment's writer or an admin takes it away."""
    p = req.params
    with LOCK:
        found = STORE.replies.get((p.get("boardid", ""), p.get("post_seq", "")), [])
        for reply in found:
            if str(reply["reply_seq"]) == p.get("reply_seq") and (
                    reply["android_id"] == p.get("android_id") or is_admin(p.get("android_id"))):
                found.remove(reply)
                post = STORE.find(p.get("boardid"), p.get("post_seq"))
                if post:
                    post["reply_cnt"] -= 1
                return "ok"
    return "fail"


# The news service's articles (www.myfocus.co.kr in stubs/hosts).
NEWS = [
    {"title": "LoL 월드 챔피언십 결승 일정 발표", "writer": "김기자", "media": "게임뉴스",
     "description": "올해 lol 월드 챔피언십 결승이 다음 달 열린다."},
    {"title": "LoL 새 챔피언 공개", "writer": "이기자", "media": "IT과학일보",
     "description": "lol 개발사가 새 챔피언의 스킬을 소개했다."},
    {"title": "LCK 서머 시즌 개막", "writer": "박기자", "media": "e스포츠타임즈",
     "description": "lol 리그 LCK 서머 시즌이 이번 주 개막한다."},
    {"title": "스마트폰 신제품 출시", "writer": "최기자", "media": "IT과학일보",
     "description": "새 스마트폰이 출시됐다."},
]
for number, article in enumerate(NEWS, 1):
    article.update(url="http://www.myfocus.co.kr/news/%d" % number, time="2024-05-0%d 10:00" % number,
                   image="http://www.myfocus.co.kr/news/%d.jpg" % number)


@route("/API/basic-api.php")
def news(req):
    """The articles whose title or text holds the query q, at most num of them."""
    q = req.params.get("q", "").lower()
    found = [a for a in NEWS if q in (a["title"] + a["description"]).lower()]
    return {"data": found[:int(req.params.get("num") or 10)]}


# The quiz: each game's start by player (regid), and the uploaded scores.
STARTS, SCORES = {}, []
LEVELS = {"beginer": "begin", "begin": "begin", "easy": "easy", "normal": "normal"}
# The ranking turns over each Wednesday at 12:50 (Korean time), as the ranking screen says.
WEEK, WEEK_START = 7 * 24 * 3600, 1704253800


def week(at):
    return int((at - WEEK_START) // WEEK)


@route("/check_hack_time.php")
def hack_time(req):
    """starting=1 marks a game's start; starting=0 answers the seconds since then."""
    regid = req.params.get("regid", "")
    if req.params.get("starting") == "1":
        STARTS[regid] = time.time()
        return "<a>0</a>"
    return "<a>%d</a>" % (time.time() - STARTS[regid]) if regid in STARTS else "<a>0</a>"


def level_of(path, prefix):
    return LEVELS[path[len(prefix):].split("_")[0]]


@route(*["/insert_%s_score_re4.php" % level for level in ("beginer", "easy", "normal")])
def insert_score(req):
    """One finished game; the nickname and id stay as the app encoded them (EUC-KR)."""
    raw = dict(parse_qsl(req.query, keep_blank_values=True, encoding="latin-1"))
    row = {k: raw.get(k, "") for k in ("regid", "score", "up_time", "right_num", "total_num")}
    row.update(nickname=quote(raw.get("nickname", "").encode("latin-1")), level=level_of(req.path, "/insert_"),
               week=week(time.time()))
    with LOCK:
        SCORES.append(row)
    return "ok"


def best_first(rows):
    return sorted(rows, key=lambda r: -int(r["score"]))


@route(*["/call_%s_score_list_re3.php" % level for level in ("beginer", "easy", "normal")])
def own_scores(req):
    """This week's scores of one player at one level, best first."""
    level, regid, now = level_of(req.path, "/call_"), req.params.get("regid", ""), week(time.time())
    rows = best_first(r for r in SCORES if r["level"] == level and r["regid"] == regid and r["week"] == now)
    return "".join("<a>%s</a>\n" % r["score"] for r in rows)


@route(*["/select_%s_top_ten_score%s_re3.php" % (level, last) for level in ("begin", "easy", "normal")
         for last in ("", "_lastweek")])
def top_ten(req):
    """This (or last) week's ten best players at one level, each with their best score."""
    level, when = level_of(req.path, "/select_"), week(time.time()) - ("_lastweek" in req.path)
    best = {}
    for r in best_first(r for r in SCORES if r["level"] == level and r["week"] == when):
        best.setdefault(r["regid"], r)
    return [{k: r[k] for k in ("nickname", "score", "up_time", "regid")} for r in best_first(best.values())][:10]
