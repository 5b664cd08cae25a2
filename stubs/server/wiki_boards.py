"""The boards' endpoints: the free board and its patch-note, glossary and video lists, the common
boards (/board/...), post views, likes, reports, deletes, replies, users, nicknames and memos.
Everything lives in STORE, so a post written through the app is listed, opened, liked, reported,
replied to and deleted. The app URL-encodes search, nickSearch, nickname, title and text before the
form encodes them again: those are decoded a second time here.
Internal fields of a post start with "_" (who liked it, who reported it)."""
import html
import json
import time
from urllib.parse import unquote_plus

from wiki import LOCK, STORE, route

# Posts only an operator writes: patch notes and glossary words (free board), pre-casts, notices.
SEED = {
    "freeboard": [
        {"post_title": "14.1 패치 노트", "post_text": "챔피언 밸런스와 아이템 변경 사항입니다.", "nickname": "운영자", "patch": "1"},
        {"post_title": "14.2 패치 노트", "post_text": "새 룬과 정글 변경 사항입니다.", "nickname": "운영자", "patch": "1"},
        {"post_title": "갱킹", "post_text": "다른 라인에 찾아가 적을 기습하는 일입니다.", "nickname": "운영자", "words": "1"},
        {"post_title": "딜교환", "post_text": "라인전에서 서로 피해를 주고받는 일입니다.", "nickname": "운영자", "words": "1"},
        {"post_title": "오늘의 만화", "post_text": "그림판으로 그린 네 컷 만화입니다.", "nickname": "그림쟁이", "doodlr": "1",
         "doodlrurls": "doodle_1_20240105_1.jpg/doodle_1_20240105_2.jpg"},
        {"post_title": "오프닝 영상", "post_text": "시즌 오프닝 영상입니다.", "nickname": "운영자", "video_kind": "7", "youtube_url": "https://youtu.be/wikiOpen001"},
    ],
    "humor_board": [{"post_title": "유머 게시판 첫 글", "post_text": "웃긴 장면을 올려 주세요.", "nickname": "운영자"}],
    "champ_qna": [{"post_title": "아리 룬 질문", "post_text": "아리는 어떤 룬이 좋나요?", "nickname": "질문자", "champid": "103"}],
    "video_board": [{"post_title": "펜타킬 영상", "post_text": "펜타킬 했습니다.", "nickname": "영상러", "youtube_url": "https://youtu.be/wikiVideo01"}],
}
for board, rows in SEED.items():
    for row in rows:
        STORE.add_post(board, **row)

LIST_KEYS = ("post_title", "post_text", "post_seq", "post_date", "nickname", "likes", "views", "pic_url",
             "youtube_url", "reply_cnt", "alarm", "doodlr", "pic_new", "pic_multi_fix", "notice", "badge_use",
             "icon_img", "champid")
DETAIL_KEYS = ("post_title", "post_text", "post_seq", "post_date", "nickname", "likes", "views", "pic_url",
               "pic_new", "android_id", "reply_cnt", "youtube_url", "badge_use", "doodlr")


def text(req, key):
    """A value the app encoded itself before the form encoding."""
    return unquote_plus(req.params.get(key, ""))


def before(post):
    seconds = time.time() - time.mktime(time.strptime(post["post_date"], "%Y-%m-%d %H:%M:%S"))
    if seconds < 3600:
        return "%d분 전" % (seconds // 60)
    return "%d시간 전" % (seconds // 3600) if seconds < 86400 else post["post_date"][:10]


def row(post, keys=LIST_KEYS):
    out = {k: post.get(k, "") for k in keys}
    out["before"] = before(post)
    return out


def page_text(result):
    """JSON that jsoup clients read as the text of an HTML body: no markup characters left in it."""
    return json.dumps(result).replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026").encode("ascii")


def user(android_id):
    return STORE.users.get(android_id)


def listing(req, posts, total=False):
    """One page (seq = offset, cnt = size) of the posts as rows; total adds num_results."""
    start, size = int(req.params.get("seq") or 0), int(req.params.get("cnt") or 30)
    result = {"results": [row(p) for p in posts[max(start, 0):max(start, 0) + size]]}
    if total:
        result["num_results"] = len(posts)
    return result


def searched(req, posts):
    words, nick = text(req, "search"), text(req, "nickSearch")
    return [p for p in posts if (not words or words in p["post_title"] or words in p["post_text"])
            and (not nick or nick in p["nickname"])]


@route("/freeboard/get_post_2020.php", "/board/get_post.php")
def get_posts(req):
    """A board's list with the search dialogs' filters: text, nickname, top-voted, mine, pictures,
    doodles and (champion Q&A) one champion."""
    posts = searched(req, STORE.posts(req.params.get("boardid", "")))
    if req.params.get("isvote") == "true":
        posts = sorted((p for p in posts if p["likes"] > 0), key=lambda p: -p["likes"])
    if req.params.get("ismine") == "true":
        posts = [p for p in posts if p["android_id"] == req.params.get("android_id")]
    if req.params.get("iszzal") == "true":
        posts = [p for p in posts if p["pic_url"] or p["pic_new"] or p["pic_multi_fix"]]
    if req.params.get("doodlr") == "1":
        posts = [p for p in posts if p["doodlr"] == "1"]
    if req.params.get("isSelectedChamp") == "true":
        posts = [p for p in posts if p.get("champid") == req.params.get("search_champ")]
    return listing(req, posts, True)


@route("/freeboard/get_post_patch.php")
def get_patch_notes(req):
    return listing(req, [p for p in STORE.posts(req.params.get("boardid", "")) if p.get("patch") == "1"])


@route("/freeboard/get_post_words.php")
def get_words(req):
    return listing(req, searched(req, [p for p in STORE.posts(req.params.get("boardid", "")) if p.get("words") == "1"]), True)


@route("/freeboard/get_post_videos.php")
def get_videos(req):
    """The free board's posts with a video; notice=7 keeps the opening videos, stat=8 the statistics ones."""
    kind = req.params.get("notice") or req.params.get("stat")
    posts = [p for p in STORE.posts("freeboard") if p["youtube_url"] and (not kind or p.get("video_kind") == kind)]
    return listing(req, searched(req, posts), True)


@route("/freeboard/get_post_precast.php")
def get_precasts(req):
    return listing(req, searched(req, STORE.posts("precast_board")), True)


@route("/board/get_post_detail2.php")
def get_post_detail(req):
    """One post, counted as viewed; an unknown seq gives empty results."""
    post = STORE.find(req.params.get("boardid", ""), req.params.get("post_seq"))
    if not post:
        return page_text({"results": []})
    with LOCK:
        post["views"] += 1
    out = row(post, DETAIL_KEYS)
    out.update(notice=int(post["notice"] or 0), stack=str(len(post.get("_liked", []))), iplol="",
               doodlrurls=post.get("doodlrurls", ""))
    return page_text({"results": [out]})


def vote(req, field, counter):
    """A like or report: once per device ("exist" after that)."""
    post = STORE.find(req.params.get("boardid", ""), req.params.get("post_seq"))
    if not post:
        return "fail"
    with LOCK:
        voters = post.setdefault(field, [])
        if req.params.get("android_id") in voters:
            return "exist"
        voters.append(req.params.get("android_id"))
        post[counter] += 1
    return "success"


@route("/board/like_post.php")
def like_post(req):
    return vote(req, "_liked", "likes")


@route("/board/alarm_post.php")
def report_post(req):
    return vote(req, "_reported", "alarm")


def allowed(req, android_id):
    """The writer, or an admin (users with admin 1 or 2)."""
    me = user(req.params.get("android_id", "")) or {}
    return android_id == req.params.get("android_id") or me.get("admin") in ("1", "2")


@route("/board/delete_post.php")
def delete_post(req):
    board = req.params.get("boardid", "")
    post = STORE.find(board, req.params.get("post_seq"))
    if not post or not allowed(req, post["android_id"]):
        return "fail"
    with LOCK:
        STORE.boards[board].remove(post)
    return "success"


@route("/board/ban.php")
def ban(req):
    """An admin's ban (users with admin 2, who see the ban button): the post goes and its writer may post no more."""
    board = req.params.get("boardid", "")
    post = STORE.find(board, req.params.get("post_seq"))
    if not post or (user(req.params.get("android_id", "")) or {}).get("admin") != "2":
        return "fail"
    with LOCK:
        STORE.boards[board].remove(post)
        STORE.users.setdefault(post["android_id"], {"nickname": post["nickname"]})["banned"] = "1"
    return "success"


@route("/board/insert_post.php", "/freeboard/insert_post.php")
def insert_post(req):
    """A new post; the answer is its seq. An empty title or text, or a banned writer, is refused."""
    title, body, android_id = text(req, "title"), text(req, "text"), req.params.get("android_id", "")
    if not title.strip() or not body.strip() or (user(android_id) or {}).get("banned"):
        return "fail"
    post = STORE.add_post(req.params.get("boardid", "freeboard"), post_title=title, post_text=body,
                          nickname=text(req, "nickname"), android_id=android_id,
                          youtube_url=req.params.get("youtube_url", ""), champid=req.params.get("heroId", ""))
    return post["post_seq"]


def replies(board, seq):
    return STORE.replies.setdefault((board, str(seq)), [])


@route("/board/get_replys.php", "/board/get_reply_ready.php")
def get_replies(req):
    found = replies(req.params.get("boardid", ""), req.params.get("post_seq"))
    return page_text({"results": [{k: r[k] for k in ("reply_seq", "reply_date", "reply_title", "nickname",
                                                     "android_id", "badge_use", "icon_img")} for r in found]})


@route("/board/insert_reply.php")
def insert_reply(req):
    board, seq = req.params.get("boardid", ""), req.params.get("post_seq")
    post = STORE.find(board, seq)
    if not post or not text(req, "text").strip():
        return "fail"
    with LOCK:
        found = replies(board, seq)
        found.append({"reply_seq": max([r["reply_seq"] for r in found] + [0]) + 1,
                      "reply_date": time.strftime("%Y-%m-%d %H:%M:%S"), "reply_title": text(req, "text"),
                      "nickname": text(req, "nickname"), "android_id": req.params.get("android_id", ""),
                      "badge_use": "", "icon_img": ""})
        post["reply_cnt"] += 1
    return "success"


@route("/board/delete_reply.php")
def delete_reply(req):
    board, seq = req.params.get("boardid", ""), req.params.get("post_seq")
    found = replies(board, seq)
    reply = next((r for r in found if str(r["reply_seq"]) == req.params.get("reply_seq")), None)
    if not reply or not allowed(req, reply["android_id"]):
        return "fail"
    with LOCK:
        found.remove(reply)
        post = STORE.find(board, seq)
        if post:
            post["reply_cnt"] -= 1
    return "success"


@route("/freeboard/get_notice.php")
def get_notice(req):
    """The board's newest notice post, shown above a post."""
    notices = [p for p in STORE.posts(req.params.get("boardid", "")) if p["notice"] == "1"]
    return page_text({"results": [{"notice": notices[0]["post_title"]}] if notices else []})


@route("/freeboard/get_userinfo_new.php")
def get_user(req):
    found = user(req.params.get("android_id", ""))
    if not found:
        return {"results": []}
    return {"results": [{"nickname": found["nickname"], "admin": found.get("admin", "0"), "point": "0",
                         "block_list": "", "badge_use": ""}]}


@route("/freeboard/insert_userinfo_new.php")
def insert_user(req):
    """Registers the device, or changes its nickname."""
    nickname = text(req, "nickname")
    if not nickname.strip():
        return "fail"
    with LOCK:
        STORE.users.setdefault(req.params.get("android_id", ""), {})["nickname"] = nickname
    return "success"


@route("/freeboard/get_new_memo.php")
def get_new_memo(req):
    memos = (user(req.params.get("android_id", "")) or {}).get("memos", [])
    return {"results": [{"new_memo": "1" if any(not m["read"] for m in memos) else "0"}]}


def page(title, body):
    return "<html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3>%s</body></html>" % (title, title, body)


@route("/freeboard/memo_write_2020.php")
def memo_write(req):
    """The memo form (POSTed app_id, android_id, to); sending it with memo= leaves the memo for "to"."""
    to, memo = req.params.get("to", ""), req.params.get("memo", "")
    if memo and user(to):
        with LOCK:
            user(to).setdefault("memos", []).append({"from": req.params.get("android_id", ""), "text": memo, "read": False})
        return page("쪽지", "<p>보냈습니다.</p>")
    return page("쪽지 쓰기", "<form method='post'><input type='hidden' name='android_id' value='%s'>"
                "<input type='hidden' name='to' value='%s'><textarea name='memo'></textarea>"
                "<input type='submit' value='보내기'></form>" % (html.escape(req.params.get("android_id", "")), html.escape(to)))


@route("/freeboard/memo_read.php")
def memo_read(req):
    """The device's memos, which are then read."""
    memos = (user(req.params.get("android_id", "")) or {}).get("memos", [])
    with LOCK:
        items = "".join("<li>%s</li>" % html.escape(m["text"]) for m in memos)
        for m in memos:
            m["read"] = True
    return page("쪽지함", "<ul>%s</ul>" % items if items else "<p>쪽지가 없습니다.</p>")


@route("/lulu/index.html")
def lulu(req):
    return page("룰루", "<p>%s</p>" % html.escape(req.params.get("android_id", "")))
